/*
 * Maps one rewarded-ad provider entry to an AdProviderDTO by exact, case-sensitive name, storing
 * credentials in the rewarded app id and key fields. Six names are handled. Unlike the
 * interstitial parsers, "Google Admob" and "MyTarget" are not among them, so such entries return
 * null and the base parse skips them. A missing key throws JSONException and drops only that
 * entry.
 */
package com.galnelix.parsers;

import com.galnelix.controllers.RewardedAdProviderList;
import com.galnelix.dto.AdProviderDTO;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardedAdProviderParser extends AdProviderParserBase implements RewardedAdProviderList{


    @Override
    protected AdProviderDTO parse(String name, JSONObject oneObject) throws JSONException {
        // AdColony: appId becomes the rewarded app id and zoneId the rewarded app key.
        if (name.equals("AdColony")) {
            AdProviderDTO adColony = new AdProviderDTO();
            adColony.setProviderId(oneObject.getString(TAG_ID));
            adColony.setProviderName(oneObject.getString(TAG_NAME));
            adColony.setProviderRewardedAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("appId"));
            adColony.setProviderRewardedAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("zoneId"));
            adColony.setProviderECPM(oneObject.getString(TAG_ECPM));
            adColony.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return adColony;
        } else if (name.equals("Applovin")) {
            AdProviderDTO appLovin = new AdProviderDTO();
            appLovin.setProviderId(oneObject.getString(TAG_ID));
            appLovin.setProviderName(oneObject.getString(TAG_NAME));
            appLovin.setProviderECPM(oneObject.getString(TAG_ECPM));
            appLovin.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return appLovin;
        } else if (name.equals("Chartboost")) {
            AdProviderDTO chartBoost = new AdProviderDTO();
            chartBoost.setProviderId(oneObject.getString(TAG_ID));
            chartBoost.setProviderName(oneObject.getString(TAG_NAME));
            chartBoost.setProviderRewardedAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("appId"));
            chartBoost.setProviderRewardedAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("appSignature"));
            chartBoost.setProviderECPM(oneObject.getString(TAG_ECPM));
            chartBoost.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return chartBoost;
        } else if (name.equals("InMobi")) {
            AdProviderDTO inmobi = new AdProviderDTO();
            inmobi.setProviderId(oneObject.getString(TAG_ID));
            inmobi.setProviderName(oneObject.getString(TAG_NAME));
            inmobi.setProviderRewardedAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("ACCOUNT_ID"));
            inmobi.setProviderRewardedAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("PLACEMENT_ID"));
            inmobi.setProviderECPM(oneObject.getString(TAG_ECPM));
            inmobi.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return inmobi;
        } else if (name.equals("UnityAds")) {
            AdProviderDTO unityAds = new AdProviderDTO();
            unityAds.setProviderId(oneObject.getString(TAG_ID));
            unityAds.setProviderName(oneObject.getString(TAG_NAME));
            unityAds.setProviderRewardedAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("GAME_ID"));
            unityAds.setProviderRewardedAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("zone_id"));
            unityAds.setProviderECPM(oneObject.getString(TAG_ECPM));
            unityAds.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return unityAds;
        } else if (name.equals("StartApp")) {
            AdProviderDTO startApp = new AdProviderDTO();
            startApp.setProviderId(oneObject.getString(TAG_ID));
            startApp.setProviderName(oneObject.getString(TAG_NAME));
            startApp.setProviderRewardedAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("appId"));
            startApp.setProviderRewardedAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("developerId"));
            startApp.setProviderECPM(oneObject.getString(TAG_ECPM));
            startApp.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return startApp;
        }
        // Every other name gives null, and the base parse then leaves the entry out of the map.
        return null;
    }
}
