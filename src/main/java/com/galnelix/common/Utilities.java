/*
 * Static helpers that read the network state, store strings in the SDK's private SharedPreferences
 * file, record whether the app forwards onResume, and classify screen size. The network and
 * storage helpers go through AdToAppContext, which must already hold an Activity.
 */
package com.galnelix.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galnelix.logger.AdsATALog;

/**
 * Network state, local storage and lifecycle checks shared by the SDK.
 */
public class Utilities {

    private static final String PREFERENCES = "AdToAppSDK";

    /**
     * Set once the app forwards its Activity.onResume to AdToApp.onResume.
     */
    private static boolean isResumeForwarded = false;

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AdToAppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void saveStringLocalData(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * A key never saved reads as "", which is not JSON.
     */
    public static String readStringLocalData(String key) {
        return preferences().getString(key, "");
    }

    private static SharedPreferences preferences() {
        return AdToAppContext.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void onResume() {
        // Never reset, so one forwarded onResume silences the warning for the rest of the process.
        isResumeForwarded = true;
    }

    public static void checkActivityLifeCycleSync() {
        if (!isResumeForwarded) {
            AdsATALog.i("#WARNING: Activity.onResume() is not forwarded to AdToApp.onResume(activity). Please call AdToApp.onPause, AdToApp.onResume and AdToApp.onDestroy from your Activity.");
        }
    }

    public static boolean isTablet(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Size classes run small 1, normal 2, large 3, xlarge 4. An xlarge screen (4 ≥ 3) counts
        // as a tablet; a normal phone (2) does not.
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
