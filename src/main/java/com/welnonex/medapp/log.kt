/*
 * Holds result, name, email and id values, all kept as plain strings.
 */
package com.welnonex.medapp

data class log(
    val result: String,
    val name: String,
    val email: String,
    val id: String
)
