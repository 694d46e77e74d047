// Stand-in for the javax.script-like engine factory the code names (Android has no javax.script): makes the
// JavaScript engine (Mozilla Rhino, served) by name, null for any other name.
package jsengine;

import java.util.ArrayList;
import java.util.List;

public class JsEngineFactory {
    private final List<ScriptEngine> engines = new ArrayList<>();

    public ScriptInvoker createInvoker(String name) {
        if (!"javascript".equalsIgnoreCase(name) && !"js".equalsIgnoreCase(name)) {
            return null;
        }
        JsEngineCore engine = new JsEngineCore();
        engines.add(engine);
        return engine;
    }

    public void dispose() {
        engines.clear();
    }
}
