// Stand-in for the StartApp SDK's VideoListener (not the real SDK): told when a rewarded video has
// been watched to the end.
package com.startapp.android.publish.video;

public interface VideoListener {

    void onVideoCompleted();
}
