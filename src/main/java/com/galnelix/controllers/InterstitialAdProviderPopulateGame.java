/*
 * Extends the base set: super runs first, then Chartboost is added, so a map that started empty
 * ends with four interstitial providers.
 */
package com.galnelix.controllers;

import com.galnelix.adimage.InterstitialProvider;
import com.galnelix.adimage.ProviderChartBoost;

import java.util.HashMap;

public final class InterstitialAdProviderPopulateGame extends InterstitialAdProviderPopulateBase {

    /**
     * Adds Chartboost, which only the game parser names.
     */
    @Override
    public void populate(HashMap<String, InterstitialProvider> adProvidersList) {
        super.populate(adProvidersList);
        adProvidersList.put("Chartboost", new ProviderChartBoost());
    }

}
