package core;

/** Listening side of the engine modules: receives what a linked module registers. */
public interface Node {
	void onEvent(Event source, Object data);
}
