package app.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import game.ActorRegistry;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The game's script asset (script/main.js) runs when the engine starts; Java calls its functions by name. */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptJobTest {

    private ActivityController<PluginActivity> activity;

    @After
    public void stop() {
        activity.pause().stop().destroy();
    }

    private ActorRegistry startEngine() throws InterruptedException {
        activity = Robolectric.buildActivity(PluginActivity.class).setup();
        for (int i = 0; i < 200 && (ActorRegistry.getInstance().getApplication() != activity.get()
                || ActorRegistry.getInstance().getLookup() == null); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        return ActorRegistry.getInstance();
    }

    private static int taps(JavaScriptEngine js) throws Exception {
        return ((Number) js.invoke("onTap", 0, 0, 1)).intValue();
    }

    @Test
    public void theScriptRunsAtStartAndItsFunctionsAreCalledThroughTheProxies() throws Exception {
        ActorRegistry engine = startEngine();
        JavaScriptEngine js = engine.getJavaScriptEngine();
        ModuleRegistry lookup = engine.getLookup();
        assertNotNull(lookup);

        assertEquals(5, ((Number) js.invoke("add", 2, 3)).intValue());
        int before = taps(js);
        engine.onTap(10, 20, 1);
        lookup.getHandler("onTap").accept(3);
        assertEquals(before + 3, taps(js));
        assertTrue(lookup.getBinding("guide_canShow").isEqual(null, null));
    }

    @Test
    public void aMissingFunctionIsLeftAloneByTheCallers() throws Exception {
        ActorRegistry engine = startEngine();
        JavaScriptEngine js = engine.getJavaScriptEngine();
        int before = taps(js);

        engine.onFling(1, 2);
        engine.getLookup().getHandler("noSuchFunction").accept(1);
        assertEquals(before + 1, taps(js));
    }
}
