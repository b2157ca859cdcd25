package com.galnelix.common;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the Activity the app handed to the SDK, for the calls that need a context later.
 */
public class AdToAppContext {

    /**
     * Null until setContext is called; the last Activity set wins. Everything in Utilities reads
     * it unchecked.
     */
    private static Activity context;

    public static void setContext(Activity activity) {
        context = activity;
    }

    public static Context getContext() {
        return context;
    }
}
