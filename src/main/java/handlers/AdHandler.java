package handlers;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.plugin.Plugin;

import com.app.framework.activity.UiHandler;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

/**
 * The ads plugin: the host hands it the banner and full-screen containers, the game's ad events (warmUp) and the
 * functions under its tag; it loads its configuration once the game screen has loaded.
 */
public abstract class AdHandler extends Plugin {
    protected PluginActivity activity;

    @Override
    public void onInit(UiHandler host) {
        super.onInit(host);
        setPlugin(context);
    }

    public void setPlugin(PluginActivity plugin) {
        activity = plugin;
    }

    public void attachLayout(LinearLayout bannerContainer) {
        attachBannerContainer(bannerContainer);
    }

    public void attachGroup(ViewGroup group) {
        setRecyclerContainer(group);
    }

    public void prepare(String event) {
        maybeShow(event);
    }

    @Override
    public void loadData() {
        loadConfig();
    }

    @Override
    public Object execute(Object action, Object... args) {
        return dispatchEvent(action, args);
    }

    public abstract void attachBannerContainer(ViewGroup bannerContainer);

    public abstract void setRecyclerContainer(ViewGroup recyclerContainer);

    public abstract void maybeShow(String event);

    public abstract void loadConfig();

    public abstract Object dispatchEvent(Object event, Object... data);
}
