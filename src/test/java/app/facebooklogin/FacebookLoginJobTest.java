package app.facebooklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivityTest.runFrames;

import app.text.StringTable;

import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import game.ActorRegistry;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Facebook login: the game's login call reaches FacebookLoginPlugin by its tag; the result (the
 * stand-in can't sign in: cancelled, 0) reaches the game's script through the callback proxy it handed in.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginJobTest {


    @Test
    public void loginReportsItsResultToTheGamesScript() throws Exception {
        PluginActivity game = Robolectric.buildActivity(PluginActivity.class).setup().get();
        runFrames(80);
        ActorRegistry engine = ActorRegistry.getInstance();
        assertNull(engine.getFunctionBridge().invoke("getLoginResult"));
        assertEquals(StringTable.strings[18], game.callFunction(StringTable.strings[57]));
        assertNull(game.callFunction("share_" + StringTable.strings[56]));

        game.callFunction(StringTable.strings[56], engine.createCallbackListener("onLogin"));
        runFrames(2);
        assertEquals(0, ((Number) engine.getFunctionBridge().invoke("getLoginResult")).intValue());
        assertEquals("Login Cancel", ShadowToast.getTextOfLatestToast());
        assertEquals(StringTable.strings[18], game.callFunction(StringTable.strings[57]));
    }
}
