package com.galnelix.logger;

import android.util.Log;

/**
 * The SDK's log, written while the app has logging enabled.
 */
public class AdsATALog {

    private static final String TAG = "AdToAppSDK";

    /**
     * Off by default. While false, i and d drop every message without calling Log.
     */
    public static boolean logEnabled = false;

    public static void i(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }

    public static void d(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
