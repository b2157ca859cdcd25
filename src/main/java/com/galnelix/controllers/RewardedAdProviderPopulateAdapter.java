package com.galnelix.controllers;

import com.galnelix.adrewarded.RewardedProvider;

import java.util.HashMap;

/**
 * Registers the rewarded providers this build supports, under the names the configuration uses.
 */
public interface RewardedAdProviderPopulateAdapter {
    /**
     * Keys must match the configuration's names; putting a key again replaces the entry.
     */
    void populate(HashMap<String, RewardedProvider> adProvidersList);
}
