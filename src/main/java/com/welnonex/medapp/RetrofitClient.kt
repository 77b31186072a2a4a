/*
 * Builds the app's single MedService when the object is first used, with Gson mapping JSON bodies
 * onto the model classes.
 */
package com.welnonex.medapp

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one MedService of the app. The backend's address is the app's host unless the medapp.url
 * setting (a system property) points it elsewhere, e.g. at a stand-in server on this machine.
 */
object RetrofitClient {
    /**
     * Read only once, so medapp.url must be set before RetrofitClient is first touched. It must
     * end in a slash, as Retrofit's baseUrl demands.
     */
    private val BASE_URL: String = System.getProperty("medapp.url") ?: "http://www.medapp.example/"

    @JvmField
    val instance: MedService = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MedService::class.java)

    fun getInstance(): MedService = instance
}
