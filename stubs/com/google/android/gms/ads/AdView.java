// Stand-in for the Google Mobile Ads SDK's AdView (not the real SDK): a plain coloured banner view
// that answers loadAd on the main looper (no fill for the ad unit id "0", an ad otherwise) and
// reports a click on it as onAdLeftApplication.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private static final int ERROR_CODE_NO_FILL = 3;
    private static final int HEIGHT_DP = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null)
                    adListener.onAdLeftApplication();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The stand-in has one fixed height, whatever the size.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the Google Mobile Ads SDK, which throws when the ad size or ad unit id was not set,
     * this stub loads without either.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean fill = !"0".equals(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null)
                    return;
                if (fill)
                    adListener.onAdLoaded();
                else
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * The stand-in has no refresh or animation to stop, so pausing changes nothing.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops the listener and any answer still waiting on the main looper.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }
}
