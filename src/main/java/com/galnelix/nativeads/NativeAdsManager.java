/*
 * Keeps one process-wide manager built from a JSON payload. The parser turns the payload into an
 * ordered provider list, and the selector later builds a NativeAdProvider for a chosen entry.
 * getInstance returns null until createInstance has run. A static listener, independent of the
 * instance, receives notices sent through notifyNativeLoad and notifyNativeLoadFail.
 */
package com.galnelix.nativeads;

import android.app.Activity;

import com.galnelix.dto.AdProviderDTO;
import com.galnelix.parsers.NativeAdProviderParserBase;

import java.util.List;

import org.json.JSONObject;

public class NativeAdsManager {

    private List<AdProviderDTO> providerQueue;
    private static NativeAdsManager instance;
    private NativeAdProviderSelectorBase providerSelector;
    /**
     * Static, so the listener can be set and notices sent before any instance exists; while it is
     * null, notices are dropped.
     */
    private static OnNativeAdsAvailabilityListener onNativeAdsAvailabilityListener;

    public static void setOnNativeAdsAvailabilityListener(OnNativeAdsAvailabilityListener onNativeAdsAvailabilityListener) {
        NativeAdsManager.onNativeAdsAvailabilityListener = onNativeAdsAvailabilityListener;
    }

    public static void notifyNativeLoad(){
        if(onNativeAdsAvailabilityListener!=null){
            onNativeAdsAvailabilityListener.onAvailable();
        }
    }

    public static void notifyNativeLoadFail(String message){
        if(onNativeAdsAvailabilityListener!=null){
            onNativeAdsAvailabilityListener.onError(message);
        }
    }

    public static void createInstance(JSONObject data,NativeAdProviderParserBase parser,NativeAdProviderSelectorBase providerSelector) {
        // Only the first call builds the instance; later calls with other data, parser or selector
        // are ignored.
        if(instance == null) {
            instance= new NativeAdsManager(data,parser,providerSelector);
        }
    }

    public static NativeAdsManager getInstance() {
        return instance;
    }
    
    public static boolean isInitialized() {
        // True only after createInstance has run and the parser returned a non-null list.
        return getInstance() != null && getInstance().getProviderQueue() != null;
    }

    private NativeAdsManager(JSONObject data,NativeAdProviderParserBase parser,NativeAdProviderSelectorBase providerSelector) {
        providerQueue = parser.parse(data);
        this.providerSelector = providerSelector;
    }

    public List<AdProviderDTO> getProviderQueue() {
        return providerQueue;
    }

    public NativeAdProvider getProvider(Activity activity, int providerId,
                                        AdProviderDTO provider, NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        // Construction is handed entirely to the selector given at creation.
        return providerSelector.create(activity, providerId, provider, onAdLoadListener);
    }

}
