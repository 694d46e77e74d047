package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivityTest.runFrames;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ads.revenue.AdRevenueTracker;

import app.support.IndexTableC;
import app.text.StringTable;

import com.albedor.app.screens.splash.SplashActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Ads: the game's ad calls reach the ad plugins, their stand-in ads pay AdRevenueTracker. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {

    static PluginActivity startGame() {
        PluginActivity game = Robolectric.buildActivity(PluginActivity.class).setup().get();
        runFrames(80);
        return game;
    }


    /** Whether the tracker logged an analytics event whose text holds all the parts. */
    static boolean tracked(String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rewardedInterstitialBannerAndPromoRunFromTheGame() {
        PluginActivity game = startGame();
        assertTrue(tracked("Ad_Impression_Revenue", "adFormat=BANNER"));

        // rewarded: the reward reaches the game's listener (pending while shown, then done)
        List<Integer> results = new ArrayList<>();
        assertTrue(game.onNativeCall("coins", 7, "extra", (type, code, extra) -> results.add(type * 100 + code)));
        runFrames(3);
        assertEquals(Arrays.asList(207, 7), results);
        assertTrue(tracked("Ad_Impression_Revenue", "adFormat=REWARDED"));
        assertTrue(tracked(StringTable.strings[48] + " Bundle"));

        // interstitial on a game event
        assertFalse(tracked("adFormat=INTER"));
        game.warmUp("level_end");
        runFrames(3);
        assertTrue(tracked("Ad_Impression_Revenue", "adFormat=INTER"));

        // banner shown when the game asks
        View banner = game.findViewById(IndexTableC.index);
        assertEquals(View.GONE, banner.getVisibility());
        game.callFunction(StringTable.strings[7], true);
        runFrames(2);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // promo: the carousel lists the config's other games (none open), the dialog opens from the config
        game.callFunction(StringTable.strings[8], true);
        runFrames(2);
        RecyclerView carousel = game.findViewById(IndexTableC.mask);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        assertNotNull(carousel.getAdapter());
        game.warmUp(StringTable.strings[2]);
        runFrames(2);
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo != null && promo.isShowing());
        assertTrue(tracked(StringTable.strings[30]));
    }

    @Test
    public void interstitialSkipsTheIgnoredEventAndFallsBackToThePromoWhileLoading() {
        PluginActivity game = startGame();
        game.warmUp(StringTable.strings[3]);
        runFrames(2);
        assertFalse(tracked("adFormat=INTER"));
        assertFalse(tracked(StringTable.strings[19] + " "));

        game.warmUp("level_end");
        game.warmUp("level_end");
        runFrames(2);
        assertTrue(tracked("adFormat=INTER"));
        assertTrue(tracked(StringTable.strings[19] + " "));
    }

    /** A promo config as the ad backend sends it: "|"-separated columns of JSON, zlib-compressed, Base64. */
    static String promoConfig(String ownEnabled) throws Exception {
        JSONObject json = new JSONObject();
        json.put(StringTable.strings[10], "Me|Game A|Game B");
        json.put(StringTable.strings[11], "false|http://img.example/a.png|http://img.example/b.png");
        json.put(StringTable.strings[12], "false|https://play.example/a|false");
        json.put(StringTable.strings[13], "com.galderen.SuperManuWorld|com.example.a|com.example.b");
        json.put(StringTable.strings[14], ownEnabled + "|true|true");
        json.put(StringTable.strings[15], "level_end:100,menu:0|x:1|");
        json.put(StringTable.strings[16], "Me|A|B");
        Deflater deflater = new Deflater();
        deflater.setInput(json.toString().getBytes("UTF-8"));
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        deflater.end();
        return Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);
    }

    /** The promo of that config; Game A's image is in the cache already (no download). */
    static PromoDialog promo(PluginActivity game, String ownEnabled) throws Exception {
        File cached = new File(game.getFilesPath() + StringTable.strings[9], "a.png");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        return new PromoDialog((AdController) game.getService(AdController.class), game, promoConfig(ownEnabled));
    }

    @Test
    public void promoConfigPicksOpenOtherGamesByWeightAndOpensTheirStorePage() throws Exception {
        PluginActivity game = startGame();
        PromoDialog promo = promo(game, "true");

        assertTrue(promo.isEnabled());
        assertEquals(1, promo.getItems().size());
        assertEquals("https://play.example/a", promo.getItems().get(0).getUrl());

        promo.maybeShow("menu");
        assertEquals(null, Shadows.shadowOf(game).getNextStartedActivity());
        promo.maybeShow("level_end");
        assertEquals("https://play.example/a", Shadows.shadowOf(game).getNextStartedActivity().getDataString());

        PackageInfo market = new PackageInfo();
        market.packageName = StringTable.strings[36];
        Shadows.shadowOf(game.getPackageManager()).installPackage(market);
        promo.maybeShow("level_end");
        Intent store = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals("https://play.example/a" + StringTable.strings[35] + game.getPackageName(), store.getDataString());
        assertEquals(StringTable.strings[36], store.getComponent().getPackageName());

        assertTrue(promo.tryOpenCached());
        Intent splash = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("https://play.example/a", splash.getStringExtra(StringTable.strings[21]));
        assertEquals(new File(game.getFilesPath() + StringTable.strings[9], "a.png").getAbsolutePath(),
                splash.getStringExtra(StringTable.strings[22]));

        promo.showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(tracked(StringTable.strings[29] + " "));
    }

    @Test
    public void promoConfigThatDisablesThisGameHidesTheBannerAndFallsBack() throws Exception {
        PluginActivity game = startGame();
        View banner = game.findViewById(IndexTableC.index);
        game.callFunction(StringTable.strings[7], true);
        runFrames(2);
        assertEquals(View.VISIBLE, banner.getVisibility());

        PromoDialog promo = promo(game, "false");
        runFrames(2);
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(promo.isEnabled());
        assertFalse(promo.tryOpenCached());
        promo.showPrimary();
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(game).getNextStartedActivity().getAction());
        assertTrue(tracked(StringTable.strings[26] + " "));
    }

    @Test
    public void aTruncatedPromoConfigIsRefusedInsteadOfHanging() throws Exception {
        PluginActivity game = startGame();
        byte[] zipped = Base64.decode(promoConfig("true"), Base64.DEFAULT);
        String cut = Base64.encodeToString(zipped, 0, zipped.length / 2, Base64.DEFAULT); // download cut off
        AdController controller = (AdController) game.getService(AdController.class);
        Thread load = new Thread(() -> new PromoDialog(controller, game, cut));
        load.setDaemon(true); // on main it spins forever
        load.start();
        load.join(5000);
        assertFalse("PromoDialog hangs on a truncated config", load.isAlive());
    }

    @Test
    public void revenueIsSummedUntilACentThenReportedAndReset() {
        PluginActivity game = startGame();
        AdRevenueTracker tracker = (AdRevenueTracker) game.getRevenueTracker();
        MaxAd paid = new MaxAd("unit", MaxAdFormat.INTERSTITIAL) {
            @Override
            public double getRevenue() {
                return 0.004;
            }
        };
        SharedPreferences cache = game.getSharedPreferences("TaichiTroasCache", 0);
        tracker.onAdRevenuePaid(paid);
        tracker.onAdRevenuePaid(paid);
        assertEquals(0.008f, cache.getFloat("TaichiTroasCache", -1), 1e-6f);
        assertFalse(tracked("Total_Ads_Revenue_001"));
        tracker.onAdRevenuePaid(paid);
        assertEquals(0f, cache.getFloat("TaichiTroasCache", -1), 1e-6f);
        assertTrue(tracked("Total_Ads_Revenue_001", "value=0.012"));
    }
}
