/*
 * Empty final class with no members; it cannot be subclassed.
 */
package app.engine;

public final class Marker {}
