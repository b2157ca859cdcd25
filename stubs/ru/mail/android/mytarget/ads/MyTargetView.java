// Stand-in for the myTarget SDK's MyTargetView (not the real SDK): a plain coloured banner view
// whose load answers on the main looper (onNoAd for the slot id 0 or before init, onLoad
// otherwise), and whose click is reported as onClick.
package ru.mail.android.mytarget.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MyTargetView extends View {

    private static final int HEIGHT_DP = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int slotId;
    private MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context);
        setBackgroundColor(Color.GREEN);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(MyTargetView.this);
            }
        });
    }

    /**
     * The custom params and the tracking flag change nothing in the stand-in.
     */
    public void init(int slotId, Object customParams, boolean trackingEnabled) {
        this.slotId = slotId;
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (slotId != 0)
                    listener.onLoad(MyTargetView.this);
                else
                    listener.onNoAd("No ad for slot " + slotId, MyTargetView.this);
            }
        });
    }

    /*
     * The stand-in shows a still placeholder with no rotation, so there is nothing to start,
     * pause or resume.
     */

    public void start() {
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops the listener and any answer still waiting on the main looper.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onClick(MyTargetView view);
    }
}
