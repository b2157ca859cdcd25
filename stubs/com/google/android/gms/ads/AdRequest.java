// Stand-in for the Google Mobile Ads SDK's AdRequest (not the real SDK): an empty request made by
// its Builder; the stand-in ads decide fill from the ad unit id alone.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
