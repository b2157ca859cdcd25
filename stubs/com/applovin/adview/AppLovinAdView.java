// Stand-in for the AppLovin SDK's AppLovinAdView (not the real SDK): a plain coloured banner view
// whose loadNextAd always delivers an ad on the main looper, and whose click is reported to the
// click listener with the ad it is showing.
package com.applovin.adview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {

    private static final int HEIGHT_DP = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppLovinAdLoadListener adLoadListener;
    private AppLovinAdClickListener adClickListener;
    private AppLovinAd shownAd;

    /**
     * The sdk and size are ignored: every view measures 50 dp high, while the AppLovin SDK's
     * LEADER size is 90 dp high.
     */
    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize adSize, Activity activity) {
        super(activity);
        setBackgroundColor(Color.CYAN);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adClickListener != null && shownAd != null)
                    adClickListener.adClicked(shownAd);
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void setAdClickListener(AppLovinAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void loadNextAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                shownAd = new BannerAd();
                if (adLoadListener != null)
                    adLoadListener.adReceived(shownAd);
            }
        });
    }

    /**
     * The stand-in has no refresh to stop, so pausing changes nothing.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops the listeners and any answer still waiting on the main looper.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adLoadListener = null;
        adClickListener = null;
        shownAd = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private static final class BannerAd implements AppLovinAd {
    }
}
