// Stand-in for Facebook's ProfileTracker (Facebook SDK stand-in, see FacebookSdk): tracks from creation until
// stopped; without a sign-in the profile never changes.
package com.facebook;

public abstract class ProfileTracker {
    private boolean tracking;

    public ProfileTracker() {
        tracking = true;
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    /** Stops tracking. */
    public void stopTracking() {
        tracking = false;
    }
}
