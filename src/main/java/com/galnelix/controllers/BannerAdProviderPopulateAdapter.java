package com.galnelix.controllers;

import com.galnelix.adbanner.BannerProvider;

import java.util.HashMap;

/**
 * Registers the banner providers this build supports, under the names the configuration uses.
 */
public interface BannerAdProviderPopulateAdapter {
    /**
     * Keys must match the configuration's provider names; putting a key again replaces the earlier
     * entry.
     */
    void populate(HashMap<String, BannerProvider> adProvidersList);
}
