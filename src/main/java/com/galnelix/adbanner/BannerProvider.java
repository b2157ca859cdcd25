package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;

import com.galnelix.common.ProviderUpdateAction;

/**
 * One banner ad network, shown in a BannerAdContainer.
 */
public interface BannerProvider {
    /**
     * Receives the container the banner shows in, plus the network's settings as params.
     */
    void initializeProviderSDK(Context context, BannerAdContainer bac, String... params);

    void loadNextAd();

    void updateProviderSDK(ProviderUpdateAction action, Activity activity);
}
