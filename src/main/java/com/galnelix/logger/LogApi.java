/*
 * Builds one JSON event per call and queues it as a PUT to the server's /sdk/v2/log path through
 * LogUploader. An instance fixes the context, ad type and provider id list for a run of events.
 * The static public send covers one-off events that have no provider list. Both public sends end
 * in the private send, which fills every field and logs a JSONException instead of throwing it.
 */
package com.galnelix.logger;

import android.content.Context;

import com.galnelix.dto.AdProviderDTO;
import com.galnelix.init.AdToAppBase;
import com.galnelix.requests.AsyncHttpRequest;
import com.galnelix.requests.RequestManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's event log to the ad platform: each send makes one event and hands it to LogUploader.
 */
public class LogApi {

    private Context context;
    private String adType;
    /**
     * Filled once by the constructor and put unchanged into every event from this instance.
     */
    private JSONArray providerIds = new JSONArray();

    /**
     * Used along one show search, so every event of it names the same ad type and provider list.
     */
    public LogApi(Context context, String adType, ArrayList<AdProviderDTO> priorityList) {
        this.context = context;
        this.adType = adType;
        for (AdProviderDTO provider : priorityList) {
            providerIds.put(provider.getProviderId());
        }
    }

    public void send(boolean shown, int providerIndex, int providerId, int errorCode, String text) {
        // text2 is null here, and JSONObject.put with a null value leaves the key out, so these
        // events carry no text2.
        send(context, adType, providerIds, shown, providerIndex, providerId, errorCode, text, null);
    }

    public static void send(Context context, String adType, boolean shown, int providerIndex, int providerId, int errorCode, String text, String text2) {
        // A fresh empty array, so these events report an empty providers list.
        send(context, adType, new JSONArray(), shown, providerIndex, providerId, errorCode, text, text2);
    }

    private static void send(Context context, String adType, JSONArray providerIds, boolean shown, int providerIndex, int providerId, int errorCode, String text, String text2) {
        try {
            JSONObject event = new JSONObject();
            event.put("bundle", context.getPackageName());
            event.put("version", AdToAppBase.getVersion());
            event.put("adType", adType);
            event.put("providers", providerIds);
            event.put("shown", shown);
            event.put("providerIndex", providerIndex);
            event.put("providerId", providerId);
            event.put("errorCode", errorCode);
            event.put("text", text);
            event.put("text2", text2);
            LogUploader.getInstance(context).upload(AsyncHttpRequest.PUT, RequestManager.getServerUrl(context) + "/sdk/v2/log", event.toString());
        } catch (JSONException e) {
            AdsATALog.i("AdToAppSDK Log event error: " + e.getMessage());
        }
    }
}
