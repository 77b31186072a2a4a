/*
 * Pairs a service name with its price, both strings with empty defaults so it can be built without
 * arguments.
 */
package com.welnonex.medapp

data class services(

    val name:String="",
    val  price:String=""
)
