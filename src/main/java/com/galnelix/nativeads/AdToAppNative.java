/*
 * Loads one native ad by walking an ordered queue of ad providers until one returns an ad, the
 * listener stops the walk, or the queue runs out. The static loadAd creates one instance per
 * request and keeps it in adRequests until loading ends. makeStep and the instance loadAd pick the
 * provider at currentProviderIndex, and provider results come back through onLoadAdSuccess and
 * onLoadAdFailed. Listener calls are posted to the activity's main looper, and on failure the
 * Action the listener returns decides whether to retry the same provider, move to the next, or
 * stop. Provider objects are created once per provider id and reused for retries.
 */
package com.galnelix.nativeads;

import android.app.Activity;
import android.os.Handler;

import com.galnelix.dto.AdProviderDTO;
import com.galnelix.logger.AdsATALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for loading native ads.
 *
 */
public class AdToAppNative implements NativeAdProvider.OnAdLoadListener {
    final static public int PROVIDER_INMOBI_ID = 6;
    final static public int PROVIDER_SMAATO_ID = 3;
    final static public int PROVIDER_APPLOVIN_ID = 8;
    final static public int PROVIDER_MOPUB_ID = 18;
    final static public int PROVIDER_MYTARGET_ID = 21;

    final static public String PROVIDER_INMOBI_NAME = "InMobi";
    final static public String PROVIDER_SMAATO_NAME = "Smaato";
    final static public String PROVIDER_APPLOVIN_NAME = "Applovin";
    final static public String PROVIDER_MOPUB_NAME = "MoPub";
    final static public String PROVIDER_MYTARGET_NAME = "MyTarget";

    private Activity activity;
    private List<AdProviderDTO> queue;
    private int currentProviderIndex;
    private AdLoadListener adLoadListener;
    /**
     * Provider instances for this request keyed by provider id, so retrying the same provider
     * reuses the object already created.
     */
    private Map<Integer, NativeAdProvider> providerInstanceList = new HashMap<Integer, NativeAdProvider>();

    /**
     * Holds every request that is still loading and is its only static reference; it is locked for
     * each add and remove.
     */
    private static List<AdToAppNative> adRequests = new ArrayList<AdToAppNative>();

    /**
     * Preload native ad
     *
     * @param activity       instance of current screen's Activity
     * @param adLoadListener instance of AdLoadListener
     */
    public static void loadAd(Activity activity, AdLoadListener adLoadListener) {
        if (!NativeAdsManager.isInitialized()) {
            AdsATALog.i("#AdToAppNative NOTIFICATION: There is no available Native AdProvider. Probably you didn't initialize this adType.");
            return;
        }

        List<AdProviderDTO> queue = NativeAdsManager.getInstance().getProviderQueue();

        // An empty queue ends the call here without notifying the listener.
        if (queue.size() == 0) {
            AdsATALog.i("#AdToAppNative NOTIFICATION: There is no available Native AdProvider. Probably you didn't initialize this adType.");
            return;
        }

        AdToAppNative adapter = new AdToAppNative(activity, queue, adLoadListener);
        synchronized (adRequests) {
            adRequests.add(adapter);
        }
        AdsATALog.i(String.format("#AdToAppNative: Start loading %s providers", queue.size()));
        // starting ads loading on providers
        adapter.makeStep(Action.RETRY_SAME_PROVIDER);
    }

    private AdToAppNative(Activity activity, List<AdProviderDTO> queue, AdLoadListener adLoadListener) {
        this.activity = activity;
        this.queue = queue;
        this.adLoadListener = adLoadListener;
    }

    private static void onCompletion(AdToAppNative adapter) {
        synchronized (adRequests) {
            adRequests.remove(adapter);
        }
    }

    private void loadAd() {
        // Past the last provider, for example when queue size is 3 and a TRY_NEXT_PROVIDER after
        // index 2 makes the index 3, the index goes back to 0, the listener gets
        // onFailLoadAdAllProviders and the request leaves adRequests.
        if (queue.size() <= currentProviderIndex) {
            // end of providers queue
            currentProviderIndex = 0;
            notifyFailLoadAdAllProviders();
            onCompletion(this);
        } else {
            // Provider ids are stored as strings and parsed as integers; a non-numeric id throws
            // NumberFormatException.
            int providerId = Integer.parseInt(queue.get(currentProviderIndex).getProviderId());
            AdsATALog.i(String.format("#AdToAppNative: Selected provider %s", providerId));

            NativeAdProvider provider = sharedProvider(providerId);

            boolean skipRTB = false;
            // With no listener, RTB providers are never skipped.
            if (adLoadListener != null)
                skipRTB = adLoadListener.onShouldSkipRTBProviders();

            if (provider == null) {
                AdsATALog.i(String.format("#AdToAppNative: Unreachable provider %s", providerId));
                AdsATALog.i("#AdToAppNative: Trying NEXT one");
                // A provider that could not be created is skipped at once, recursively through
                // makeStep, without asking the listener.
                makeStep(Action.TRY_NEXT_PROVIDER);
            } else if (provider.isRTB() && skipRTB) {
                AdsATALog.i(String.format("#AdToAppNative: RTB Provider Skiped by DELEGATE >> id = %s", providerId));
                AdsATALog.i("#AdToAppNative: Trying NEXT one");
                makeStep(Action.TRY_NEXT_PROVIDER);
            } else {
                AdsATALog.i(String.format("#AdToAppNative: REQUEST ADS on provider %s", providerId));
                // Starts the provider's request; the outcome arrives later through onLoadAdSuccess
                // or onLoadAdFailed on this object.
                provider.loadAd();
            }
        }
    }

    /**
     * RETRY_SAME_PROVIDER reloads at the current index, TRY_NEXT_PROVIDER advances the index
     * first, and NONE ends the request.
     */
    private void makeStep(Action action) {
        switch (action) {
            case RETRY_SAME_PROVIDER:
                loadAd();
                break;
            case TRY_NEXT_PROVIDER:
                currentProviderIndex++;
                loadAd();
                break;
            default:
                onCompletion(this);
                break;
        }
    }

    @Override
    public void onLoadAdSuccess(final NativeAd nativeAd) {
        if (nativeAd != null) {
            // The listener is told on the main thread, while the request leaves adRequests right
            // away; the posted Runnable keeps this object reachable until it runs.
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyLoadAd(nativeAd);
                }
            });
            onCompletion(this);
        } else {
            // A null ad counts as a failure and goes through the same Action flow.
            onLoadAdFailed("ERROR parsing received Ad");
        }
    }

    @Override
    public void onLoadAdFailed(final String error) {
        // The listener's decision and the next step both run on the main thread, so the next
        // provider request also starts from there.
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Action action = notifyFailLoadAd(error);
                makeStep(action);
            }
        });
    }

    private NativeAdProvider sharedProvider(int providerId) {
        NativeAdProvider sharedProvider = providerInstanceList.get(providerId);
        if (sharedProvider == null) {
            // The DTO is taken from the current index, which holds the provider whose id was
            // passed in.
            AdProviderDTO provider = queue.get(currentProviderIndex);
            AdsATALog.i(String.format("#AdToAppNative: init provider %s: %s", provider.getProviderName(), provider.getProviderECPM()));
            sharedProvider = NativeAdsManager.getInstance().getProvider(activity, providerId, provider, this);
            // Only successful creations are cached, so a provider that could not be made is
            // requested again each time its id is reached.
            if (sharedProvider != null)
                providerInstanceList.put(providerId, sharedProvider);
        }
        return sharedProvider;
    }

    private void notifyLoadAd(NativeAd ad) {
        int providerId = -1;
        // The index can be past the queue when this runs, in which case the reported id is -1.
        if (currentProviderIndex < queue.size()) {
            providerId = Integer.parseInt(queue.get(currentProviderIndex).getProviderId());
        } else {
            AdsATALog.i(String.format("#AdToAppNative: Current Provider Index = %s is not in Providers Queue range = {0,%s}", currentProviderIndex, queue.size()));
        }
        AdsATALog.i(String.format("#AdToAppNative: Did load ad >> provider id %s", providerId));
        if (adLoadListener != null)
            adLoadListener.onLoadAd(ad, providerId);
    }

    private Action notifyFailLoadAd(String error) {
        int providerId = -1;
        if (currentProviderIndex < queue.size()) {
            providerId = Integer.parseInt(queue.get(currentProviderIndex).getProviderId());
        } else {
            AdsATALog.i(String.format("#AdToAppNative: Current Provider Index = %s is not in Providers Queue range = {0,%s}", currentProviderIndex, queue.size()));
        }
        AdsATALog.i(String.format("#AdToAppNative: Did FAIL load ad >> provider id %s", providerId));
        Action action = Action.NONE;
        // With no listener, or a null answer from it, the action is NONE and loading stops.
        if (adLoadListener != null) {
            action = adLoadListener.onFailLoadAd(error, providerId);
            if (action == null)
                action = Action.NONE;
        }

        switch (action) {
            case RETRY_SAME_PROVIDER:
                AdsATALog.i("#AdToAppNative: Trying SAME one");
                break;
            case TRY_NEXT_PROVIDER:
                AdsATALog.i("#AdToAppNative: Trying NEXT one");
                break;
            default:
                AdsATALog.i(String.format("#AdToAppNative: STOPED loading by Delegate >> %s", adLoadListener));
                // For NONE the request is removed here and makeStep removes it again; the second
                // removal finds nothing.
                onCompletion(this);
                break;
        }

        return action;
    }

    private void notifyFailLoadAdAllProviders() {
        AdsATALog.i("#AdToAppNative: All Providers did FAIL load ad");
        // Only posted when a listener exists; the log line above is written either way.
        if (adLoadListener != null)
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adLoadListener.onFailLoadAdAllProviders();
                }
            });
    }

    public enum Action {
        /**
         * stop loading
         */
        NONE,
        /**
         * retry loading with the current provider
         */
        RETRY_SAME_PROVIDER,
        /**
         * currentProviderIndex + 1 - try to load Ad by next Provider from Queue
         */
        TRY_NEXT_PROVIDER
    }

    /**
     * This interface notifies user about event on Ad loading
     *
     */
    public static interface AdLoadListener {
        /**
         * Provide instance of NativeAd which contains all necessary Ad content
         * information
         *
         * @param nativeAd   an instance of NativeAd which contains all necessary content
         *                   information
         * @param providerId identifier of Ad provider
         */
        void onLoadAd(NativeAd nativeAd, int providerId);

        /**
         * Notify about failed Ad loading
         *
         * @param error      describes the reason why Ad can not be loaded
         * @param providerId identifier of Ad provider
         * @return Via variable use AdToAppNative.Action instructs to SDK what to
         * do (for example: loading Provider should be retryied or called
         * next one from queue)
         */
        Action onFailLoadAd(String error, int providerId);

        /**
         * Called when list of Ad providers exhausted
         */
        void onFailLoadAdAllProviders();

        /**
         * Delegate method asks whether to skip RTB Providers.
         *
         * @return true to skip RTB providers
         */
        boolean onShouldSkipRTBProviders();
    }

}
