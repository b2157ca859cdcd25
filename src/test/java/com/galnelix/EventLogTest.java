/*
 * Tests that SDK events reach the stub server's log endpoint. It covers a show, a search with no
 * ready provider, a provider crash during initialization, and an event sent again after the server
 * was down. serverHasEvent checks the events the server received for a key with a given value.
 */
package com.galnelix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnelix.common.InitializationStatus;
import com.galnelix.init.AdToApp;

import org.junit.Test;

public class EventLogTest extends SdkTestCase {

    @Test
    public void aShowReachesTheServerAsAnEvent() throws Exception {
        AdToApp.onResume(activity);
        AdToApp.initializeSDK(activity, AdToApp.INTERSTITIAL);
        waitFor("an interstitial ad", () -> AdToApp.isAvailableAd("interstitial"));

        AdToApp.showInterstitialAd();

        waitFor("the shown event", () -> serverHasEvent("shown", true));
        assertTrue(serverHasEvent("providerId", 14));
        assertTrue(serverHasEvent("version", AdToApp.VERSION));
    }

    @Test
    public void aSearchWithNoReadyProviderReachesTheServer() throws Exception {
        AdToApp.initializeSDK(activity, AdToApp.INTERSTITIAL);
        waitFor("an interstitial ad", () -> AdToApp.isAvailableAd("interstitial"));

        // the initialized providers show images only
        AdToApp.showInterstitialAd("video");

        // An index of -2 marks the search that found no ready provider, and no event may report a
        // show.
        waitFor("the no-provider event", () -> serverHasEvent("providerIndex", -2));
        assertFalse(serverHasEvent("shown", true));
    }

    @Test
    public void anInitializationCrashIsLoggedForTheCrashedProvider() throws Exception {
        startServer("src/test/resources/faults.json", 0);

        AdToApp.initializeSDK(activity, "image");

        waitFor("the crash event", () -> serverHasEvent("errorCode", 72418));
        assertTrue(serverHasEvent("providerId", 21));
        // The crash of one provider still leaves the image type initialized.
        assertTrue(InitializationStatus.isInterstitialTypeInitialized);
    }

    @Test
    public void anEventThatFailedIsSentAfterTheNextSuccess() throws Exception {
        AdToApp.initializeSDK(activity, AdToApp.REWARDED);
        waitFor("a rewarded ad", () -> AdToApp.isAvailableAd("reward"));
        // Kept so the restarted server answers at the same port.
        int port = server.getPort();
        server.stop();

        // This show's event cannot be delivered while the server is stopped.
        AdToApp.showRewardedAd();
        settle();

        startServer("stubs/adplatform/credentials.json", port);
        AdToApp.showRewardedAd();
        // the event of the first show, stored while the server was down, follows the second's
        waitFor("both shown events", () -> server.getEvents().size() == 2);
        // Both stored events are shows.
        assertTrue(server.getEvents().stream().allMatch(e -> e.optBoolean("shown")));
    }
}
