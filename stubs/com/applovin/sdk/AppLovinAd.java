// Stand-in for the AppLovin SDK's AppLovinAd (not the real SDK): the ad handed to load and click
// listeners; the project reads nothing from it.
package com.applovin.sdk;

public interface AppLovinAd {
}
