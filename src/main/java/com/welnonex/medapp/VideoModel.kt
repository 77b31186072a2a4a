/*
 * Video entry with an id, and a title, video and img that default to empty strings.
 */
package com.welnonex.medapp

data class VideoModel(
    val id: Int,
    val title: String = "",
    val video:String = "",
    val img:String = ""
)
