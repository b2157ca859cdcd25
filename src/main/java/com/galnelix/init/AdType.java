package com.galnelix.init;

/**
 * The ad types an app passes to AdToApp.
 */
public interface AdType {
    String INTERSTITIAL = "interstitial";
    String IMAGE = "image";
    String VIDEO = "video";
    /**
     * The value is "reward", not "rewarded", matching what RewardedAdListener reports.
     */
    String REWARDED = "reward";
    String BANNER = "banner";
    String NATIVE = "native";
}
