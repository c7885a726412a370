/*
 * Launcher screen that puts Home4Fragment into the content view only on first creation; when
 * recreated, the fragment manager restores the existing fragment instead.
 */
package com.welvibex.screenrecoder.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.welvibex.screenrecoder.ui.activity.home.Home4Fragment

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, Home4Fragment.newInstance()).commit()
        }
    }
}
