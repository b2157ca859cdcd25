// Stand-in for the AppLovin SDK's AppLovinAdSize (not the real SDK): the two banner sizes the
// project picks between.
package com.applovin.sdk;

public final class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
    public static final AppLovinAdSize LEADER = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
