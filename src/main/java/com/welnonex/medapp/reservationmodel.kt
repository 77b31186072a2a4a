/*
 * Holds one reservation record from the reservations request, with every field a non-null String,
 * dates included. The reservation screen matches resid against the incoming id and turns roshetta
 * into an image path.
 */
package com.welnonex.medapp

data class reservationmodel(val date: String,
                            val drname:String,
                            val roshetta:String,
                            val reservationtype:String,
                            val name:String,
                            val did:String,
                            val resid:String,
                            val id:String,
                            val birthdate: String ,
                            val gender: String,
                            val blood: String ,
                            val address: String ,
                            val mobile: String,
                            val notice:String
                )
