/*
 * Wraps a StartApp rewarded video as a RewardedProvider. Initialization creates the ad and starts
 * the first load on the UI thread. showAd displays the video and at once loads the next one, and
 * StartApp's callbacks on this same object report loads to RewardedAdsManager and show, completion
 * and close to RewardedAdListener. startAppAd stays null until the UI-thread step runs, and
 * isAvailable, showAd and updateProviderSDK treat null as not ready.
 */
package com.galnelix.adrewarded;

import android.app.Activity;

import com.galnelix.adlisteners.RewardedAdListener;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.controllers.RewardedAdProviderList;
import com.galnelix.controllers.RewardedAdsManager;
import com.galnelix.logger.AdsATALog;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.video.VideoListener;

/**
 * StartApp rewarded video that reloads right after each show; the reward is reported when the
 * video completes.
 */
public final class ProviderStartApp implements RewardedProvider, AdEventListener, AdDisplayListener, VideoListener {
    private StartAppAd startAppAd;
    private String mDeveloperID;
    private String mApplicationID;


    @Override
    public void initializeProviderSDK(final Activity sActivity, String... propertiesToInitialize) {
        // Properties are the application id and then the developer id.
        this.mDeveloperID = propertiesToInitialize[1];
        // At least two properties are needed; with fewer, the index read throws in the caller's
        // thread before anything is posted.
        this.mApplicationID = propertiesToInitialize[0];

        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure while creating or loading is reported to RewardedAdsManager as a crash
                // of this provider instead of escaping on the UI thread.
                try {
                    startAppAd = new StartAppAd(sActivity);
                    StartAppSDK.init(sActivity, mDeveloperID, mApplicationID);
                    startAppAd.setVideoListener(ProviderStartApp.this);
                    AdsATALog.i("#PROVIDER =STARTAPP=(Rewarded) INSTANTIATED");
                    startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, ProviderStartApp.this);
                } catch (Exception e) {
                    RewardedAdsManager.getInstance().initializeProviderCrash(RewardedAdProviderList.PROVIDER_STARTAPP, sActivity);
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

        startAppAd.showAd(this);
        // Loading right after showAd requests the next video while this one plays, so isAvailable
        // can turn true again without another call.
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, this);
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction updateAction, Activity sActivity) {
        if (startAppAd == null)
            return;

        // DESTROY has no case, so it leaves the ad untouched.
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
    public void onFailedToReceiveAd(Ad ad) {
        AdsATALog.i("#PROVIDER =STARTAPP=(Rewarded) AD UNAVAILABLE.");
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The manager hears of every successful load, including the reloads that showAd starts.
        RewardedAdsManager.getInstance().providerLoadedSuccess(RewardedAdProviderList.PROVIDER_STARTAPP);
        AdsATALog.i("#PROVIDER =STARTAPP=(Rewarded) AD AVAILABLE");

        // Because && short-circuits, a load with no listener set does not mark the provider, so
        // the first load after a listener is set still sends the notice.
        if (RewardedAdListener.events != null
                && RewardedAdListener.isFirstAdLoad(RewardedAdProviderList.PROVIDER_STARTAPP))
            RewardedAdListener.notifyFirstRewardedLoad(RewardedAdProviderList.PROVIDER_STARTAPP);
    }

    @Override
    public void onVideoCompleted() {
        // The app sees video completion as the reward being earned.
        RewardedAdListener.notifyRewardedCompleted(RewardedAdProviderList.PROVIDER_STARTAPP);
    }

    @Override
    public void adClicked(Ad ad) {
    }

    @Override
    public void adDisplayed(Ad ad) {
        RewardedAdListener.notifyRewardedStarted(RewardedAdProviderList.PROVIDER_STARTAPP);
    }

    @Override
    public void adHidden(Ad ad) {
        RewardedAdListener.notifyRewardedClosed(RewardedAdProviderList.PROVIDER_STARTAPP);
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        AdsATALog.i("#PROVIDER =STARTAPP=(Rewarded) AD NOT DISPLAYED REASON: " + ad.getNotDisplayedReason());
    }
}
