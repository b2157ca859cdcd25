/*
 * Turns the native section of the provider configuration into AdProviderDTOs. The public parse
 * asks the base class for the "native" entries and copies the result's values into a new list. The
 * overriding parse builds one DTO per entry from its provider name. Id, name, eCPM and weight are
 * read for all three known providers; InMobi adds an app id and key from its credentials, MyTarget
 * only an app id, and AppLovin none.
 */
package com.galnelix.parsers;

import com.galnelix.dto.AdProviderDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps native provider entries to DTOs with native credentials, in the configuration's order.
 */
public class NativeAdProviderParserBase extends AdProviderParserBase {

    public List<AdProviderDTO> parse(JSONObject jObject) {
        // A new ArrayList, so the caller can change the list without touching the parser's map.
        return new ArrayList<AdProviderDTO>(parse(jObject, "native").values());
    }

    @Override
    protected AdProviderDTO parse(String name, JSONObject oneObject) throws JSONException {
        // Names match case-sensitively; any other name, such as "applovin", gives null.
        if (name.equals("Applovin")) {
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
            // A missing credentials object or key makes getJSONObject or getString throw a
            // JSONException, which this method passes on.
            inmobi.setProviderNativeAppId(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("ACCOUNT_ID"));
            inmobi.setProviderNativeAppKey(oneObject.getJSONObject(TAG_CREDENTIALS)
                    .getString("PLACEMENT_ID"));
            inmobi.setProviderECPM(oneObject.getString(TAG_ECPM));
            inmobi.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return inmobi;
        } else if (name.equals("MyTarget")) {
            AdProviderDTO myTarget = new AdProviderDTO();
            myTarget.setProviderId(oneObject.getString(TAG_ID));
            myTarget.setProviderName(oneObject.getString(TAG_NAME));
            myTarget.setProviderNativeAppId(oneObject.getJSONObject(TAG_CREDENTIALS).getString("SLOT_ID"));
            myTarget.setProviderECPM(oneObject.getString(TAG_ECPM));
            myTarget.setProviderWeight(oneObject.getString(TAG_WEIGHT));
            return myTarget;
        }
        return null;
    }
}
