/*
 * Wraps the StartApp banner as one provider in the banner container's fallback chain.
 * Initialization runs on the UI thread and sets up the SDK with the account and app ids. Then
 * loadNextAd creates a Banner view with this object as its listener and puts it into the container
 * in place of whatever was there. The view is added before any ad arrives, so onReceiveAd only
 * reports success. onFailedToReceiveAd clears the container and moves the manager to the next
 * provider.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galnelix.common.InitializationStatus;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.logger.AdsATALog;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

public final class ProviderStartApp implements BannerProvider, BannerListener {

    private String accountId;
    private String appId;
    private BannerAdContainer mBac;

    @Override
    public void initializeProviderSDK(final Context context, BannerAdContainer parent, String... propertiesToInitialize) {
        mBac = parent;
        // Properties come app id first and account id second, the reverse of the order
        // StartAppSDK.init takes them.
        this.accountId = propertiesToInitialize[1];
        this.appId = propertiesToInitialize[0];
        final Activity activity = (Activity) context;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    StartAppSDK.init(context, accountId, appId);
                    loadNextAd();
                    AdsATALog.i("#PROVIDER =STARTAPP=(Banner) INSTANTIATED");
                } catch (Exception e) {
                    // An exception during init or the first load skips straight to the next
                    // provider.
                    mBac.manager.nextProviderToShowAd();
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void loadNextAd() {
        // Each call builds a new Banner; removeAllViews below drops the previous view so only this
        // banner stays in the container.
        Banner startAppBanner = new Banner(mBac.getContext(), this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mBac.removeAllViews();
        mBac.addView(startAppBanner, params);
        // Asks the container to redraw with the new view in place.
        mBac.invalidate();

    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction updateAction, Activity sActivity) {
        // Lifecycle updates are not forwarded to the StartApp banner.
    }

    @Override
    public void onClick(View view) {
        mBac.listener.notifyBannerClicked();
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        // Callbacks are ignored when the manager no longer reports StartApp as active.
        if (!mBac.manager.isProviderActive("StartApp"))
            return;

        InitializationStatus.isBannerAvailable = false;
        AdsATALog.i("#PROVIDER =STARTAPP=(Banner) AD UNAVAILABLE. SWITCHING TO THE NEXT PROVIDER...");
        mBac.removeAllViews();
        mBac.manager.nextProviderToShowAd();
    }

    @Override
    public void onReceiveAd(View view) {
        if (!mBac.manager.isProviderActive("StartApp"))
            return;
        mBac.manager.providerLoadedSuccess("StartApp");
        AdsATALog.i("#PROVIDER =STARTAPP=(Banner) AD AVAILABLE");
        mBac.listener.notifyBannerLoad();
    }

}
