package com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy;

import static com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivityTest.runFrames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.scripting.JavaScriptEngine;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import game.ActorRegistry;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * QR codes from the game's script: showQRcode puts a dialog on screen whose image decodes back to the
 * bytes; scanQRcode asks the scanner app for a result, and its text (or null: cancelled, no scanner app) reaches
 * the script's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeJobTest {

    private static byte[] decodeShownCode() throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) shadowOf(dialog).getView();
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.CHARACTER_SET, "ISO-8859-1")).getText();
        dialog.dismiss();
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void theScriptShowsCodesAndGetsWhatTheScannerRead() throws Exception {
        PluginActivity game = Robolectric.buildActivity(PluginActivity.class).setup().get();
        runFrames(80);
        ActorRegistry engine = ActorRegistry.getInstance();
        JavaScriptEngine js = engine.getJavaScriptEngine();

        byte[][] payloads = {"smw:save=1;gold=250".getBytes(StandardCharsets.UTF_8),
                "超级马努世界 \u00ff".getBytes(StandardCharsets.UTF_8)};
        for (byte[] payload : payloads) {
            assertTrue(engine.showQRcode(payload));
            runFrames(1);
            assertArrayEquals(payload, decodeShownCode());
        }

        ShadowActivity shadow = shadowOf(game);
        engine.scanQRcode("onScan");
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hero:42"));
        assertEquals("1:hero:42", js.invoke("getScan"));

        engine.scanQRcode("onScan");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("2:null", js.invoke("getScan"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        engine.scanQRcode("onScan");
        assertEquals("3:null", js.invoke("getScan"));
    }
}
