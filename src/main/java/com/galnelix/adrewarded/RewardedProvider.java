package com.galnelix.adrewarded;

import android.app.Activity;

import com.galnelix.common.ProviderUpdateAction;

/**
 * One rewarded ad network wrapped behind a common lifecycle.
 */
public interface RewardedProvider {
    /**
     * The order of propertiesToInitialize is each provider's own; StartApp expects application id
     * then developer id.
     */
    void initializeProviderSDK(Activity sActivity, String... propertiesToInitialize);

    boolean isAvailable();

    void showAd();

    void updateProviderSDK(ProviderUpdateAction updateAction, Activity sActivity);
}
