// Stand-in for the InMobi SDK's InMobiSdk (not the real SDK): init and log level calls that have
// nothing to set up; the stand-in ads decide fill from their placement id alone.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {

    private InMobiSdk() {
    }

    /**
     * Unlike the real init, this sets nothing up and ignores the account id.
     */
    public static void init(Context context, String accountId) {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }

    public enum LogLevel {
        DEBUG
    }
}
