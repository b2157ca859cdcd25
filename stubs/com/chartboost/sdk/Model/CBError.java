// Stand-in for the Chartboost SDK's CBError (not the real SDK): only the impression error a failed
// interstitial load reports.
package com.chartboost.sdk.Model;

public final class CBError {

    private CBError() {
    }

    public enum CBImpressionError {
        NO_AD_FOUND
    }
}
