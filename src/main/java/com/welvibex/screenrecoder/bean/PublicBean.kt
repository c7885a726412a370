/*
 * One list row: a drawable resource id and its label text.
 */
package com.welvibex.screenrecoder.bean

data class PublicBean(val icon: Int, val content: String)
