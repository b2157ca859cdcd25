package com.galnelix.nativeads;

/**
 * The app's listener for the native ad configuration, set through
 * AdToApp.setNativeAdsAvailabilityListener.
 */
public interface OnNativeAdsAvailabilityListener {
    /**
     * NativeTest waits for this call before it loads any native ad.
     */
    void onAvailable();

    void onError(String message);
}
