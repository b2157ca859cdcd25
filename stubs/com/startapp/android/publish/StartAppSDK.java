// Stand-in for the StartApp SDK's StartAppSDK (not the real SDK): remembers the app id, which
// decides fill for every StartApp load (no fill for "0" or before init).
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {

    static String appId;

    private StartAppSDK() {
    }

    /**
     * Only remembers the app id; the real init also sets up the SDK.
     */
    public static void init(Context context, String developerId, String appId) {
        StartAppSDK.appId = appId;
    }
}
