/*
 * Compile-time app settings: debug and logging switches, the backend base address and a retry
 * limit.
 */
package com.nd.moyubox;

public class AppConfig {

    public static final boolean debugMode = false;

    public static final boolean logEnabled = true;

    // Backend URL
    public static final String apiBaseUrl = "http://gameservice.example/api";

    public static final int retryLimit = 3;
}
