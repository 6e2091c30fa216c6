/*
 * Single Retrofit call that takes its URL when called; an absolute URL there bypasses the base
 * URL.
 */
package com.zaltavio.app.ezzerecharge.network

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface WebServices {

    /**
     * GET of a path relative to the adapter's base URL, read by its Gson converter.
     */
    @GET
    fun get(@Url path: String): Call<JsonElement>
}
