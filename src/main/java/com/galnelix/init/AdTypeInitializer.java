/*
 * Starts ad types using the Game populators and parsers for interstitial and rewarded ads, hiding
 * the base class's static methods of the same names. A start first checks the network. It then
 * requests credentials from RequestManager, caches the returned JSON under a per-type key and
 * builds the matching ad manager from it. On an HTTP error it schedules a delayed retry and also
 * rebuilds from the cached JSON. The retry flags are static fields shared with
 * AdTypeInitializerBase. The banner method here is reached by reflection from the base class's
 * banner entry.
 */
package com.galnelix.init;

import android.app.Activity;

import com.galnelix.adbanner.AdToAppBanner;
import com.galnelix.adbanner.BannerAdsManager;
import com.galnelix.adlisteners.InterstitialListener;
import com.galnelix.adlisteners.RewardedAdListener;
import com.galnelix.common.Utilities;
import com.galnelix.controllers.BannerAdProviderPopulateBase;
import com.galnelix.controllers.InterstitialAdProviderPopulateGame;
import com.galnelix.controllers.InterstitialAdsManager;
import com.galnelix.controllers.RewardedAdProviderPopulateGame;
import com.galnelix.controllers.RewardedAdsManager;
import com.galnelix.logger.AdsATALog;
import com.galnelix.nativeads.NativeAdProviderSelectorBase;
import com.galnelix.nativeads.NativeAdsManager;
import com.galnelix.parsers.BannerAdProviderParserBase;
import com.galnelix.parsers.InterstitialAdProviderParserGame;
import com.galnelix.parsers.NativeAdProviderParserBase;
import com.galnelix.parsers.RewardedAdProviderParser;
import com.galnelix.requests.RequestManager;
import com.galnelix.requests.ServerRequestCallback;
import com.galnelix.requests.ServerResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static members here hide the base's rather than override them. Calls written inside this class
 * reach these versions, and calls written inside AdTypeInitializerBase reach the base's.
 */
public final class AdTypeInitializer extends AdTypeInitializerBase {

    /**
     * Offline, this sets the type's retry flag and schedules a retry after TIMEOUT_SEC seconds.
     * Online, it clears the flag so any pending retry does nothing, then requests credentials.
     */
    public static void initializeSDK(final Activity activity, final String adType) {
        if (!Utilities.isNetworkConnected()) {
            AdsATALog.i("WARNING: There is no internet connection. Timeout 5 seconds");
            // Only "reward" and "native" have flags of their own; every other type string, for
            // example "image" or "video", shares the interstitial flag.
            if (adType.equals("reward")) {
                shouldTryToInitializeRewarded = true;
            } else if (adType.equals("native")) {
                shouldTryToInitializeNative = true;
            } else {
                shouldTryToInitializeInterstitial = true;
            }
            // tryInitialize is declared in the base, so its delayed call runs
            // AdTypeInitializerBase.initializeSDK, which builds modules with the base populators
            // and parsers rather than the Game ones.
            tryInitialize(activity, adType);
            return;
        } else {
            if (adType.equals("reward")) {
                // Clearing the flag makes a retry still waiting from an earlier offline start find
                // false and skip its call.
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
                // The cache key is per type, for example "providerParamsreward" for "reward"; the
                // HTTP error branch below reads it back.
                Utilities.saveStringLocalData("providerParams" + adType, result.toString());

                // This resolves to this class's initAdTypeModules, so interstitial and rewarded
                // managers get the Game populate classes.
                initAdTypeModules(activity, result, adType);

                // Native listeners hear of the load only after NativeAdsManager.createInstance has
                // run with the new params.
                if (adType.equals("native")) {
                    NativeAdsManager.notifyNativeLoad();
                }
            }

            @Override
            public void onTaskError(String exceptionMessage, ServerResponseStatus serverResponseStatus) {
                AdsATALog.i("WARNING: " + exceptionMessage);

                // Native failure is reported for every error status, even when the cached params
                // below go on to initialize native.
                if (adType.equals("native")) {
                    NativeAdsManager.notifyNativeLoadFail(exceptionMessage);
                }

                // Only HTTP_CODE_ERROR leads to a retry and the cache fallback; any other status
                // stops after logging.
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
                    // from cache now and again from the server about ten seconds later.
                    tryInitialize(activity, adType);
                    try {
                        // If the cached text doesn't parse as JSON, only a warning is logged and
                        // the scheduled retry stays in place.
                        String json = Utilities.readStringLocalData("providerParams" + adType);
                        JSONObject result = new JSONObject(json);
                        initAdTypeModules(activity, result, adType);
                    } catch (JSONException e) {
                        AdsATALog.i("WARNING: No params in cache");
                    }
                }
            }
        });
    }

    /**
     * This banner variant does no network check of its own, because the base's banner
     * initializeSDK checks the network before invoking it by reflection. If BannerAdsManager
     * already exists, the banner builds its lists at once with no request.
     */
    public static void initializeSDK(final Activity activity, final String appKey, final AdToAppBanner banner) {
        if (BannerAdsManager.isInitialized()) {
            banner.createProviderPriorityLists(new BannerAdProviderPopulateBase());
        } else {
            RequestManager.getCredentials(activity, "banner", new ServerRequestCallback() {
                @Override
                public void onTaskDone(JSONObject result) {
                    // Banner params are stored under the bare "providerParams" key, apart from the
                    // per-type keys used for other ads.
                    Utilities.saveStringLocalData("providerParams", result.toString());
                    AdsATALog.i("");

                    // BannerAdsManager is created from params before the banner builds its
                    // provider priority lists.
                    initAdTypeModules(activity, result, "banner");
                    banner.createProviderPriorityLists(new BannerAdProviderPopulateBase());
                }

                @Override
                public void onTaskError(String exceptionMessage, ServerResponseStatus serverResponseStatus) {
                    AdsATALog.i("WARNING: " + exceptionMessage);
                    if (serverResponseStatus == ServerResponseStatus.HTTP_CODE_ERROR) {
                        AdsATALog.i("WARNING: No connection to the service. Timeout 5 seconds. Reading params from cache.");
                        // tryInitializeBanner reruns the base's banner initializeSDK after
                        // TIMEOUT_SEC. That method checks the network and reflectively comes back
                        // to this method.
                        shouldTryToInitializeBanner = true;
                        tryInitializeBanner(activity, appKey, banner);
                        try {
                            String json = Utilities.readStringLocalData("providerParams");
                            JSONObject result = new JSONObject(json);
                            initAdTypeModules(activity, result, "banner");
                            banner.createProviderPriorityLists(new BannerAdProviderPopulateBase());
                        } catch (JSONException e) {
                            AdsATALog.i("WARNING: No params in cache");
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * This builds only the manager matching adType, and an unknown type builds nothing.
     * "interstitial", "video" and "image" share the interstitial manager, which receives adType.
     * Each branch that has a listener sets its activity before the lists are created.
     */
    protected static void initAdTypeModules(Activity activity, JSONObject params, String adType) {
        if (adType.equals("interstitial") || adType.equals("video") || adType.equals("image")) {
            InterstitialListener.activity = activity;
            InterstitialAdsManager.getInstance().createProviderPriorityLists(params, activity, adType,
                    new InterstitialAdProviderPopulateGame(),
                    new InterstitialAdProviderParserGame());
        }
        if (adType.equals("reward")) {
            RewardedAdListener.activity = activity;
            RewardedAdsManager.getInstance().createProviderPriorityLists(params, activity,
                    new RewardedAdProviderPopulateGame(),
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
