/*
 * Reply to a profile edit, carrying only the status code.
 */
package com.welvibex.screenrecoder.bean

data class UserEdit(val status: Int)
