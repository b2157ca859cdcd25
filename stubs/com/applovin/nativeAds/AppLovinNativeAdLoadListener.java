// Stand-in for the AppLovin SDK's AppLovinNativeAdLoadListener (not the real SDK): told the result
// of a native ad load; the list holds AppLovinNativeAd objects.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {

    void onNativeAdsLoaded(List nativeAds);

    void onNativeAdsFailedToLoad(int errorCode);
}
