/*
 * Tests native ad loading through AdToAppNative after the native type is initialized. It covers
 * moving past a no-fill provider, retrying one provider, stopping, and the report when every
 * provider fails. listener builds a load listener that records each load and failure in events and
 * answers the n-th failure with the n-th given action.
 */
package com.galnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnelix.init.AdToApp;
import com.galnelix.nativeads.AdToAppNative;
import com.galnelix.nativeads.NativeAd;
import com.galnelix.nativeads.OnNativeAdsAvailabilityListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class NativeTest extends SdkTestCase {

    /**
     * Every ad handed to onLoadAd, in order.
     */
    private final List<NativeAd> ads = new ArrayList<>();

    /** Answers each failure with the next of the given actions. */
    private AdToAppNative.AdLoadListener listener(AdToAppNative.Action... answers) {
        final Iterator<AdToAppNative.Action> next = Arrays.asList(answers).iterator();
        return new AdToAppNative.AdLoadListener() {
            @Override
            public void onLoadAd(NativeAd nativeAd, int providerId) {
                ads.add(nativeAd);
                events.add("loaded " + providerId);
            }

            @Override
            public AdToAppNative.Action onFailLoadAd(String error, int providerId) {
                events.add("failed " + providerId + " " + error);
                // A failure beyond the given answers makes next() throw NoSuchElementException
                // inside the callback.
                return next.next();
            }

            @Override
            public void onFailLoadAdAllProviders() {
                events.add("all failed");
            }

            @Override
            public boolean onShouldSkipRTBProviders() {
                return false;
            }
        };
    }

    private void initializeNative() throws Exception {
        AdToApp.setNativeAdsAvailabilityListener(new OnNativeAdsAvailabilityListener() {
            @Override
            public void onAvailable() {
                events.add("available");
            }

            @Override
            public void onError(String message) {
                events.add("error " + message);
            }
        });
        AdToApp.initializeSDK(activity, AdToApp.NATIVE);
        waitFor("native availability", () -> events.contains("available"));
        // Cleared so each test sees only the events of its own load.
        events.clear();
    }

    @Test
    public void nativeAdIsDeliveredFromTheNextProviderAfterANoFill() throws Exception {
        initializeNative();
        assertTrue(AdToApp.isAvailableAd("native"));

        AdToAppNative.loadAd(activity, listener(AdToAppNative.Action.TRY_NEXT_PROVIDER));

        waitFor("a native ad", () -> !ads.isEmpty());
        // Provider 6 answers No Fill, TRY_NEXT_PROVIDER moves on, and provider 8 delivers the ad.
        assertEquals("[failed 6 No Fill, loaded 8]", events.toString());
        NativeAd ad = ads.get(0);
        // The delivered ad carries the stub AppLovin texts and image URL.
        assertTrue(ad.getTitle().startsWith("AppLovin ad "));
        assertTrue(ad.getDescriptionText().startsWith("Description of AppLovin ad "));
        assertTrue(ad.getImageUrl().endsWith("/image.png"));
    }

    @Test
    public void aRetriedProviderIsAskedAgainAndStopEndsTheLoad() throws Exception {
        initializeNative();

        AdToAppNative.loadAd(activity, listener(AdToAppNative.Action.RETRY_SAME_PROVIDER, AdToAppNative.Action.NONE));

        waitFor("two failures", () -> events.size() == 2);
        settle();
        // RETRY_SAME_PROVIDER asks provider 6 again, and NONE after its second failure ends the
        // load with no try of provider 8 and no all-failed report.
        assertEquals("[failed 6 No Fill, failed 6 No Fill]", events.toString());
    }

    @Test
    public void allProvidersFailingIsReportedOnce() throws Exception {
        startServer("src/test/resources/faults.json", 0);
        initializeNative();

        AdToAppNative.loadAd(activity, listener(AdToAppNative.Action.TRY_NEXT_PROVIDER, AdToAppNative.Action.TRY_NEXT_PROVIDER));

        waitFor("all failed", () -> events.contains("all failed"));
        settle();
        // Two failures, each answered with TRY_NEXT_PROVIDER, then one all-failed report as the
        // last of exactly three events.
        assertEquals(3, events.size());
        assertEquals("all failed", events.get(2));
    }
}
