// Stand-in for the StartApp SDK's Banner (not the real SDK): a plain coloured banner view that
// loads itself once, the first time it is attached to a window, with the same fill rule as
// StartAppAd, and reports a click on it as onClick.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class Banner extends View {

    private static final int HEIGHT_DP = 50;

    private final BannerListener listener;
    private boolean loadStarted = false;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.MAGENTA);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Banner.this.listener != null)
                    Banner.this.listener.onClick(Banner.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadStarted)
            return;
        loadStarted = true;
        new StartAppAd(getContext()).loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                if (listener != null)
                    listener.onReceiveAd(Banner.this);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if (listener != null)
                    listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }
}
