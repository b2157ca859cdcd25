/*
 * Adapts the AppLovin native ad service to NativeAdProvider: the constructor initializes the SDK,
 * loadAd asks for one ad, and the callbacks either wrap the first ad returned or turn the error
 * code into a failure message.
 */
package com.galnelix.nativeads;

import android.app.Activity;

import com.galnelix.dto.AdProviderDTO;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

public class ApplovinNativeAdProvider extends NativeAdProvider implements AppLovinNativeAdLoadListener {
    private final AppLovinSdk sdk;

    public ApplovinNativeAdProvider(Activity activity, int providerId, AdProviderDTO provider, OnAdLoadListener onAdLoadListener) {
        super(activity, providerId, provider, onAdLoadListener);

        AppLovinSdk.initializeSdk(activity);
        sdk = AppLovinSdk.getInstance(activity);
    }

    @Override
    public void loadAd() {
        // Requests a single ad, so only the first list element is used on success.
        sdk.getNativeAdService().loadNativeAds(1, this);
    }

    @Override
    public void onNativeAdsLoaded(List nativeAds) {
        NativeAd nativeAd = new ApplovinNativeAd(activity, (AppLovinNativeAd) nativeAds.get(0));
        onAdLoadListener.onLoadAdSuccess(nativeAd);
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        String error = "AppLovin: No ad load";

        // 204: no fill
        if (errorCode == 204) {
            // Same text the InMobi provider reports for no fill, so listeners see one message for
            // this case.
            error = "No Fill";
        }

        onAdLoadListener.onLoadAdFailed(error);
    }

}
