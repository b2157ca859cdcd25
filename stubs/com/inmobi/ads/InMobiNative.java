// Stand-in for the InMobi SDK's InMobiNative (not the real SDK): load answers on the main looper
// (NO_FILL for the placement id 0, an ad otherwise); a loaded ad's content is a JSON string made
// from the placement id, e.g. the title "InMobi ad 123".
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class InMobiNative {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private final NativeAdListener listener;
    private String adContent;

    public InMobiNative(long placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId != 0) {
                    adContent = makeContent(placementId);
                    listener.onAdLoadSucceeded(InMobiNative.this);
                } else {
                    adContent = null;
                    listener.onAdLoadFailed(InMobiNative.this, new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.NO_FILL, "No ad for placement " + placementId));
                }
            }
        });
    }

    /**
     * The JSON string of the loaded ad, or null before a successful load.
     */
    public Object getAdContent() {
        return adContent;
    }

    /**
     * There is no server to report the click to.
     */
    public void reportAdClick(Map<String, String> params) {
    }

    /**
     * The stand-in counts no impressions, so binding a view changes nothing.
     */
    public static void bind(View view, InMobiNative nativeAd) {
    }

    public static void unbind(View view) {
    }

    private static String makeContent(long id) {
        String base = "https://ads.example/inmobi/" + id;
        try {
            JSONObject icon = new JSONObject();
            icon.put("url", base + "/icon.png");
            icon.put("width", 150);
            icon.put("height", 150);

            JSONObject screenshots = new JSONObject();
            screenshots.put("url", base + "/image.png");
            screenshots.put("width", 1200);
            screenshots.put("height", 627);

            JSONObject content = new JSONObject();
            content.put("title", "InMobi ad " + id);
            content.put("description", "Description of InMobi ad " + id);
            content.put("icon", icon);
            content.put("screenshots", screenshots);
            content.put("cta", "Install");
            content.put("landingURL", base + "/landing");
            content.put("rating", 4.5);
            return content.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative nativeAd);

        void onAdLoadFailed(InMobiNative nativeAd, InMobiAdRequestStatus status);

        void onAdDismissed(InMobiNative nativeAd);

        void onAdDisplayed(InMobiNative nativeAd);

        void onUserLeftApplication(InMobiNative nativeAd);
    }
}
