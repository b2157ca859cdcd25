/*
 * Builds a screen of four buttons above a text log, where each button makes one SDK call, and
 * writes every SDK event it hears into that log. onCreate registers the interstitial, rewarded and
 * native-availability listeners before the three initializeSDK calls. It then puts a banner
 * container with its own listener at the top of the layout. The Activity's resume, pause and
 * destroy callbacks are passed on to both AdToApp and the banner, so both see the screen's
 * lifecycle.
 */
package com.galnelix.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelix.adbanner.BannerAdContainer;
import com.galnelix.adlisteners.ATABannerListener;
import com.galnelix.adlisteners.ATAInterstitialAdListener;
import com.galnelix.adlisteners.ATARewardedAdListener;
import com.galnelix.init.AdToApp;
import com.galnelix.nativeads.AdToAppNative;
import com.galnelix.nativeads.NativeAd;
import com.galnelix.nativeads.OnNativeAdsAvailabilityListener;

/**
 * An app's screen that uses the SDK: interstitial, rewarded, native, banner and test ads, with what
 * happens appended to a text view.
 */
public class ExampleActivity extends Activity {

    /**
     * Every event line goes here through append. The view is created in onCreate before any
     * listener is registered or any button can be pressed, so no callback reaches append while it
     * is still null.
     */
    private TextView log;
    /**
     * Set in onCreate and used by onResume, onPause and onDestroy, which the Activity lifecycle
     * runs only after onCreate, so those calls never see it null.
     */
    private BannerAdContainer banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "Show interstitial", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdToApp.showInterstitialAd();
            }
        });
        addButton(layout, "Show rewarded", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdToApp.showRewardedAd();
            }
        });
        addButton(layout, "Load native ad", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome of the load is reported through nativeAdLoadListener, not returned
                // here.
                AdToAppNative.loadAd(ExampleActivity.this, nativeAdLoadListener);
            }
        });
        addButton(layout, "Test image ad", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdToApp.displayTestAd(ExampleActivity.this, "image");
                // The log line is written as soon as displayTestAd returns, not when the test ad
                // is closed.
                append("Test image ad displayed");
            }
        });
        log = new TextView(this);
        layout.addView(log);
        setContentView(layout);

        // Logging and the three listeners are set before any initializeSDK call, so they are
        // already registered when initialization begins.
        AdToApp.setLogging(true);
        AdToApp.setInterstitialAdListener(interstitialListener, this);
        AdToApp.setRewardedAdListener(rewardedListener, this);
        AdToApp.setNativeAdsAvailabilityListener(new OnNativeAdsAvailabilityListener() {
            @Override
            public void onAvailable() {
                append("Native ads available");
            }

            @Override
            public void onError(String message) {
                append("Native ads error: " + message);
            }
        });
        // Each ad format is initialized by its own call with its own AdToApp constant.
        AdToApp.initializeSDK(this, AdToApp.INTERSTITIAL);
        AdToApp.initializeSDK(this, AdToApp.REWARDED);
        AdToApp.initializeSDK(this, AdToApp.NATIVE);

        banner = new BannerAdContainer(this);
        banner.setBannerAdListener(new ATABannerListener() {
            @Override
            public void onBannerLoad() {
                append("Banner loaded");
            }

            @Override
            public void onBannerFailedToLoad() {
                append("Banner failed to load");
            }

            @Override
            public void onBannerClicked() {
                append("Banner clicked");
            }
        });
        // Index 0 puts the banner above the buttons and keeps the log view as the layout's last
        // child, which is where ExampleHost reads it.
        layout.addView(banner, 0);
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        layout.addView(button);
    }

    /**
     * Each call adds exactly one newline-terminated line, so the log shows one event per line in
     * the order the calls arrive.
     */
    private void append(String line) {
        log.append(line + "\n");
    }

    /**
     * Field initializers run when the Activity is constructed, before onCreate, so this listener
     * and the two below are non-null when onCreate hands them to the SDK.
     */
    private final ATAInterstitialAdListener interstitialListener = new ATAInterstitialAdListener() {
        @Override
        public void onFirstInterstitialLoad(String adType, String provider) {
            append("Interstitial (" + adType + ") loaded by " + provider);
        }

        @Override
        public void onInterstitialStarted(String adType, String provider) {
            append("Interstitial (" + adType + ") started: " + provider);
        }

        @Override
        public void onInterstitialClicked(String adType, String provider) {
            append("Interstitial (" + adType + ") clicked: " + provider);
        }

        @Override
        public void onInterstitialClosed(String adType, String provider) {
            append("Interstitial (" + adType + ") closed: " + provider);
        }
    };

    private final ATARewardedAdListener rewardedListener = new ATARewardedAdListener() {
        @Override
        public void onFirstRewardedLoad(String adType, String provider) {
            // Unlike the interstitial messages, the rewarded ones leave out adType, which
            // RewardedAdListener always fills with the same fixed value.
            append("Rewarded ad loaded by " + provider);
        }

        @Override
        public void onRewardedStarted(String adType, String provider) {
            append("Rewarded ad started: " + provider);
        }

        @Override
        public void onRewardedCompleted(String adType, String provider) {
            append("Reward earned from " + provider);
        }

        @Override
        public void onRewardedClosed(String adType, String provider) {
            append("Rewarded ad closed: " + provider);
        }
    };

    private final AdToAppNative.AdLoadListener nativeAdLoadListener = new AdToAppNative.AdLoadListener() {
        @Override
        public void onLoadAd(NativeAd nativeAd, int providerId) {
            append("Native ad from provider " + providerId + ": " + nativeAd.getTitle());
        }

        @Override
        public AdToAppNative.Action onFailLoadAd(String error, int providerId) {
            // Each provider failure gets its own log line and is answered with TRY_NEXT_PROVIDER.
            append("Native ad failed on provider " + providerId + " (" + error + "), trying the next one");
            return AdToAppNative.Action.TRY_NEXT_PROVIDER;
        }

        @Override
        public void onFailLoadAdAllProviders() {
            append("No native ad from any provider");
        }

        @Override
        public boolean onShouldSkipRTBProviders() {
            return false;
        }
    };

    @Override
    protected void onResume() {
        // The superclass runs first on resume and last on pause and destroy, so the SDK and banner
        // resume after the Activity and are paused or released before it.
        super.onResume();
        AdToApp.onResume(this);
        banner.resume();
    }

    @Override
    protected void onPause() {
        AdToApp.onPause(this);
        banner.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdToApp.onDestroy(this);
        banner.destroy();
        super.onDestroy();
    }
}
