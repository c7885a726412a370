/*
 * Base screen that sets the layout from layoutId, then runs the initView, initData and start hooks
 * once, in that order; setTop labels the shared toolbar and wires its back button.
 */
package com.welvibex.screenrecoder.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.welvibex.screenrecoder.R
import com.wudao.supersend.top.click

abstract class BaseActivity : FragmentActivity() {
    abstract fun layoutId(): Int

    open fun initView() {}

    open fun initData() {}

    open fun start() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initView()
        initData()
        start()
    }

    /** Shows the title in the shared toolbar, with a back button that closes the screen. */
    fun setTop(title: String) {
        // A layout lacking toolbar_title or the back image makes these lookups null, so the calls
        // on them throw.
        findViewById<TextView>(R.id.toolbar_title).text = title
        val back = findViewById<View>(R.id.toolbar_left_image_back)
        back.visibility = View.VISIBLE
        back.click { onBackPressed() }
    }
}
