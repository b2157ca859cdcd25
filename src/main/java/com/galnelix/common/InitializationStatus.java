/*
 * Global mutable flags, all false at start, recording whether the SDK and each ad type were set
 * up; the interstitial and rewarded managers set and read some of them.
 */
package com.galnelix.common;

public class InitializationStatus {

    public static Boolean isSDKInitialized = false;
    public static Boolean isBannerTypeInitialized = false;
    public static Boolean isInterstitialTypeInitialized = false;
    public static Boolean isRewardedTypeInitialized = false;
    public static Boolean isNativeTypeInitialized = false;
    public static Boolean isBannerAvailable = false;
    public static Boolean isNativeAdAvailable = false;

}
