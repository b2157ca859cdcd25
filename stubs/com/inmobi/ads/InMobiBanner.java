// Stand-in for the InMobi SDK's InMobiBanner (not the real SDK): a plain coloured banner view whose
// load answers on the main looper (NO_FILL for the placement id 0, an ad otherwise), and whose
// click is reported as onAdInteraction.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class InMobiBanner extends View {

    private static final int HEIGHT_DP = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.YELLOW);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAdInteraction(InMobiBanner.this, new HashMap<Object, Object>());
            }
        });
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The stand-in never refreshes by itself, whatever is set here.
     */
    public void setEnableAutoRefresh(boolean enableAutoRefresh) {
    }

    /**
     * Load fetches nothing over the network, unlike the InMobi SDK, which requests the ad from its
     * ad server.
     */
    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (placementId != 0)
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                else
                    listener.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.NO_FILL, "No ad for placement " + placementId));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * This stub never calls onAdDisplayed, onAdDismissed or onUserLeftApplication, which the
     * InMobi SDK fires when the ad opens, closes or takes the user out of the app.
     */
    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner ad);

        void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner ad);

        void onAdDismissed(InMobiBanner ad);

        void onAdInteraction(InMobiBanner ad, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner ad);

        void onAdRewardActionCompleted(InMobiBanner ad, Map<Object, Object> rewardParams);
    }
}
