// Stand-in for Facebook's Profile (Facebook SDK stand-in, see FacebookSdk).
package com.facebook;

public final class Profile {
    private final String name;

    Profile(String name) {
        this.name = name;
    }

    /** The user's name. */
    public String getName() {
        return name;
    }
}
