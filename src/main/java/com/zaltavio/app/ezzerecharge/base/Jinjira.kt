/*
 * Keeps the application context in a static field, set in onCreate, for code that has no Context
 * of its own.
 */
package com.zaltavio.app.ezzerecharge.base

import android.app.Application
import android.content.Context

/**
 * The app's Application; keeps its context for code that has none of its own.
 */
class Jinjira : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        private lateinit var appContext: Context

        /**
         * Throws if called before onCreate has run.
         */
        fun getContext(): Context = appContext
    }
}
