/*
 * Display names used as map keys for banner providers; BannerAdProviderPopulateBase registers one
 * provider instance under each name.
 */
package com.galnelix.controllers;

public interface BannerAdProviderList {

    String PROVIDER_ADMOB = "Google Admob";
    String PROVIDER_APPLOVIN = "Applovin";
    String PROVIDER_STARTAPP = "StartApp";
    String PROVIDER_MYTARGET = "MyTarget";
    String PROVIDER_INMOBI = "InMobi";

}
