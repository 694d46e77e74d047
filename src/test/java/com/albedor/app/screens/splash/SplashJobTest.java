package com.albedor.app.screens.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import app.text.StringTable;

import app.resources.ResourceIds;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    private static final String LINK = "market://details?id=com.example.othergame";

    /** The intent the promo (app.ads2.PromoDialog.tryOpenCached) starts the splash with: the store link and the cached image. */
    static Intent promoIntent() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "promo.png");
        Bitmap bitmap = Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        intent.putExtra(StringTable.strings[21], LINK);
        intent.putExtra(StringTable.strings[22], image.getAbsolutePath());
        return intent;
    }

    @Test
    public void showsThePromoImageOpensTheStoreLinkAndCloses() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, promoIntent()).setup().get();
        View image = splash.findViewById(ResourceIds.splashImage);
        Bitmap shown = ((BitmapDrawable) image.getBackground()).getBitmap();
        assertNotNull(shown);
        assertEquals(32, shown.getWidth());
        assertEquals(20, shown.getHeight());

        image.performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(LINK), store.getData());

        splash.findViewById(ResourceIds.closeButton).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withThePlayStoreInstalledTheLinkOpensInItWithTheReferrer() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, promoIntent()).setup().get();

        splash.findViewById(ResourceIds.splashImage).performClick();
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Uri.parse(LINK + "&referrer=utm_source%3D" + splash.getPackageName()), open.getData());
        assertEquals("com.android.vending", open.getComponent().getPackageName());
        assertEquals("com.google.android.finsky.activities.MainActivity", open.getComponent().getClassName());
    }
}
