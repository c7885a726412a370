/*
 * Settings screen that reads each stored preference from SaveUtil into its view on open and writes
 * it back whenever the user changes it. On/off options are ImageViews whose selected state is the
 * value itself, so a tap flips the view and saves the new state in one step. Multi-choice options
 * open an ActionBottomDialog of labels and turn the tapped position into a stored value. Changing
 * the countdown or the camera toggle also posts an empty LiveEventBus message, on "anim" or
 * "functionLayout3", for whatever observes those keys.
 */
package com.welvibex.screenrecoder.ui.activity

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar
import androidx.core.content.ContextCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welvibex.screenrecoder.R
import com.welvibex.screenrecoder.base.BaseActivity
import com.welvibex.screenrecoder.utils.SaveUtil
import com.wudao.supersend.top.click
import com.wudao.supersend.viewcustom.ActionBottomDialog

class SettingActivity : BaseActivity() {
     override fun layoutId(): Int {
        return R.layout.activity_setting
    }

      override fun start() {

     }


    /**
     * Styles the toolbar dark-on-white, then loads each toggle's saved state before executeClick
     * attaches the listeners that keep the views and SaveUtil in step.
     */
    override fun initView() {


        setTop("设置")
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
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.toolbar_left_image_back).click {
            onBackPressed()
        }
        // Selected means enabled. Each view must start out matching storage, because its click
        // handler inverts the view's current state rather than reading SaveUtil again.
        findViewById<ImageView>(R.id.ivWindow).isSelected = SaveUtil.getFloatWindow()
        findViewById<ImageView>(R.id.ivLock).isSelected = SaveUtil.getLockContinue()
        findViewById<ImageView>(R.id.ivShake).isSelected = SaveUtil.getShakeStop()

        findViewById<ImageView>(R.id.ivCamera).isSelected = SaveUtil.getCamera()
        findViewById<ImageView>(R.id.ivAudio).isSelected = SaveUtil.getAudio()

        executeClick()

    }

    private fun executeClick() {
        findViewById<TextView>(R.id.tvCountDown).click {

            // Dialog positions map to delays in seconds: 0 is off (0), 1 is 3, 2 is 5, 3 is 9. For
            // example, tapping the third item gives pos 2 and stores 5.
            ActionBottomDialog(this).builder(mutableListOf("关闭", "3秒", "5秒", "9秒"))
                .setOnClickItemListener(object : ActionBottomDialog.OnClickItemListener {
                    override fun onItemClick(btDialog: Button, pos: Int) {
                        when (pos) {
                            0 -> SaveUtil.setDelayTime(0)
                            1 -> SaveUtil.setDelayTime(3)
                            2 -> SaveUtil.setDelayTime(5)
                            3 -> SaveUtil.setDelayTime(9)
                        }
                        // This runs after every item tap, even for a position the when does not
                        // match, so observers of "anim" hear about each choice; the payload is
                        // empty.
                        LiveEventBus.get<String>("anim").post("")
                    }
                }).show()
        }
        findViewById<ImageView>(R.id.ivWindow).click {
            // The view is flipped first and its new state is saved, so two quick taps toggle twice
            // and store the final state.
            findViewById<ImageView>(R.id.ivWindow).isSelected =
                !findViewById<ImageView>(R.id.ivWindow).isSelected
            SaveUtil.setFloatWindow(findViewById<ImageView>(R.id.ivWindow).isSelected)

        }

        findViewById<ImageView>(R.id.ivLock).click {
            findViewById<ImageView>(R.id.ivLock).isSelected =
                !findViewById<ImageView>(R.id.ivLock).isSelected
            SaveUtil.setLockContinue(findViewById<ImageView>(R.id.ivLock).isSelected)

        }

        findViewById<ImageView>(R.id.ivShake).click {
            findViewById<ImageView>(R.id.ivShake).isSelected =
                !findViewById<ImageView>(R.id.ivShake).isSelected
            SaveUtil.setShakeStop(findViewById<ImageView>(R.id.ivShake).isSelected)


        }

        findViewById<ImageView>(R.id.ivCamera).click {
            findViewById<ImageView>(R.id.ivCamera).isSelected =
                !findViewById<ImageView>(R.id.ivCamera).isSelected
            SaveUtil.setCamera(findViewById<ImageView>(R.id.ivCamera).isSelected)
            // Of the five toggles, only the camera also posts an event, on "functionLayout3", with
            // an empty payload.
            LiveEventBus.get<String>("functionLayout3").post("")
        }


        findViewById<ImageView>(R.id.ivAudio).click {
            findViewById<ImageView>(R.id.ivAudio).isSelected =
                !findViewById<ImageView>(R.id.ivAudio).isSelected
            SaveUtil.setAudio(findViewById<ImageView>(R.id.ivAudio).isSelected)


        }
        findViewById<TextView>(R.id.tvVideo).click {
            ActionBottomDialog(this).builder(mutableListOf("自动", "低画质", "标准画质", "高清画质"))
                .setOnClickItemListener(object : ActionBottomDialog.OnClickItemListener {
                    override fun onItemClick(btDialog: Button, pos: Int) {
                        // Stores the raw position: 0 is automatic and 1 to 3 are rising quality
                        // levels, in list order. Any conversion to real recording settings happens
                        // wherever SaveUtil's value is read.
                        SaveUtil.setVideo(pos)
                    }
                }).show()
        }
        findViewById<TextView>(R.id.tvFrame).click {
            ActionBottomDialog(this).builder(
                mutableListOf("自动", "20帧", "30帧", "40帧", "50帧", "60帧"))
                .setOnClickItemListener(object : ActionBottomDialog.OnClickItemListener {
                    override fun onItemClick(btDialog: Button, pos: Int) {
                        when (pos) {
                            // Automatic has no value of its own and is stored as 60, the same as
                            // the last item, so the stored number cannot tell the two apart. For
                            // example, pos 3 stores 40 and pos 0 stores 60.
                            0 -> SaveUtil.setFrames(60)
                            1 -> SaveUtil.setFrames(20)
                            2 -> SaveUtil.setFrames(30)
                            3 -> SaveUtil.setFrames(40)
                            4 -> SaveUtil.setFrames(50)
                            5 -> SaveUtil.setFrames(60)
                        }
                    }
                }).show()
        }
        findViewById<TextView>(R.id.tvOrientation).click {
            ActionBottomDialog(this).builder(
                mutableListOf("自动", "横屏模式", "竖屏模式")
            ).setOnClickItemListener(object : ActionBottomDialog.OnClickItemListener {
                override fun onItemClick(btDialog: Button, pos: Int) {
                    // Stores the raw position: 0 automatic, 1 landscape, 2 portrait.
                    SaveUtil.setOrientation(pos)
                }
            }).show()
        }
    }

    override fun initData() {

    }
}
