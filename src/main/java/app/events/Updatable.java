/*
 * Declares a single cleanup method, dispose, which WidgetEntry implements to clear its widgets and
 * drop its unit and list.
 */
package app.events;

public interface Updatable {
	void dispose();
}
