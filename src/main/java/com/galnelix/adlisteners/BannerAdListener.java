/*
 * Relays one banner container's load, failure and click notices to the app's ATABannerListener.
 * Each notice is posted to the main looper of the container's context, so the app's callback runs
 * on the main thread whatever thread reported the event.
 */
package com.galnelix.adlisteners;

import android.os.Handler;

import com.galnelix.adbanner.BannerAdContainer;

/**
 * Passes one banner container's events on to the app's listener, on the main thread.
 */
public class BannerAdListener {

    /**
     * Read inside each posted Runnable rather than at posting time, so whichever listener is set
     * when the Runnable runs gets the event; null drops it.
     */
    public ATABannerListener events;

    private BannerAdContainer container;

    public BannerAdListener(BannerAdContainer container) {
        this.container = container;
    }

    public void notifyBannerLoad() {
        new Handler(container.getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onBannerLoad();
                }
            }
        });
    }

    public void notifyBannerFailedToLoad() {
        new Handler(container.getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onBannerFailedToLoad();
                }
            }
        });
    }

    public void notifyBannerClicked() {
        new Handler(container.getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onBannerClicked();
                }
            }
        });
    }
}
