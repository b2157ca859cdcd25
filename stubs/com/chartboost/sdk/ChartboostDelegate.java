// Stand-in for the Chartboost SDK's ChartboostDelegate (not the real SDK): the interstitial
// callbacks Chartboost reports to. Every method does nothing unless a subclass overrides it.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {

    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    }

    public void didCloseInterstitial(String location) {
    }

    public void didClickInterstitial(String location) {
    }

    public void didDisplayInterstitial(String location) {
    }
}
