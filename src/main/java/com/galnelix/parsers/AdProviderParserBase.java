/*
 * Reads the providers array under one ad-type key of a JSON object into a map from provider name
 * to settings, kept in array order. The subclass parse decides, per name, which fields to read or
 * whether to skip the entry.
 */
package com.galnelix.parsers;

import com.galnelix.dto.AdProviderDTO;
import com.galnelix.logger.AdsATALog;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public abstract class AdProviderParserBase {

	protected static final String TAG_PROVIDERS = "providers";
	protected static final String TAG_ID = "id";
	protected static final String TAG_CREDENTIALS = "credentials";
	protected static final String TAG_WEIGHT = "weight";
	protected static final String TAG_ECPM = "ecpm";
	protected static final String TAG_NAME = "name";

	/**
	 * If the ad-type object or its providers array is missing, an empty map is returned rather
	 * than null.
	 */
	public LinkedHashMap<String, AdProviderDTO> parse(JSONObject jObject, String adType) {
		JSONArray jArray = null;
		LinkedHashMap<String, AdProviderDTO> adProviderParamsList = new LinkedHashMap<String, AdProviderDTO>();

		try {
			jArray = jObject.getJSONObject(adType).getJSONArray(TAG_PROVIDERS);
		} catch (JSONException e) {
			AdsATALog.i(String.format("----------\n#Error parsing %s data...",
					adType.toUpperCase()));
			e.printStackTrace();
			return adProviderParamsList;
		}
		AdsATALog.i(String.format("----------\n#Structuring the received %s data...",
				adType.toUpperCase()));
		for (int i = 0; i < jArray.length(); i++) {
			try {
				JSONObject oneObject = jArray.getJSONObject(i);
				String name = oneObject.getString(TAG_NAME);
				// Entries are keyed by name, so a second entry named "InMobi" replaces the first
				// one's settings but keeps the first one's place in the order.
				AdProviderDTO provider = parse(name, oneObject);
				// A null result means the subclass does not handle this name, so the entry is left
				// out.
				if (provider != null) {
					// throws if the provider id is not numeric
					Integer.parseInt(provider.getProviderId());
					// Reached only after the id parses as an int; an entry with a non-numeric id
					// is skipped by the catch below.
					adProviderParamsList.put(name, provider);
					AdsATALog.i(
							"===========\n" + "PROVIDER: " + name + "\n" + "Params: "
									+ oneObject.getString(TAG_ECPM) + ": " + oneObject.getString(TAG_WEIGHT)
					);
				}
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}
		}

        return adProviderParamsList;
	}

	protected abstract AdProviderDTO parse(String name, JSONObject oneObject) throws JSONException;
}
