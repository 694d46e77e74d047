package com.app.framework.activity;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher decodes its coded strings: Base64, then XOR with the key the activity sets at start (its package name). */
@RunWith(RobolectricTestRunner.class)
public class UiHandlerDecodeJobTest {

    @Test
    public void decodesBase64ThenXorWithThePackageName() {
        ActivityController<PluginActivity> c = Robolectric.buildActivity(PluginActivity.class).setup();
        PluginActivity activity = c.get();
        byte[] key = activity.getPackageName().getBytes();
        String text = "https://127.0.0.1/a longer text than the package name " + activity.getPackageName();
        byte[] coded = text.getBytes();
        for (int i = 0; i < coded.length; i++) {
            coded[i] ^= key[i % key.length];
        }

        assertEquals(text, activity.decode(Base64.encodeToString(coded, Base64.DEFAULT)));
        c.pause().stop().destroy();
    }
}
