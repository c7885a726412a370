/*
 * Runs SettingActivity under Robolectric and checks that its switches and choice dialogs write the
 * "save" preferences that SaveUtil also reads, and which taps post LiveEventBus events. JUnit
 * builds a new instance per test, so each test gets its own activity, observers and event list.
 */
package com.welvibex.screenrecoder

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welvibex.screenrecoder.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * Built in a field initializer, before the init block below registers the observers.
     */
    private val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    private val saved = RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE)
    private val events = mutableListOf<String>()

    init {
        // observeForever needs no lifecycle owner; each delivery appends its key, recording order
        // and count.
        for (key in listOf("anim", "functionLayout3")) LiveEventBus.get<String>(key).observeForever { events.add(key) }
    }

    private fun tap(id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Opens the row's dialog, taps the button at pos, and requires the dialog to close.
     */
    private fun choose(row: Int, pos: Int) {
        tap(row)
        val dialog = ShadowDialog.getLatestDialog()
        (dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(pos).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun switchTapIsStoredAndShownAgainAndCameraPostsEvent() {
        assertEquals("设置", activity.findViewById<TextView>(R.id.toolbar_title).text)
        tap(R.id.ivWindow)
        assertTrue(events.isEmpty())
        tap(R.id.ivCamera)
        assertEquals(listOf("functionLayout3"), events)
        // A second activity can only read the taps back from preferences.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(listOf(true, false, false, true, false),
            listOf(R.id.ivWindow, R.id.ivLock, R.id.ivShake, R.id.ivCamera, R.id.ivAudio).map { again.findViewById<ImageView>(it).isSelected })
    }

    @Test
    fun choicesStoreTheirValuesAndCountdownPostsAnim() {
        // Countdown position 2 stores 5 seconds and posts anim.
        choose(R.id.tvCountDown, 2)
        assertEquals(5, saved.getInt("delayTime", -1))
        assertEquals(listOf("anim"), events)
        choose(R.id.tvFrame, 0)
        // Frame position 0 stores 60, not the index.
        assertEquals(60, saved.getInt("frames", -1))
        choose(R.id.tvVideo, 3)
        assertEquals(3, saved.getInt("video", -1))
        choose(R.id.tvOrientation, 1)
        assertEquals(1, saved.getInt("orientation", -1))
    }
}
