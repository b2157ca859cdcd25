/*
 * Presents a myTarget NativePromoAd through NativeAd by reading each field straight from the ad's
 * banner, and ties the ad to a view through registerView and unregisterView.
 */
package com.galnelix.nativeads;

import android.app.Activity;
import android.view.View;

import ru.mail.android.mytarget.nativeads.NativePromoAd;

public class MyTargetNativeAd extends NativeAd {
    private NativePromoAd providerAd;
    private View view = null;

    protected MyTargetNativeAd(Activity activity, NativePromoAd providerAd) {
        super(activity);
        this.providerAd = providerAd;
    }

    @Override
    public String getTitle() {
        // Fields are read from the banner on every call; nothing is cached in this class.
        return providerAd.getBanner().getTitle();
    }

    @Override
    public String getDescriptionText() {
        return providerAd.getBanner().getDescription();
    }

    @Override
    public String getIconUrl() {
        return providerAd.getBanner().getIcon().getUrl();
    }

    @Override
    public float getIconWidth() {
        return providerAd.getBanner().getIcon().getWidth();
    }

    @Override
    public float getIconHeight() {
        return providerAd.getBanner().getIcon().getHeight();
    }

    @Override
    public String getImageUrl() {
        return providerAd.getBanner().getImage().getUrl();
    }

    @Override
    public float getImageWidth() {
        return providerAd.getBanner().getImage().getWidth();
    }

    @Override
    public float getImageHeight() {
        return providerAd.getBanner().getImage().getHeight();
    }

    @Override
    public String getCtaText() {
        return providerAd.getBanner().getCtaText();
    }

    @Override
    public String getClickUrl() {
        // Returns null, as does getImpressionTrackingUrl; the only view hookup this class makes
        // with the ad is registerView in attachToView.
        return null;
    }

    @Override
    public String getImpressionTrackingUrl() {
        return null;
    }

    @Override
    public float getStarRaiting() {
        return providerAd.getBanner().getRating();
    }

    @Override
    public void attachToView(View view) {
        this.view = view;
        // The view is kept so detachFromView knows whether there is anything to unregister.
        this.providerAd.registerView(this.view);
    }

    @Override
    public void detachFromView() {
        // Guarded so unregisterView runs at most once per attach.
        if (view != null) {
            this.providerAd.unregisterView();
            view = null;
        }
    }
}
