/*
 * Maps one interstitial provider entry to an AdProviderDTO by exact, case-sensitive name. It fills
 * id, name, ecpm and weight, and stores zero to two credential strings in the interstitial app id
 * and key fields. A subclass can check extra names first and fall back here. A missing key throws
 * JSONException, so the base parse drops only that entry.
 */
package com.galnelix.parsers;

import com.galnelix.dto.AdProviderDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdProviderParserBase extends AdProviderParserBase {

    @Override
    protected AdProviderDTO parse(String name, JSONObject oneObject) throws JSONException {
        // AdColony: appId becomes the interstitial app id and zoneId the interstitial app key.
        if (name.equals("AdColony")) {
            AdProviderDTO adColony = new AdProviderDTO();
            adColony.setProviderId(oneObject.getString(TAG_ID));
            adColony.setProviderName(oneObject.getString(TAG_NAME));
            adColony.setProviderInterstitialAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("appId"));
            adColony.setProviderInterstitialAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("zoneId"));
            adColony.setProviderECPM(oneObject.getString(TAG_ECPM));
            adColony.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return adColony;
        } else if (name.equals("Google Admob")) {
            AdProviderDTO adMob = new AdProviderDTO();
            adMob.setProviderId(oneObject.getString(TAG_ID));
            adMob.setProviderName(oneObject.getString(TAG_NAME));
            adMob.setProviderInterstitialAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("placementId"));
            adMob.setProviderECPM(oneObject.getString(TAG_ECPM));
            adMob.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return adMob;
        }else if (name.equals("Applovin")) {
            AdProviderDTO appLovin = new AdProviderDTO();
            appLovin.setProviderId(oneObject.getString(TAG_ID));
            appLovin.setProviderName(oneObject.getString(TAG_NAME));
            appLovin.setProviderECPM(oneObject.getString(TAG_ECPM));
            appLovin.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return appLovin;
        } else if (name.equals("InMobi")) {
            AdProviderDTO inmobi = new AdProviderDTO();
            inmobi.setProviderId(oneObject.getString(TAG_ID));
            inmobi.setProviderName(oneObject.getString(TAG_NAME));
            inmobi.setProviderInterstitialAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("ACCOUNT_ID"));
            inmobi.setProviderInterstitialAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("PLACEMENT_ID"));
            inmobi.setProviderECPM(oneObject.getString(TAG_ECPM));
            inmobi.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return inmobi;
        } else if (name.equals("MyTarget")) {
            AdProviderDTO myTarget = new AdProviderDTO();
            myTarget.setProviderId(oneObject.getString(TAG_ID));
            myTarget.setProviderName(oneObject.getString(TAG_NAME));
            myTarget.setProviderInterstitialAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("SLOT_ID"));
            myTarget.setProviderECPM(oneObject.getString(TAG_ECPM));
            myTarget.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return myTarget;
        } else if (name.equals("StartApp")) {
            AdProviderDTO startApp = new AdProviderDTO();
            startApp.setProviderId(oneObject.getString(TAG_ID));
            startApp.setProviderName(oneObject.getString(TAG_NAME));
            startApp.setProviderInterstitialAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("appId"));
            startApp.setProviderInterstitialAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("developerId"));
            startApp.setProviderECPM(oneObject.getString(TAG_ECPM));
            startApp.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return startApp;
        }
        // Names such as "Chartboost" or "UnityAds" reach this point unless a subclass handled them
        // first; the null tells the base parse to skip the entry.
        return null;
    }
}
