/*
 * Rebuilds each request with Accept and a bearer Authorization header, both replacing earlier
 * values, before proceeding; each instance sends one fixed key.
 */
package com.zaltavio.app.ezzerecharge.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks every request for JSON and authenticates it with the adapter's api key.
 */
class GetRestAuthenticatedAdapterHttpClient(private val api_key: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json")
                .header("Authorization", "Bearer $api_key").build())
}
