package com.galnelix.nativeads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galnelix.logger.AdsATALog;
import com.galnelix.requests.AsyncHttpRequest;

/**
 * The content of one loaded native ad, which the app lays out itself, and its impression and click
 * handling.
 */
public abstract class NativeAd {

    /**
     * The activity the ad was loaded for. Clicks use the clicked view's context instead.
     */
    protected Activity activity;

    protected NativeAd(Activity activity) {
        this.activity = activity;
    }

    public abstract String getTitle();

    public abstract String getDescriptionText();

    public abstract String getIconUrl();

    public abstract float getIconWidth();

    public abstract float getIconHeight();

    public abstract String getImageUrl();

    public abstract float getImageWidth();

    public abstract float getImageHeight();

    public abstract String getCtaText();

    public abstract String getClickUrl();

    public abstract String getImpressionTrackingUrl();

    public abstract float getStarRaiting();

    /**
     * Binds the ad to the view the app shows it in.
     */
    public abstract void attachToView(View view);

    public abstract void detachFromView();

    /**
     * Reports the impression on the ad's tracking URL, when it has one.
     */
    public void trackImpression() {
        // With a null URL no request is made. Either outcome only reaches the SDK log, and nothing
        // retries a failure.
        if (getImpressionTrackingUrl() != null) {
            AsyncHttpRequest.executeRequest(getImpressionTrackingUrl(), new AsyncHttpRequest.ResponseHandler() {
                @Override
                public void onError(int httpCode, String message, String data) {
                    AdsATALog.i("#NativeAd: impression tracking failed: " + message);
                }

                @Override
                public void onSuccess(int httpCode, String result) {
                    AdsATALog.i("#NativeAd: impression tracked");
                }
            });
        }
    }

    /**
     * Opens the ad's click URL, when it has one.
     */
    public void displayAndHandleClick(Context context) {
        // A null click URL makes the click do nothing.
        if (getClickUrl() != null) {
            openInExternalBrowser(context);
        }
    }

    /**
     * Unlike displayAndHandleClick, this does not check the click URL for null.
     */
    public void openInExternalBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getClickUrl()));
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
