/*
 * Holds a pharmacy's Int id and its text fields, each defaulting to empty.
 */
package com.welnonex.medapp

data class pharmacymodel(val id:Int,val name:String="",val specialization:String="",val mobile:String="",val img:String="",val vezeeta:String="",val location:String="")
