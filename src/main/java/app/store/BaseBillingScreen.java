package app.store;

import app.plugin.Plugin;

import callback.Listener;

import com.app.framework.activity.UiHandler;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

/**
 * The store plugin: the host hands it the game's purchase calls (onNativeCall, dispatchCall, notifyLayout), its
 * readiness question (canRun), its events and its exit request (bind). It starts its store once the host's view is
 * set up; from then on billingReady holds and purchases go through the store and the rewarded ad.
 */
public abstract class BaseBillingScreen extends Plugin {
    protected PluginActivity uiHandler;
    protected boolean billingReady;

    @Override
    public void onInit(UiHandler host) {
        super.onInit(host);
        onAttach(host);
    }

    public void onAttach(UiHandler host) {
        uiHandler = context;
    }

    @Override
    public void prepare() {
        runOnUiThread();
        billingReady = true;
    }

    /** Starts the store on the UI thread. */
    public abstract void runOnUiThread();

    /** The player asked to leave the game. */
    public void bind(UiHandler host) {
        onBind(host);
    }

    public void onBind(UiHandler host) {
        host.showExitDialog();
    }

    public void onEvent(String name, Object... payload) {
    }

    public boolean supportsLandscape() {
        return true;
    }

    public Object readObject(Object key, Object defaultValue) {
        return defaultValue;
    }

    public boolean onNativeCall(String token, int mode, Object arg, Listener listener) {
        return requestPurchase(token, mode, arg, listener);
    }

    public boolean dispatchCall(String key, int flags, Object in, Listener listener, Object... output) {
        return requestPurchaseArgs(key, flags, in, listener, output);
    }

    public void notifyLayout(String type, String placement, String measure, Listener callback, int mediaList,
                             Object clickListener, boolean childDirected) {
        showProduct(type, placement, measure, callback, mediaList, clickListener, childDirected);
    }

    public boolean canRun() {
        return isReady();
    }

    public abstract boolean requestPurchase(String name, int requestCode, Object extra, Listener callback);

    public abstract boolean requestPurchaseArgs(String name, int requestCode, Object extra, Listener callback, Object... indexes);

    public abstract void showProduct(String title, String message, String productId, Listener callback, int requestCode,
                                     Object extra, boolean alwaysShowDialog);

    public abstract boolean isReady();
}
