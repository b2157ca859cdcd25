/*
 * Exposes an InMobi native ad through NativeAd by parsing the ad's content string as JSON once in
 * the constructor and reading each field from that object. String getters return null and numeric
 * getters return 0 when a key is missing or has the wrong type. Impressions come from binding the
 * view with InMobiNative.bind in attachToView. Clicks call the base class's openInExternalBrowser
 * and then report the click to InMobi.
 */
package com.galnelix.nativeads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.inmobi.ads.InMobiNative;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiNativeAd extends NativeAd {
    private InMobiNative providerAd;
    private JSONObject contentJSON;
    private View view;

    protected InMobiNativeAd(Activity activity, InMobiNative providerAd) {
        super(activity);
        this.providerAd = providerAd;
        try {
            // The content is cast to String; if it is not valid JSON the error is printed and
            // contentJSON stays null.
            contentJSON = new JSONObject((String) providerAd.getAdContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        try {
            return contentJSON.getString("title");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getDescriptionText() {
        try {
            return contentJSON.getString("description");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getIconUrl() {
        try {
            // The icon is a nested object holding url, width and height; a missing icon object
            // also yields null.
            return contentJSON.getJSONObject("icon").getString("url");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public float getIconWidth() {
        try {
            // Numbers are read as double and narrowed to float.
            return (float) contentJSON.getJSONObject("icon").getDouble("width");
        } catch (JSONException e) {
            return 0f;
        }
    }

    @Override
    public float getIconHeight() {
        try {
            return (float) contentJSON.getJSONObject("icon").getDouble("height");
        } catch (JSONException e) {
            return 0f;
        }
    }

    @Override
    public String getImageUrl() {
        try {
            // The main image comes from the nested screenshots object, read the same way as the
            // icon.
            return contentJSON.getJSONObject("screenshots").getString("url");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public float getImageWidth() {
        try {
            return (float) contentJSON.getJSONObject("screenshots").getDouble("width");
        } catch (JSONException e) {
            return 0f;
        }
    }

    @Override
    public float getImageHeight() {
        try {
            return (float) contentJSON.getJSONObject("screenshots").getDouble("height");
        } catch (JSONException e) {
            return 0f;
        }
    }

    @Override
    public String getCtaText() {
        try {
            return contentJSON.getString("cta");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getClickUrl() {
        try {
            return contentJSON.getString("landingURL");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getImpressionTrackingUrl() {
        // No URL is given; impressions are tied to the view binding in attachToView.
        return null;
    }

    @Override
    public float getStarRaiting() {
        try {
            return (float) contentJSON.getDouble("rating");
        } catch (JSONException e) {
            // Unlike the other getters, a missing rating also prints the stack trace.
            e.printStackTrace();
            return 0f;
        }
    }

    @Override
    public void trackImpression() {
        // do nothing; the view is bound to InMobiNative in attachToView.
    }

    @Override
    public void displayAndHandleClick(Context context) {
        openInExternalBrowser(context);
        // The click is reported after the browser is opened, with no extra parameters.
        providerAd.reportAdClick(null);
    }

    @Override
    public void attachToView(View view) {
        this.view = view;
        InMobiNative.bind(this.view, this.providerAd);
    }

    @Override
    public void detachFromView() {
        // Guarded so a second detach, or one before any attach, does nothing.
        if (view != null) {
            InMobiNative.unbind(view);
            view = null;
        }
    }
}
