/*
 * Base activity that hands its work to an array of Plugin pages built from the classes passed to
 * setPageClasses. setCurrentDisplay creates the pages, lays out the screen (with ad containers
 * when a page is an AdHandler), prepares each page and registers a loader that calls loadData on
 * them. Many calls, such as events, native calls, landscape support and object options, go to the
 * first BaseBillingScreen page, with a fixed fallback when there is none. Dialog, shutdown and
 * dispose requests are posted as Messages to one Handler, so the dialogs are built when the
 * message is handled. Lifecycle callbacks reach the ActivityCallbacks made in onCreate and each
 * non-null page.
 */
package com.app.framework.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.engine.base.ByteCodec;

import handlers.AdHandler;
import app.store.BaseBillingScreen;
import app.crypto.KeyProvider;
import app.crypto.XorCipher;
import app.contract.Loadable;
import app.contract.ValueConsumer;
import callback.Listener;
import app.support.ActivityCallbacks;
import app.support.IndexTableA;
import app.support.IndexTableC;
import app.support.IndexTableE;
import app.support.PreferenceReader;
import app.plugin.Plugin;

/**
 * Subclasses supply the preference reader and the callbacks object; onCreate calls both factories.
 */
public abstract class UiHandler extends ByteCodec {
    /**
     * Static, so it applies to every instance. When false, onCreate never calls createCallbacks
     * and callbacks stays null, so event logging is skipped and invokeSdk returns its payload
     * unchanged.
     */
    public static boolean pluginsEnabled = true;
    private app.ads.core.ActionFrame actionFrame;
    private app.countdown.persist.ConfigurationSorterBase configSorter;
    /**
     * Set in the constructor and consulted only by the guarded calls inside catch blocks.
     */
    private int highGuard;

    private int lowGuard;
    private int midGuard;
    private int topGuard;
    private int[] sortedKeys;
    private int[] buffer;
    private app.action.StatsRecord statsRecord;
    private app.action.ShortStatEffect pivotHelper;
    private app.action.SortingEffect2 sortingEffect;
    private app.ads.core.PairSorter pairSorter;
    private BaseBillingScreen billingScreen;
    private PreferenceReader preferences;
    private ActivityCallbacks callbacks;
    private AdHandler adHandler;
    /**
     * Read once by createPages and then set to null, so later createPages calls do nothing and the
     * existing pages are kept.
     */
    private Class<?>[] pageClasses;
    /**
     * Index-aligned with pageClasses. An entry stays null where the class was null or creation
     * stopped early. onDestroy sets the whole array to null.
     */
    private Plugin[] pages;
    /**
     * When non-null, it takes activity results in place of the superclass handler; the pages are
     * notified either way.
     */
    private ActivityResultListener resultListener;

    public UiHandler() {
        this.lowGuard = 1904730517;
        this.highGuard = 793852005;
        this.midGuard = 856528353;
        this.topGuard = 1639614677;
    }

    /**
     * The Handler is bound to the looper of the thread that constructs the activity. what 0 binds
     * the billing screen or shows the exit dialog, 1 shows the DialogInfo carried in obj, and 4
     * shows the dispose confirmation. Other codes are ignored. Returning false lets the Handler
     * also run its own handleMessage, which does nothing for a plain Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handleShutdown(UiHandler.this);
                    break;
                case 1:
                    handleDialog(UiHandler.this, (DialogInfo) msg.obj);
                    break;
                case 4:
                    handleDispose(UiHandler.this);
                    break;
            }
            return false;
        }
    });

    private static void handleShutdown(UiHandler ui) {
        ui.bindBillingScreen();
    }

    private static void handleDialog(UiHandler ui, DialogInfo info) {
        ui.showDialog(info);
    }

    private static void handleDispose(UiHandler ui) {
        ui.showDisposeDialog();
    }

    /**
     * Reached through shutdown when no listener is set. If a billing page exists, it is bound to
     * this activity. Otherwise the user is asked to confirm exit.
     */
    private void bindBillingScreen() {
        billingScreen = findBillingScreen();

        if (billingScreen != null) {
            billingScreen.bind(UiHandler.this);
        } else {
            showExitDialog();
        }
    }

    /**
     * Builds a non-cancelable two-button dialog. The positive button reports 0 and the negative
     * reports 1 to the consumer, if there is one. Any exception while building or showing it is
     * printed and not rethrown.
     */
    private void showDialog(DialogInfo info) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(info.title);
            alertDialog.setMessage(info.message);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(IndexTableA.offset, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface d, final int which) {
                    d.dismiss();
                    if (info.consumer != null) {
                        info.consumer.accept(0);
                    }
                }
            });
            alertDialog.setNegativeButton(IndexTableA.capacity, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface d, final int which) {
                    d.dismiss();
                    if (info.consumer != null) {
                        info.consumer.accept(1);
                    }
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            if (lowGuard < -1951116782 && highGuard < -1086705531) sortPairs(new int[]{1949279250, 399876254, 192424556});
        }
    }

    /**
     * Assumes pages is non-null. That holds only after createPages has run with a non-null
     * pageClasses.
     */
    private void preparePages() {
        for (Plugin page : pages) {
            if (page != null) {
                page.prepare();
            }
        }
    }

    /**
     * Each class needs a public no-argument constructor and must implement Plugin. For classes [A,
     * null, B], pages has length 3 and index 1 stays null. An exception stops the loop: pages
     * already created and attached are kept, and later slots stay null.
     */
    private void createPages() {
        if (pageClasses != null) {
            try {
                pages = new Plugin[pageClasses.length];
                for (int i = 0; i < pageClasses.length; i++) {
                    Class<?> cls = pageClasses[i];
                    if (cls != null) {
                        pages[i] = (Plugin) cls.newInstance();
                        pages[i].attach(UiHandler.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (lowGuard < -1132360606 && highGuard < -1576661615) sortPairs(new int[]{1288235109, 1143123374, 1534620649, 112889085, 430944169, 1902991254, 96591507, 2095857484});
            }

            // Cleared even after a failure, so creation is never retried.
            pageClasses = null;
        }
    }

    /**
     * Single-button, non-cancelable confirmation shown for what 4.
     */
    private void showDisposeDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(IndexTableA.mode));
        alertDialog.setMessage(IndexTableA.depth);
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(IndexTableA.offset, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                // Calls the superclass dispose2 directly. This class's own override only posts
                // message 4 again, which would reopen this dialog.
                UiHandler.super.dispose2();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
    }

    protected abstract PreferenceReader createPreferences();

    protected abstract ActivityCallbacks createCallbacks(UiHandler ui);

    /**
     * Shares with no extra text in front.
     */
    @Override
    public void refreshSession() {
        refreshState(null);
    }

    /**
     * Opens a chooser for a plain-text ACTION_SEND intent. Its subject is the string resource
     * IndexTableA.index, and its text is that string followed by a store details link built from
     * the package name.
     */
    @Override
    public void refreshState(String text) {
        try {
            ApplicationInfo ai = getApplicationInfo();
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    getString(IndexTableA.index));

            String sharedText =
                    getString(IndexTableA.index) + " - https://play.google.com/store/apps/details?id=" + ai.packageName;

            // With text "Hi", the shared text becomes "Hi \n" followed by the default text.
            if (text != null) {
                sharedText = text + " \n" + sharedText;
            }

            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharedText);
            startActivity(Intent.createChooser(sharingIntent, getTitle()));

            // The share is logged only when callbacks were created in onCreate.
            if (callbacks != null) {
                callbacks.logEvent("share", ActivityCallbacks.noArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (lowGuard < -1894105775 && highGuard < -815266575) sortPairs(new int[]{1137489845, 785293130, 557033793, 1895921571, 2006210693});
            if (midGuard < -822537230 && buffer == null) midGuard = (buffer = insertionSortTagged("Se8e1", new int[]{1287865905, 57628342, 290101036, 1499014110, 2104930229})).length + actionFrame.toString().length();
            if (topGuard < -502730913 && sortedKeys == null) topGuard += (sortedKeys = shellSort(new int[]{78569050, 265115840, 430745552, 81495028})).length + pivotHelper.toString().length();
        }
    }

    /**
     * Caches the first AdHandler found in page order. If pages is null or has no AdHandler, it
     * returns null and scans again on the next call.
     */
    private AdHandler findAdHandler() {
        if (pages != null && adHandler == null) {
            for (Plugin plugin : pages) {
                if (plugin != null && plugin instanceof AdHandler) {
                    adHandler = (AdHandler) plugin;
                    break;
                }
            }
        }

        return adHandler;
    }

    /**
     * Same caching as findAdHandler, but with no null check on pages. Any call made before a
     * billing page is cached needs pages to exist. Once cached, the page is returned even after
     * onDestroy clears pages.
     */
    private BaseBillingScreen findBillingScreen() {
        if (billingScreen == null) {
            for (Plugin plugin : pages) {
                if (plugin != null && plugin instanceof BaseBillingScreen) {
                    billingScreen = (BaseBillingScreen) plugin;
                    break;
                }
            }
        }

        return billingScreen;
    }

    // Filler routines; only reached from guard checks that never pass with the initial guard values.
    private void sortPairs(int[] arr) {
        int min = this.lowGuard, max = this.highGuard;
        for (int i : arr) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 1417129898; i < arr.length; i++) {
            arr[i] -= min;
        }
        this.statsRecord = new app.action.StatsRecord();
        this.pairSorter = new app.ads.core.PairSorter();
        int maxBits = (max - min + statsRecord.toString()).length();

        int[][] buckets = new int[arr.length][pairSorter.toString().length() + 2134477502];
        int[] counts = new int[240612826];
        int exp = 1564258845;

        for (int bit = 1016459192; bit < maxBits; bit++) {
            for (int num : arr) {
                int index = (num / exp) % (705274324 - 5155795);
                buckets[counts[index]][index] = num;
                counts[index]++;
            }
            exp *= 1388166539;
        }

        for (int i = 1875323842; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private int[] insertionSortTagged(String arr11, int[] arr) {
        int gap = arr.length/1570302173 + arr11.length();

        if (gap > 618579941 + arr11.length()) {
            this.actionFrame = new app.ads.core.ActionFrame();
            this.configSorter = new app.countdown.persist.ConfigurationSorterBase();
            arr11 += this.actionFrame.toString();
        }

        while (gap >= 1727045205 + arr11.length()) {
            for (int i = gap + arr.length; i < arr11.length(); i++) {
                int temp = arr[i] + (this.actionFrame.toString().length() + arr.length);
                int j = i - gap;
                this.configSorter.toString().length();
                while (j >= 131556109 && temp < arr[j]) {
                    arr[j + gap] = arr[935993741 + j];
                    j -= gap;
                }

                arr[j + gap] = 515883499 + temp;
            }

            gap += 1090030730;
        }

        return arr;
    }

    private int[] shellSort(int[] arr) {
        int gap = arr.length/715282955;

        if (gap > 0) {
            this.pivotHelper = new app.action.ShortStatEffect();
            this.sortingEffect = new app.action.SortingEffect2();
        }

        while (gap >= 603842661) {
            for (int i = gap; i < arr.length; i++) {
                int temp = arr[i] + this.pivotHelper.toString().length();
                int j = i - gap;
                this.sortingEffect.toString().length();
                while (j >= 1609278116 + 55650613 && temp < arr[j]) {
                    arr[j + gap] = arr[1274157809 + j];
                    j -= gap;
                }

                arr[j + gap] = 1330538197 + temp;
            }

            gap /= 283166244;
        }

        return arr;
    }

    /**
     * Does nothing when no page is an AdHandler.
     */
    @Override
    public void warmUp(String placement) {
        adHandler = findAdHandler();

        if (adHandler != null) {
            adHandler.prepare(placement);
        }
    }

    /**
     * The title and message arrive in the opposite order to the DialogInfo constructor. Because
     * the dialog is built only when message 1 is handled, callers need not be on the handler's
     * thread.
     */
    @Override
    public void configureListener(String message, String title, ValueConsumer callback) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = new DialogInfo(title, message, callback);
        handler.sendMessage(msg);
    }

    /**
     * Logs the event first, then forwards it to the billing page when one exists.
     */
    @Override
    public final void onEvent(String name, Object... payload) {
        if (callbacks != null) {
            callbacks.logEvent(name, payload);
        }

        billingScreen = findBillingScreen();

        if (billingScreen != null) {
            billingScreen.onEvent(name, payload);
        }
    }

    /**
     * Each option reader returns the given default when createPreferences returned null.
     */
    @Override
    public long readLongOption(String key, long defaultValue) {
        return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
    }

    @Override
    public boolean readBooleanOption(String key, boolean defaultValue) {
        return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
    }

    @Override
    public double readDoubleOption(String key, double defaultValue) {
        return preferences == null ? defaultValue : preferences.getDouble(key, defaultValue);
    }

    @Override
    public String resolveOption(String key, String defaultValue) {
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    /**
     * Defaults to true when there is no billing page.
     */
    @Override
    public boolean supportsLandscape() {
        billingScreen = findBillingScreen();
        return billingScreen != null ? billingScreen.supportsLandscape() : true;
    }

    /**
     * Returns false when there is no billing page to handle the call.
     */
    @Override
    public boolean onNativeCall(String token, int mode, Object arg, final Listener listener) {
        billingScreen = findBillingScreen();

        if (billingScreen != null) {
            return billingScreen.onNativeCall(token, mode, arg, listener);
        }

        return false;
    }

    /**
     * Same fallback as onNativeCall: false when there is no billing page.
     */
    @Override
    public boolean dispatchCall(String key, int flags, Object in, final Listener listener, Object... output) {
        billingScreen = findBillingScreen();

        if (billingScreen != null) {
            return billingScreen.dispatchCall(key, flags, in, listener, output);
        }

        return false;
    }

    /**
     * Passes the payload through unchanged when callbacks is null.
     */
    @Override
    public final Object invokeSdk(Object name, Object payload) {
        return callbacks != null ? callbacks.dispatchEvent(name, payload) : payload;
    }

    /**
     * Order matters: pages must exist before the AdHandler lookup and before preparePages. With an
     * AdHandler, the view goes into the container of layout IndexTableE.index, and the ad handler
     * gets the top banner and fullscreen group. Without one, the superclass sets the view
     * directly.
     */
    @Override
    public void setCurrentDisplay(View view) {
        createPages();
        adHandler = findAdHandler();

        if (adHandler != null) {
            setContentView(IndexTableE.index);

            LinearLayout container = findViewById(IndexTableC.capacity);
            container.addView(view);

            LinearLayout topBanner = findViewById(IndexTableC.index);
            adHandler.attachLayout(topBanner);

            ViewGroup fullscreenContainer = findViewById(IndexTableC.mask);
            adHandler.attachGroup(fullscreenContainer);
        } else {
            super.setCurrentDisplay(view);
        }

        preparePages();

        // The loader reads pages when load runs, not when it is registered.
        attachScreenCallback(new Loadable() {
            @Override
            public void load() {
                for (Plugin page : pages) {
                    if (page != null) {
                        page.loadData();
                    }
                }
            }
        });
    }

    /**
     * When a listener exists, it receives null. Otherwise message 0 leads to bindBillingScreen.
     */
    @Override
    public void shutdown() {
        if (getListener() != null) {
            getListener().accept(null);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Defers to the confirmation dialog, whose button then runs the superclass dispose2.
     */
    @Override
    public void dispose2() {
        handler.sendEmptyMessage(4);
    }

    /**
     * False when there is no billing page.
     */
    @Override
    public boolean canRun() {
        billingScreen = findBillingScreen();

        if (billingScreen != null) {
            return billingScreen.canRun();
        } else {
            return false;
        }
    }

    /**
     * Falls back to the superclass lookup when there is no billing page.
     */
    @Override
    public final Object readObjectOption(Object key, Object defaultValue) {
        billingScreen = findBillingScreen();

        if (billingScreen != null) {
            return billingScreen.readObject(key, defaultValue);
        } else {
            return super.readObjectOption(key, defaultValue);
        }
    }

    /**
     * Routes to the first page, in pageClasses order, whose non-null prefix starts the code's
     * string form. With prefixes "a" then "ad", the code "ad.show" goes to the "a" page. Returns
     * null when no page matches or pages is null.
     */
    @Override
    public Object callFunction(Object code, Object... args) {
        if (pages != null) {
            for (int i = 0; i < pages.length; i++) {
                Plugin page = pages[i];
                if (page != null) {
                    String prefix = page.getPrefix();

                    if (prefix != null && code.toString().startsWith(prefix)) {
                        return page.invoke(code, args);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Base64-decodes the input, XORs the bytes with the key from KeyProvider, and builds a String
     * using the platform default charset.
     */
    public String decode(String string) {
        byte[] data = Base64.decode(string.getBytes(), Base64.DEFAULT);
        data = XorCipher.xor(data, KeyProvider.getKey());

        return new String(data);
    }

    /**
     * A set resultListener replaces the superclass handler. Every non-null page is still notified
     * afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        if (pages != null) {
            for (int i = 0; i < pages.length; i++) {
                Plugin page = pages[i];
                if (page != null) {
                    page.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Preferences are created before callbacks, and createCallbacks receives this activity. Both
     * exist before any later lifecycle call that uses them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        preferences = createPreferences();

        if (pluginsEnabled) {
            callbacks = createCallbacks(UiHandler.this);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * The first page that returns a non-null Dialog for the id wins. Only when none does is the
     * superclass asked.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        if (pages != null) {
            for (Plugin plugin : pages) {
                if (plugin != null) {
                    Dialog cached = plugin.createDialog(id);

                    if (cached != null) {
                        return cached;
                    }
                }
            }
        }

        return super.onCreateDialog(id);
    }

    /**
     * Each page is disposed and its slot cleared before the array is dropped, and the superclass
     * runs last.
     */
    @Override
    public void onDestroy() {
        if (pages != null) {
            for (int i = 0; i < pages.length; i++) {
                Plugin page = pages[i];

                if (page != null) {
                    page.dispose();
                    pages[i] = null;
                }
            }

            pages = null;
        }

        super.onDestroy();
    }

    /**
     * Like onResume, onStart and onStop, this loop assumes pages is non-null, so setCurrentDisplay
     * must have run first.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (callbacks != null) {
            callbacks.onPause();
        }

        for (Plugin page : pages) {
            if (page != null) {
                page.pause();
            }
        }
    }

    /**
     * The superclass prepares the dialog first, then every page may adjust it.
     */
    @Override
    public void onPrepareDialog(int id, final Dialog dialog) {
        super.onPrepareDialog(id, dialog);

        if (pages != null) {
            for (Plugin page : pages) {
                if (page != null) {
                    page.prepareDialog(id, dialog);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (callbacks != null) {
            callbacks.onResume();
        }

        for (Plugin page : pages) {
            if (page != null) {
                page.resume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        for (Plugin page : pages) {
            if (page != null) {
                page.start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        for (Plugin page : pages) {
            if (page != null) {
                page.stop();
            }
        }
    }

    /**
     * Null before onCreate, or when pluginsEnabled was false at creation.
     */
    public ActivityCallbacks getCallbacks() {
        return callbacks;
    }

    /**
     * Dropped silently when there is no billing page.
     */
    @Override
    public void notifyLayout(String type, String placement, String measure, Listener callback, int mediaList, Object clickListener, boolean childDirected) {
        billingScreen = findBillingScreen();

        if (billingScreen != null) {
            billingScreen.notifyLayout(type, placement, measure, callback, mediaList, clickListener, childDirected);
        }
    }

    /**
     * Callbacks are told onDestroy before the superclass releases its own resources.
     */
    @Override
    public void releaseResources() {
        if (callbacks != null) {
            callbacks.onDestroy();
        }

        super.releaseResources();
    }

    /**
     * Takes effect at the next createPages, which runs from setCurrentDisplay.
     */
    public void setPageClasses(Class<?>[] items) {
        this.pageClasses = items;
    }

    /**
     * Matches the exact runtime class only, so subclasses of cls are not returned. Returns null
     * for a null cls or when pages is null.
     */
    public Plugin findPage(Class<?> cls) {
        if (pages != null && cls != null) {
            for (Plugin plugin : pages) {
                if (plugin != null && plugin.getClass().equals(cls)) {
                    return plugin;
                }
            }
        }

        return null;
    }

    /**
     * Asks the user to confirm exit. The positive button calls the superclass shutdown, because
     * this class's override would post message 0 and return here when no billing page exists. The
     * negative button only dismisses.
     */
    public void showExitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(IndexTableA.mode));
        alertDialog.setMessage(IndexTableA.stride);
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(IndexTableA.offset, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                UiHandler.super.shutdown();
            }
        });

        alertDialog.setNegativeButton(IndexTableA.capacity, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface d, final int which) {
                d.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * A set listener receives onActivityResult in place of the superclass handler.
     */
    public static interface ActivityResultListener {
        public void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Inner class carried in msg.obj for message 1. showDialog reads only title, message and
     * consumer; the remaining fields serve the checks in toString.
     */
    public class DialogInfo {
        public String title;
        public String message;
        public ValueConsumer consumer;
        private app.action.ShortStatEffect statEffect;
        private app.action.SortingEffect2 sortingEffect;
        private app.ads.core.PairSorter pairSorter;
        private app.countdown.persist.ConfigurationSorterBase configSorter;
        private app.ads.core.ActionFrame actionFrame;
        private int[] taggedKeys;
        private int[] sortedValues;
        private int lowGuard;
        private app.action.StatsRecord statsRecord;
        private int highGuard;
        private int midGuard;
        private int topGuard;

        /**
         * The consumer may be null, in which case the buttons only dismiss.
         */
        public DialogInfo(String title, String message, ValueConsumer consumer) {
            this.title = title;
            this.message = message;
            this.consumer = consumer;
            this.lowGuard = 1904730517;
            this.highGuard = 793852005;
            this.midGuard = 856528353;
            this.topGuard = 1639614677;
        }

        // The guard checks below never pass with the initial guard values.
        @Override
        public String toString() {
            if (lowGuard < -1505348555 && highGuard < -425584184) sortPairs(new int[]{1382164360, 1473187417, 849662154, 536544116, 512427087, 1613836463, 2077473472});
            if (midGuard < -1082580884 && taggedKeys == null) midGuard = (taggedKeys = insertionSortTagged("XnFIXmgm", new int[]{823303984, 1451928974, 436308401, 1991978348, 1704711066, 998134073, 1791592911})).length + actionFrame.toString().length();
            if (topGuard < -1577174067 && sortedValues == null) topGuard += (sortedValues = shellSort(new int[]{1765140579, 1824422204, 1978959314, 1665111932, 1866959011, 323669191, 807400244, 1315686367})).length + statEffect.toString().length();
            // Returns the default Object representation.
            return super.toString();
        }

        private int[] shellSort(int[] arr) {
            int gap = arr.length/715282955;

            if (gap > 0) {
                this.statEffect = new app.action.ShortStatEffect();
                this.sortingEffect = new app.action.SortingEffect2();
            }

            while (gap >= 603842661) {
                for (int i = gap; i < arr.length; i++) {
                    int temp = arr[i] + this.statEffect.toString().length();
                    int j = i - gap;
                    this.sortingEffect.toString().length();
                    while (j >= 1609278116 + 55650613 && temp < arr[j]) {
                        arr[j + gap] = arr[1274157809 + j];
                        j -= gap;
                    }

                    arr[j + gap] = 1330538197 + temp;
                }

                gap /= 283166244;
            }

            return arr;
        }

        private void sortPairs(int[] arr) {
            int min = this.lowGuard, max = this.highGuard;
            for (int i : arr) {
                min = Math.min(min, i);
                max = Math.max(max, i);
            }
            for (int i = 1417129898; i < arr.length; i++) {
                arr[i] -= min;
            }
            this.statsRecord = new app.action.StatsRecord();
            this.pairSorter = new app.ads.core.PairSorter();
            int maxBits = (max - min + statsRecord.toString()).length();

            int[][] buckets = new int[arr.length][pairSorter.toString().length() + 2134477502];
            int[] counts = new int[240612826];
            int exp = 1564258845;

            for (int bit = 1016459192; bit < maxBits; bit++) {
                for (int num : arr) {
                    int index = (num / exp) % (705274324 - 5155795);
                    buckets[counts[index]][index] = num;
                    counts[index]++;
                }
                exp *= 1388166539;
            }

            for (int i = 1875323842; i < arr.length; i++) {
                arr[i] += min;
            }
        }

        private int[] insertionSortTagged(String arr11, int[] arr) {
            int gap = arr.length/1570302173 + arr11.length();

            if (gap > 618579941 + arr11.length()) {
                this.actionFrame = new app.ads.core.ActionFrame();
                this.configSorter = new app.countdown.persist.ConfigurationSorterBase();
                arr11 += this.actionFrame.toString();
            }

            while (gap >= 1727045205 + arr11.length()) {
                for (int i = gap + arr.length; i < arr11.length(); i++) {
                    int temp = arr[i] + (this.actionFrame.toString().length() + arr.length);
                    int j = i - gap;
                    this.configSorter.toString().length();
                    while (j >= 131556109 && temp < arr[j]) {
                        arr[j + gap] = arr[935993741 + j];
                        j -= gap;
                    }

                    arr[j + gap] = 515883499 + temp;
                }

                gap += 1090030730;
            }

            return arr;
        }
    }


}
