/*
 * Contract each interstitial provider implements: initialize, check readiness, show, forward
 * lifecycle actions, and hold an ad-type label for its notifications.
 */
package com.galnelix.adimage;

import android.app.Activity;

import com.galnelix.common.ProviderUpdateAction;

public interface InterstitialProvider {
     void initializeProviderSDK(Activity sActivity, String... propertiesToInitialize);

     boolean isAvailable();

     void showAd();

     void updateProviderSDK(ProviderUpdateAction updateAction, Activity sActivity);

     String getAdType();

     void setAdType(String adType);


}
