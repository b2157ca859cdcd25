/*
 * Adapts StartApp's full-screen ad to the provider contract, acting as both the load listener and
 * the display listener. Initialization on the UI thread creates the StartAppAd, sets up the SDK
 * with developer and application ids and starts the first load. showAd displays the loaded ad and
 * at once requests the next one on the same object. Because of that, readiness is read from the
 * SDK's isReady rather than a local flag. Display callbacks become started, clicked and closed
 * notifications. A load success goes to the manager and, on the first load of the type, to the
 * event listener.
 */
package com.galnelix.adimage;

import android.app.Activity;

import com.galnelix.adlisteners.InterstitialListener;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.controllers.InterstitialAdsManager;
import com.galnelix.logger.AdsATALog;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public final class ProviderStartApp implements InterstitialProvider, AdEventListener, AdDisplayListener {
    private StartAppAd startAppAd;
    private String mDeveloperID;
    private String mApplicationID;
    private String mAdType = "image";


    @Override
    public void initializeProviderSDK(final Activity sActivity, String... propertiesToInitialize) {
        // Properties come application id first and developer id second, while init takes the
        // developer id first.
        this.mDeveloperID = propertiesToInitialize[1];
        this.mApplicationID = propertiesToInitialize[0];

        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ad object is created before SDK init, so if init throws, startAppAd is
                    // already set when the crash path runs.
                    startAppAd = new StartAppAd(sActivity);
                    StartAppSDK.init(sActivity, mDeveloperID, mApplicationID);
                    AdsATALog.i("#PROVIDER =STARTAPP=(ImageInterstitial) INSTANTIATED");
                    startAppAd.loadAd(ProviderStartApp.this);
                } catch (Exception e) {
                    InterstitialAdsManager.getInstance().initializeProviderCrash("StartApp", sActivity);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return startAppAd != null && startAppAd.isReady();
    }

    @Override
    public void showAd() {
        if (startAppAd == null)
            return;

        // this is passed as the display listener here and as the event listener for the next load
        // below.
        startAppAd.showAd(this);
        startAppAd.loadAd(this);
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction updateAction, Activity sActivity) {
        // Lifecycle actions that arrive before the runnable creates the ad are dropped, and
        // DESTROY is not forwarded.
        if (startAppAd == null)
            return;

        switch (updateAction) {
            case PAUSE:
                startAppAd.onPause();
                break;
            case RESUME:
                startAppAd.onResume();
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
    public void onFailedToReceiveAd(Ad ad) {
        AdsATALog.i("#PROVIDER =STARTAPP=(ImageInterstitial) AD UNAVAILABLE.");
    }

    @Override
    public void onReceiveAd(Ad ad) {

        // Reaches the manager through its singleton; the other providers use the listener's static
        // field.
        InterstitialAdsManager.getInstance().providerLoadedSuccess("StartApp", mAdType);
        AdsATALog.i("#PROVIDER =STARTAPP=(ImageInterstitial) AD AVAILABLE");


        if (InterstitialListener.events != null
                && InterstitialListener.isFirstAdLoad(mAdType))
            InterstitialListener.notifyFirstInterstitialLoad(mAdType, "StartApp");

    }

    @Override
    public void adClicked(Ad ad) {
        InterstitialListener.notifyInterstitialClicked(mAdType, "StartApp");
    }

    @Override
    public void adDisplayed(Ad ad) {
        InterstitialListener.notifyInterstitialStarted(mAdType, "StartApp");
    }

    @Override
    public void adHidden(Ad ad) {
        InterstitialListener.notifyInterstitialClosed(mAdType, "StartApp");
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // The SDK's reason for not displaying is only logged; no notification is sent.
        AdsATALog.i("#PROVIDER =STARTAPP=(ImageInterstitial) AD NOT DISPLAYED REASON: " + ad.getNotDisplayedReason());
    }
}
