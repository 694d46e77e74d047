package proxy;

import app.audio.ResultCallback;
import app.proxy.AbstractInvoker;
import app.scripting.JavaScriptEngine;

/** Hands a result (status, info) on to the named script function. */
public class DefaultInvoker extends AbstractInvoker implements ResultCallback {
    public DefaultInvoker(JavaScriptEngine engine, String name) {
        super(engine, name);
    }

    @Override
    public void onResult(boolean status, String info) {
        super.invokeTarget(status, info);
    }
}
