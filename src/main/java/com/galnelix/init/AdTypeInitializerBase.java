/*
 * Starts ad types with the Base populators and parsers and supplies the retry machinery that
 * AdTypeInitializer reuses. Each start checks the network. Offline, it sets the type's static
 * retry flag and schedules a new attempt after TIMEOUT_SEC seconds. Online, it clears the flag and
 * asks RequestManager for credentials. Success caches the JSON and builds the matching manager,
 * while an HTTP error schedules a retry and meanwhile builds from the cached JSON. The banner
 * entry checks the network here, then calls AdTypeInitializer's banner method by reflection and
 * falls back to initializeSDKBase if that call fails.
 */
package com.galnelix.init;

import android.app.Activity;

import com.galnelix.adbanner.AdToAppBanner;
import com.galnelix.adbanner.BannerAdsManager;
import com.galnelix.adlisteners.InterstitialListener;
import com.galnelix.adlisteners.RewardedAdListener;
import com.galnelix.common.Utilities;
import com.galnelix.controllers.BannerAdProviderPopulateBase;
import com.galnelix.controllers.InterstitialAdProviderPopulateBase;
import com.galnelix.controllers.InterstitialAdsManager;
import com.galnelix.controllers.RewardedAdProviderPopulateBase;
import com.galnelix.controllers.RewardedAdsManager;
import com.galnelix.logger.AdsATALog;
import com.galnelix.nativeads.NativeAdProviderSelectorBase;
import com.galnelix.nativeads.NativeAdsManager;
import com.galnelix.parsers.BannerAdProviderParserBase;
import com.galnelix.parsers.InterstitialAdProviderParserBase;
import com.galnelix.parsers.NativeAdProviderParserBase;
import com.galnelix.parsers.RewardedAdProviderParser;
import com.galnelix.requests.RequestManager;
import com.galnelix.requests.ServerRequestCallback;
import com.galnelix.requests.ServerResponseStatus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTypeInitializerBase {

    /**
     * Delay before any retry, used by both tryInitialize and tryInitializeBanner.
     */
    protected static final int TIMEOUT_SEC = 10;
    /**
     * A failed start sets the retry flag, and a later start that finds the network clears it. A
     * scheduled retry runs only if the flag is still true when it fires. These flags are static
     * and shared with AdTypeInitializer.
     */
    protected static boolean shouldTryToInitializeInterstitial = false;
    protected static boolean shouldTryToInitializeRewarded = false;
    protected static boolean shouldTryToInitializeNative = false;
    /**
     * This is the banner's own flag, read only by tryInitializeBanner, so banner retries don't
     * depend on the interstitial flag.
     */
    protected static boolean shouldTryToInitializeBanner = false;

    /**
     * This schedules one delayed call to this class's initializeSDK on a background thread. The
     * call is skipped if the type's flag was cleared in the meantime.
     */
    protected static void tryInitialize(final Activity activity, final String adType) {
        // A new single-thread executor is created for each retry and shut down once it has run.
        ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                boolean shouldRetry;
                // The flag is chosen the same way as in initializeSDK: "reward", then "native",
                // else the interstitial flag.
                if (adType.equals("reward")) {
                    shouldRetry = shouldTryToInitializeRewarded;
                } else if (adType.equals("native")) {
                    shouldRetry = shouldTryToInitializeNative;
                } else {
                    shouldRetry = shouldTryToInitializeInterstitial;
                }
                if (shouldRetry) {
                    // This runs on the executor's thread, not the caller's. If the device is still
                    // offline, the call schedules another retry, so attempts repeat every
                    // TIMEOUT_SEC seconds until the network returns.
                    initializeSDK(activity, adType);
                }
            }
        }, TIMEOUT_SEC, TimeUnit.SECONDS);
        // shutdown still lets the already-scheduled task run, because that is the executor's
        // default policy, and then the thread ends instead of staying alive.
        worker.shutdown();
    }

    /**
     * This method is reached from AdToAppBase and from every scheduled retry, including retries
     * scheduled by AdTypeInitializer.
     */
    public static void initializeSDK(final Activity activity, final String adType) {
        if (!Utilities.isNetworkConnected()) {
            AdsATALog.i("WARNING: There is no internet connection. Timeout 5 seconds");
            if (adType.equals("reward")) {
                shouldTryToInitializeRewarded = true;
            } else if (adType.equals("native")) {
                shouldTryToInitializeNative = true;
            } else {
                shouldTryToInitializeInterstitial = true;
            }
            tryInitialize(activity, adType);
            return;
        } else {
            if (adType.equals("reward")) {
                shouldTryToInitializeRewarded = false;
            } else if (adType.equals("native")) {
                shouldTryToInitializeNative = false;
            } else {
                shouldTryToInitializeInterstitial = false;
            }
        }

        RequestManager.getCredentials(activity, adType, new ServerRequestCallback() {
            @Override
            public void onTaskDone(JSONObject result) {
                // The cache key is per type, for example "providerParamsnative" for "native".
                Utilities.saveStringLocalData("providerParams" + adType, result.toString());

                // This resolves to this class's initAdTypeModules, so the managers get the Base
                // populate classes.
                initAdTypeModules(activity, result, adType);

                if (adType.equals("native")) {
                    NativeAdsManager.notifyNativeLoad();
                }
            }

            @Override
            public void onTaskError(String exceptionMessage, ServerResponseStatus serverResponseStatus) {
                AdsATALog.i("WARNING: " + exceptionMessage);

                // The native failure callback fires for any error status, before the status check.
                if (adType.equals("native")) {
                    NativeAdsManager.notifyNativeLoadFail(exceptionMessage);
                }

                // Only HTTP_CODE_ERROR triggers a retry and the cache read; other statuses end
                // after logging.
                if (serverResponseStatus == ServerResponseStatus.HTTP_CODE_ERROR) {
                    AdsATALog.i("WARNING: No connection to the service. Timeout 5 seconds. Reading params from cache.");
                    if (adType.equals("reward")) {
                        shouldTryToInitializeRewarded = true;
                    } else if (adType.equals("native")) {
                        shouldTryToInitializeNative = true;
                    } else {
                        shouldTryToInitializeInterstitial = true;
                    }
                    // The retry is scheduled before the cache is read, so modules can be built
                    // twice: once from cache now and once from a successful retry.
                    tryInitialize(activity, adType);
                    try {
                        String json = Utilities.readStringLocalData("providerParams" + adType);
                        JSONObject result = new JSONObject(json);
                        initAdTypeModules(activity, result, adType);
                    } catch (JSONException e) {
                        // A cache that doesn't parse only logs, and the retry scheduled above
                        // remains.
                        AdsATALog.i("WARNING: No params in cache");
                    }
                }
            }
        });
    }

    /**
     * This is the fallback for the reflective banner call, with the same steps as
     * AdTypeInitializer's banner method and the same banner populator and parser. It is reached
     * only after initializeSDK has confirmed the network.
     */
    protected static void initializeSDKBase(final Activity activity, final String appKey, final AdToAppBanner banner) {
        if (BannerAdsManager.isInitialized()) {
            banner.createProviderPriorityLists(new BannerAdProviderPopulateBase());
        } else {
            RequestManager.getCredentials(activity, "banner", new ServerRequestCallback() {
                @Override
                public void onTaskDone(JSONObject result) {
                    // Banner params use the bare "providerParams" key, which differs from the
                    // per-type keys.
                    Utilities.saveStringLocalData("providerParams", result.toString());
                    AdsATALog.i("");

                    // The manager is created from params first, and then the banner builds its
                    // priority lists.
                    initAdTypeModules(activity, result, "banner");
                    banner.createProviderPriorityLists(new BannerAdProviderPopulateBase());
                }

                @Override
                public void onTaskError(String exceptionMessage, ServerResponseStatus serverResponseStatus) {
                    AdsATALog.i("WARNING: " + exceptionMessage);
                    if (serverResponseStatus == ServerResponseStatus.HTTP_CODE_ERROR) {
                        AdsATALog.i("WARNING: No connection to the service. Timeout 5 seconds. Reading params from cache.");
                        shouldTryToInitializeBanner = true;
                        // The retry reenters initializeSDK(activity, appKey, banner), which checks
                        // the network again before delegating.
                        tryInitializeBanner(activity, appKey, banner);
                        try {
                            String json = Utilities.readStringLocalData("providerParams");
                            JSONObject result = new JSONObject(json);
                            initAdTypeModules(activity, result, "banner");
                            banner.createProviderPriorityLists(new BannerAdProviderPopulateBase());
                        } catch (JSONException e) {
                            AdsATALog.i("WARNING: No params in cache");
                        }
                    }
                }
            });
        }
    }

    /**
     * This uses the same delayed, self-shutting executor pattern for banners, guarded by
     * shouldTryToInitializeBanner.
     */
    protected static void tryInitializeBanner(final Activity activity, final String appKey, final AdToAppBanner banner) {
        ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                if (shouldTryToInitializeBanner) {
                    initializeSDK(activity, appKey, banner);
                }
            }
        }, TIMEOUT_SEC, TimeUnit.SECONDS);
        // As in tryInitialize, the delayed task still runs after shutdown.
        worker.shutdown();
    }

    /**
     * This is the banner entry point: the network check and flag handling happen here, and the
     * request is then delegated.
     */
    public static void initializeSDK(final Activity activity, final String appKey, final AdToAppBanner banner) {
        if (!Utilities.isNetworkConnected()) {
            AdsATALog.i("WARNING: There is no internet connection. Timeout 5 seconds");
            shouldTryToInitializeBanner = true;
            tryInitializeBanner(activity, appKey, banner);
            return;
        } else {
            // Clearing the flag stops any pending banner retry from starting a second request.
            shouldTryToInitializeBanner = false;
        }

        // Prefer AdTypeInitializer's implementation when present, otherwise fall back to the base one
        try {
            // The method is looked up on AdTypeInitializer itself. getDeclaredMethod finds it
            // there because that class declares its own three-argument initializeSDK.
            Class<?> adInitializer = Class.forName("com.galnelix.init.AdTypeInitializer");
            Method method = adInitializer.getDeclaredMethod("initializeSDK", Activity.class, String.class, AdToAppBanner.class);
            // Exceptions thrown inside the subclass also trigger the base fallback.
            method.invoke(null, activity, appKey, banner);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // When the class is not present, initializeSDKBase performs the same request with the
            // base steps.
            initializeSDKBase(activity, appKey, banner);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            initializeSDKBase(activity, appKey, banner);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            initializeSDKBase(activity, appKey, banner);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            initializeSDKBase(activity, appKey, banner);
        }
    }

    /**
     * The dispatch matches AdTypeInitializer's, but interstitial and rewarded use the Base
     * populate classes and interstitial also uses the Base parser. Native and banner are built
     * identically in both classes.
     */
    protected static void initAdTypeModules(Activity activity, JSONObject params, String adType) {
        if (adType.equals("interstitial") || adType.equals("video") || adType.equals("image")) {
            InterstitialListener.activity = activity;
            InterstitialAdsManager.getInstance().createProviderPriorityLists(params, activity, adType,
                    new InterstitialAdProviderPopulateBase(),
                    new InterstitialAdProviderParserBase());
        }
        if (adType.equals("reward")) {
            RewardedAdListener.activity = activity;
            RewardedAdsManager.getInstance().createProviderPriorityLists(params, activity,
                    new RewardedAdProviderPopulateBase(),
                    new RewardedAdProviderParser());
        }
        if (adType.equals("native")) {
            NativeAdsManager.createInstance(params, new NativeAdProviderParserBase(), new NativeAdProviderSelectorBase());
        }
        if (adType.equals("banner")) {
            BannerAdsManager.createInstance(params, new BannerAdProviderParserBase());
        }
    }
}
