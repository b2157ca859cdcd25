/*
 * Process-wide singleton that picks and shows an interstitial ad from a set of providers.
 * createProviderPriorityLists must run first: it parses the JSON config into provider records,
 * builds the ordered provider list, fills the name-to-instance map through the populate adapter
 * and starts each provider SDK. showInterstitial then walks that list from adProviderIndex and
 * shows the first matching provider that has a ready ad. When none is ready it falls back to
 * reservedProvider. The search position, last examined name, fallback and configured type are
 * instance state shared by all calls, with no locking beyond singleton creation.
 */
package com.galnelix.controllers;

import android.app.Activity;

import com.galnelix.adimage.InterstitialProvider;
import com.galnelix.adlisteners.InterstitialListener;
import com.galnelix.common.AdToAppContext;
import com.galnelix.common.InitializationStatus;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.dto.AdProviderDTO;
import com.galnelix.logger.AdsATALog;
import com.galnelix.logger.LogApi;
import com.galnelix.parsers.InterstitialAdProviderParserBase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class InterstitialAdsManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile InterstitialAdsManager instance;

    /**
     * Provider instances keyed by provider name; createProviderPriorityLists replaces this map
     * before the populate adapter fills it.
     */
    private HashMap<String, InterstitialProvider> adProvidersList = new HashMap<>();
    /**
     * Parsed provider records keyed by name; null until createProviderPriorityLists has parsed a
     * config.
     */
    private HashMap<String, AdProviderDTO> adProviderEntitiesList;
    /**
     * Search order for showing ads, taken from the parsed map's values in that map's iteration
     * order; empty before setup.
     */
    private ArrayList<AdProviderDTO> adProviderPriorityList = new ArrayList<>();
    /**
     * Next position the search examines; each search that shows an ad or runs off the end resets
     * it to 0.
     */
    private int adProviderIndex = 0;
    /**
     * Fallback provider name shown when the search fails; set at setup to the first listed
     * provider, then to the last one shown or reported loaded.
     */
    private String reservedProvider;

    /**
     * Configured ad type; setup overwrites it, and any value other than "interstitial" is also
     * pushed onto each provider through setAdType.
     */
    private String mAdType = "interstitial";
    private String adProviderName = "";


    public String getAdType() {
        return mAdType;
    }

    /**
     * Returns the name the search examined last, which after a failed search is the last provider
     * tried rather than one that showed an ad; it is null right after setup.
     */
    public String getProviderNameToDisplayAd() {
        return adProviderName;
    }

    public static InterstitialAdsManager getInstance() {
        InterstitialAdsManager localInstance = instance;
        if (localInstance == null) {
            synchronized (InterstitialAdsManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new InterstitialAdsManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Whether any provider matching the given ad type has an ad ready.
     */
    public boolean isAvailable(String adType) {

        for (int inx = 0; inx < adProviderPriorityList.size(); inx++) {
            String providerName = adProviderPriorityList.get(inx).getProviderName();
            InterstitialProvider providerIns = adProvidersList.get(providerName);
            // The generic "interstitial" type accepts every provider; any other type matches only
            // providers that report that same type.
            if (adType.equals("interstitial") || providerIns.getAdType().equals(adType)) {
                if (providerIns.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showInterstitial() {
        displayInterstitial("interstitial");
    }

    public void showInterstitial(String adType) {
        displayInterstitial(adType);
    }

    private void displayInterstitial(String adType) {
        // Missing initialization is only logged; the search and fallback still run, and with an
        // empty list the search just reports that no provider is ready.
        if (!InitializationStatus.isSDKInitialized || !InitializationStatus.isInterstitialTypeInitialized) {
            LogApi.send(AdToAppContext.getContext(), adType, false, 0, 1, 72417, null, "2");
        }
        if (!findProviderToShowAd(InterstitialListener.activity, adType)) {
            // No listed provider was ready, so the fallback is asked to show anyway; any exception
            // it throws is printed and swallowed.
            if (reservedProvider != null) {
                try {
                    adProvidersList.get(reservedProvider).showAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * Logic of choice the provider, which is available to display ad
     */
    public boolean findProviderToShowAd(Activity activity, String adType) {
        return findProviderToShowAd(activity, adType, null);
    }

    /**
     * Recursive search. Each call examines the provider at adProviderIndex and passes the same
     * LogApi down, so one request's attempts all go to one logger. Example with three providers
     * where only the third is ready: indexes 0 and 1 are re-initialized and logged as failures,
     * index 2 shows its ad and becomes the fallback, and the index returns to 0. If none is ready,
     * the index reaches 3, is reset to 0 and false is returned. Recursion depth is at most the
     * list length.
     */
    public boolean findProviderToShowAd(Activity activity, String adType, LogApi logger) {

        LogApi logApi;
        if (logger != null) {
            logApi = logger;
        } else {
            logApi = new LogApi(AdToAppContext.getContext(), mAdType, adProviderPriorityList);
        }

        if (adProviderPriorityList.size() > 0) {

            if (adProviderPriorityList.size() <= adProviderIndex) {

                adProviderIndex = 0;
                AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available %s AdProvider. Probably was initialized wrong adType.", adType));
                logApi.send(false, -2, 1, 72414, null);
                return false;

            } else {

                adProviderName = adProviderPriorityList.get(adProviderIndex).getProviderName();
                InterstitialProvider providerInst = adProvidersList.get(adProviderName);

                // A provider whose type does not match is skipped without logging or
                // re-initializing it.
                if (!adType.equals("interstitial") && !providerInst.getAdType().equals(adType)) {

                    adProviderIndex++;
                    return findProviderToShowAd(activity, adType, logApi);

                } else {

                    if (providerInst.isAvailable()) {

                        providerInst.showAd();

                        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %s AdProvider[%d] =%s= show.", adType, adProviderIndex, adProviderName));
                        // The parser keeps only providers whose id parses as an int.
                        logApi.send(true, adProviderIndex, Integer.parseInt(adProviderEntitiesList.get(adProviderName).getProviderId()), 0, null);

                        reservedProvider = adProviderName;
                        adProviderIndex = 0;
                        return true;

                    } else {

                        // An unready provider is re-initialized with its interstitial app id and
                        // key and logged as a failure at this position before the search moves on.
                        AdProviderDTO providerDTO = adProviderEntitiesList.get(adProviderName);
                        providerInst.initializeProviderSDK(activity, providerDTO.getProviderInterstitialAppId(), providerDTO.getProviderInterstitialAppKey());
                        logApi.send(false, adProviderIndex, Integer.parseInt(providerDTO.getProviderId()), 72414, null);
                        adProviderIndex++;
                        return findProviderToShowAd(activity, adType, logApi);
                    }
                }
            }
        } else {
            AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no ready %s AdProviders. Please check AdToApp.isAvailableAd(AdToApp.%s) method or use callbacks.", adType, adType.toUpperCase()));
            logApi.send(false, 0, 1, 72416, null);
            return false;
        }
    }


    /**
     * Records a provider that reported a loaded ad as the fallback that displayInterstitial uses
     * when the search finds nothing.
     */
    public void providerLoadedSuccess(String provider, String adType) {
        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: %sProvider %s loaded success.", adType, provider));
        reservedProvider = provider;
    }

    /**
     * Resets the search state, then rebuilds all lists from the JSON config. The flags are set
     * only when at least one provider was parsed; with an empty list no SDK is started. A
     * NullPointerException in this block, such as from a null parse result or a listed name with
     * no instance in the populated map, is printed and swallowed. In that case the flags stay
     * unchanged.
     */
    public void createProviderPriorityLists(JSONObject json, Activity activity, String adType, InterstitialAdProviderPopulateAdapter populateAdapter, InterstitialAdProviderParserBase parser) {

        AdsATALog.i("AdToAppSDK: Interstitial module initialization started.");
        try {

            mAdType = adType;
            adProviderName = null;

            adProviderIndex = 0;
            reservedProvider = null;

            adProviderEntitiesList = parser.parse(json, adType);

            adProviderPriorityList = new ArrayList<>(adProviderEntitiesList.values());

            adProvidersList = new HashMap<>();
            populateAdapter.populate(adProvidersList);

            if (adProviderPriorityList.size() != 0) {
                reservedProvider = adProviderPriorityList.get(0).getProviderName();
                initializeAllProviders(activity, adProviderPriorityList);
                InitializationStatus.isInterstitialTypeInitialized = true;
                InitializationStatus.isSDKInitialized = true;
                AdsATALog.i("==========\nAdToAppSDK: Instantiating InterstitialProvider with the highest eCPM...");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts each listed provider's SDK in list order, looking up its record and instance by name;
     * when called from setup, the parameter is the same list as the field.
     */
    private void initializeAllProviders(Activity activity, ArrayList<AdProviderDTO> adProviderPriorityList) {
        for (int inx = 0; inx < adProviderPriorityList.size(); inx++) {
            String providerName = adProviderPriorityList.get(inx).getProviderName();
            AdProviderDTO providerDTO = adProviderEntitiesList.get(providerName);

            InterstitialProvider provider = adProvidersList.get(providerName);

            if (!mAdType.equals("interstitial")) {
                provider.setAdType(mAdType);
            }
            provider.initializeProviderSDK(activity, providerDTO.getProviderInterstitialAppId(), providerDTO.getProviderInterstitialAppKey());
        }
    }

    /*
     * Passes the update action on to every provider.
     */
    public void updateProvidersSDK(ProviderUpdateAction action, Activity activity) {
        AdsATALog.i("AdToAppSDK: " + this.getClass().getName() + ".updateProvidersSDK(" + action + ")");

        // Forwards the action in list order; before setup the list is empty, so nothing is
        // forwarded.
        for (int inx = 0; inx < adProviderPriorityList.size(); inx++) {

            String providerName = adProviderPriorityList.get(inx).getProviderName();
            InterstitialProvider providerIns = adProvidersList.get(providerName);
            providerIns.updateProviderSDK(action, activity);
        }
    }

    /**
     * Logs a failed provider initialization with position -3 through the static LogApi.send,
     * separately from any search in progress.
     */
    public void initializeProviderCrash(String provider, Activity activity) {
        AdsATALog.i(String.format("#ADSMANAGER-INTERSTITIAL NOTIFICATION: Provider %s initialize crash.", provider));
        // Nothing is sent when the crashed provider has no entry.
        AdProviderDTO providerDto = adProviderEntitiesList.get(provider);
        if (providerDto != null) {
            LogApi.send(activity, mAdType, false, -3, Integer.parseInt(providerDto.getProviderId()), 72418, null, "I");
        }
    }
}
