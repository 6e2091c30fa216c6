/*
 * Reads the user from private preferences named after the package, parsing JSON on every read;
 * Gson returns null for a missing string, so the fallback applies.
 */
package com.zaltavio.app.ezzerecharge.extras

import android.content.Context
import com.google.gson.Gson

/**
 * The app's stored settings, over Android's shared preferences.
 */
class SharedPreferences(context: Context) {

    private val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * The signed-in user, stored as JSON; an empty one when none is stored.
     */
    val user: User
        get() = Gson().fromJson(preferences.getString("user", null), User::class.java) ?: User()
}

class User(val domain: String? = null)
