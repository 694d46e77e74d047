package app.plugin;

import android.app.Dialog;
import android.content.Intent;

import com.app.framework.activity.UiHandler;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import core.Event;

/**
 * A page plugin of the host activity: UiHandler creates one from each of its page classes, attaches it and
 * hands it the activity's life cycle, results and dialogs; functions whose name starts with its tag reach it.
 */
public abstract class Plugin {
    protected PluginActivity context;

    public void attach(UiHandler host) {
        onInit(host);
    }

    public void onInit(UiHandler host) {
        context = (PluginActivity) host;
    }

    /** The host's view is set up. */
    public void prepare() {
    }

    /** The game screen has loaded. */
    public void loadData() {
    }

    public String getName() {
        return null;
    }

    public String getTag() {
        return getName();
    }

    public String getPrefix() {
        return getTag();
    }

    public Object invoke(Object code, Object... args) {
        return execute(code, args);
    }

    public Object execute(Object action, Object... args) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Dialog createDialog(int id) {
        return null;
    }

    public void prepareDialog(int id, Dialog dialog) {
    }

    public void start() {
        onStart();
    }

    public void resume() {
        onResume();
    }

    public void pause() {
        onPause();
    }

    public void stop() {
        onStop();
    }

    public void dispose() {
        onDestroy();
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onEvent(Event event, Object data) {
    }
}
