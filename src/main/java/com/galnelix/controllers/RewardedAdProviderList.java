package com.galnelix.controllers;

/**
 * One name shared by populate and every event the provider reports.
 */
public interface RewardedAdProviderList {

    /**
     * The map key used by populate, so it must match the provider name the config yields.
     */
    String PROVIDER_STARTAPP = "StartApp";

}
