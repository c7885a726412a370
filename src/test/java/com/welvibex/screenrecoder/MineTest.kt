/*
 * Drives MainActivity under Robolectric against an ApiServer on a random loopback port, checking
 * the Mine tab's header, rows and account flows. OkHttp answers on its own threads while
 * Robolectric holds main-looper tasks until idled, so tests poll with waitFor and idle after each
 * tap; server effects are read straight from the accounts map.
 */
package com.welvibex.screenrecoder

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvibex.screenrecoder.ui.activity.ClauseActivity
import com.welvibex.screenrecoder.ui.activity.CustomerServiceActivity
import com.welvibex.screenrecoder.ui.activity.LoginActivity
import com.welvibex.screenrecoder.ui.activity.MainActivity
import com.welvibex.screenrecoder.ui.activity.PrivateActivity
import com.welvibex.screenrecoder.ui.activity.SettingActivity
import com.welvibex.screenrecoder.ui.activity.VipActivity
import com.welvibex.screenrecoder.utils.SaveUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import java.util.TimeZone

/** The Mine tab as the launcher shows it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MineTest {
    /**
     * A new ApiServer per test instance, so every test starts from the two seeded accounts;
     * stopServer closes it.
     */
    private val server = ApiServer()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun pointAtServer() {
        // ApiConfig reads this property on each access, so requests made after this point go to
        // this server.
        System.setProperty("api.base", server.base)
        // A fixed zone keeps the formatted membership time identical on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun stopServer() = server.stop()

    private fun start(token: String?) {
        // setup runs create, start and resume, so the token must be saved before it.
        SaveUtil.setToken(token)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    /**
     * Polls for up to five seconds: each round sleeps 10 ms so network threads progress, then runs
     * the main-looper tasks they posted.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun rows(): List<TextView> {
        // childCount covers only rows laid out; the 1000dp-tall qualifier leaves room for all
        // eight.
        val list = activity.findViewById<RecyclerView>(R.id.rvMine)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.tvContent) }
    }

    /**
     * Clicks the row item, the parent of the matching label; first throws if no row shows that
     * text.
     */
    private fun tapRow(label: String) {
        (rows().first { it.text == label }.parent as android.view.View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun confirm(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Removes and returns a recorded started Intent, so each call consumes one.
     */
    private fun nextScreen() = shadowOf(activity).nextStartedActivity

    @Test
    fun startShowsHeaderAndEightRowsInOrderWithIcons() {
        start("token-1")
        waitFor { text(R.id.tvID) == "用户ID：1001" }
        val header = listOf(R.id.tvID, R.id.tvName, R.id.tvTime).map(::text)
        println((header + rows().map { it.text }).joinToString("\n"))
        // member_time is stored in seconds; the expected time is that instant in UTC, to the
        // minute.
        assertEquals(listOf("用户ID：1001", "用户名称：小明", "会员有效期：2026-09-21 14:13"), header)
        assertEquals(listOf("会员专属权益", "设置", "隐私协议", "注册协议", "客服", "删除账户", "退出账户", "版本号"), rows().map { it.text })
        val icons = listOf(R.drawable.img_mine_vip, R.drawable.img_mine_setting, R.drawable.img_mine_private, R.drawable.img_mine_register,
            R.drawable.img_mine_phone, R.drawable.img_mine_selete, R.drawable.img_mine_exit, R.drawable.img_mine_version)
        assertEquals(icons, rows().map { shadowOf((it.parent as android.view.View).findViewById<ImageView>(R.id.ivIcon).drawable).createdFromResId })
    }

    @Test
    fun profileWithoutMembershipSaysSo() {
        start("token-2")
        waitFor { text(R.id.tvName) == "用户名称：小红" }
        assertEquals("会员有效期：未开通会员", text(R.id.tvTime))
    }

    @Test
    fun nameEditShowsNewNameAndHidesLoading() {
        start("token-1")
        activity.findViewById<android.view.View>(R.id.tvName_layout).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText("  新名字 ")
        // The name is typed with surrounding spaces; both the header and the server copy are
        // expected trimmed.
        confirm(dialog)
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading !== dialog)
        waitFor { text(R.id.tvName) == "用户名称：新名字" }
        // The loading dialog must be closed by the time the new name is shown.
        assertFalse(loading.isShowing)
        assertEquals("新名字", server.accounts["token-1"]!!.getString("name"))
    }

    @Test
    fun deleteAccountOpensLoginAndClearsTokenAndAccount() {
        start("token-1")
        // Waiting first matters: /user/logout removes an account only when the request's id
        // matches the one stored under the token.
        waitFor { text(R.id.tvID) == "用户ID：1001" }
        tapRow("删除账户")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否要注销当前账号？", shadowOf(dialog).message)
        confirm(dialog)
        waitFor { text(R.id.tvID) == "邀请码：暂未登录" }
        // The delete flow ends on the login screen with the token cleared locally and the account
        // gone from the server.
        assertEquals(LoginActivity::class.java.name, nextScreen().component!!.className)
        assertNull(SaveUtil.getToken())
        assertFalse(server.accounts.containsKey("token-1"))
    }

    @Test
    fun leavingBeforeProfileOrDeletionAnswersArriveDoesNotCrash() {
        // The server stand-in answers only once it gets this lock, so the screen is gone first.
        synchronized(server.accounts) {
            start("token-1")
            controller.pause().stop().destroy()
        }
        // The sleep lets the blocked reply complete; idling then runs its callback for the
        // destroyed screen, which must not throw.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        start("token-1")
        waitFor { text(R.id.tvID) == "用户ID：1001" }
        tapRow("删除账户")
        synchronized(server.accounts) {
            confirm(ShadowAlertDialog.getLatestAlertDialog())
            controller.pause().stop().destroy()
        }
        // The token must still end up cleared despite the screen being gone.
        waitFor { SaveUtil.getToken() == null }
    }

    @Test
    fun logoutOpensLoginAndClearsToken() {
        start("token-2")
        tapRow("退出账户")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否退出当前帐户", shadowOf(dialog).title)
        confirm(dialog)
        val login = nextScreen()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Only the CLEAR_TOP bit is compared; other flags may be present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertNull(SaveUtil.getToken())
        // Read straight after confirm, so resetting the header cannot depend on a network answer.
        assertEquals("用户名称：暂未登录", text(R.id.tvName))
    }

    @Test
    fun withoutTokenHeaderStaysAndAccountRowsOpenNoDialog() {
        start(null)
        tapRow("删除账户")
        tapRow("退出账户")
        // With no token, neither account row may open any dialog, loading ones included.
        assertNull(ShadowDialog.getLatestDialog())
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("用户ID：暂未登录", text(R.id.tvID))
    }

    @Test
    fun rowsOpenTheirScreensAndVersionShowsToast() {
        start(null)
        val screens = linkedMapOf("会员专属权益" to VipActivity::class.java, "设置" to SettingActivity::class.java,
            "隐私协议" to PrivateActivity::class.java, "注册协议" to ClauseActivity::class.java, "客服" to CustomerServiceActivity::class.java)
        for ((label, screen) in screens) {
            tapRow(label)
            assertEquals(screen.name, nextScreen().component!!.className)
        }
        tapRow("版本号")
        assertEquals("1.0.0", ShadowToast.getTextOfLatestToast())
    }
}
