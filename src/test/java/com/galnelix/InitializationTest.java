/*
 * Tests the SDK's initialization against the stub server. It covers the credentials request with
 * its format and the cache in shared preferences. It also covers passing over a provider with no
 * fill, the retry when offline, a skipped provider with a bad id, and the fall-back to the cache
 * when the key is refused.
 */
package com.galnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galnelix.common.InitializationStatus;
import com.galnelix.init.AdToApp;

import java.util.Set;

import org.junit.Test;

public class InitializationTest extends SdkTestCase {

    @Test
    public void initializationFetchesTheCredentialsWithTheKeyAndCachesThem() throws Exception {
        AdToApp.initializeSDK(activity, AdToApp.INTERSTITIAL);

        waitFor("an interstitial ad", () -> AdToApp.isAvailableAd("interstitial"));
        assertTrue(server.getCredentialRequests().get(0).contains("format=interstitial"));
        assertTrue(AdToApp.isSDKInitialized());
        // Parameters are cached in the preferences file AdToAppSDK under providerParams plus the
        // format, here providerParamsinterstitial.
        String cached = activity.getSharedPreferences("AdToAppSDK", Context.MODE_PRIVATE)
                .getString("providerParamsinterstitial", "");
        assertTrue(cached.contains("StartApp"));
    }

    @Test
    public void showPassesOverAProviderWithNoFillAndTheListenerHearsTheAd() throws Exception {
        AdToApp.setInterstitialAdListener(interstitialListener, activity);
        AdToApp.onResume(activity);
        AdToApp.initializeSDK(activity, AdToApp.INTERSTITIAL);
        waitFor("first load", () -> events.contains("first load image StartApp"));

        AdToApp.showInterstitialAd();

        waitFor("closed", () -> events.contains("closed image StartApp"));
        // Only the first three events are fixed; later ones may follow the close.
        assertEquals("[first load image StartApp, started image StartApp, closed image StartApp]",
                events.subList(0, 3).toString());
    }

    @Test
    public void offlineInitializationIsRetried() throws Exception {
        setOnline(false);
        Set<Thread> before = schedulerThreads();

        AdToApp.initializeSDK(activity, AdToApp.INTERSTITIAL);
        settle();
        assertTrue(server.getCredentialRequests().isEmpty());

        setOnline(true);
        waitFor("the retried initialization", () -> InitializationStatus.isInterstitialTypeInitialized);
        // Exactly one request, so the offline attempt sent none.
        assertEquals(1, server.getCredentialRequests().size());
        // The retry's thread must be gone once it has succeeded.
        waitFor("the retry's thread to end", () -> before.containsAll(schedulerThreads()));
    }

    @Test
    public void aProviderWithANonNumericIdIsSkipped() throws Exception {
        startServer("src/test/resources/faults.json", 0);

        AdToApp.initializeSDK(activity, AdToApp.INTERSTITIAL);

        // The entry with the bad id must not stop the next provider from serving an ad.
        waitFor("the next provider's ad", () -> AdToApp.isAvailableAd("interstitial"));
    }

    @Test
    public void aWrongKeyFallsBackToTheCachedParameters() throws Exception {
        AdToApp.initializeSDK(activity, AdToApp.INTERSTITIAL);
        waitFor("the first initialization", () -> InitializationStatus.isInterstitialTypeInitialized);
        // Reset so the second initialization can be seen to set the flag again.
        InitializationStatus.isInterstitialTypeInitialized = false;

        // The manifest key is replaced by one the stub server refuses.
        metaData().putString("adtoapp.sdk.key", "example-app:wrong");
        AdToApp.initializeSDK(activity, AdToApp.INTERSTITIAL);

        waitFor("initialization from the cache", () -> InitializationStatus.isInterstitialTypeInitialized);
        // The second request was made and refused, yet the type comes up from the parameters the
        // first run cached.
        assertEquals(2, server.getCredentialRequests().size());
    }

    @Test
    public void aWrongKeyWithNothingCachedLeavesTheTypeUninitialized() throws Exception {
        metaData().putString("adtoapp.sdk.key", "example-app:wrong");
        AdToApp.initializeSDK(activity, AdToApp.INTERSTITIAL);

        waitFor("the refused request", () -> server.getCredentialRequests().size() == 1);
        // Gives any late initialization time to happen, so the false below is not checked too
        // early.
        settle();
        assertFalse(InitializationStatus.isInterstitialTypeInitialized);
    }
}
