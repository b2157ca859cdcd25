package com.galnelix.adlisteners;

/**
 * The app's listener for banner ads, set through BannerAdContainer.setBannerAdListener.
 */
public interface ATABannerListener {
    /**
     * Called on the main thread, posted there by BannerAdListener.
     */
    void onBannerLoad();

    void onBannerFailedToLoad();

    void onBannerClicked();
}
