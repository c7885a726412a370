/*
 * Formats epoch times in the default locale and time zone; non-numeric text throws
 * NumberFormatException.
 */
package com.welvibex.screenrecoder.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** Milliseconds, as text, to "yyyy-MM-dd HH:mm". */
    fun TimeYMDHM(time: String): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time.toLong()))
}
