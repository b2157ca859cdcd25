// Stand-in for the AppLovin SDK's AppLovinSdkSettings (not the real SDK): holds the banner refresh
// interval; the stand-in banner view never refreshes by itself.
package com.applovin.sdk;

public final class AppLovinSdkSettings {

    private long bannerAdRefreshSeconds;

    AppLovinSdkSettings() {
    }

    public void setBannerAdRefreshSeconds(long seconds) {
        this.bannerAdRefreshSeconds = seconds;
    }
}
