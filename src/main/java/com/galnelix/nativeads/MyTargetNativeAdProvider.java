/*
 * Loads myTarget native promo ads for AdToAppNative. The slot id comes from the provider's native
 * app id, and an empty id is reported as a failure from the constructor. loadAd starts one
 * NativePromoAd at a time with this object as its listener, and the load callbacks clear the
 * in-flight ad so the next call can start again.
 */
package com.galnelix.nativeads;

import android.app.Activity;

import com.galnelix.dto.AdProviderDTO;

import ru.mail.android.mytarget.nativeads.NativePromoAd;

public class MyTargetNativeAdProvider extends NativeAdProvider implements NativePromoAd.NativePromoAdListener {
    private NativePromoAd nativeAd;
    private String slotId;

    /**
     * Constructor
     *
     * @param activity      — current activity
     * @param providerId    — id of current Ad Provider
     * @param provider      — instance of AdProviderDTO that contains important provider data
     * @param onAdLoadListener — instance of OnAdLoadListener
     */
    public MyTargetNativeAdProvider(Activity activity, int providerId, AdProviderDTO provider, OnAdLoadListener onAdLoadListener) {
        super(activity, providerId, provider, onAdLoadListener);
        this.slotId = provider.getProviderNativeAppId();
        if (this.slotId == null || this.slotId.length() == 0) {
            // With an empty slot, loadAd later does nothing, so this failure alone moves
            // AdToAppNative's queue on.
            onAdLoadListener.onLoadAdFailed("MyTarget native load fail. SLOT_ID is empty");
        }
    }

    @Override
    public void loadAd() {
        if (nativeAd == null && slotId != null && slotId.length() > 0) {
            // The slot id must parse as an int or Integer.parseInt throws.
            nativeAd = new NativePromoAd(Integer.parseInt(slotId), activity);
            nativeAd.setListener(this);
            nativeAd.load();
        }
    }

    /* * * * * * * * * * * * * * *
     * MyTarget callback implementation
     * * * * * * * * * * * * * * */
    @Override
    public void onLoad(NativePromoAd nativePromoAd) {
        NativeAd ad = new MyTargetNativeAd(activity, nativePromoAd);
        onAdLoadListener.onLoadAdSuccess(ad);
        // The listener is removed from the loaded ad before this reference is dropped; the wrapper
        // created above still holds the ad.
        nativeAd.setListener(null);
        nativeAd = null;
    }

    @Override
    public void onNoAd(String reason, NativePromoAd nativePromoAd) {
        String error = "MyTarget: " + reason;
        onAdLoadListener.onLoadAdFailed(error);
        nativeAd = null;
    }

    @Override
    public void onClick(NativePromoAd nativePromoAd) {

    }
}
