#!/usr/bin/env bash
# Makes what Maven can't: target/android-libs.jar (the R classes and every AAR's classes)
# and target/res.apk (the resources, for Robolectric), with Debian's aapt.
set -e
cd "$(dirname "$0")"
a=target/aar
rm -rf $a target/r && mkdir -p $a target/r/classes target/r/src
[ -f target/android-libs.jar ] || (cd target && jar cf android-libs.jar -C r .)
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=$a
res= packages=
for f in $a/*.aar; do
  d=${f%.aar}; unzip -qo "$f" -d "$d"
  if [ -d "$d/res" ]; then
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's#<id name=#<item type="id" name=#g'
    res="$res -S $d/res"
  fi
  packages="$packages:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  (cd target/r/classes && unzip -qo "../../../$d/classes.jar")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/r/src -F target/res.apk
javac -nowarn -d target/r/classes $(find target/r/src -name '*.java')
jar cf target/android-libs.jar -C target/r/classes .
