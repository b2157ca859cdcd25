/*
 * Wraps the MyTarget banner view as one provider in the banner container's fallback chain.
 * initializeProviderSDK stores the container and slot id. On the UI thread it then builds the
 * view, registers this object as its listener and starts the first load. The SDK calls back
 * afterwards: onLoad attaches the view to the container, reports success to the container's
 * manager and starts display, while onNoAd clears the container and asks the manager for the next
 * provider. Both callbacks do nothing unless the manager still reports "MyTarget" as active.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.galnelix.common.InitializationStatus;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.logger.AdsATALog;

import ru.mail.android.mytarget.ads.MyTargetView;

public final class ProviderMyTarget implements BannerProvider, MyTargetView.MyTargetViewListener{

    /**
     * Created only inside the UI-thread runnable, so it stays null until that runs;
     * updateProviderSDK checks for this.
     */
    private MyTargetView adView;
    private String slotId;
    private BannerAdContainer mBac;

    @Override
    public void initializeProviderSDK(final Context context, BannerAdContainer parent, String... propertiesToInitialize) {
        mBac = parent;
        // The slot id is the first property and must parse as an integer, otherwise parseInt
        // throws inside the runnable and the manager moves to the next provider.
        this.slotId = propertiesToInitialize[0];
        final Activity activity = (Activity) context;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adView = new MyTargetView(context);
                    adView.init(Integer.parseInt(slotId), null, false);
                    adView.setListener(ProviderMyTarget.this);

                    loadNextAd();
                    AdsATALog.i("#PROVIDER =MYTARGET=(Banner) INSTANTIATED");
                } catch (Exception e) {
                    // Any failure while building or loading hands control to the next provider
                    // instead of leaving the banner slot empty.
                    mBac.manager.nextProviderToShowAd();
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void loadNextAd() {
        adView.load();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction updateAction, Activity sActivity) {
        if (adView == null)
            return;
        switch (updateAction){
            case PAUSE:
                adView.pause();
                break;
            case RESUME:
                adView.resume();
                break;
            case DESTROY:
                adView.destroy();
                break;
        }
    }

    @Override
    public void onClick(MyTargetView myTargetView) {
        mBac.listener.notifyBannerClicked();
    }

    @Override
    public void onLoad(MyTargetView myTargetView) {
        // Ignored when the manager no longer reports this provider as active, so a late callback
        // neither adds a view nor reports success.
        if (!mBac.manager.isProviderActive("MyTarget"))
            return;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mBac.addView(adView, params);
        mBac.manager.providerLoadedSuccess("MyTarget");

        adView.start();
        AdsATALog.i("#PROVIDER =MYTARGET=(Banner) AD AVAILABLE");
        mBac.listener.notifyBannerLoad();

    }

    @Override
    public void onNoAd(String reason, MyTargetView myTargetView) {
        if (!mBac.manager.isProviderActive("MyTarget"))
            return;

        // Clears the shared availability flag before removing views and falling back.
        InitializationStatus.isBannerAvailable = false;
        AdsATALog.i("#PROVIDER =MYTARGET=(Banner) AD UNAVAILABLE. SWITCHING TO THE NEXT PROVIDER...");
        mBac.removeAllViews();
        mBac.manager.nextProviderToShowAd();

    }
}
