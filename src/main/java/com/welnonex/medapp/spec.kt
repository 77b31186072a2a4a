/*
 * Pairs an id string with a spec string as an immutable value.
 */
package com.welnonex.medapp

data class spec(
    val id: String,
    val spec: String
)
