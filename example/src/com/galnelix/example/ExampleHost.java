package com.galnelix.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import adplatform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the example app under Robolectric, the Android host here: starts the platform server
 * replacement on the port the manifest names, starts the Activity, presses each button once and
 * prints the screen's text and the events the server received. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        // The server URL comes from the manifest meta-data "adtoapp.sdk.server". Uri.getPort
        // returns -1 when the URL has no explicit port.
        String server = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("adtoapp.sdk.server");
        PlatformServer platform = new PlatformServer(Uri.parse(server).getPort(), "stubs/adplatform/credentials.json");

        // setup() takes the Activity through create, start and resume, so onCreate has built the
        // layout.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        // The content view's first child is the LinearLayout passed to setContentView.
        ViewGroup layout = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        runFor(2000);
        // Only buttons are clicked, each once, with a second of looper time after each click.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button) {
                layout.getChildAt(i).performClick();
                runFor(1000);
            }
        }
        // Only the latest dialog is dismissed, which is the test image ad.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        runFor(1000);

        // The log is the last child because the banner was inserted at index 0.
        TextView log = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        System.out.println("=== Screen of the example app ===");
        System.out.println(log.getText());
        System.out.println("=== Events the platform server received ===");
        for (Object event : platform.getEvents()) {
            System.out.println(event);
        }
        // Pausing and destroying drives the Activity's AdToApp.onPause and onDestroy forwarding.
        controller.pause().stop().destroy();
        platform.stop();
    }

    /** Runs the main looper for a while; the SDK's requests run on background threads. */
    private static void runFor(long millis) throws InterruptedException {
        // This is a wall-clock wait. Every 20 ms, tasks that background threads posted to the main
        // looper get run.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
