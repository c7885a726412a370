/*
 * Reads the installed version name and the app's label from the package manager; a null context
 * makes getVerName throw.
 */
package com.welvibex.screenrecoder.utils

import android.content.Context

object APKVersionCodeUtils {
    fun getVerName(context: Context?): String =
        context!!.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
