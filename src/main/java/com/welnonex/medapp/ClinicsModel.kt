/*
 * One listing entry; only id is required and each text field defaults to empty.
 */
package com.welnonex.medapp

data class ClinicsModel(
    val id: Int,
    val drname: String = "",
    val specialization: String = "",
    val location: String = "",
    val img: String = "",
    val vezeeta: String = "",
    val mobile: String = "",
)
