// Stand-in for the Chartboost SDK's CBLogging (not the real SDK): only the logging level the
// project sets.
package com.chartboost.sdk.Libraries;

public final class CBLogging {

    private CBLogging() {
    }

    public enum Level {
        ALL
    }
}
