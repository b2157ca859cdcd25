// Stand-in for the AppLovin SDK's AppLovinNativeAdService (not the real SDK): loadNativeAds
// delivers the asked number of native ads on the main looper, each with the next id.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinNativeAdService {

    private long nextAdId = 1;

    /**
     * Never reports a failure, unlike the AppLovin SDK.
     */
    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<AppLovinNativeAd> nativeAds = new ArrayList<AppLovinNativeAd>();
                for (int i = 0; i < count; i++)
                    nativeAds.add(new AppLovinNativeAd(nextAdId++));
                listener.onNativeAdsLoaded(nativeAds);
            }
        });
    }
}
