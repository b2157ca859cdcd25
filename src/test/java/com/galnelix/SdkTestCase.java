/*
 * Gives each Robolectric test a fresh SDK and a local ad platform server. Before each test it runs
 * in a fixed order: it resets the SDK's statics by reflection, starts a PlatformServer and writes
 * its address into the app's metadata, builds the Activity, and clears the log. After each test it
 * stops the server. Tests then drive the SDK and check what happened through the shared events
 * list, the server's recorded requests and events, and the helpers that pump the main looper.
 */
package com.galnelix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import adplatform.PlatformServer;

import com.galnelix.adlisteners.ATAInterstitialAdListener;
import com.galnelix.controllers.InterstitialAdsManager;
import com.galnelix.controllers.RewardedAdsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs each test as an app would: an Activity of the app whose manifest names the SDK key, and the
 * platform server replacement on a free local port that the manifest's server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    /**
     * Replaced whenever startServer runs, and stopped after each test, even one that failed.
     */
    protected PlatformServer server;
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();
    /**
     * Holds the network info saved by setOnline(false). It is still null if setOnline(true) is
     * called before any setOnline(false), and then "online" clears the active network instead of
     * restoring one.
     */
    private NetworkInfo network;

    /** Records the interstitial listener's events as "event adType provider". */
    protected final ATAInterstitialAdListener interstitialListener = new ATAInterstitialAdListener() {
        @Override
        public void onFirstInterstitialLoad(String adType, String provider) {
            // For example, adType "image" and provider "p" add the entry "first load image p".
            events.add("first load " + adType + " " + provider);
        }

        @Override
        public void onInterstitialStarted(String adType, String provider) {
            events.add("started " + adType + " " + provider);
        }

        @Override
        public void onInterstitialClicked(String adType, String provider) {
            events.add("clicked " + adType + " " + provider);
        }

        @Override
        public void onInterstitialClosed(String adType, String provider) {
            events.add("closed " + adType + " " + provider);
        }
    };

    @Before
    public void setUpApp() throws Exception {
        // Runs before anything touches the SDK, so flags and lists left over from an earlier test
        // in the same sandbox cannot change this one.
        resetSdk();
        // Port 0 lets the OS choose a free port. The data file path is relative to the process's
        // working directory.
        startServer("stubs/adplatform/credentials.json", 0);
        // setup() takes the Activity through create, start and resume, after the metadata already
        // holds the server address.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the log here means log checks see only what the test itself produced.
        ShadowLog.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void startServer(String dataFile, int port) throws Exception {
        // Stopping the old server first lets a test switch to another data file or port partway
        // through. The metadata then points at the new server.
        if (server != null) {
            server.stop();
        }
        server = new PlatformServer(port, dataFile);
        metaData().putString("adtoapp.sdk.server", "http://127.0.0.1:" + server.getPort());
    }

    /**
     * Returns the package's live metadata Bundle from Robolectric's package manager, so values put
     * into it are what the SDK reads as manifest metadata.
     */
    protected static Bundle metaData() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData;
    }

    /** Runs the main looper until the condition holds; background work runs on real threads. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Waits up to 15 s of real time, because server replies and SDK work arrive on real
        // threads.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Robolectric's main looper does not run by itself here, so idle() runs the Handler
            // posts that the stubs use for their callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Checks once more after the deadline, so a condition that came true during the last sleep
        // still passes; otherwise the test fails with the given name.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets pending main-looper and background work finish, for checks that nothing happened. */
    protected static void settle() throws InterruptedException {
        // Runs 25 rounds of idle plus a 20 ms sleep, so it takes at least about 0.5 s.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Takes the network away from the SDK's connectivity check, or gives it back. */
    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** Threads that wait on a scheduled executor's queue, as the SDK's retry and refresh timers do. */
    protected static Set<Thread> schedulerThreads() {
        Set<Thread> threads = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            // A ScheduledThreadPoolExecutor worker that waits for its next task has its queue's
            // DelayedWorkQueue class in its stack. The result is a snapshot of which threads are
            // waiting at this moment.
            if (Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith("DelayedWorkQueue"))) {
                threads.add(thread);
            }
        });
        return threads;
    }

    protected boolean serverHasEvent(String key, Object value) {
        // The server's handler threads append to this synchronized list, so streaming over it must
        // hold the list's lock. getEvents returns the list itself, which makes that lock the right
        // one.
        synchronized (server.getEvents()) {
            // A key missing from an event gives null, which never equals value. The value itself
            // must not be null.
            return server.getEvents().stream().anyMatch(e -> value.equals(e.opt(key)));
        }
    }

    /** The SDK keeps its state in statics, which outlive one test in Robolectric's sandbox. */
    private static void resetSdk() throws Exception {
        for (String flag : new String[] {"isSDKInitialized", "isBannerTypeInitialized", "isInterstitialTypeInitialized",
                "isRewardedTypeInitialized", "isNativeTypeInitialized", "isBannerAvailable", "isNativeAdAvailable"}) {
            set("com.galnelix.common.InitializationStatus", flag, false);
        }
        for (String flag : new String[] {"shouldTryToInitializeInterstitial", "shouldTryToInitializeRewarded",
                "shouldTryToInitializeNative", "shouldTryToInitializeBanner"}) {
            set("com.galnelix.init.AdTypeInitializerBase", flag, false);
        }
        // Both managers are singletons that outlive a test, so each gets a fresh empty priority
        // list. getDeclaredField only looks in the manager's own class, not its superclasses.
        for (Object manager : new Object[] {InterstitialAdsManager.getInstance(), RewardedAdsManager.getInstance()}) {
            Field list = manager.getClass().getDeclaredField("adProviderPriorityList");
            list.setAccessible(true);
            list.set(manager, new ArrayList<>());
        }
        set("com.galnelix.common.Utilities", "isResumeForwarded", false);
        set("com.galnelix.logger.LogUploader", "uploader", null);
        set("com.galnelix.adbanner.BannerAdsManager", "instance", null);
        set("com.galnelix.nativeads.NativeAdsManager", "instance", null);
        set("com.galnelix.nativeads.NativeAdsManager", "onNativeAdsAvailabilityListener", null);
        set("com.galnelix.adlisteners.InterstitialListener", "events", null);
        // This set is emptied in place rather than replaced.
        clear("com.galnelix.adlisteners.InterstitialListener", "loadedAdTypes");
        set("com.galnelix.adlisteners.RewardedAdListener", "events", null);
        clear("com.galnelix.adlisteners.RewardedAdListener", "loadedProviders");
        set("com.galnelix.logger.AdsATALog", "logEnabled", true);
    }

    /**
     * Passing null as the target works only for static fields. setAccessible lets private fields
     * be written.
     */
    private static void set(String className, String fieldName, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void clear(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        ((Set<?>) field.get(null)).clear();
    }
}
