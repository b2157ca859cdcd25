// Stand-in for the StartApp SDK's StartAppAd (not the real SDK): a load answers on the main looper
// (no fill when the app id given to StartAppSDK.init is "0" or init was not called, an ad
// otherwise); showAd reports adDisplayed, then for a rewarded video onVideoCompleted, then
// adHidden, after which the ad is no longer ready.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.video.VideoListener;

public class StartAppAd extends Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready = false;
    private AdMode loadedMode;
    private VideoListener videoListener;

    /**
     * The context is ignored here, though the real StartAppAd needs it to show an ad.
     */
    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        loadAd(AdMode.AUTOMATIC, listener);
    }

    public void loadAd(final AdMode mode, final AdEventListener listener) {
        final boolean fill = StartAppSDK.appId != null && !"0".equals(StartAppSDK.appId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = fill;
                loadedMode = fill ? mode : null;
                if (listener == null)
                    return;
                if (fill)
                    listener.onReceiveAd(StartAppAd.this);
                else
                    listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean showAd(final AdDisplayListener listener) {
        if (!ready) {
            notDisplayedReason = "AD_NOT_READY";
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.adNotDisplayed(StartAppAd.this);
                }
            });
            return false;
        }

        ready = false;
        notDisplayedReason = null;
        final VideoListener rewardListener = loadedMode == AdMode.REWARDED_VIDEO ? videoListener : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.adDisplayed(StartAppAd.this);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null)
                    rewardListener.onVideoCompleted();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.adHidden(StartAppAd.this);
            }
        });
        return true;
    }

    /*
     * The stand-in shows nothing on screen, so there is nothing to pause or resume.
     */

    public void onPause() {
    }

    public void onResume() {
    }

    public enum AdMode {
        AUTOMATIC,
        REWARDED_VIDEO
    }
}
