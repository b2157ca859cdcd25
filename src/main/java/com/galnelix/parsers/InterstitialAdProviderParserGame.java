/*
 * Extends the interstitial parser with Chartboost and UnityAds entries. Names it does not match
 * fall through to the parent mapping, so a final null means neither class knows the name.
 */
package com.galnelix.parsers;

import com.galnelix.dto.AdProviderDTO;

import org.json.JSONException;
import org.json.JSONObject;

public final class InterstitialAdProviderParserGame extends InterstitialAdProviderParserBase {

    @Override
    protected AdProviderDTO parse(String name, JSONObject oneObject) throws JSONException {
        // Chartboost: appId becomes the interstitial app id and appSignature the interstitial app
        // key.
        if (name.equals("Chartboost")) {
            AdProviderDTO chartBoost = new AdProviderDTO();
            chartBoost.setProviderId(oneObject.getString(TAG_ID));
            chartBoost.setProviderName(oneObject.getString(TAG_NAME));
            chartBoost.setProviderInterstitialAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("appId"));
            chartBoost.setProviderInterstitialAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("appSignature"));
            chartBoost.setProviderECPM(oneObject.getString(TAG_ECPM));
            chartBoost.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return chartBoost;
        } else if (name.equals("UnityAds")) {
            AdProviderDTO unityAds = new AdProviderDTO();
            unityAds.setProviderId(oneObject.getString(TAG_ID));
            unityAds.setProviderName(oneObject.getString(TAG_NAME));
            unityAds.setProviderInterstitialAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("GAME_ID"));
            unityAds.setProviderInterstitialAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("zone_id"));
            unityAds.setProviderECPM(oneObject.getString(TAG_ECPM));
            unityAds.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return unityAds;
        }
        // Every other name, including AdColony, Google Admob, Applovin, InMobi, MyTarget and
        // StartApp, is mapped by the parent class.
        return super.parse(name, oneObject);
    }

}
