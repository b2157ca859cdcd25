/*
 * Adapts a loaded AppLovin native ad to the SDK's NativeAd. The text and URL getters hand back
 * AppLovin's values, and the four size getters give 0. attachToView keeps the view, reports the
 * impression at once and routes clicks to displayAndHandleClick; detachFromView removes that
 * listener and forgets the view.
 */
package com.galnelix.nativeads;

import android.app.Activity;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;

public class ApplovinNativeAd extends NativeAd {
    private AppLovinNativeAd providerAd;
    private View view;

    protected ApplovinNativeAd(Activity activity, AppLovinNativeAd providerAd) {
        super(activity);
        this.providerAd = providerAd;
    }

    @Override
    public String getTitle() {
        return providerAd.getTitle();
    }

    @Override
    public String getDescriptionText() {
        return providerAd.getDescriptionText();
    }

    @Override
    public String getIconUrl() {
        return providerAd.getIconUrl();
    }

    @Override
    public float getIconWidth() {
        // AppLovin gives no image sizes.
        return 0f;
    }

    @Override
    public float getIconHeight() {
        return 0f;
    }

    @Override
    public String getImageUrl() {
        return providerAd.getImageUrl();
    }

    @Override
    public float getImageWidth() {
        return 0f;
    }

    @Override
    public float getImageHeight() {
        return 0f;
    }

    @Override
    public String getCtaText() {
        return providerAd.getCtaText();
    }

    @Override
    public String getClickUrl() {
        return providerAd.getClickUrl();
    }

    @Override
    public String getImpressionTrackingUrl() {
        return providerAd.getImpressionTrackingUrl();
    }

    @Override
    public float getStarRaiting() {
        return providerAd.getStarRating();
    }

    /**
     * The impression is tracked when the ad is shown in the view, and a click on it opens the
     * click URL.
     */
    @Override
    public void attachToView(View view) {
        // Kept so that detachFromView can later remove the click listener from it.
        this.view = view;
        // Each attach reports the impression, so attaching the same ad twice reports it twice.
        trackImpression();
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clicked view's context to start the browser intent.
                displayAndHandleClick(v.getContext());
            }
        });
    }

    @Override
    public void detachFromView() {
        // With no view attached, detach does nothing, also when it is called a second time.
        if (view != null) {
            view.setOnClickListener(null);
            view = null;
        }
    }
}
