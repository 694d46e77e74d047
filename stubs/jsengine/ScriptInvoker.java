// Stand-in for the javax.script-like JavaScript engine interface the code names (Android has no javax.script):
// calls a named script function.
package jsengine;

public interface ScriptInvoker {
    Object invoke(String function, Object... args) throws Exception;
}
