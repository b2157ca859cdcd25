package com.galnelix.nativeads;

import android.app.Activity;

import com.galnelix.dto.AdProviderDTO;

/**
 * Builds the native provider for a provider id; ids without a native provider give null, and
 * AdToAppNative skips them.
 */
public class NativeAdProviderSelectorBase {

    public NativeAdProvider create(Activity activity, int providerId, AdProviderDTO provider, NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        // The providerId argument picks the case, not the DTO. A mismatched pair gets the provider
        // of the argument's id.
        switch (providerId) {
            case AdToAppNative.PROVIDER_INMOBI_ID:
                return new InMobiNativeAdProvider(activity, providerId, provider, onAdLoadListener);
            case AdToAppNative.PROVIDER_APPLOVIN_ID:
                return new ApplovinNativeAdProvider(activity, providerId, provider, onAdLoadListener);
            case AdToAppNative.PROVIDER_MYTARGET_ID:
                return new MyTargetNativeAdProvider(activity, providerId, provider, onAdLoadListener);
            default:
                return null;
        }
    }
}
