/*
 * Builds Retrofit WebServices proxies over HTTPS, each call assembling a fresh OkHttpClient with
 * shared timeouts, the shared logging interceptor and a lenient Gson converter. The init block
 * creates that interceptor once, before either factory runs, which the later logging!! unwraps
 * depend on. The unauthenticated factory takes an optional domain and adds
 * GetRestAdapterHttpClient, while the authenticated one always uses the built-in host and adds an
 * interceptor built from the api key.
 */
package com.zaltavio.app.ezzerecharge.network

import com.google.gson.GsonBuilder
import com.zaltavio.app.ezzerecharge.base.Jinjira
import com.zaltavio.app.ezzerecharge.extras.SharedPreferences
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RestClient {

    /**
     * Seconds, applied separately to the connect, write and read phases, so one request can take
     * longer than this in total.
     */
    private var TIMEOUT = 25
    private var logging: HttpLoggingInterceptor? = null
    /**
     * Assigned only inside the stored-domain branches, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreference : SharedPreferences

    init {
        setupClient()
    }

    /**
     * Setup client components shared by all adapters.
     */
    private fun setupClient() {
        setupLogging()
    }

    /**
     * Setup Logging Interceptor
     */
    private fun setupLogging() {
        logging = HttpLoggingInterceptor()
        // NONE makes the interceptor pass traffic through unlogged, so raise the level here to see
        // requests.
        logging?.level = HttpLoggingInterceptor.Level.NONE
    }

    /**
     * Returns an unauthenticated adapter for the given domain,
     * or for the default domain when none is given.
     */
    fun getRestAdapter(domain : String?): WebServices {

        val baseUrl =
            if (domain == null){
                // An empty built-in domain means the user's stored domain is used
                if("recharge-portal.example" == ""){
                    sharedPreference = SharedPreferences(Jinjira.getContext())
                    "https://"+ sharedPreference.user.domain
                }else{
                    "https://recharge-portal.example"
                }
            }else "https://$domain"

        // Interceptors run in the order added, so GetRestAdapterHttpClient sees each request
        // before the logging interceptor does.
        val httpClient = OkHttpClient.Builder().addInterceptor(GetRestAdapterHttpClient)
                .connectTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
                .addInterceptor(logging!!)
        val okClient = httpClient.build()
        // Lenient parsing lets Gson accept loosely formed JSON instead of failing on it.
        val gson = GsonBuilder()
            .setLenient()
            .create()
        val restAdapter = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okClient)
                .build()
        // Every call builds a new client with its own connection pool, so callers should keep and
        // reuse the returned service.
        return restAdapter.create(WebServices::class.java)
    }

    /**
     * Returns an adapter for the default domain, authenticated with the given api key.
     */
    fun getRestAuthenticatedAdapter(api_key: String): WebServices {

        val baseUrl =
            // An empty built-in domain means the user's stored domain is used
            if ("recharge-portal.example" == ""){
                sharedPreference = SharedPreferences(Jinjira.getContext())
                "https://"+ sharedPreference.user.domain
            }else{
                "https://recharge-portal.example"
            }


        // The api key is captured by this interceptor instance, so a different key needs a new
        // adapter.
        val httpClient = OkHttpClient.Builder().addInterceptor(GetRestAuthenticatedAdapterHttpClient(api_key))
                .connectTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
                .addInterceptor(logging!!)
        val okClient = httpClient.build()

        val gson = GsonBuilder()
            .setLenient()
            .create()
        val restAdapter = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okClient)
                .build()
        return restAdapter.create(WebServices::class.java)
    }

}
