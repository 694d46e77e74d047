/*
 * A final class with no members.
 */
package marker;

public final class EmptyMarker {
}
