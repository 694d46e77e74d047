// Stand-in for Firebase's ComponentContainer (Firebase components, not served): what a factory builds from.
package com.google.firebase.components;

public interface ComponentContainer {
}
