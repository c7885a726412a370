/*
 * Shows just the shared toolbar layout, titled through setTop, whose back button closes it.
 */
package com.welvibex.screenrecoder.ui.activity

import com.welvibex.screenrecoder.R
import com.welvibex.screenrecoder.base.BaseActivity

class VipActivity : BaseActivity() {
    override fun layoutId() = R.layout.layout_toolbar

    override fun initView() = setTop("会员专属权益")
}
