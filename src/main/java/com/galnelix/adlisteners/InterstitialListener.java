/*
 * Static relay, shared by the whole process, between interstitial providers and the app's
 * ATAInterstitialAdListener. Each notify method posts a Runnable to the main looper that calls the
 * matching listener method if one is set, so callbacks arrive on the main thread after the call
 * that reported them. isFirstAdLoad remembers which ad types were already reported, so the
 * first-load notice goes out once per type.
 */
package com.galnelix.adlisteners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.galnelix.controllers.InterstitialAdsManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Passes the interstitial providers' events on to the app's listener, on the main thread.
 */
public class InterstitialListener {

    public static ATAInterstitialAdListener events;
    public static Activity activity;
    /**
     * Fetched once, when this class is first loaded, so it keeps whatever getInstance returned at
     * that moment.
     */
    public static InterstitialAdsManager interstitialAdsManager = InterstitialAdsManager.getInstance();

    private static final Set<String> loadedAdTypes = new HashSet<>();

    /**
     * True the first time it is asked for an ad type, false after.
     */
    public static synchronized boolean isFirstAdLoad(String adType) {
        // Synchronized because HashSet is not thread-safe and providers may report from different
        // threads. add is true only when the type was absent: "image" gives true once, then false
        // on every later call.
        return loadedAdTypes.add(adType);
    }

    public static void notifyFirstInterstitialLoad(final String adType, final String provider) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onFirstInterstitialLoad(adType, provider);
                }
            }
        });
    }

    public static void notifyInterstitialStarted(final String adType, final String provider) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onInterstitialStarted(adType, provider);
                }
            }
        });
    }

    public static void notifyInterstitialClicked(final String adType, final String provider) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onInterstitialClicked(adType, provider);
                }
            }
        });
    }

    public static void notifyInterstitialClosed(final String adType, final String provider) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onInterstitialClosed(adType, provider);
                }
            }
        });
    }
}
