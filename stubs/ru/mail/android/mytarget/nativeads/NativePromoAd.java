// Stand-in for the myTarget SDK's NativePromoAd (not the real SDK): load answers on the main
// looper (onNoAd for the slot id 0, onLoad otherwise); a loaded ad's banner is made from the slot
// id, e.g. the title "myTarget ad 123", and a click on the registered view is reported as onClick.
package ru.mail.android.mytarget.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ru.mail.android.mytarget.core.models.ImageData;
import ru.mail.android.mytarget.nativeads.banners.NativePromoBanner;

public final class NativePromoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int slotId;
    private NativePromoAdListener listener;
    private NativePromoBanner banner;
    private View registeredView;

    public NativePromoAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(NativePromoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slotId != 0) {
                    String base = "https://ads.example/mytarget/" + slotId;
                    banner = new NativePromoBanner("myTarget ad " + slotId,
                            "Description of myTarget ad " + slotId,
                            new ImageData(base + "/icon.png", 150, 150),
                            new ImageData(base + "/image.png", 1080, 607),
                            "Install", 4.5f);
                    if (listener != null)
                        listener.onLoad(NativePromoAd.this);
                } else {
                    banner = null;
                    if (listener != null)
                        listener.onNoAd("No ad for slot " + slotId, NativePromoAd.this);
                }
            }
        });
    }

    /**
     * The loaded ad's content, or null before a successful load.
     */
    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(NativePromoAd.this);
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    public interface NativePromoAdListener {
        void onLoad(NativePromoAd ad);

        void onNoAd(String reason, NativePromoAd ad);

        void onClick(NativePromoAd ad);
    }
}
