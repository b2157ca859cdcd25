/*
 * Base for one native-ad source: it keeps the activity, numeric id, parsed provider settings and
 * load listener given at construction, and each subclass supplies its own loadAd.
 */
package com.galnelix.nativeads;

import android.app.Activity;

import com.galnelix.dto.AdProviderDTO;

public abstract class NativeAdProvider {

    public interface OnAdLoadListener {
        void onLoadAdSuccess(NativeAd nativeAd);

        void onLoadAdFailed(String errorMessage);
    }

    protected Activity activity;
    protected int providerId;
    protected AdProviderDTO provider;
    protected OnAdLoadListener onAdLoadListener;

    public NativeAdProvider(Activity activity, int providerId,
                            AdProviderDTO provider, OnAdLoadListener onAdLoadListener) {
        this.activity = activity;
        this.providerId = providerId;
        this.provider = provider;
        this.onAdLoadListener = onAdLoadListener;
    }

    public int getProviderId() {
        return providerId;
    }

    /**
     * The stored onAdLoadListener is the channel through which a subclass can hand back the loaded
     * ad or an error message.
     */
    public abstract void loadAd();

    /**
     * Returns false here; a subclass may override it to report true.
     */
    public boolean isRTB() {
        return false;
    }
}
