package app.math;

/** An event handler of the UI event core: called with the sender and the event's argument. */
public interface SortHandler {
	void handle(Object... args);
}
