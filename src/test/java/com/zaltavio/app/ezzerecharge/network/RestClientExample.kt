/*
 * Picks an adapter from the arguments, runs one blocking GET and prints the body or the HTTP
 * status.
 */
package com.zaltavio.app.ezzerecharge.network

/** Tries the adapters as app code calls them: `<path> [domain]` or `<path> --key KEY`. */
fun main(args: Array<String>) {
    // A lone path gives a null domain.
    val adapter = if (args.getOrNull(1) == "--key") RestClient.getRestAuthenticatedAdapter(args[2])
        else RestClient.getRestAdapter(args.getOrNull(1))
    val response = adapter.get(args[0]).execute()
    println(if (response.isSuccessful) response.body() else "HTTP ${response.code()}")
}
