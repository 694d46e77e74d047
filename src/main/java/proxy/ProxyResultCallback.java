package proxy;

import app.net.HttpUtil;
import app.proxy.AbstractInvoker;
import app.scripting.JavaScriptEngine;

/** Hands an HTTP post's result on to the named script function. */
public class ProxyResultCallback extends AbstractInvoker implements HttpUtil.ResultCallback {
    public ProxyResultCallback(JavaScriptEngine engine, String name) {
        super(engine, name);
    }

    @Override
    public void onResult(int result, String text) {
        super.invokeTarget(result, text);
    }
}
