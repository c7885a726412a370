/*
 * Parsed user-detail reply: a status code and optional profile data.
 */
package com.welvibex.screenrecoder.bean

data class UserDetailBean(val status: Int, val data: Data?) {
    data class Data(val id: String, val name: String?, val avatar: String?, val member_time: String?)
}
