/*
 * Entry point that stores the activity as SDK context, then initializes the requested ad type
 * through AdTypeInitializer's variant.
 */
package com.galnelix.init;

import android.app.Activity;

import com.galnelix.common.AdToAppContext;

public final class AdToApp extends AdToAppBase {
    public static final String VERSION = "3.3.2";

    public static void initializeSDK(Activity activity, String adType) {
        AdToAppContext.setContext(activity);
        AdTypeInitializer.initializeSDK(activity, adType);
    }
}
