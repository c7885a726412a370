/*
 * Publishes the application as mContext on creation; reading it earlier throws, since it is
 * lateinit.
 */
package com.welvibex.screenrecoder.base

import android.app.Application
import android.content.Context

class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        mContext = this
    }

    companion object {
        lateinit var mContext: Context
    }
}
