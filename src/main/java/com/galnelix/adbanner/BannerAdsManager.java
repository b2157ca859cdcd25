/*
 * Holds the banner provider configuration, parsed once from a JSON object into a map and shared as
 * a process-wide singleton.
 */
package com.galnelix.adbanner;

import com.galnelix.dto.AdProviderDTO;
import com.galnelix.parsers.AdProviderParserBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BannerAdsManager {
	
	private static BannerAdsManager instance;
	private HashMap<String, AdProviderDTO> providerEntities;
	
	public static synchronized void createInstance(final JSONObject json, final AdProviderParserBase parser){
		// Later calls keep the first instance and ignore their arguments.
		if(instance == null){
			instance = new BannerAdsManager(json, parser);
		}
	}
	
	public static BannerAdsManager getInstance(){
		// Null until createInstance has run.
		return instance;
	}
	
	public static boolean isInitialized(){		
		return getInstance() != null && getInstance().getProviderEntities() != null;
	}
	
	//---------------- Construct --------------------
	private BannerAdsManager(final JSONObject json, final AdProviderParserBase parser){
		this.providerEntities = parser.parse(json, "banner");
	}
	
	//---------------- Getters --------------------
	public List<AdProviderDTO> getProviderQueue(){
		// Returns a fresh copy on each call; its order is the map's iteration order.
		return new ArrayList<AdProviderDTO>(this.providerEntities.values());
	}
	
	public HashMap<String, AdProviderDTO> getProviderEntities(){
		return this.providerEntities;
	}
	
	public AdProviderDTO getProviderEntity(String providerId){
		// AdToAppBanner looks entries up by provider name; the result is null if the name is
		// absent.
		return this.providerEntities.get(providerId);
	}

}
