package core;

import java.util.ArrayList;
import java.util.List;

/**
 * Source side of the engine modules: a module is linked to the modules that listen to it
 * (ServiceGraph.setChildren) and hands them what it holds, itself included, with register.
 */
public abstract class Event {
	private final List<Node> linked = new ArrayList<Node>();

	public void link(Node node) {
		if (node != null && !linked.contains(node)) {
			linked.add(node);
		}
	}

	public void register(Object data) {
		for (Node node : new ArrayList<Node>(linked)) {
			node.onEvent(this, data);
		}
	}
}
