// Stand-in for the Google Mobile Ads SDK's AdListener (not the real SDK): the callbacks an AdView
// or InterstitialAd reports to. Every method does nothing unless a subclass overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
