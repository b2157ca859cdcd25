/*
 * Checks the ad show paths of the static AdToApp API end to end: rewarded and interstitial shows
 * with their listener events, the test-ad dialogs, lifecycle forwarding and logging. The tests
 * record listener callbacks as strings in the shared events list. They read what the SDK logged
 * under the AdToAppSDK tag through ShadowLog, so their assertions compare exact texts.
 */
package com.galnelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnelix.adlisteners.ATARewardedAdListener;
import com.galnelix.common.InitializationStatus;
import com.galnelix.init.AdToApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class AdJobsTest extends SdkTestCase {

    @Test
    public void rewardedAdIsShownAndTheListenerHearsTheReward() throws Exception {
        AdToApp.setRewardedAdListener(new ATARewardedAdListener() {
            @Override
            public void onFirstRewardedLoad(String adType, String provider) {
                events.add("first load " + adType + " " + provider);
            }

            @Override
            public void onRewardedStarted(String adType, String provider) {
                events.add("started " + adType + " " + provider);
            }

            @Override
            public void onRewardedCompleted(String adType, String provider) {
                events.add("completed " + adType + " " + provider);
            }

            @Override
            public void onRewardedClosed(String adType, String provider) {
                events.add("closed " + adType + " " + provider);
            }
        }, activity);
        AdToApp.initializeSDK(activity, AdToApp.REWARDED);
        // Availability is asked for by the type name "reward", which is also the ad type the
        // listener receives.
        waitFor("a rewarded ad", () -> AdToApp.isAvailableAd("reward"));

        AdToApp.showRewardedAd();

        waitFor("closed", () -> events.contains("closed reward StartApp"));
        // The full list is compared, so a missing, duplicated or reordered callback fails the
        // test.
        assertEquals("[first load reward StartApp, started reward StartApp, completed reward StartApp, closed reward StartApp]",
                events.toString());
    }

    @Test
    public void interstitialOfOneTypeReportsThatTypeForEveryEvent() throws Exception {
        AdToApp.setInterstitialAdListener(interstitialListener, activity);
        AdToApp.initializeSDK(activity, "video");
        waitFor("a video ad", () -> AdToApp.isAvailableAd("video"));
        // Initializing only the video type must leave the image type unavailable.
        assertFalse(AdToApp.isAvailableAd("image"));

        AdToApp.showInterstitialAd("video");

        waitFor("closed", () -> events.contains("closed video Chartboost"));
        assertTrue(events.toString(), events.contains("first load video Chartboost"));
        assertTrue(events.toString(), events.contains("started video Chartboost"));
    }

    @Test
    public void testAdsShowOverTheActivityUntilClosed() {
        // Each type opens its own dialog, which is closed before the next type is tried.
        for (String type : new String[] {"image", "video", "reward"}) {
            AdToApp.displayTestAd(activity, type);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
            ViewGroup ad = (ViewGroup) layout.getChildAt(0);
            // The label must contain the type, except that "reward" is shown as "rewarded"; for
            // "video" the check is for "video".
            assertTrue(((TextView) ad.getChildAt(0)).getText().toString().contains(type.equals("reward") ? "rewarded" : type));
            ((Button) ad.getChildAt(1)).performClick();
            // Clicking the ad's second child, its button, must close the dialog.
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void anUnknownTestAdTypeShowsNothing() {
        AdToApp.displayTestAd(activity, "banner");

        // No dialog at all may appear for a type without a test ad.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lifecycleCallsReachTheProvidersOfEachInitializedType() throws Exception {
        AdToApp.initializeSDK(activity, "video");
        AdToApp.initializeSDK(activity, AdToApp.REWARDED);
        waitFor("both types", () -> InitializationStatus.isInterstitialTypeInitialized
                && InitializationStatus.isRewardedTypeInitialized);
        // Cleared after initialization so the log below holds only what the lifecycle calls wrote.
        ShadowLog.clear();

        AdToApp.onPause(activity);
        AdToApp.onResume(activity);
        AdToApp.onDestroy(activity);

        String log = log();
        for (String action : new String[] {"PAUSE", "RESUME", "DESTROY"}) {
            // Each action must reach both the interstitial and the rewarded manager, since both
            // types were initialized.
            assertTrue(log, log.contains("InterstitialAdsManager.updateProvidersSDK(" + action + ")"));
            assertTrue(log, log.contains("RewardedAdsManager.updateProvidersSDK(" + action + ")"));
        }
        // MyTarget loads a new ad on resume
        assertTrue(log, log.contains("#PROVIDER =MYTARGET=(ImageInterstitial) INSTANTIATED"));
    }

    @Test
    public void aShowWithoutAForwardedOnResumeLogsTheLifecycleWarning() {
        AdToApp.showRewardedAd();
        // No onResume has been forwarded yet, so the show logs the warning.
        assertTrue(log().contains("is not forwarded to AdToApp.onResume"));

        ShadowLog.clear();
        AdToApp.onResume(activity);
        AdToApp.showRewardedAd();
        // One forwarded onResume is enough for later shows to pass without the warning.
        assertFalse(log().contains("is not forwarded to AdToApp.onResume"));
    }

    @Test
    public void loggingIsSwitchedOnAndOffAndTheVersionIsTheSdks() {
        AdToApp.setLogging(false);
        AdToApp.onPause(activity);
        assertFalse(AdToApp.isLoggingEnabled());
        // ShadowLog is not cleared first, so this also needs nothing logged under the tag earlier
        // in this test.
        assertEquals("", log());

        AdToApp.setLogging(true);
        AdToApp.onPause(activity);
        assertTrue(AdToApp.isLoggingEnabled());
        // The same onPause now writes its manager line to the log.
        assertTrue(log().contains("updateProvidersSDK(PAUSE)"));

        assertEquals(AdToApp.VERSION, AdToApp.getVersion());
    }

    private static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdToAppSDK")) {
            text.append(item.msg).append('\n');
        }
        // Each message ends with a newline; with nothing logged the result is the empty string.
        return text.toString();
    }
}
