// Stand-in for the StartApp SDK's AdDisplayListener (not the real SDK): told what happened to an
// ad that was asked to show.
package com.startapp.android.publish;

public interface AdDisplayListener {

    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
