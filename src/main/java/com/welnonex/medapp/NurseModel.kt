/*
 * Holds one nurse record from the list call. Only id has no default value.
 */
package com.welnonex.medapp

data class NurseModel(val id : Int, val name : String = "", val specialization : String = "",val img : String = "", val location :String = "", val mobile : String = "")
