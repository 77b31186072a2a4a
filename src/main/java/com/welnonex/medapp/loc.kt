/*
 * Holds a pair of an id and a name, both kept as strings.
 */
package com.welnonex.medapp

data class loc(
    val id: String,
    val name: String
)
