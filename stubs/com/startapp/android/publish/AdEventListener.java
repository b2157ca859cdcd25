// Stand-in for the StartApp SDK's AdEventListener (not the real SDK): told the result of an ad
// load.
package com.startapp.android.publish;

public interface AdEventListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
