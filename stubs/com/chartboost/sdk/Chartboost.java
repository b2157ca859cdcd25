// Stand-in for the Chartboost SDK's Chartboost (not the real SDK): static state for one app id.
// cacheInterstitial answers on the main looper (NO_AD_FOUND when the app id is "0" or was never
// given, a cached ad otherwise); showInterstitial reports the ad displayed and then closed, after
// which that location has no ad until it is cached again.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {

    private static final Set<String> cachedLocations = new HashSet<String>();
    private static String appId;
    private static ChartboostDelegate delegate;
    private static CBLogging.Level loggingLevel;

    private Chartboost() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The signature is ignored here, unlike the Chartboost SDK, which needs it along with the app
     * id.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.appId = appId;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    /**
     * The level is only stored; nothing in this stub logs.
     */
    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    /*
     * The lifecycle calls have nothing to start or stop in the stand-in.
     */

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void cacheInterstitial(final String location) {
        final boolean fill = appId != null && !"0".equals(appId);
        post(new Runnable() {
            @Override
            public void run() {
                if (fill)
                    cachedLocations.add(location);
                if (delegate == null)
                    return;
                if (fill)
                    delegate.didCacheInterstitial(location);
                else
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return cachedLocations.contains(location);
    }

    /**
     * Does nothing unless an ad is cached for the location.
     */
    public static void showInterstitial(final String location) {
        if (!cachedLocations.remove(location))
            return;
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null)
                    delegate.didDisplayInterstitial(location);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null)
                    delegate.didCloseInterstitial(location);
            }
        });
    }
}
