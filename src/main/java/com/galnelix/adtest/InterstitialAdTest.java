/*
 * Shows a full-screen Dialog built in code: a centred white label on a coloured background, with a
 * Close button. The three public methods differ only in label text and colour.
 */
package com.galnelix.adtest;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Test ads that let a developer see an ad of each kind over the app without any ad network: a
 * full-screen dialog built in code, which the user closes.
 */
public class InterstitialAdTest {

    public static void displayTestImage(Activity activity) {
        display(activity, "AdToApp test image ad", Color.rgb(25, 118, 210));
    }

    public static void displayTestVideo(Activity activity) {
        display(activity, "AdToApp test video ad", Color.rgb(56, 142, 60));
    }

    public static void displayTestRewarded(Activity activity) {
        display(activity, "AdToApp test rewarded ad", Color.rgb(123, 31, 162));
    }

    private static void display(Activity activity, String text, int color) {
        // A Dialog needs an Activity context, and, like all view work, this must run on the main
        // thread.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(color);

        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        // setTextSize with a single float uses scaled pixels, so 24 follows the user's font scale.
        label.setTextSize(24);
        label.setGravity(Gravity.CENTER);
        layout.addView(label);

        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);

        dialog.setContentView(layout);
        // Cancelable, so the back key closes the dialog as well as the Close button.
        dialog.setCancelable(true);
        dialog.show();
    }
}
