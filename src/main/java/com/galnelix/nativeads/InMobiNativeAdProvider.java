/*
 * Loads InMobi native ads for the queue walk in AdToAppNative. The constructor initializes the
 * InMobi SDK with the provider's native app id and takes the placement id from its native app key,
 * reporting a failure at once when that key is empty. loadAd starts one InMobiNative request at a
 * time, and both load callbacks clear nativeAd so a retry can start a new request.
 */
package com.galnelix.nativeads;

import android.app.Activity;

import com.galnelix.dto.AdProviderDTO;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;

public class InMobiNativeAdProvider extends NativeAdProvider implements InMobiNative.NativeAdListener {
    private InMobiNative nativeAd;
    private String placementId;

    public InMobiNativeAdProvider(Activity activity, int providerId, AdProviderDTO provider, OnAdLoadListener onAdLoadListener) {
        super(activity, providerId, provider, onAdLoadListener);
        InMobiSdk.init(activity, provider.getProviderNativeAppId());
        this.placementId = provider.getProviderNativeAppKey();
        if (this.placementId == null || this.placementId.length() == 0) {
            // With an empty placement, loadAd later does nothing, so this reported failure alone
            // drives AdToAppNative's next step.
            onAdLoadListener.onLoadAdFailed("InMobi native load fail. PLACEMENT_ID is empty");
        }
    }

    @Override
    public void loadAd() {
        if (nativeAd == null && placementId != null && placementId.length() > 0) {
            // The placement id must be numeric; Long.parseLong throws otherwise.
            nativeAd = new InMobiNative(Long.parseLong(placementId), this);
            nativeAd.load();
        }
    }


    //region Inmobi interface
    @Override
    public void onAdLoadSucceeded(InMobiNative inMobiNative) {
        NativeAd ad = new InMobiNativeAd(activity, inMobiNative);
        onAdLoadListener.onLoadAdSuccess(ad);
        this.nativeAd = null;
    }

    @Override
    public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
        String error = "InMobi: " + inMobiAdRequestStatus.getMessage();
        // No fill is reported as the fixed text No Fill; other errors carry InMobi's own message.
        if (inMobiAdRequestStatus.getStatusCode() == InMobiAdRequestStatus.StatusCode.NO_FILL) {
            error = "No Fill";
        }

        onAdLoadListener.onLoadAdFailed(error);
        this.nativeAd = null;
    }

    @Override
    public void onAdDismissed(InMobiNative inMobiNative) {

    }

    @Override
    public void onAdDisplayed(InMobiNative inMobiNative) {

    }

    @Override
    public void onUserLeftApplication(InMobiNative inMobiNative) {

    }
    //endregion
}
