/*
 * Supplies script actions and commands by index and receives updates.
 */
package app.rules;

import app.events.Updatable;

public interface ScriptHost extends Updatable {
    ActionScript getAction(int idx);
    ScriptCommand getCommand(int idx);
}
