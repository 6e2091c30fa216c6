/*
 * OkHttp interceptor that sets Accept with header(), which replaces any earlier value, then passes
 * the request down the chain.
 */
package com.zaltavio.app.ezzerecharge.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks every unauthenticated request for JSON.
 */
object GetRestAdapterHttpClient : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
