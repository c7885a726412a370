/*
 * Screen holding only the shared toolbar, titled in initView with back enabled.
 */
package com.welvibex.screenrecoder.ui.activity

import com.welvibex.screenrecoder.R
import com.welvibex.screenrecoder.base.BaseActivity

class LoginActivity : BaseActivity() {
    override fun layoutId() = R.layout.layout_toolbar

    override fun initView() = setTop("登录")
}
