/*
 * Puts a new StartApp rewarded provider into the map on every call, replacing any provider already
 * held under that key.
 */
package com.galnelix.controllers;

import com.galnelix.adrewarded.ProviderStartApp;
import com.galnelix.adrewarded.RewardedProvider;

import java.util.HashMap;

public class RewardedAdProviderPopulateBase implements RewardedAdProviderPopulateAdapter {

    @Override
    public void populate(HashMap<String, RewardedProvider> adProvidersList) {
        adProvidersList.put(RewardedAdProviderList.PROVIDER_STARTAPP, new ProviderStartApp());
    }

}
