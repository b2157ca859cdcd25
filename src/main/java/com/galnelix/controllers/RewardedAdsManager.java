/*
 * Process-wide singleton that chooses and shows a rewarded ad. It follows the same steps as the
 * interstitial manager but without ad-type filtering, so every listed provider is a candidate.
 * createProviderPriorityLists parses the config under the fixed type "reward", fills the provider
 * map through the populate adapter and starts each SDK with its rewarded app id and key.
 * showRewarded searches from adProviderIndex and falls back to reservedProvider. That index, the
 * last examined name and the fallback are shared instance state with no locking.
 */
package com.galnelix.controllers;

import android.app.Activity;

import com.galnelix.adlisteners.RewardedAdListener;
import com.galnelix.adrewarded.RewardedProvider;
import com.galnelix.common.AdToAppContext;
import com.galnelix.common.InitializationStatus;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.dto.AdProviderDTO;
import com.galnelix.logger.AdsATALog;
import com.galnelix.logger.LogApi;
import com.galnelix.parsers.RewardedAdProviderParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class RewardedAdsManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile RewardedAdsManager instance;

    private HashMap<String, RewardedProvider> adProvidersList = new HashMap<>();
    /**
     * Parsed provider records keyed by name; null until createProviderPriorityLists has run.
     */
    private HashMap<String, AdProviderDTO> adProviderEntitiesList;
    /**
     * Search order built from the parsed map's values; empty before setup, so isAvailable returns
     * false and the search reports no providers.
     */
    private ArrayList<AdProviderDTO> adProviderPriorityList = new ArrayList<>();
    /**
     * Next position the search examines; it returns to 0 whenever a search shows an ad or runs off
     * the end.
     */
    private int adProviderIndex = 0;
    /**
     * Fallback shown when the search fails: the first listed provider after setup, then the last
     * one shown or reported loaded.
     */
    private String reservedProvider;

    /**
     * Last provider name the search examined; null after setup until a search runs.
     */
    private String adProviderName = "";


    public static RewardedAdsManager getInstance() {
        RewardedAdsManager localInstance = instance;
        if (localInstance == null) {
            synchronized (RewardedAdsManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new RewardedAdsManager();
                }
            }
        }
        return localInstance;
    }

    public String getProviderNameToDisplayAd() {
        return adProviderName;
    }

    /**
     * Whether any rewarded provider has an ad ready.
     */
    public boolean isAvailable() {

        // Stops at the first ready provider in list order; an empty list gives false.
        for (int inx = 0; inx < adProviderPriorityList.size(); inx++) {

            String providerName = adProviderPriorityList.get(inx).getProviderName();
            RewardedProvider providerIns = adProvidersList.get(providerName);

            if (providerIns.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public void showRewarded() {
        // Missing initialization is only logged; the search and fallback still run.
        if (!InitializationStatus.isSDKInitialized || !InitializationStatus.isRewardedTypeInitialized) {
            LogApi.send(AdToAppContext.getContext(), "reward", false, 0, 1, 72417, null, "2");
        }
        if (!findProviderToShowAd(RewardedAdListener.activity)) {
            // No provider was ready, so the fallback is asked to show anyway; any exception from
            // it is printed and swallowed.
            if (reservedProvider != null) {
                try {
                    adProvidersList.get(reservedProvider).showAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Logic of choice the provider, which is available to display ad
     */
    private boolean findProviderToShowAd(Activity activity) {
        return findProviderToShowAd(activity, null);
    }

    /**
     * Recursive search sharing one LogApi across its steps. Example with two providers where only
     * the second is ready: index 0 is re-initialized and logged as a failure, index 1 shows its
     * ad, becomes the fallback and the index resets to 0. If neither is ready, the index reaches
     * 2, which equals the size, so it is reset and false is returned.
     */
    private boolean findProviderToShowAd(Activity activity, LogApi logger) {

        LogApi logApi;
        if (logger != null) {
            logApi = logger;
        } else {
            logApi = new LogApi(AdToAppContext.getContext(), "reward", adProviderPriorityList);
        }

        if (adProviderPriorityList.size() > 0) {

            if (adProviderPriorityList.size() <= adProviderIndex) {

                adProviderIndex = 0;
                AdsATALog.i("#ADSMANAGER-REWARDED NOTIFICATION: There is no available Rewarded AdProvider. Probably was initialized wrong adType.");
                logApi.send(false, -2, 1, 72414, null);
                return false;

            } else {

                adProviderName = adProviderPriorityList.get(adProviderIndex).getProviderName();
                RewardedProvider providerInst = adProvidersList.get(adProviderName);

                if (providerInst.isAvailable()) {

                    providerInst.showAd();

                    AdsATALog.i(String.format("#ADSMANAGER-REWARDED NOTIFICATION: Rewarded AdProvider[%d] =%s= show.", adProviderIndex, adProviderName));
                    // The parser keeps only providers whose id parses as an int.
                    logApi.send(true, adProviderIndex, Integer.parseInt(adProviderEntitiesList.get(adProviderName).getProviderId()), 0, null);

                    reservedProvider = adProviderName;
                    adProviderIndex = 0;
                    return true;

                } else {

                    // Each unready provider is re-initialized before the search moves on, so one
                    // failed call can restart every listed SDK.
                    AdProviderDTO providerDTO = adProviderEntitiesList.get(adProviderName);
                    providerInst.initializeProviderSDK(activity, providerDTO.getProviderRewardedAppId(), providerDTO.getProviderRewardedAppKey());
                    logApi.send(false, adProviderIndex, Integer.parseInt(providerDTO.getProviderId()), 72414, null);
                    adProviderIndex++;
                    return findProviderToShowAd(activity, logApi);
                }
            }
        } else {
            AdsATALog.i("#ADSMANAGER-REWARDED NOTIFICATION: There is no ready Rewarded AdProviders. Please check AdToApp.isAvailableAd(AdToApp.REWARDED) method or use callbacks.");
            logApi.send(false, 0, 1, 72416, null);
            return false;
        }
    }


    /**
     * Makes a provider that reported a loaded ad the fallback for showRewarded.
     */
    public void providerLoadedSuccess(String provider) {
        AdsATALog.i(String.format("#ADSMANAGER-REWARDED NOTIFICATION: Provider %s loaded success.", provider));
        reservedProvider = provider;
    }

    /**
     * Resets the search state, parses the config and rebuilds both maps and the list. The flags
     * are set only when at least one provider was parsed. A NullPointerException in this block,
     * such as from a null parse result or a name with no instance in the populated map, is printed
     * and swallowed, leaving the flags unchanged.
     */
    public void createProviderPriorityLists(JSONObject json, Activity activity, RewardedAdProviderPopulateAdapter populateAdapter, RewardedAdProviderParser parser) {

        AdsATALog.i("AdToAppSDK: Rewarded module initialization started.");
        try {
            adProviderName = null;

            adProviderIndex = 0;
            reservedProvider = null;

            adProviderEntitiesList = parser.parse(json, "reward");

            adProviderPriorityList = new ArrayList<>(adProviderEntitiesList.values());

            adProvidersList = new HashMap<>();
            populateAdapter.populate(adProvidersList);

            if (adProviderPriorityList.size() != 0) {
                reservedProvider = adProviderPriorityList.get(0).getProviderName();
                initializeAllProviders(activity, adProviderPriorityList);
                InitializationStatus.isRewardedTypeInitialized = true;
                InitializationStatus.isSDKInitialized = true;
                AdsATALog.i("==========\nAdToAppSDK: Instantiating RewardedProviders with the highest eCPM...");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts each listed provider's SDK in list order with the rewarded app id and key from its
     * parsed record.
     */
    private void initializeAllProviders(Activity activity, ArrayList<AdProviderDTO> adProviderPriorityList) {
        for (int inx = 0; inx < adProviderPriorityList.size(); inx++) {

            String providerName = adProviderPriorityList.get(inx).getProviderName();
            AdProviderDTO providerDTO = adProviderEntitiesList.get(providerName);

            RewardedProvider providerInst = adProvidersList.get(providerName);
            providerInst.initializeProviderSDK(activity, providerDTO.getProviderRewardedAppId(), providerDTO.getProviderRewardedAppKey());
        }
    }

    /*
     * Passes the update action on to every provider.
     */
    public void updateProvidersSDK(ProviderUpdateAction action, Activity activity) {
        AdsATALog.i("AdToAppSDK: " + this.getClass().getName() + ".updateProvidersSDK(" + action + ")");

        // Forwards the action to each listed provider in order; nothing happens before setup.
        for (int inx = 0; inx < adProviderPriorityList.size(); inx++) {

            String providerName = adProviderPriorityList.get(inx).getProviderName();
            RewardedProvider providerIns = adProvidersList.get(providerName);
            providerIns.updateProviderSDK(action, activity);
        }
    }

    /**
     * Logs a failed provider initialization under type "reward" with position -3, separately from
     * any search.
     */
    public void initializeProviderCrash(String provider, Activity activity) {
        AdsATALog.i(String.format("#ADSMANAGER-REWARDED NOTIFICATION: Provider %s initialize crash.", provider));
        // Nothing is sent when the crashed provider has no entry.
        AdProviderDTO providerDto = adProviderEntitiesList.get(provider);
        if (providerDto != null) {
            LogApi.send(activity, "reward", false, -3, Integer.parseInt(providerDto.getProviderId()), 72418, null, "I");
        }
    }
}
