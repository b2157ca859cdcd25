/*
 * Maps one banner provider entry to an AdProviderDTO by exact, case-sensitive name. Each known
 * name reads id, name, ecpm and weight, plus zero to two credential strings stored in the banner
 * app id and key fields. Unknown names yield null. A missing key throws JSONException, which the
 * base parse catches to drop only that entry.
 */
package com.galnelix.parsers;

import com.galnelix.dto.AdProviderDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdProviderParserBase extends AdProviderParserBase{

    @Override
    protected AdProviderDTO parse(String name, JSONObject oneObject) throws JSONException {
        // Applovin reads no credentials, so its banner id and key stay unset.
        if (name.equals("Applovin")) {
            AdProviderDTO appLovin = new AdProviderDTO();
            appLovin.setProviderId(oneObject.getString(TAG_ID));
            appLovin.setProviderName(oneObject.getString(TAG_NAME));
            appLovin.setProviderECPM(oneObject.getString(TAG_ECPM));
            appLovin.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return appLovin;
        } else if (name.equals("Google Admob")) {
            AdProviderDTO adMob = new AdProviderDTO();
            adMob.setProviderId(oneObject.getString(TAG_ID));
            adMob.setProviderName(oneObject.getString(TAG_NAME));
            adMob.setProviderBannerAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("placementId"));
            adMob.setProviderECPM(oneObject.getString(TAG_ECPM));
            adMob.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return adMob;
        } else if (name.equals("StartApp")) {
            AdProviderDTO startApp = new AdProviderDTO();
            startApp.setProviderId(oneObject.getString(TAG_ID));
            startApp.setProviderName(oneObject.getString(TAG_NAME));
            startApp.setProviderBannerAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("appId"));
            startApp.setProviderBannerAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("developerId"));
            startApp.setProviderECPM(oneObject.getString(TAG_ECPM));
            startApp.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return startApp;
        } else if (name.equals("MyTarget")) {
            AdProviderDTO myTarget = new AdProviderDTO();
            myTarget.setProviderId(oneObject.getString(TAG_ID));
            myTarget.setProviderName(oneObject.getString(TAG_NAME));
            myTarget.setProviderBannerAppId(oneObject.getJSONObject(TAG_CREDENTIALS).getString("SLOT_ID"));
            myTarget.setProviderECPM(oneObject.getString(TAG_ECPM));
            myTarget.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return myTarget;
        } else if (name.equals("InMobi")) {
            AdProviderDTO inmobi = new AdProviderDTO();
            inmobi.setProviderId(oneObject.getString(TAG_ID));
            inmobi.setProviderName(oneObject.getString(TAG_NAME));
            inmobi.setProviderBannerAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("ACCOUNT_ID"));
            inmobi.setProviderBannerAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("PLACEMENT_ID"));
            inmobi.setProviderECPM(oneObject.getString(TAG_ECPM));
            inmobi.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return inmobi;
        }
        // Any other name, such as "AdColony" or "Google AdMob" spelled with a different case,
        // gives null, and the base parse skips the entry.
        return null;
    }

}
