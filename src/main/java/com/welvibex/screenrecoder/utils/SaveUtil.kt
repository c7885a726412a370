/*
 * Wraps the private "save" preferences file: a nullable token plus recording switches and integer
 * choices. Every write uses apply, which updates memory at once and commits to disk in the
 * background. sp is fetched through BaseApplication.mContext on each access, so it only works once
 * the application has been created.
 */
package com.welvibex.screenrecoder.utils

import android.content.Context
import com.welvibex.screenrecoder.base.BaseApplication

object SaveUtil {
    private val sp get() = BaseApplication.mContext.getSharedPreferences("save", Context.MODE_PRIVATE)

    /**
     * Null when never set or after setToken(null), since putString with a null value removes the
     * key.
     */
    fun getToken(): String? = sp.getString("token", null)
    fun setToken(token: String?) = sp.edit().putString("token", token).apply()

    fun getFloatWindow() = sp.getBoolean("floatWindow", false)
    fun setFloatWindow(value: Boolean) = sp.edit().putBoolean("floatWindow", value).apply()
    fun getLockContinue() = sp.getBoolean("lockContinue", false)
    fun setLockContinue(value: Boolean) = sp.edit().putBoolean("lockContinue", value).apply()
    fun getShakeStop() = sp.getBoolean("shakeStop", false)
    fun setShakeStop(value: Boolean) = sp.edit().putBoolean("shakeStop", value).apply()
    fun getCamera() = sp.getBoolean("camera", false)
    fun setCamera(value: Boolean) = sp.edit().putBoolean("camera", value).apply()
    fun getAudio() = sp.getBoolean("audio", false)
    fun setAudio(value: Boolean) = sp.edit().putBoolean("audio", value).apply()

    fun setDelayTime(seconds: Int) = sp.edit().putInt("delayTime", seconds).apply()
    fun setVideo(quality: Int) = sp.edit().putInt("video", quality).apply()
    fun setFrames(frames: Int) = sp.edit().putInt("frames", frames).apply()
    fun setOrientation(orientation: Int) = sp.edit().putInt("orientation", orientation).apply()
}
