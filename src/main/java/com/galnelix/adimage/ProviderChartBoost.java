/*
 * Adapts the Chartboost SDK's interstitials to the provider contract, with this class as the SDK's
 * delegate. Initialization runs on the UI thread. It starts the SDK with two ids, registers the
 * delegate, runs the SDK's onCreate and onStart for the activity and caches an interstitial under
 * the "Default" location. isInit turns true only after all of that succeeds. isAvailable and
 * showAd use the same location name. Delegate callbacks turn caching, closing, clicking and
 * displaying into manager and listener notifications.
 */
package com.galnelix.adimage;

import android.app.Activity;

import com.galnelix.adlisteners.InterstitialListener;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.controllers.InterstitialAdsManager;
import com.galnelix.logger.AdsATALog;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public final class ProviderChartBoost extends ChartboostDelegate implements InterstitialProvider {

    /**
     * Guards lifecycle forwarding: it is set on the UI thread once initialization finishes, so
     * PAUSE, RESUME and DESTROY arriving earlier are dropped.
     */
    private boolean isInit = false;
    private String mAdType = "image";


    @Override
    public void initializeProviderSDK(final Activity sActivity, final String... propertiesToInitialize) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first and second properties are passed in that order; with fewer than
                    // two the index throws and the crash path runs.
                    Chartboost.startWithAppId(sActivity, propertiesToInitialize[0], propertiesToInitialize[1]);
                    Chartboost.setDelegate(ProviderChartBoost.this);
                    Chartboost.setLoggingLevel(CBLogging.Level.ALL);
                    Chartboost.onCreate(sActivity);
                    Chartboost.onStart(sActivity);
                    Chartboost.cacheInterstitial("Default");
                    AdsATALog.i("#PROVIDER =CHARTBOOST=(ImageInterstitial) INSTANTIATED");
                    isInit = true;
                } catch (Exception e) {
                    InterstitialAdsManager.getInstance().initializeProviderCrash("Chartboost", sActivity);
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public boolean isAvailable() {
        // The location string must match the one passed to cacheInterstitial, or no cached ad is
        // found.
        return Chartboost.hasInterstitial("Default");
    }

    @Override
    public void showAd() {
        Chartboost.showInterstitial("Default");
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction updateAction, Activity sActivity) {
        if (!isInit)
            return;
        switch (updateAction) {
            // Pause maps to the SDK's onPause then onStop, and resume to onStart then onResume,
            // following the activity lifecycle order.
            case PAUSE:
                Chartboost.onPause(sActivity);
                Chartboost.onStop(sActivity);
                break;
            case RESUME:
                Chartboost.onStart(sActivity);
                Chartboost.onResume(sActivity);
                break;

            case DESTROY:
                Chartboost.onDestroy(sActivity);
        }
    }
    @Override
    public String getAdType() {
        return mAdType;
    }

    @Override
    public void setAdType(String adType) {
        mAdType = adType;
    }

    @Override
    public void didCacheInterstitial(String location) {
        // Every cache success is reported, but the first-load notification fires only when events
        // is set and the listener says this ad type is loading for the first time.
        InterstitialListener.interstitialAdsManager.providerLoadedSuccess("Chartboost", mAdType);
        AdsATALog.i("#PROVIDER =CHARTBOOST=(ImageInterstitial) AD AVAILABLE");

        if (InterstitialListener.events != null
                && InterstitialListener.isFirstAdLoad(mAdType))
            InterstitialListener.notifyFirstInterstitialLoad(mAdType, "Chartboost");
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        // Only logged; the manager gets no failure report.
        AdsATALog.i("#PROVIDER =CHARTBOOST=(ImageInterstitial) AD UNAVAILABLE. Error: " + error);
    }

    @Override
    public void didCloseInterstitial(String location) {
        InterstitialListener.notifyInterstitialClosed(mAdType, "Chartboost");
    }

    @Override
    public void didClickInterstitial(String location) {
        InterstitialListener.notifyInterstitialClicked(mAdType, "Chartboost");
    }

    @Override
    public void didDisplayInterstitial(String location) {
        InterstitialListener.notifyInterstitialStarted(mAdType, "Chartboost");
    }
}
