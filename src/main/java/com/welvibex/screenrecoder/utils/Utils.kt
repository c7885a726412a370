/*
 * Top-level helpers: a null-or-empty text check and a short toast shown through the application
 * context.
 */
package com.welvibex.screenrecoder.utils

import android.widget.Toast
import com.welvibex.screenrecoder.base.BaseApplication

fun isNotNull(text: String?) = !text.isNullOrEmpty()

fun toast(text: String) = Toast.makeText(BaseApplication.mContext, text, Toast.LENGTH_SHORT).show()
