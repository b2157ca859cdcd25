/*
 * Static relay from rewarded providers to the app's ATARewardedAdListener. Each notify method
 * posts to the main looper and, if a listener is set when the post runs, calls it with the fixed
 * ad type and the provider's name.
 */
package com.galnelix.adlisteners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Passes the rewarded providers' events on to the app's listener, on the main thread.
 */
public class RewardedAdListener {

    /**
     * Equal to AdType.REWARDED; every rewarded callback carries this value as its adType.
     */
    private static final String AD_TYPE = "reward";

    public static ATARewardedAdListener events;
    public static Activity activity;

    private static final Set<String> loadedProviders = new HashSet<>();

    /**
     * True the first time it is asked for a provider, false after.
     */
    public static synchronized boolean isFirstAdLoad(String provider) {
        // Keyed by provider rather than by ad type, unlike InterstitialListener: "StartApp" gives
        // true once and false after, for the life of the process. Synchronized since loads may be
        // reported from several threads.
        return loadedProviders.add(provider);
    }

    public static void notifyFirstRewardedLoad(final String provider) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onFirstRewardedLoad(AD_TYPE, provider);
                }
            }
        });
    }

    public static void notifyRewardedStarted(final String provider) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onRewardedStarted(AD_TYPE, provider);
                }
            }
        });
    }

    public static void notifyRewardedCompleted(final String provider) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onRewardedCompleted(AD_TYPE, provider);
                }
            }
        });
    }

    public static void notifyRewardedClosed(final String provider) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    events.onRewardedClosed(AD_TYPE, provider);
                }
            }
        });
    }
}
