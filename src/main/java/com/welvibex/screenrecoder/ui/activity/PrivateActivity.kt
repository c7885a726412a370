/*
 * Shows the privacy policy page in a WebView under a white toolbar with a back button. initView
 * styles the toolbar and sets up the WebView's settings. start picks a page URL from the app's
 * display name and loads it into that WebView. Neither method keeps a field for the WebView: both
 * look it up by R.id.webview, so they share it only through the layout.
 */
package com.welvibex.screenrecoder.ui.activity

import android.view.View
import android.webkit.WebSettings
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toolbar
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.welvibex.screenrecoder.R
import com.welvibex.screenrecoder.base.BaseActivity
import com.welvibex.screenrecoder.utils.APKVersionCodeUtils
import com.wudao.supersend.top.click

class PrivateActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_private
    }

    /**
     * Makes the toolbar dark-on-white: a black back arrow, a white background, a title set in code
     * and coloured black. It also shows the back button explicitly and wires it to onBackPressed.
     */
    override fun initView() {
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.black_back2
            )
        )
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.toolbar_title)?.text = "隐私政策"
        findViewById<TextView>(R.id.toolbar_title)?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.toolbar_left_image_back).click {
            onBackPressed()
        }
        //初始化WebView中的配置
        val webSettings = findViewById<WebView>(R.id.webview).getSettings()
        // WebSettings only affect loads made after they are set, so this setup has to be in place
        // before start calls loadUrl on the same WebView.
        webSettings.setJavaScriptEnabled(true)
        webSettings.domStorageEnabled = true
        //设置是否支持JavaScript
        webSettings.setJavaScriptEnabled(true)
        webSettings.useWideViewPort = true //使用宽视口
        webSettings.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
        //缩放操作
        webSettings.setSupportZoom(true) //支持缩放，默认为true。是下面那个的前提。
        webSettings.builtInZoomControls = true //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.displayZoomControls =
            false //隐藏原生的缩放控件
        //其他细节操作
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK //优先使用缓存
        webSettings.allowFileAccess = true //设置可以访问文件
        webSettings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        webSettings.loadsImagesAutomatically = true //支持自动加载图片
        webSettings.defaultTextEncodingName = "utf-8" //设置编码格式
        webSettings.javaScriptCanOpenWindowsAutomatically = true //支持自动弹窗
        webSettings.setJavaScriptEnabled(true) //设置支持Javascript交互
        webSettings.setSupportZoom(true) //设置放大缩小
        webSettings.builtInZoomControls = true //启用内置缩放装置
        webSettings.useWideViewPort = true //使用宽视口
        webSettings.loadWithOverviewMode = true //缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true) //缓存
        webSettings.domStorageEnabled = true //启用DOM存储
        webSettings.loadsImagesAutomatically = true //设置自动加载图片
        webSettings.mediaPlaybackRequiresUserGesture = false //媒体播放无需用户手势
    }

    override fun initData() {}

    /**
     * The name returned by APKVersionCodeUtils.getAppName is matched exactly against three known
     * names, each with its own page. Any other name, including an empty or unexpected one, falls
     * through to the else URL, so a page is always loaded.
     */
    override fun start() {
        val app_name = APKVersionCodeUtils.getAppName(this)
        val url = when (app_name) {
            "豆奶" -> "https://backstage.app.example/static/1/ptapp121121561.html"
            "大慧录屏" -> "https://backstage.app.example/static/7/pvivo121111147.html"
            "豆奶视频" -> "https://backstage.app.example/static/1/ppp121111198.html"
            else -> "https://backstage.app.example/static/1/ptapp121102141.html"
        }

        findViewById<WebView>(R.id.webview).loadUrl(url)
    }

}
