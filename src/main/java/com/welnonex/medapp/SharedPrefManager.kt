/*
 * Stores the user's id, name and email as strings in one private preferences file. Every instance
 * opens the same file, so a fresh getInstance still sees earlier saves.
 */
package com.welnonex.medapp

import android.content.Context

/**
 * Keeps the logged-in user in SharedPreferences; a saved id means the user is logged in.
 */
class SharedPrefManager private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("medapp_user", Context.MODE_PRIVATE)

    val isLoggedIn: Boolean
        get() = prefs.getString("id", null) != null

    val user: User
        get() = User(prefs.getString("id", null), prefs.getString("email", null), prefs.getString("name", null))

    fun saveUser(id: String, name: String, email: String) {
        // apply writes to disk in the background, but reads through prefs see the new values at
        // once.
        prefs.edit().putString("id", id).putString("name", name).putString("email", email).apply()
    }

    companion object {
        fun getInstance(context: Context) = SharedPrefManager(context)
    }
}
