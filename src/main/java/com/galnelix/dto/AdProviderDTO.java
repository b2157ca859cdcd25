/*
 * Mutable bean with a private String field, a getter and a setter for each value. The values are
 * the provider's id, name, eCPM and weight, then an id and key pair for each of the banner,
 * interstitial, rewarded and native formats. Setters store values as given without checking, and
 * every field is null until its setter is called.
 */
package com.galnelix.dto;

/**
 * One ad network's entry of the app's configuration, with its credentials per ad format.
 */
public class AdProviderDTO {

    private String providerId;
    private String providerName;
    /**
     * eCPM and weight are kept as text; any numeric comparison needs the caller to parse them and
     * handle null or non-numeric values.
     */
    private String providerECPM;
    private String providerWeight;
    /**
     * Each format has its own id and key pair, so a provider may use different credentials per
     * format or leave a format's pair null.
     */
    private String providerBannerAppId;
    private String providerBannerAppKey;
    private String providerInterstitialAppId;
    private String providerInterstitialAppKey;
    private String providerRewardedAppId;
    private String providerRewardedAppKey;
    private String providerNativeAppId;
    private String providerNativeAppKey;

    public String getProviderId() {
        return providerId;
    }

    /**
     * Values are stored as passed, including null and empty strings, so callers must check them
     * before use.
     */
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderECPM() {
        return providerECPM;
    }

    public void setProviderECPM(String providerECPM) {
        this.providerECPM = providerECPM;
    }

    public String getProviderWeight() {
        return providerWeight;
    }

    public void setProviderWeight(String providerWeight) {
        this.providerWeight = providerWeight;
    }

    public String getProviderBannerAppId() {
        return providerBannerAppId;
    }

    public void setProviderBannerAppId(String providerBannerAppId) {
        this.providerBannerAppId = providerBannerAppId;
    }

    public String getProviderBannerAppKey() {
        return providerBannerAppKey;
    }

    public void setProviderBannerAppKey(String providerBannerAppKey) {
        this.providerBannerAppKey = providerBannerAppKey;
    }

    public String getProviderInterstitialAppId() {
        return providerInterstitialAppId;
    }

    public void setProviderInterstitialAppId(String providerInterstitialAppId) {
        this.providerInterstitialAppId = providerInterstitialAppId;
    }

    public String getProviderInterstitialAppKey() {
        return providerInterstitialAppKey;
    }

    public void setProviderInterstitialAppKey(String providerInterstitialAppKey) {
        this.providerInterstitialAppKey = providerInterstitialAppKey;
    }

    public String getProviderRewardedAppId() {
        return providerRewardedAppId;
    }

    public void setProviderRewardedAppId(String providerRewardedAppId) {
        this.providerRewardedAppId = providerRewardedAppId;
    }

    public String getProviderRewardedAppKey() {
        return providerRewardedAppKey;
    }

    public void setProviderRewardedAppKey(String providerRewardedAppKey) {
        this.providerRewardedAppKey = providerRewardedAppKey;
    }

    public String getProviderNativeAppId() {
        return providerNativeAppId;
    }

    public void setProviderNativeAppId(String providerNativeAppId) {
        this.providerNativeAppId = providerNativeAppId;
    }

    public String getProviderNativeAppKey() {
        return providerNativeAppKey;
    }

    public void setProviderNativeAppKey(String providerNativeAppKey) {
        this.providerNativeAppKey = providerNativeAppKey;
    }
}
