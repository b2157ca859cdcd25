package com.galnelix.init;

import android.app.Activity;

import com.galnelix.adlisteners.ATABannerListener;
import com.galnelix.adlisteners.ATAInterstitialAdListener;
import com.galnelix.adlisteners.ATARewardedAdListener;
import com.galnelix.adlisteners.InterstitialListener;
import com.galnelix.adlisteners.RewardedAdListener;
import com.galnelix.adtest.InterstitialAdTest;
import com.galnelix.common.AdToAppContext;
import com.galnelix.common.InitializationStatus;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.common.Utilities;
import com.galnelix.controllers.InterstitialAdsManager;
import com.galnelix.controllers.RewardedAdsManager;
import com.galnelix.logger.AdsATALog;
import com.galnelix.nativeads.NativeAdsManager;
import com.galnelix.nativeads.OnNativeAdsAvailabilityListener;

import java.lang.reflect.Field;

public class AdToAppBase implements AdType {
    private static final String VERSION = "3.3";


    /**
     * Reads VERSION from AdToApp via reflection, falling back to the base version.
     */
    public static String getVersion() {
        try {
            // Looked up by name so the subclass's VERSION wins; renaming the class or field
            // silently falls back to "3.3".
            Class<?> adToApp = Class.forName("com.galnelix.init.AdToApp");
            Field field = adToApp.getDeclaredField("VERSION");
            return (String) field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Any lookup failure returns the base version rather than throwing.
            return VERSION;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return VERSION;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return VERSION;
        }
    }


    /**
     * Called by developer to initialize SDK.
     *
     * @param activity Activity
     * @param adType   ad type to initialize
     */
    public static void initializeSDK(Activity activity, String adType) {
        // The context is stored before initialization so later calls that need it find it set.
        AdToAppContext.setContext(activity);
        AdTypeInitializerBase.initializeSDK(activity, adType);
    }

    /**
     * set logging
     *
     * @param enabled flag enabled/disabled logging
     */
    public static void setLogging(boolean enabled) {
        AdsATALog.logEnabled = enabled;
    }

    /**
     * get SDK initialization status
     *
     * @return true if SDK initialized, false otherwise
     */
    public static boolean isSDKInitialized() {
        return InitializationStatus.isSDKInitialized;
    }

    /**
     * get logging enabled/disabled status
     *
     * @return <code>true</code> if logging enabled, <code>false</code> otherwise
     */
    public static boolean isLoggingEnabled() {
        return AdsATALog.logEnabled;
    }

    /**
     * displays an Interstitial Ad
     */
    public static void showInterstitialAd(String adType) {
        if (Utilities.isNetworkConnected()) {
            InterstitialAdsManager.getInstance().showInterstitial(adType);
        }
    }

    /**
     * displays an Interstitial Ad
     */
    public static void showInterstitialAd() {
        // Lifecycle check runs before the network check, so it happens even when offline.
        Utilities.checkActivityLifeCycleSync();
        if (Utilities.isNetworkConnected()) {
            InterstitialAdsManager.getInstance().showInterstitial();
        }
    }

    /**
     * displays an Rewarded Ad
     */
    public static void showRewardedAd() {
        Utilities.checkActivityLifeCycleSync();
        if (Utilities.isNetworkConnected()) {
            RewardedAdsManager.getInstance().showRewarded();
        }
    }

    /**
     * get is Available single ad
     *
     * @param adType "interstitial", "video", "image", "reward", "banner" or "native"
     * @return <code>true</code> if ad is available, <code>false</code> otherwise
     */
    public static boolean isAvailableAd(String adType) {
        // Unknown type strings fall through every branch and report false; a null type throws on
        // equals.
        boolean isAd = false;

        if (adType.equals("reward")) {
            isAd = RewardedAdsManager.getInstance().isAvailable();
        } else if (adType.equals("interstitial") || adType.equals("video") || adType.equals("image")) {
            isAd = InterstitialAdsManager.getInstance().isAvailable(adType);
        } else if (adType.equals("banner")) {
            // Banner availability is a stored flag, not a query to a manager.
            isAd = InitializationStatus.isBannerAvailable;
        } else if (adType.equals("native")) {
            // Native reports whether the manager was initialized, not whether an ad is ready.
            isAd = NativeAdsManager.isInitialized();
        }

        return isAd;
    }

    /**
     * get is Available Interstitial Ad
     *
     * @return <code>true</code> if Interstitial Ad is available, <code>false</code> otherwise
     * @deprecated use {@link #isAvailableAd(String)}
     */
    @Deprecated
    public static boolean isInterstitialAvailable() {
        return isAvailableAd("interstitial");
    }

    /**
     * get is Available Image Interstitial Ad
     *
     * @return <code>true</code> if Image Interstitial Ad is available, <code>false</code> otherwise
     * @deprecated use {@link #isAvailableAd(String)}
     */
    @Deprecated
    public static boolean isImageInterstitialAvailable() {
        return isAvailableAd("image");
    }

    /**
     * get is Available Video Interstitial Ad
     *
     * @return <code>true</code> if Video Interstitial Ad is available, <code>false</code> otherwise
     * @deprecated use {@link #isAvailableAd(String)}
     */
    @Deprecated
    public static boolean isVideoInterstitialAvailable() {
        return isAvailableAd("video");
    }

    /**
     * get is Available Rewarded Ad
     *
     * @return <code>true</code> if Rewarded Ad is available, <code>false</code> otherwise
     * @deprecated use {@link #isAvailableAd(String)}
     */
    @Deprecated
    public static boolean isRewardedAvailable() {
        return isAvailableAd("reward");
    }

    /**
     * get is Available Banner Ad
     *
     * @return <code>true</code> if Banner Ad is available, <code>false</code> otherwise
     * @deprecated use {@link #isAvailableAd(String)}
     */
    @Deprecated
    public static boolean isBannerAvailable() {
        return isAvailableAd("banner");
    }

    /**
     * get is Available Native Ad
     *
     * @return <code>true</code> if Native Ad is available, <code>false</code> otherwise
     * @deprecated use {@link #isAvailableAd(String)}
     */
    @Deprecated
    public static boolean isNativeAvailable() {
        return isAvailableAd("native");
    }

    /**
     * Called by developer to set ATAInterstitialAdListener.
     *
     * @param events   ATAInterstitialAdListener
     * @param activity Activity
     */
    public static void setInterstitialAdListener(ATAInterstitialAdListener events, Activity activity) {
        InterstitialListener.events = events;
        InterstitialListener.activity = activity;
    }

    /**
     * Called by developer to set ATARewardedAdListener.
     *
     * @param events   ATARewardedAdListener
     * @param activity Activity
     */
    public static void setRewardedAdListener(ATARewardedAdListener events, Activity activity) {
        RewardedAdListener.events = events;
        RewardedAdListener.activity = activity;
    }

    /**
     * No longer supported; always throws.
     *
     * @param events ATABannerListener
     */
    @Deprecated
    public static void setBannerAdListener(ATABannerListener events) {
        // Always throws, so callers fail fast instead of registering a listener that would never
        // fire.
        throw new IllegalStateException("#ADTOAPP RELEASE NOTES: Method AdToApp.setBannerAdListener(ATABannerListener) deprecated! Please use BannerAdContainer.setBannerAdListener(ATABannerListener)!");
    }

    /**
     * Called by developer to set OnNativeAdsAvailabilityListener.
     *
     * @param onNativeAdsAvailabilityListener OnNativeAdsAvailabilityListener
     */
    public static void setNativeAdsAvailabilityListener(OnNativeAdsAvailabilityListener onNativeAdsAvailabilityListener) {
        NativeAdsManager.setOnNativeAdsAvailabilityListener(onNativeAdsAvailabilityListener);
    }

    /**
     * display test ad of needed type
     *
     * @param activity activity
     * @param adType test ad type ("image", "video" or "reward")
     */
    public static void displayTestAd(Activity activity, String adType) {
        // Independent checks; an unrecognized type displays nothing.
        if (adType.equals("image")) {
            InterstitialAdTest.displayTestImage(activity);
        }
        if (adType.equals("video")) {
            InterstitialAdTest.displayTestVideo(activity);
        }
        if (adType.equals("reward")) {
            InterstitialAdTest.displayTestRewarded(activity);
        }
    }

    /**
     * public onPause method. Should be called on activity onPause().
     *
     * @param activity Activity
     */
    public static void onPause(Activity activity) {
        updateProvidersSDK(ProviderUpdateAction.PAUSE, activity);
    }

    /**
     * public onResume method. Should be called on activity onResume().
     *
     * @param activity Activity
     */
    public static void onResume(Activity activity) {
        // Utilities is resumed before providers are notified of RESUME.
        Utilities.onResume();
        updateProvidersSDK(ProviderUpdateAction.RESUME, activity);
    }

    /**
     * public onDestroy method. Should be called on activity onDestroy().
     *
     * @param activity Activity
     */
    public static void onDestroy(Activity activity) {
        updateProvidersSDK(ProviderUpdateAction.DESTROY, activity);
    }

    /**
     * Called from life cycle activity's methods to notify about various actions.
     *
     * @param providerUpdateAction - an action
     * @param activity             Activity
     */
    private static void updateProvidersSDK(ProviderUpdateAction providerUpdateAction, Activity activity) {
        AdsATALog.i("AdToAppSDK: Activity." + "updateProvidersSDK(" + providerUpdateAction + ")");
        // Only types already initialized are notified; their listener activity is replaced with
        // the current one first.
        if (InitializationStatus.isInterstitialTypeInitialized) {
            InterstitialListener.activity = activity;
            InterstitialAdsManager.getInstance().updateProvidersSDK(providerUpdateAction, activity);
        }
        if (InitializationStatus.isRewardedTypeInitialized) {
            RewardedAdListener.activity = activity;
            RewardedAdsManager.getInstance().updateProvidersSDK(providerUpdateAction, activity);
        }
    }
}
