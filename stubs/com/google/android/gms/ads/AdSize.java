// Stand-in for the Google Mobile Ads SDK's AdSize (not the real SDK): only the SMART_BANNER size
// that the project asks for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
