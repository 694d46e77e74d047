// Stand-in for the javax.script-like JavaScript engine the code names (Android has no javax.script); it hands on to
// Mozilla Rhino (served), in interpreted mode: one scope in which compiled scripts run and named functions are invoked.
package jsengine;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class JsEngineCore extends ScriptEngine {
    private ScriptableObject scope;

    public JsEngineCore() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        return cx;
    }

    /** A script compiled for this engine's scope. */
    public class Compiled {
        private final Script script;

        Compiled(Script script) {
            this.script = script;
        }

        public Object run() {
            Context cx = enter();
            try {
                return toJava(script.exec(cx, scope));
            } finally {
                Context.exit();
            }
        }
    }

    public Compiled compile(String code) {
        Context cx = enter();
        try {
            return new Compiled(cx.compileString(code, "script", 1, null));
        } finally {
            Context.exit();
        }
    }

    @Override
    public Object invoke(String function, Object... args) throws Exception {
        Context cx = enter();
        try {
            Object fn = ScriptableObject.getProperty(scope, function);
            if (!(fn instanceof Function)) {
                throw new NoSuchMethodException(function);
            }
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = Context.javaToJS(args[i], scope);
            }
            return toJava(((Function) fn).call(cx, scope, scope, jsArgs));
        } finally {
            Context.exit();
        }
    }

    private static Object toJava(Object value) {
        if (value instanceof Undefined) {
            return null;
        }
        if (value instanceof Scriptable) {
            return Context.jsToJava(value, Object.class);
        }
        return value;
    }

    @Override
    public void dispose() {
        scope = null;
    }
}
