/*
 * Fills a caller-supplied map with three new interstitial provider objects on every call. put
 * replaces any provider already stored under the same name, so a second call swaps in fresh
 * instances.
 */
package com.galnelix.controllers;

import com.galnelix.adimage.InterstitialProvider;
import com.galnelix.adimage.ProviderAdMob;
import com.galnelix.adimage.ProviderMyTarget;
import com.galnelix.adimage.ProviderStartApp;

import java.util.HashMap;

public class InterstitialAdProviderPopulateBase implements InterstitialAdProviderPopulateAdapter {

    /**
     * Registers one instance per interstitial provider that the base parser names.
     */
    @Override
    public void populate(HashMap<String, InterstitialProvider> adProvidersList) {
        adProvidersList.put("Google Admob", new ProviderAdMob());
        adProvidersList.put("MyTarget", new ProviderMyTarget());
        adProvidersList.put("StartApp", new ProviderStartApp());
    }

}
