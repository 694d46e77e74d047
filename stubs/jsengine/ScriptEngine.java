// Stand-in for the javax.script-like ScriptEngine the code names (Android has no javax.script): an engine that can be disposed.
package jsengine;

public abstract class ScriptEngine implements ScriptInvoker {
    public abstract void dispose();
}
