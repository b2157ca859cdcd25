// Stand-in for the AppLovin SDK's AppLovinAdLoadListener (not the real SDK): told the result of an
// ad load.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
