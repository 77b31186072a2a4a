/*
 * Holds one article: an Int id, plus title, content and img strings that default to empty.
 */
package com.welnonex.medapp

data class articlemodel(val id:Int,val title:String="",val content:String="",val img:String="")
