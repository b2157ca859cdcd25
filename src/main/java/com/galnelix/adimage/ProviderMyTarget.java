/*
 * Adapts a MyTarget interstitial to the provider contract and tracks readiness itself in a flag
 * that its callbacks set. Initialization on the UI thread creates the ad for the integer slot id
 * and starts loading. onLoad marks the ad ready and reports to the manager, and onNoAd marks it
 * unavailable. Dismissing or clicking an ad starts another load on the ad object. RESUME destroys
 * the object and initializes a new one from the stored slot id.
 */
package com.galnelix.adimage;

import android.app.Activity;

import com.galnelix.adlisteners.InterstitialListener;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.controllers.InterstitialAdsManager;
import com.galnelix.logger.AdsATALog;

import ru.mail.android.mytarget.ads.InterstitialAd;

public final class ProviderMyTarget implements InterstitialProvider, InterstitialAd.InterstitialAdListener {

    private String mSlotId;
    private InterstitialAd interstitialAd;
    private String mAdType = "image";
    /**
     * Set by onLoad and cleared by onNoAd and by RESUME.
     */
    private boolean isAvailable = false;

    @Override
    public void initializeProviderSDK(final Activity sActivity, String... propertiesToInitialize) {
        this.mSlotId = propertiesToInitialize[0];
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The slot id must parse as an integer; otherwise the exception goes to the
                    // crash path.
                    interstitialAd = new InterstitialAd(Integer.parseInt(mSlotId), sActivity);
                    interstitialAd.setListener(ProviderMyTarget.this);
                    interstitialAd.load();
                    AdsATALog.i("#PROVIDER =MYTARGET=(ImageInterstitial) INSTANTIATED");
                } catch (Exception e) {
                    InterstitialAdsManager.getInstance().initializeProviderCrash("MyTarget", sActivity);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Both checks matter: the flag is false before any load, and the object is null until the
        // runnable runs.
        return isAvailable && interstitialAd != null;
    }

    @Override
    public void showAd() {
        if (interstitialAd == null)
            return;
        interstitialAd.show();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction updateAction, Activity sActivity) {
        if (interstitialAd == null)
            return;
        switch (updateAction) {
            case RESUME:
                // Resume destroys the ad object and replaces it with a newly loaded one.
                interstitialAd.destroy();
                // Cleared before reinitializing so isAvailable reports false until the new
                // object's onLoad arrives.
                isAvailable = false;
                initializeProviderSDK(sActivity, mSlotId);
                break;
            case DESTROY:
                interstitialAd.destroy();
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
    public void onClick(InterstitialAd ad) {
        InterstitialListener.notifyInterstitialClicked(mAdType, "MyTarget");
        // Starts a new load on the stored ad so another one can be ready for the next show.
        interstitialAd.load();
    }

    @Override
    public void onDismiss(InterstitialAd interstitialAd) {
        InterstitialListener.notifyInterstitialClosed(mAdType, "MyTarget");
        // The parameter shadows the field here, so load runs on the ad object the SDK passed in.
        interstitialAd.load();
    }

    @Override
    public void onLoad(InterstitialAd interstitialAd) {
        isAvailable = true;

        InterstitialListener.interstitialAdsManager.providerLoadedSuccess("MyTarget", mAdType);
        AdsATALog.i("#PROVIDER =MYTARGET=(ImageInterstitial) AD AVAILABLE");

        if (InterstitialListener.events != null
                && InterstitialListener.isFirstAdLoad(mAdType))
            InterstitialListener.notifyFirstInterstitialLoad(mAdType, "MyTarget");
    }

    @Override
    public void onNoAd(String reason, InterstitialAd interstitialAd) {
        // Apart from clearing the flag this only logs; no failure goes to the manager.
        isAvailable = false;

        AdsATALog.i("#PROVIDER =MYTARGET=(ImageInterstitial) AD UNAVAILABLE.");
    }

    @Override
    public void onVideoCompleted(InterstitialAd interstitialAd) {

    }
}
