package com.galnelix.adlisteners;

/**
 * The app's listener for interstitial ads, set through AdToApp.setInterstitialAdListener.
 */
public interface ATAInterstitialAdListener {
    /**
     * Each callback is posted to the main thread by InterstitialListener with the ad type and
     * provider.
     */
    void onFirstInterstitialLoad(String adType, String provider);

    void onInterstitialStarted(String adType, String provider);

    void onInterstitialClicked(String adType, String provider);

    void onInterstitialClosed(String adType, String provider);
}
