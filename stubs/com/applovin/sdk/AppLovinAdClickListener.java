// Stand-in for the AppLovin SDK's AppLovinAdClickListener (not the real SDK): told when a shown ad
// is clicked.
package com.applovin.sdk;

public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
