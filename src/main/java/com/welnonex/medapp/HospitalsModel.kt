/*
 * Holds one hospital record; every field except id defaults to an empty string.
 */
package com.welnonex.medapp

data class HospitalsModel(
    val id :Int,
    val name:String = "",
    val specialization:String = "",
    val img:String = "",
    val location:String = "",
    val mobile:String = ""
)
