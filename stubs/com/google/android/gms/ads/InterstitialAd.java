// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not the real SDK): loadAd answers on the
// main looper (no fill for the ad unit id "0", an ad otherwise); show reports onAdOpened and then
// onAdClosed, after which the ad is no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The Google Mobile Ads SDK throws when no ad unit id was set; this stub loads anyway.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean fill = !"0".equals(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (adListener == null)
                    return;
                if (fill)
                    adListener.onAdLoaded();
                else
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing unless an ad is loaded.
     */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        final AdListener listener = adListener;
        if (listener == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
