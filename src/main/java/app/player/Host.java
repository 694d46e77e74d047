/*
 * Read-only source of current and origin x and y integer coordinates.
 */
package app.player;

public interface Host {
    int getX();

    int getY();

    int getOriginX();

    int getOriginY();
}
