package com.galnelix.adlisteners;

/**
 * The app's listener for rewarded ads, set through AdToApp.setRewardedAdListener.
 */
public interface ATARewardedAdListener {
    /**
     * Through RewardedAdListener, adType is always "reward"; provider names the network.
     */
    void onFirstRewardedLoad(String adType, String provider);

    void onRewardedStarted(String adType, String provider);

    void onRewardedCompleted(String adType, String provider);

    void onRewardedClosed(String adType, String provider);
}
