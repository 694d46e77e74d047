// Stand-in for Firebase Installations' auth token result (Firebase, not served), as app/id names it.
package com.google.firebase.installations;

public abstract class DHu306 {
}
