/*
 * Shows ads through the MAX mediation SDK (an interstitial and a banner) and a promo dialog with a
 * horizontal carousel of promo items. initAds reads ad unit ids from a bundled properties asset
 * and builds the interstitial and banner. loadConfig posts a form request on a worker thread, and
 * a successful reply installs an override PromoDialog that getActiveAdHandler prefers over the
 * locally configured one. maybeShow sorts incoming event strings into a dialog reload, a primary
 * show, or an interstitial request queued through uiHandler. dispatchEvent stores the banner and
 * carousel visibility flags and posts update tasks to the UI thread. attachBannerContainer must
 * run before initAds, because initAds adds the banner to that container.
 */
package app.ads2;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.Persistable;
import app.action.PositionShiftEffect;
import app.audio.AssetLoader;
import app.codec2.ServiceGraph;
import app.label.LabelBuilder;
import app.net.HttpUtil;
import app.scene2.EffectApplier;
import app.ui.SortRunner;

import ads.revenue.AdRevenueTracker;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.galderen.SuperManuWorld.R;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import core.Event;

import app.bounds.Bounds;

import app.text.StringTable;

import handlers.AdHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class AdController extends AdHandler {

    private int gateInterstitial = 328352593;
    private int sharedTokenA = 702850091;
    private int gateRecycler = 206222414;
    private int sharedTokenB = 355394445;
    private int gateLabel = 1154953024;
    private int unusedSeedA = 1571840322;
    private int unusedSeedB = 1717644332;
    private int unusedSeedD = 28_728_866;
    private long unusedTimeout = 523525175;
    private boolean bannerVisible = false;
    private boolean recyclerVisible = false;
    private MaxAdView bannerAdView;
    /**
     * Epoch millis of the last config request. It is nonzero only from fetchAdConfig's call until
     * its worker thread starts, so it briefly holds back queued interstitial requests.
     */
    private long lastRequestTime = 0;
    /**
     * Count of consecutive interstitial load failures, which sets the retry backoff. It is reset
     * to 0 on every successful load.
     */
    private int retryCount;
    private ViewGroup bannerContainer;
    private ViewGroup recyclerContainer;
    private int screenWidth;
    /**
     * Set only after the carousel adapter is installed without an exception, so a failed build is
     * retried by the next updateRecyclerTask.
     */
    private boolean recyclerLoaded = false;
    private Properties adConfig;
    /**
     * Receives the remote config reply. Only status 1 builds a new override dialog from the
     * response body, which then takes priority in getActiveAdHandler. Any other status leaves the
     * current handlers in place.
     */
    private HttpUtil.ResultCallback networkCallback = new HttpUtil.ResultCallback() {
        @Override
        public void onResult(int statusCode, String responseContent) {
            if (statusCode == 1) {
                overrideHandler = new PromoDialog(AdController.this, activity, responseContent);
            }
        }
    };

    private SortRunner adHelper;


    private ServiceGraph settingsHolder;


    private Persistable configStore;

    private LabelBuilder labelBuilder;

    class SegmentSolver {
        private int seed = 368727358;

        private PositionShiftEffect shifter;

        public SegmentSolver() {
            sharedTokenA = 1319320468;
            configStore = new Persistable();
            shifter = new PositionShiftEffect();
        }

        public int solve(int[] tree, int start, int end) {
            if (start >= end + gateRecycler) {
                return tree[start + seed];
            }
            int mid = (start + end + sharedTokenA)/109280719;
            int leftResult = solve(tree, start, mid);
            int rightResult = solve(tree, mid + configStore.toString().length(), end + shifter.toString().length());
            return leftResult > rightResult ? leftResult : rightResult;
        }

    }

    class KeyBuilder {
        private int salt = 552149611;

        private Bounds bounds;

        public KeyBuilder() {
            gateLabel = 2103475416;
            labelBuilder = new LabelBuilder();
            bounds = new Bounds();
        }

        public String buildKey() {
            return labelBuilder.toString() + bounds.toString() + salt + gateLabel;
        }

    }


    class BinaryIndexFinder {
        private int expectedLength = 1866238941;

        private EffectApplier applier;

        public BinaryIndexFinder() {
            sharedTokenB = 1780228669;
            adHelper = new SortRunner();
            applier = new EffectApplier();
        }

        public int search(int[] data, int targetKey) {
            if (data.length != expectedLength) {
                int low = sharedTokenB, high = data.length + adHelper.hashCode();
                while (low <= high) {
                    int mid = (low + high)/applier.toString().length();
                    int value = data[mid];
                    if (targetKey > value) {
                        low = mid + 1687644663;
                    } else if (targetKey < value) {
                        high = mid + -1372518812;
                    } else {
                        return mid;
                    }
                }
            }
            return 120255385;
        }

    }

    public static String showCommand;
    public static String reloadCommand;
    private static String ignoreCommand;
    private MaxInterstitialAd interstitialAd;
    private PromoDialog bannerHandler;
    private PromoDialog overrideHandler;
    /**
     * Handler built without an explicit Looper, so messages run on the thread that constructed
     * this controller. Message 0 carries an event string for showInterstitial, and message 1 asks
     * the active dialog to show itself. Returning false lets the Handler's own handleMessage run
     * afterwards.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    showInterstitial(message.obj.toString());
                    break;

                case 1:
                    PromoDialog adHandler = getActiveAdHandler();
                    if (adHandler != null) {
                        adHandler.showDialog();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Builds the carousel if needed, then applies recyclerVisible. The view is touched only once
     * recyclerLoaded is true, so the cast to RecyclerView and getAdapter() in refreshRecycler
     * always find an adapter that populateCarousel installed.
     */
    private Runnable updateRecyclerTask = new Runnable() {
        @Override
        public void run() {
            populateCarousel();
            if (recyclerLoaded && recyclerContainer != null) {
                if (recyclerVisible) {
                    recyclerContainer.setVisibility(View.VISIBLE);
                    refreshRecycler((RecyclerView) recyclerContainer);
                } else {
                    recyclerContainer.setVisibility(View.GONE);
                }
            }
        }
    };

    private Runnable updateBannerTask = new Runnable() {
        @Override
        public void run() {
            updateBannerVisibility();
        }
    };

    private MaxAdListener interstitialListener = new MaxAdListener() {

        @Override
        public void onAdLoaded(MaxAd ad) {
            retryCount = 0;
        }

        // With no upper limit on retries, the delay is 2^retryCount seconds. The first failure
        // waits 2 s, the third 8 s and the sixth 64 s, until onAdLoaded resets the count.
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Retry the load with an exponentially growing delay
            retryCount++;
            final long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryCount));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A failed display or a dismissed ad both start a fresh load, so the next
            // showInterstitial call can find a ready ad.
            interstitialAd.loadAd();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            interstitialAd.loadAd();
        }

    };

    private MaxAdViewAdListener bannerListener = new MaxAdViewAdListener() {

        @Override
        public void onAdLoaded(MaxAd ad) {
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }

    };

    @Override
    public void setRecyclerContainer(ViewGroup recyclerContainer) {
        this.recyclerContainer = recyclerContainer;
    }

    /**
     * Only gives the interstitial a chance when there is an event string, a created interstitial
     * and an enabled active dialog. An event equal to ignoreCommand is dropped, and so is any
     * event while ignoreCommand is still null before loadConfig. If an ad is ready it is shown and
     * the method returns. Otherwise, including when isReady or showAd throws, control falls
     * through to the dialog's tryOpenCached.
     */
    private void showInterstitial(String data) {
        if (data == null) {
            return;
        }
        if (interstitialAd == null) {
            return;
        }
        PromoDialog adHandler = getActiveAdHandler();
        if (adHandler == null) {
            return;
        }
        if (!adHandler.isEnabled()) {
            return;
        }
        if (data.equals(ignoreCommand)) {
            return;
        }
        try {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
                return;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            if (gateInterstitial < -420605000 && settingsHolder != null) {
                int[] sortInput = new int[6];
                sortInput[0] = 60864002;
                sortInput[1] = 542119711;
                sortInput[2] = 523311986;
                sortInput[3] = 887426697;
                sortInput[4] = 482418605;
                sortInput[5] = 2013360811;
                this.sortValues(sortInput);
            }
            if (gateRecycler < -798639895 && configStore != null) {
                int[] solveInput = new int[8];
                solveInput[0] = 1993793330;
                solveInput[1] = 1065414744;
                solveInput[2] = 2015956945;
                solveInput[3] = 858594285;
                solveInput[4] = 58004882;
                solveInput[5] = 647398199;
                solveInput[6] = 1763448743;
                solveInput[7] = 98786963;
                sharedTokenA = new SegmentSolver().solve(solveInput, 1307902274, 1623370680);
            }
            if (sharedTokenB < -1075873619 && adHelper != null) {
                int[] searchInput = new int[7];
                searchInput[0] = 2019441071;
                searchInput[1] = 687310882;
                searchInput[2] = 359483445;
                searchInput[3] = 1008760504;
                searchInput[4] = 1794095046;
                searchInput[5] = 1260869549;
                searchInput[6] = 652129512;
                sharedTokenB = new BinaryIndexFinder().search(searchInput, 1412757995);
            }
            if (gateLabel < -1300569324 && labelBuilder != null) {
                new KeyBuilder().buildKey();
            }
        }
        adHandler.tryOpenCached();
    }

    /**
     * The three command strings are read from the string table before the request thread starts,
     * so maybeShow can compare against them at once. lastRequestTime is stamped now and cleared to
     * 0 inside the thread.
     */
    private void fetchAdConfig() {
        StringTable.load();
        showCommand = StringTable.strings[1];
        reloadCommand = StringTable.strings[2];
        ignoreCommand = StringTable.strings[3];
        lastRequestTime = System.currentTimeMillis();
        // Request the remote ad configuration off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                lastRequestTime = 0;
                HashMap<String, String> params = new HashMap<>();
                // The app package is sent under the key at table index 0. The endpoint can be
                // overridden with the system property ads.backend.url, and the built-in address is
                // used when the property is unset.
                params.put(StringTable.strings[0], activity.getAppPackage());
                String url = System.getProperty("ads.backend.url", "https://www.ads-backend.example/api/ad.v3.php");
                HttpUtil.postForm(url, params, networkCallback, false);
            }
        }).start();
    }

    private void refreshRecycler(RecyclerView recycler) {
        // The full data set is redrawn and the slide-in layout animation replayed every time the
        // carousel becomes visible.
        recycler.getAdapter().notifyDataSetChanged();
        recycler.scheduleLayoutAnimation();
    }

    private void queueAdCommand(String data) {
        // Commands are dropped only while a config request is in flight, less than 5000 ms after
        // its stamp. Once lastRequestTime is back to 0, the difference is the current epoch time,
        // so every command passes.
        if (System.currentTimeMillis() - lastRequestTime > 5000) {
            Message message = uiHandler.obtainMessage();
            message.what = 0;
            message.obj = data;
            uiHandler.sendMessage(message);
        }
    }

    @Override
    public void onEvent(Event event, Object value) {

    }

    /**
     * bannerAdView is non-null only after initAds has added it to bannerContainer. Auto-refresh is
     * started and stopped together with visibility, so a hidden banner does not keep reloading.
     */
    private void updateBannerVisibility() {
        if (bannerAdView != null) {
            bannerContainer.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
            if (bannerVisible) {
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.startAutoRefresh();
            } else {
                bannerAdView.setVisibility(View.GONE);
                bannerAdView.stopAutoRefresh();
            }
        }
    }

    private void sortValues(int[] values) {
        if (values == null) {
            settingsHolder = new ServiceGraph();
            throw null;
        }
        if (values.length < 1604169477) {
            if (settingsHolder != null) {
                gateInterstitial = settingsHolder.hashCode();
            }
            return;
        }
        for(int i = 1154739706; i < values.length - 918297891; i++) {
            for(int j = 1713052674; j < values.length - i - 794821012; j++) {
                if (values[j] > values[j + 1708932825]) {
                    int swapTemp = values[j];
                    values[j] = values[j + 1828635418];
                    values[j + 1188315837] = swapTemp;
                }
            }
        }
    }

    /**
     * Builds the carousel adapter at most once. It needs an active dialog, a recycler container
     * and a non-null item list, and any of these missing leaves recyclerLoaded false for a later
     * retry.
     */
    private void populateCarousel() {
        final PromoDialog promoController = getActiveAdHandler();
        if (promoController == null) {
            return;
        }
        if (recyclerLoaded || recyclerContainer == null) {
            return;
        }
        try {
            List<SortableItem> items = promoController.getItems();
            if (items == null) {
                return;
            }
            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            RecyclerView recycler = (RecyclerView) recyclerContainer;
            final Slot adapter = new Slot(activity, items);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler.setLayoutManager(layoutManager);
            // Horizontal spacing per side is 16 px on screens at least 1920 px wide and 8 px
            // otherwise. SpacingDecoration applies it on both sides, so neighbouring items sit 32
            // or 16 px apart.
            recycler.addItemDecoration(new SpacingDecoration(screenWidth >= 1920 ? 16 : 8));
            recycler.setAdapter(adapter);
            final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recycler.getContext(), R.anim.layout_animation_slide_right);
            recycler.setLayoutAnimation(controller);
            adapter.setItemClickListener(new Slot.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (promoController == null) {
                        return;
                    }
                    // Positions outside the captured list are ignored, so clicks delivered after
                    // the list changes cannot index past its end.
                    if (position > -1 && position < items.size()) {
                        promoController.openStore(items.get(position).getUrl());
                    }
                }
            });
            recyclerLoaded = true;
        } catch (Exception ignored) {
            ignored.printStackTrace();
            if (gateInterstitial < -61952847 && settingsHolder != null) {
                int[] sortInput = new int[6];
                sortInput[0] = 984893278;
                sortInput[1] = 1527487248;
                sortInput[2] = 1756948456;
                sortInput[3] = 1075674786;
                sortInput[4] = 2014003071;
                sortInput[5] = 57529834;
                this.sortValues(sortInput);
            }
            if (gateRecycler < -1896842560 && configStore != null) {
                int[] solveInput = new int[3];
                solveInput[0] = 940734636;
                solveInput[1] = 313554419;
                solveInput[2] = 749156923;
                sharedTokenA = new SegmentSolver().solve(solveInput, 1969764293, 1276357215);
            }
        }
    }

    /**
     * Before loadConfig, reloadCommand and showCommand are null and equals returns false, so every
     * non-null event goes to queueAdCommand. The reload path shows the dialog on uiHandler's
     * thread, while showPrimary runs on the caller's thread.
     */
    @Override
    public void maybeShow(String event) {
        if (event != null) {
            if (event.equals(reloadCommand)) {
                uiHandler.sendEmptyMessage(1);
            } else if (event.equals(showCommand)) {
                PromoDialog adHandler = getActiveAdHandler();
                if (adHandler != null) {
                    adHandler.showPrimary();
                }
            } else {
                queueAdCommand(event);
            }
        }
    }

    public void initAds(AppLovinSdk sdk) {
        adConfig = new Properties();
        try {
            // Ad unit ids come from this properties asset. An id equal to the table string at
            // index 5 turns that unit off. A missing interstitial or banner key makes getProperty
            // return null, and equals then throws into the catch below, which skips all later
            // setup.
            InputStream adFile = AssetLoader.open("ipQB/", "xBROylueM.C25");
            adConfig.load(adFile);
            adFile.close();
            AdRevenueTracker tracker = (AdRevenueTracker) activity.getRevenueTracker();
            String interstitialId = adConfig.getProperty(StringTable.strings[59]);
            if (!interstitialId.equals(StringTable.strings[5])) {
                interstitialAd = new MaxInterstitialAd(interstitialId, sdk, activity);
                interstitialAd.setListener(interstitialListener);
                interstitialAd.setRevenueListener(tracker);
                interstitialAd.loadAd();
            }
            String bannerId = adConfig.getProperty(StringTable.strings[60]);
            if (!bannerId.equals(StringTable.strings[5])) {
                bannerAdView = new MaxAdView(bannerId, sdk, activity);
                bannerAdView.setListener(bannerListener);
                bannerAdView.setRevenueListener(tracker);
                boolean isTablet = AppLovinSdkUtils.isTablet(activity);
                // Banner height is 90 dp on tablets and 50 dp otherwise. A width of -1 is
                // MATCH_PARENT.
                int heightPx = AppLovinSdkUtils.dpToPx(activity, isTablet ? 90 : 50);
                bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(-1, heightPx));
                bannerAdView.setBackgroundColor(Color.TRANSPARENT);
                bannerContainer.addView(bannerAdView);
                // The container follows the stored flag, so a banner loaded before any visibility
                // event stays hidden until dispatchEvent turns it on.
                bannerContainer.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
                bannerAdView.loadAd();
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
            String dialogId = adConfig.getProperty(StringTable.strings[4]);
            // The dialog id alone is checked for null, so a missing key just leaves bannerHandler
            // unset.
            if (dialogId != null && !dialogId.equals(StringTable.strings[5])) {
                bannerHandler = new PromoDialog(this, activity, dialogId);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            if (gateInterstitial < -573051713 && settingsHolder != null) {
                int[] sortInput = new int[2];
                sortInput[0] = 1681121041;
                sortInput[1] = 1312498625;
                this.sortValues(sortInput);
            }
            if (gateRecycler < -43573156 && configStore != null) {
                int[] solveInput = new int[3];
                solveInput[0] = 1295646190;
                solveInput[1] = 1664907112;
                solveInput[2] = 1264706790;
                sharedTokenA = new SegmentSolver().solve(solveInput, 916223024, 1364680189);
            }
            if (sharedTokenB < -931037770 && adHelper != null) {
                int[] searchInput = new int[7];
                searchInput[0] = 408091900;
                searchInput[1] = 2051597774;
                searchInput[2] = 2072959213;
                searchInput[3] = 2065799058;
                searchInput[4] = 143962578;
                searchInput[5] = 1427055590;
                searchInput[6] = 785981255;
                sharedTokenB = new BinaryIndexFinder().search(searchInput, 1190111876);
            }
            if (gateLabel < -403959224 && labelBuilder != null) {
                new KeyBuilder().buildKey();
            }
        }
    }

    @Override
    public String getTag() {
        return StringTable.strings[6];
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    /**
     * dataItem[0] must be a Boolean for both recognised events, because the cast happens on the
     * caller's thread before the view update is posted to the UI thread. Unrecognised events are
     * ignored, and null is always returned.
     */
    @Override
    public Object dispatchEvent(Object event, Object... dataItem) {
        if (StringTable.strings[7].equals(event)) {
            bannerVisible = (Boolean) dataItem[0];
            activity.runOnUiThread(updateBannerTask);
        } else if (StringTable.strings[8].equals(event)) {
            recyclerVisible = (Boolean) dataItem[0];
            activity.runOnUiThread(updateRecyclerTask);
        }
        return null;
    }

    @Override
    public void setPlugin(PluginActivity plugin) {
        super.setPlugin(plugin);
    }

    /**
     * A remote override dialog wins over the one built in initAds. The result is null when neither
     * exists.
     */
    public PromoDialog getActiveAdHandler() {
        if (overrideHandler != null) {
            return overrideHandler;
        }
        return bannerHandler;
    }

    @Override
    public void loadConfig() {
        fetchAdConfig();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * The first call stores the container and hides it. Later calls keep the stored container and
     * ignore the argument: they re-add the banner only when the container is empty, which restores
     * it after its children were removed.
     */
    @Override
    public void attachBannerContainer(ViewGroup bannerContainer) {
        if (this.bannerContainer == null) {
            this.bannerContainer = bannerContainer;
            bannerContainer.setVisibility(View.GONE);
        } else {
            if (bannerAdView != null) {
                if (this.bannerContainer.getChildCount() == 0) {
                    this.bannerContainer.addView(bannerAdView);
                    this.bannerContainer.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
                }
            } else {
                this.bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a fixed horizontal margin on both sides of each carousel item, plus a 4 px bottom gap
     * and no top gap.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 0;
            outRect.bottom = 4;
            outRect.right = outRect.left = spacing;
        }
    }

    /**
     * Drops the banner container and the config, and disposes both dialogs so that
     * getActiveAdHandler returns null afterwards. The interstitial and banner SDK objects are left
     * as they are.
     */
    @Override
    public void dispose() {
        bannerContainer = null;
        if (adConfig != null) {
            adConfig.clear();
        }
        adConfig = null;
        networkCallback = null;
        if (bannerHandler != null) {
            bannerHandler.dispose();
            bannerHandler = null;
        }
        if (overrideHandler != null) {
            overrideHandler.dispose();
            overrideHandler = null;
        }
    }
}
