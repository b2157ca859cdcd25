// Stand-in for the StartApp SDK's Ad (not the real SDK): the ad handed to the load and display
// listeners, which tells why it was not displayed.
package com.startapp.android.publish;

public class Ad {

    String notDisplayedReason;

    Ad() {
    }

    /**
     * Why the last show did not display the ad, or null if it did.
     */
    public String getNotDisplayedReason() {
        return notDisplayedReason;
    }
}
