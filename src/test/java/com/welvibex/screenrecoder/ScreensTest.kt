/*
 * Opens each toolbar screen directly under Robolectric and checks its title and that the back
 * image finishes it, plus the privacy screen's WebView settings and loaded address; the screenshot
 * screen is only checked for a FrameLayout root.
 */
package com.welvibex.screenrecoder

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.welvibex.screenrecoder.base.BaseActivity
import com.welvibex.screenrecoder.ui.activity.ClauseActivity
import com.welvibex.screenrecoder.ui.activity.CustomerServiceActivity
import com.welvibex.screenrecoder.ui.activity.LoginActivity
import com.welvibex.screenrecoder.ui.activity.PrivateActivity
import com.welvibex.screenrecoder.ui.activity.ScreenShotActivity
import com.welvibex.screenrecoder.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * setup drives the activity through resume, so the BaseActivity hooks have already run when it
     * returns.
     */
    private fun <T : BaseActivity> open(screen: Class<T>) = Robolectric.buildActivity(screen).setup().get()

    private fun assertTitleAndBackCloses(activity: BaseActivity, title: String) {
        assertEquals(title, activity.findViewById<TextView>(R.id.toolbar_title).text)
        activity.findViewById<android.view.View>(R.id.toolbar_left_image_back).performClick()
        // With no fragment back stack, onBackPressed finishes the activity, which isFinishing
        // reports at once.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacyPolicyLoadsThePageForTheAppNameAndBackCloses() {
        val activity = open(PrivateActivity::class.java)
        val webView = activity.findViewById<WebView>(R.id.webview)
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals("https://backstage.app.example/static/1/ptapp121102141.html", shadowOf(webView).lastLoadedUrl)
        assertTitleAndBackCloses(activity, "隐私政策")
    }

    @Test
    fun destinationScreensShowTheirTitleAndBackCloses() {
        val screens = mapOf(VipActivity::class.java to "会员专属权益", ClauseActivity::class.java to "注册协议",
            CustomerServiceActivity::class.java to "客服", LoginActivity::class.java to "登录")
        // A failing title stops the loop at that screen, so later entries go unchecked.
        for ((screen, title) in screens) assertTitleAndBackCloses(open(screen), title)
    }

    @Test
    fun screenShotScreenOpensWithItsLayout() {
        val content = open(ScreenShotActivity::class.java).findViewById<FrameLayout>(android.R.id.content)
        // Child 0 of the content frame is the root view inflated from the screen's layout.
        assertTrue(content.getChildAt(0) is FrameLayout)
    }
}
