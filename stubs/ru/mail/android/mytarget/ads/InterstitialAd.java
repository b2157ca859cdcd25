// Stand-in for the myTarget SDK's InterstitialAd (not the real SDK): load answers on the main
// looper (onNoAd for the slot id 0, onLoad otherwise); show reports onDismiss, after which the ad
// is no longer loaded.
package ru.mail.android.mytarget.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int slotId;
    private InterstitialAdListener listener;
    private boolean loaded = false;

    /**
     * The context is ignored here, though the real InterstitialAd uses it to open the ad.
     */
    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = slotId != 0;
                if (listener == null)
                    return;
                if (loaded)
                    listener.onLoad(InterstitialAd.this);
                else
                    listener.onNoAd("No ad for slot " + slotId, InterstitialAd.this);
            }
        });
    }

    /**
     * Does nothing unless an ad is loaded.
     */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onDismiss(InterstitialAd.this);
            }
        });
    }

    /**
     * Drops the listener, the loaded ad and any answer still waiting on the main looper.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }
}
