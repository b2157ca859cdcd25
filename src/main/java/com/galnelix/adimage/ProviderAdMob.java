/*
 * Adapts a Google AdMob interstitial to the provider contract, with this class as the ad's
 * listener. initializeProviderSDK builds a fresh InterstitialAd on the UI thread and starts
 * loading it. The same call runs again after every showAd and on each RESUME, so each display or
 * resume replaces the ad with a newly requested one. Load success goes to the interstitial manager
 * and, on the first load of the ad type, to the event listener. Open, leave-application and close
 * events become started, clicked and closed notifications.
 */
package com.galnelix.adimage;

import android.app.Activity;

import com.galnelix.adlisteners.InterstitialListener;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.controllers.InterstitialAdsManager;
import com.galnelix.logger.AdsATALog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;

public final class ProviderAdMob extends AdListener implements InterstitialProvider {

    /**
     * Held weakly so the provider does not keep the activity reachable; showAd reloads only if the
     * activity is still there.
     */
    private WeakReference<Activity> sActivity;
    private InterstitialAd interstitial;
    private String mAdUnitId;
    /**
     * Label sent with every notification; it is "image" until setAdType changes it.
     */
    private String mAdType = "image";


    @Override
    public void initializeProviderSDK(final Activity sActivity, String... propertiesToInitialize) {
        this.sActivity = new WeakReference<Activity>(sActivity);
        this.mAdUnitId = propertiesToInitialize[0];

        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    interstitial = new InterstitialAd(sActivity);
                    interstitial.setAdUnitId(mAdUnitId);
                    interstitial.setAdListener(ProviderAdMob.this);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    AdsATALog.i("#PROVIDER =ADMOB=(ImageInterstitial) INSTANTIATED");
                } catch (Exception e) {
                    // Failures go to the manager under the provider name instead of being
                    // rethrown.
                    InterstitialAdsManager.getInstance().initializeProviderCrash("Google Admob", sActivity);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Readiness comes from the SDK's loaded flag and is false before the UI-thread runnable
        // has created the ad.
        return interstitial != null && interstitial.isLoaded();
    }

    @Override
    public void showAd() {
        if (interstitial == null)
            return;

        interstitial.show();

        Activity activity = sActivity.get();

        // After showing, a new ad is requested at once so another can be ready for the next call.
        if (activity != null)
            initializeProviderSDK(activity, mAdUnitId);
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction updateAction, Activity sActivity) {
        switch (updateAction) {
            case RESUME:
                // Only RESUME is handled: it replaces the current ad with a newly requested one,
                // and other actions do nothing.
                initializeProviderSDK(sActivity, mAdUnitId);
                break;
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
    public void onAdLoaded() {
        InterstitialListener.interstitialAdsManager.providerLoadedSuccess("Google Admob", mAdType);
        AdsATALog.i("#PROVIDER =ADMOB=(ImageInterstitial) AD AVAILABLE");

        if (InterstitialListener.events != null
                && InterstitialListener.isFirstAdLoad(mAdType))
            InterstitialListener.notifyFirstInterstitialLoad(mAdType, "Google Admob");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only logged; nothing is reported to the manager.
        AdsATALog.i("#PROVIDER =ADMOB=(ImageInterstitial) AD UNAVAILABLE. Error code: " + errorCode);
    }

    @Override
    public void onAdOpened() {
        InterstitialListener.notifyInterstitialStarted(mAdType, "Google Admob");
    }

    @Override
    public void onAdLeftApplication() {
        InterstitialListener.notifyInterstitialClicked(mAdType, "Google Admob");
    }

    @Override
    public void onAdClosed() {
        InterstitialListener.notifyInterstitialClosed(mAdType, "Google Admob");
    }
}
