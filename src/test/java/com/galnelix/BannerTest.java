/*
 * Tests the banner container against the stub server: filling and clicking, a failed load, pause,
 * resume and destroy, reattaching, a refresh with no banner providers, an offline retry and the
 * clamping of the refresh interval. showBanner attaches a fresh container to the activity with a
 * listener that writes load, failed and clicked into events.
 */
package com.galnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.galnelix.adbanner.BannerAdContainer;
import com.galnelix.adlisteners.ATABannerListener;
import com.galnelix.init.AdToApp;

import java.util.Collections;
import java.util.Set;

import org.junit.After;

import org.junit.Test;

public class BannerTest extends SdkTestCase {

    private BannerAdContainer showBanner() {
        BannerAdContainer banner = new BannerAdContainer(activity);
        banner.setBannerAdListener(new ATABannerListener() {
            @Override
            public void onBannerLoad() {
                events.add("load");
            }

            @Override
            public void onBannerFailedToLoad() {
                events.add("failed");
            }

            @Override
            public void onBannerClicked() {
                events.add("clicked");
            }
        });
        activity.setContentView(banner);
        return banner;
    }

    /** Detaching the banner stops its refresh timer, which would reach into later tests. */
    @After
    public void detachBanner() {
        activity.setContentView(new View(activity));
    }

    @Test
    public void bannerShowsTheFirstProviderThatFillsAndReportsItsClick() throws Exception {
        BannerAdContainer banner = showBanner();

        // Both checks are needed: the load event and the shown ad view as the container's only
        // child.
        waitFor("a banner", () -> events.contains("load") && banner.getChildCount() == 1);
        assertTrue(AdToApp.isAvailableAd("banner"));
        // The first credentials request must name the banner format.
        assertTrue(server.getCredentialRequests().get(0).contains("format=banner"));

        // The child is AppLovin's ad view, whose click must reach the listener.
        AppLovinAdView shown = (AppLovinAdView) banner.getChildAt(0);
        shown.performClick();
        waitFor("the click", () -> events.contains("clicked"));
    }

    @Test
    public void bannerReportsAFailedLoadWhenNoProviderFills() throws Exception {
        startServer("src/test/resources/faults.json", 0);

        showBanner();

        waitFor("the failed load", () -> events.contains("failed"));
        // Only the failed event, with no load before it.
        assertEquals(Collections.singletonList("failed"), events);
    }

    @Test
    public void lifecycleCallsReachTheBannerProviders() throws Exception {
        BannerAdContainer banner = showBanner();
        waitFor("a banner", () -> events.contains("load"));

        banner.pause();
        banner.resume();
        // AppLovin loads a new ad on resume
        waitFor("a second banner", () -> events.size() == 2);

        banner.destroy();
        banner.resume();
        settle();
        // A destroyed banner loads nothing on resume, so the count stays at the two loads from
        // before.
        assertEquals(2, events.size());
    }

    @Test
    public void aBannerAttachedAgainAfterDetachingKeepsItsAd() throws Exception {
        BannerAdContainer banner = showBanner();
        waitFor("a banner", () -> events.contains("load"));

        activity.setContentView(new View(activity));
        activity.setContentView(banner);
        banner.resume();
        settle();
        // Detaching and attaching again keeps the one ad view and adds no second.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void aRefreshWithNoBannerProvidersLoadsNothing() throws Exception {
        startServer("src/test/resources/no-banner.json", 0);
        BannerAdContainer banner = showBanner();
        // Waits for the configuration to arrive before asking for the next ad.
        waitFor("the credentials", () -> server.getCredentialRequests().size() == 1);

        banner.loadNextAd();
        settle();
        // The configuration names no banner provider, so the container stays empty.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void offlineBannerInitializationIsRetried() throws Exception {
        setOnline(false);
        // The threads present before the test, used later to check that the retry left none
        // behind.
        Set<Thread> before = schedulerThreads();

        showBanner();
        settle();
        // Offline, no credentials request reaches the server.
        assertTrue(server.getCredentialRequests().isEmpty());

        setOnline(true);
        waitFor("the retried banner", () -> events.contains("load"));
        // Detaching lets the banner's threads end as well as the retry's.
        activity.setContentView(new View(activity));
        waitFor("the retry's and the banner's threads to end", () -> before.containsAll(schedulerThreads()));
    }

    @Test
    public void refreshIntervalIsOffOrClampedTo25To120Seconds() {
        BannerAdContainer banner = showBanner();
        // Pairs of set and expected value: 0 turns refresh off, values from 25 to 120 stay, 24
        // rises to 25, 121 drops to 120, and -5 rises to 25 rather than turning refresh off.
        int[][] cases = {{0, 0}, {25, 25}, {120, 120}, {24, 25}, {121, 120}, {-5, 25}};
        for (int[] c : cases) {
            banner.setRefreshInterval(c[0]);
            assertEquals("interval " + c[0], c[1], banner.getRefreshInterval());
        }
    }
}
