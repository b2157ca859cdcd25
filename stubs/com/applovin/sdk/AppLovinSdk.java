// Stand-in for the AppLovin SDK's AppLovinSdk (not the real SDK): one shared instance that gives
// out the settings and the native ad service.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public final class AppLovinSdk {

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null)
            instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
