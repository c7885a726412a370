/*
 * A screen that only supplies the activity_screen_shot layout; its initView, initData and start
 * hooks do nothing.
 */
package com.welvibex.screenrecoder.ui.activity

import com.welvibex.screenrecoder.R
import com.welvibex.screenrecoder.base.BaseActivity

class ScreenShotActivity : BaseActivity() {

    override fun layoutId(): Int {
       return  R.layout.activity_screen_shot
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun start() {
    }
}
