/*
 * Wraps a mutable list of ClinicsModel entries under one results property.
 */
package com.welnonex.medapp

import java.util.ArrayList

data class results(var results: ArrayList<ClinicsModel>)
