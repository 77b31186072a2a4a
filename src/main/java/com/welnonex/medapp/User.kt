/*
 * Immutable user record whose id, email and name may each be null.
 */
package com.welnonex.medapp

data class User(
    val id:String?,
    val email:String?,
    val name:String?
)
