/*
 * Holds two host-name strings as public static constants.
 */
package com.zaltavio.app.ezzerecharge.network;

public class NetworkContants {
    public static final String DOMAIN_URL = "partner-host.example";
    public static final String ezzerecharge_url= "app-host.example";
}
