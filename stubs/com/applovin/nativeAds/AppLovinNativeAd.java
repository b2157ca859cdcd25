// Stand-in for the AppLovin SDK's AppLovinNativeAd (not the real SDK): a native ad whose content
// is made from its id, e.g. the title "AppLovin ad 1".
package com.applovin.nativeAds;

public final class AppLovinNativeAd {

    private final long adId;

    AppLovinNativeAd(long adId) {
        this.adId = adId;
    }

    public long getAdId() {
        return adId;
    }

    public String getTitle() {
        return "AppLovin ad " + adId;
    }

    public String getDescriptionText() {
        return "Description of AppLovin ad " + adId;
    }

    public String getIconUrl() {
        return "https://ads.example/applovin/" + adId + "/icon.png";
    }

    public String getImageUrl() {
        return "https://ads.example/applovin/" + adId + "/image.png";
    }

    public String getCtaText() {
        return "Install";
    }

    public String getClickUrl() {
        return "https://ads.example/applovin/" + adId + "/click";
    }

    public String getImpressionTrackingUrl() {
        return "https://ads.example/applovin/" + adId + "/impression";
    }

    /**
     * Every stub ad rates 4.5, unlike real ads.
     */
    public float getStarRating() {
        return 4.5f;
    }
}
