package com.welnonex.medapp

/**
 * The server's answer to createUser: error is false when the user was stored.
 */
data class Sign(
    val error: Boolean,
    val message: String
)
