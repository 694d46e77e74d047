/*
 * Records the user's touches across the app's view hierarchy through one shared instance. After
 * start, each ViewGroup that ViewTracker reports is narrowed to a subtree near the activity's
 * content view. Depending on ActivityFilter's answer for that activity, the subtree then gets
 * either a transparent TouchOverlay or touch callbacks on every view. Both paths feed MotionEvents
 * into handleTouchEvent, which copies each event and hands it to a background TouchRecordTask. A
 * layout-change listener repeats the attach check when the subtree lays out again, and stop undoes
 * the overlays and the tracker registration.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class TouchMonitor {
    private static int decodeOffset = 263;
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    private static char[] decodeTable = {};

    // Key words used by decryptString.
    private static char key0 = '\u22ba';
    private static char key1 = '\u481b';
    private static char key2 = '\u4798';
    private static char key3 = '\u53c3';

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static TouchMonitor instance;
    /**
     * Non-null exactly while monitoring is running; start and stop test it, so repeated calls to
     * either are no-ops.
     */
    private ViewTrackerListener touchListener;
    /**
     * Used as a set of inserted overlays, with placeholder values. Weak keys let overlays dropped
     * from the hierarchy be collected. It is guarded by this instance's lock.
     */
    private Map<RelativeLayout, Object> watchedOverlays = new WeakHashMap<>();
    /**
     * Sentinel with every field at -1, returned by getLastTouch until setLastTouch replaces it.
     */
    private TouchInfo lastTouch = new TouchInfo(-1, -1, -1L, -1L);

    private TouchMonitor() {
    }

    public static synchronized TouchMonitor getInstance() {
        if (instance == null) {
            instance = new TouchMonitor();
        }
        return instance;
    }

    public synchronized void start() {
        if (this.touchListener == null) {
            this.touchListener = new ViewTrackerListener() {
                @Override
                public final void onViewRemoved(View view) {
                }

                @Override
                public final void onViewAdded(View view) {
                    // Each added view rechecks the SDK state, so disabling the SDK tears
                    // monitoring down the next time the tracker reports a view.
                    if (SdkState.getInstance().isDisabled()) {
                        TouchMonitor.this.stop();
                    } else if (view instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        if (viewGroup.getContext() instanceof Activity) {
                            // Trades the reported group for a view near the content view. For
                            // example, with the chain content → A → reported group, this returns
                            // content.
                            viewGroup = TouchMonitor.findCommonAncestor(viewGroup, (ViewGroup) ((Activity) viewGroup.getContext()).findViewById(android.R.id.content));
                        }
                        // The layout listener is bound to the chosen group, so later layouts
                        // re-run the check on that same group.
                        TouchMonitor.this.attachIfNeeded(viewGroup, TouchMonitor.this.createLayoutListener(viewGroup));
                    }
                }
            };
            ViewTracker.getInstance().addListener(this.touchListener);
        }
    }

    public synchronized void stop() {
        if (this.touchListener != null) {
            // Detaches every overlay still attached to a ViewGroup parent before the map is
            // emptied.
            Iterator<RelativeLayout> it = this.watchedOverlays.keySet().iterator();
            while (it.hasNext()) {
                ViewGroup viewGroup = (ViewGroup) it.next();
                ViewParent parent = viewGroup.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(viewGroup);
                }
            }
            this.watchedOverlays.clear();
            ViewTracker.getInstance().removeListener(this.touchListener);
            this.touchListener = null;
        }
    }

    /**
     * Synchronized with setLastTouch so readers on any thread see the latest stored reference.
     */
    public synchronized TouchInfo getLastTouch() {
        return this.lastTouch;
    }

    synchronized void setLastTouch(TouchInfo touchInfo) {
        this.lastTouch = touchInfo;
    }

    // Walks up from viewGroup2; once the walk reaches a view whose parent is viewGroup,
    // returns the view visited just before it.
    private static ViewGroup findCommonAncestor(ViewGroup viewGroup, ViewGroup viewGroup2) {
        // Without a content view, the reported group itself is used.
        if (viewGroup2 == null) {
            return viewGroup;
        }
        ViewGroup previous = viewGroup2;
        ViewGroup current = viewGroup2;
        while (current != null) {
            ViewParent parent = current.getParent();
            if (parent == viewGroup) {
                // Returns the view two levels below viewGroup. On the first pass previous equals
                // current, so a direct child of viewGroup is returned as is.
                return previous != current ? previous : current;
            }
            if (!(parent instanceof ViewGroup)) {
                break;
            }
            previous = current;
            current = (ViewGroup) parent;
        }
        // When viewGroup is never reached, the walk stops at the topmost ViewGroup and returns
        // that instead.
        return current;
    }

    private void attachIfNeeded(ViewGroup viewGroup, OnLayoutChangeListener onLayoutChangeListener) {
        // Groups filled only with TextViews are skipped. Empty groups still qualify, because
        // allChildrenAreText returns false for them.
        if (viewGroup != null && !allChildrenAreText(viewGroup)) {
            Activity activity = ActivityResolver.findActivity(viewGroup);
            if (ActivityFilter.getInstance().usesOverlay(activity)) {
                // The fixed id marks an inserted overlay. findViewById searches the whole subtree,
                // so repeated layout passes never add a second overlay below this group.
                if (viewGroup.findViewById(160766228) == null) {
                    addOverlay(viewGroup, onLayoutChangeListener);
                }
            } else if (ActivityFilter.getInstance().usesListeners(activity)) {
                attachListeners(viewGroup, onLayoutChangeListener);
            }
        }
    }

    private void attachListeners(final ViewGroup viewGroup, final OnLayoutChangeListener onLayoutChangeListener) {
        final TouchInterceptor.Callback callback = new TouchInterceptor.Callback() {
            @Override
            public final boolean onTouch(TouchInterceptor interceptor, View view, MotionEvent motionEvent) {
                TouchMonitor.this.handleTouchEvent(motionEvent);
                return true;
            }
        };
        // Posted to the main looper so the hierarchy is walked and listeners are installed on the
        // UI thread.
        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
            @Override
            public final void runSafely() {
                TouchMonitor.attachTouchListener(viewGroup, callback);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof ViewGroup) {
                        // Each nested group is handled by its own posted task in a later main-loop
                        // pass. That group also gets the same layout listener.
                        TouchMonitor.this.attachListeners((ViewGroup) childAt, onLayoutChangeListener);
                    } else {
                        TouchMonitor.attachTouchListener(childAt, callback);
                    }
                }
                // Removing before adding keeps one registration of this listener, however many
                // times the subtree is revisited.
                viewGroup.removeOnLayoutChangeListener(onLayoutChangeListener);
                viewGroup.addOnLayoutChangeListener(onLayoutChangeListener);
            }
        });
    }

    private static boolean allChildrenAreText(ViewGroup viewGroup) {
        try {
            // An empty group returns false, so empty containers are still monitored.
            if (viewGroup.getChildCount() == 0) {
                return false;
            }
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (!(viewGroup.getChildAt(i) instanceof TextView)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable th) {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            SdkLog.error(decodeString(null, 127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), null, "").intern(), decodeString(null, 127 - ExpandableListView.getPackedPositionType(0L), null, "").intern(), th);
            return false;
        }
    }

    private void addOverlay(ViewGroup viewGroup, OnLayoutChangeListener onLayoutChangeListener) {
        TouchOverlay touchOverlay = new TouchOverlay(this, viewGroup.getContext());
        // Fully transparent, yet it still takes part in touch dispatch.
        touchOverlay.setAlpha(0.0f);
        synchronized (this) {
            // Registered under the instance lock so stop can find it and remove it from its
            // parent.
            this.watchedOverlays.put(touchOverlay, new Object());
        }
        // This is the id that attachIfNeeded checks before adding another overlay.
        touchOverlay.setId(160766228);
        new Handler(Looper.getMainLooper()).post(new OverlayAttachTask(viewGroup, touchOverlay, onLayoutChangeListener));
    }

    void handleTouchEvent(MotionEvent motionEvent) {
        try {
            // The event is copied because the framework may recycle the original once dispatch
            // ends; the copy is what the background task receives.
            MotionEvent obtain = MotionEvent.obtain(motionEvent);
            TaskExecutor.execute(new TouchRecordTask(this, obtain));
        } catch (Throwable th) {
            ErrorReporter.report(decodeString(null, 127 - Color.argb(0, 0, 0, 0), null, "").intern(), decodeString(null, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 127, null, "").intern(), th, false);
        }
    }

    private static void attachTouchListener(View view, TouchInterceptor.Callback callback) {
        ViewHooks.installTouchCallback(view, callback);
    }

    // Decodes by looking up each input element, read in reverse order, in decodeTable.
    private static String decodeString(String str, int i, int[] iArr, String str2) {
        // Picks one source in priority order: the bytes of str2, then the chars of str, then iArr.
        // It reads that source from last to first. Each element, shifted by i, indexes
        // decodeTable, and decodeOffset is then subtracted. The shared DecoderState counters are
        // guarded by its lock.
        try {
            byte[] bytes = str2 != null ? str2.getBytes("") : null;
            char[] toCharArray = str != null ? str.toCharArray() : null;
            synchronized (DecoderState.lock) {
                char[] cArr = decodeTable;
                int offset = decodeOffset;
                if (decodeFromBytes) {
                    char[] cArr2 = new char[DecoderState.length = bytes.length];
                    DecoderState.index = 0;
                    while (DecoderState.index < DecoderState.length) {
                        int index = DecoderState.index;
                        cArr2[index] = (char) (cArr[bytes[(DecoderState.length - 1) - index] + i] - offset);
                        DecoderState.index = index + 1;
                    }
                    return new String(cArr2);
                }
                if (decodeFromChars) {
                    char[] cArr2 = new char[DecoderState.length = toCharArray.length];
                    DecoderState.index = 0;
                    while (DecoderState.index < DecoderState.length) {
                        int index = DecoderState.index;
                        cArr2[index] = (char) (cArr[toCharArray[(DecoderState.length - 1) - index] - i] - offset);
                        DecoderState.index = index + 1;
                    }
                    return new String(cArr2);
                }
                char[] cArr2 = new char[DecoderState.length = iArr.length];
                DecoderState.index = 0;
                while (DecoderState.index < DecoderState.length) {
                    int index = DecoderState.index;
                    cArr2[index] = (char) (cArr[iArr[(DecoderState.length - 1) - index] - i] - offset);
                    DecoderState.index = index + 1;
                }
                return new String(cArr2);
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Erasure lets a checked Throwable pass out as if unchecked. The RuntimeException return type
     * lets callers write throw at the call site.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Block cipher: 16 rounds over pairs of chars, keyed by key0..key3.
    private static String decryptString(String str, int length) {
        // The input is processed two chars at a time. Each pair goes through 16 rounds that mix in
        // key0 to key3 and a running sum that drops each round. The shared CipherState index is
        // guarded by its lock.
        char[] input = str != null ? str.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] output = new char[input.length];
            CipherState.index = 0;
            char[] block = new char[2];
            while (CipherState.index < input.length) {
                block[0] = input[CipherState.index];
                // Reads index + 1, so the input must have even length.
                block[1] = input[CipherState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char first = block[0];
                    block[1] = (char) (block[1] - (first + sum ^ (first << 4) + key0 ^ (first >>> 5) + key1));
                    char second = block[1];
                    block[0] = (char) (first - ((second >>> 5) + key3 ^ (second + sum ^ (second << 4) + key2)));
                    sum -= 40503;
                }
                int index = CipherState.index;
                output[index] = block[0];
                output[index + 1] = block[1];
                CipherState.index = index + 2;
            }
            // Only the first length chars are returned, which drops any trailing padding char from
            // the pairing.
            return new String(output, 0, length);
        }
    }

    /**
     * The listener passes itself to attachIfNeeded. The per-view path then removes and re-adds
     * this same instance, so it never piles up.
     */
    private OnLayoutChangeListener createLayoutListener(final ViewGroup viewGroup) {
        return new OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                // When the SDK is disabled, layout changes are ignored without stopping
                // monitoring; stopping happens only in the view-added path.
                if (SdkState.getInstance().isDisabled()) {
                    return;
                }
                try {
                    TouchMonitor.this.attachIfNeeded(viewGroup, this);
                } catch (Throwable th) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    ErrorReporter.report(decryptString("", 27 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern(), decryptString("", 23 - (Process.myPid() >> 22)).intern(), th, false);
                }
            }
        };
    }
}
