// Stand-in for the StartApp SDK's BannerListener (not the real SDK): told the result of a banner's
// load and its clicks.
package com.startapp.android.publish.banner;

import android.view.View;

public interface BannerListener {

    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View banner);
}
