package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivityTest.runFrames;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.ads.RewardedAdManager;
import app.text.StringTable;

import com.android.billingclient.api.BillingClient;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Purchases: the game's purchase calls reach BillingScreen, which connects through the billing
 * stand-in; a store purchase ends unpaid. (The rewarded-ad way of a purchase request: see app.ads2.AdsJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobTest {
    private final List<Integer> results = new ArrayList<>();

    static PluginActivity startGame() {
        PluginActivity game = Robolectric.buildActivity(PluginActivity.class).setup().get();
        runFrames(10);
        return game;
    }


    static boolean tracked(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }

    /** The game's purchase listener: type (0 paid, 1 failed, 2 pending) * 100 + request code. */
    private void onResult(int type, int code, Object extra) {
        results.add(type * 100 + code);
    }

    @Test
    public void billingConnectsAndAStorePurchaseEndsUnpaid() throws Exception {
        PluginActivity game = startGame();
        BillingScreen billing = (BillingScreen) game.getService(BillingScreen.class);
        Field client = BillingScreen.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        assertTrue(((BillingClient) client.get(billing)).isReady());

        game.notifyLayout("Coins", "Buy 100 coins?", "coins", this::onResult, 9, "extra", false);
        runFrames(3);
        assertEquals(Arrays.asList(109), results);
        assertFalse(tracked(StringTable.strings[47]));
    }

    @Test
    public void aPurchaseRequestWaitsForTheRewardedAdAndTheDialogCanBeDeclined() {
        PluginActivity game = startGame();
        List<Integer> types = new ArrayList<>();
        assertTrue(game.canRun());
        assertTrue(game.onNativeCall("coins", 7, null, (type, code, extra) -> types.add(type)));
        assertFalse(game.canRun());
        assertFalse(game.onNativeCall("coins", 8, null, (type, code, extra) -> types.add(type)));
        runFrames(3);
        assertEquals(Arrays.asList(2, 0), types);
        assertTrue(game.canRun());

        game.notifyLayout("Coins", "Buy 100 coins?", "coins", this::onResult, 5, null, true);
        runFrames(2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runFrames(2);
        assertEquals(Arrays.asList(105), results);
    }

    @Test
    public void aRewardedAdThatFailsToDisplayAnswersThePurchaseAsFailed() throws Exception {
        PluginActivity game = startGame();
        Field flow = BillingScreen.class.getDeclaredField("purchaseFlow");
        flow.setAccessible(true);
        RewardedAdManager ads = (RewardedAdManager) flow.get(game.getService(BillingScreen.class));
        Field ad = RewardedAdManager.class.getDeclaredField("rewardedAd");
        ad.setAccessible(true);
        ((MaxRewardedAd) ad.get(ads)).setListener(null); // the shown ad never displays or hides
        List<Integer> types = new ArrayList<>();
        assertTrue(game.onNativeCall("coins", 7, null, (type, code, extra) -> types.add(type)));
        ads.onAdDisplayFailed(new MaxAd("unit", MaxAdFormat.REWARDED), new MaxError(-1, "display failed"));
        runFrames(3);
        assertEquals(Arrays.asList(1), types); // failed; on main nothing ever comes
    }
}
