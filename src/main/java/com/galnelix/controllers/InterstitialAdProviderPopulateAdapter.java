package com.galnelix.controllers;

import com.galnelix.adimage.InterstitialProvider;

import java.util.HashMap;

/**
 * Registers the interstitial providers this build supports, under the names the configuration
 * uses.
 */
public interface InterstitialAdProviderPopulateAdapter {
    /**
     * Keys must match the configuration's provider names; putting a key again replaces the entry.
     */
    void populate(HashMap<String, InterstitialProvider> adProvidersList);
}
