/*
 * Fills a map supplied by the caller with one new banner provider object for each of the five
 * names in BannerAdProviderList, through the populate adapter interface.
 */
package com.galnelix.controllers;

import com.galnelix.adbanner.BannerProvider;
import com.galnelix.adbanner.ProviderAdMob;
import com.galnelix.adbanner.ProviderAppLovin;
import com.galnelix.adbanner.ProviderInMobi;
import com.galnelix.adbanner.ProviderMyTarget;
import com.galnelix.adbanner.ProviderStartApp;

import java.util.HashMap;

public class BannerAdProviderPopulateBase implements BannerAdProviderPopulateAdapter {

    @Override
    public void populate(HashMap<String, BannerProvider> adProvidersList) {
        // Each put replaces whatever is already stored under that name, so calling populate twice
        // leaves fresh objects rather than duplicates; entries under other keys stay.
        adProvidersList.put(BannerAdProviderList.PROVIDER_ADMOB, new ProviderAdMob());
        adProvidersList.put(BannerAdProviderList.PROVIDER_APPLOVIN, new ProviderAppLovin());
        adProvidersList.put(BannerAdProviderList.PROVIDER_MYTARGET, new ProviderMyTarget());
        adProvidersList.put(BannerAdProviderList.PROVIDER_STARTAPP, new ProviderStartApp());
        adProvidersList.put(BannerAdProviderList.PROVIDER_INMOBI, new ProviderInMobi());
    }

}
