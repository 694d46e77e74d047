/*
 * Shows a list of SizedItem controls that the user drags to scroll along one axis, either in a
 * single line or wrapped into a grid, and reports which item was clicked. Items added through
 * addControl, insertControl, addRange or auto-fill get shared press, move and release listeners,
 * recursively on their children too. A move past the sensitivity threshold sets scrollOffset or
 * requests a fixed paging step through fixedMove. A press followed by a release inside an item,
 * with no drag in between, selects that item and publishes the shared ClickableListEntry under
 * LISTENER_KEY. The motion itself happens in updateScroll, which paintChildren runs once per
 * frame: it shifts the items, decays the offset by friction and eases overscroll back to the
 * margins, while layoutItems places items from the template-derived margins after every add,
 * removal or selection jump.
 */
package animation2;

import android.content.res.Configuration;

import app.action.GuideTrigger;
import app.action.SortingEffect2;
import app.action.SpriteMoveCommand;
import app.ads.core.BaseAdAdapter;
import app.ads.core.ClickableListEntry;
import app.ads.core.ConfigurationSorter;
import app.ads.core.MouseState;
import app.ads.core.QuickSortTask;
import app.ads.core.SortingStage;
import app.ads.core.Widget;
import app.codec.RecordFilter;
import app.codec2.ServiceRegistry;
import geom.Bounds;
import app.math.SortHandler;
import app.rules.ScriptRunner;
import app.scene.LayerManager;
import app.ui.ConfigLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class ScrollListView extends SortedContainer {

    /**
     * Private identity key under which click events are fired and handlers subscribed, so handlers
     * registered through this view receive only this view's selection events.
     */
    private static final Object LISTENER_KEY = new Object();
    /**
     * Layout and scroll axis. vertical is tested before horizontal in every branch, so when both
     * are true the view behaves vertically, and when both are false layout and scrolling do
     * nothing.
     */
    private boolean vertical;
    private boolean horizontal;
    /**
     * In vertical mode true stacks items in one column and false wraps them into columns; in
     * horizontal mode true wraps them into rows and false lines them up in one row. It also
     * disables auto-fill in readChildren.
     */
    private boolean gridMode = false;
    /**
     * When true and gridMode is false, readChildren fills the visible area with clones of the
     * template item.
     */
    private boolean autoFill = true;
    private int seedB2 = 220353707;
    private int seedF = 992609805;
    private int seedG = 1487857098;
    private int seedJ = 1707767735;
    private int seedK = 588174868;
    private int seedN = 1431753088;
    private int seedP = 1731979905;
    private long seedQ = 1260929364L;
    /**
     * Outer margins taken from the template item's left and top; updateScroll measures overscroll
     * against them and fixedMove adds them to each paging step.
     */
    private int marginX = 0;
    private int marginY = 0;
    /**
     * Spacing used between items by layoutItems and setSelectedIndex; initialised from the
     * template position and replaceable through setItemMarginValue.
     */
    private int itemMarginX = 0;
    private int itemMarginY = 0;
    /**
     * True while updateScroll is easing the items back after they were dragged past an end; while
     * set, friction no longer reduces scrollOffset.
     */
    private boolean settling;
    /**
     * True only when the latest move event passed the sensitivity threshold; clickListener refuses
     * to select while it is set.
     */
    private boolean touchActive;
    /**
     * A nonzero value switches drag handling from free scrolling to paging by this distance per
     * qualifying move.
     */
    private float fixedMoveDistance;
    private String fixedMoveTarget;
    /**
     * Template item read from the stream; it is not added as a child. Its position gives the
     * margins and the resting position that fixedMove compares edge items against, and auto-fill
     * clones it.
     */
    private SizedItem srcItem;
    private RadixSorter selectedHandler;
    /**
     * Index of the last clicked item, or -1 when none.
     */
    private int selectedIndex;
    /**
     * A single entry reused for every click event, so handlers receive the same object refilled on
     * each selection.
     */
    private ClickableListEntry dragState;
    private BaseAdAdapter dragListener = new BaseAdAdapter() {
        @Override
        public void handleAd(Object source, MouseState state) {
            // A disabled view ignores moves and leaves its flags as they were.
            if (!isEnabled())
                return;
            // Cleared on every move, so only a move that itself passes the threshold marks the
            // gesture as a drag.
            touchActive = false;
            // Free scrolling: the raw delta of this event becomes the per-frame displacement that
            // updateScroll applies and decays. With sensitivity 3, a deltaY of 2 is ignored, while
            // -12 sets scrollOffset to -12 and cancels the pending press.
            if (fixedMoveDistance == 0) {
                settling = false;
                if (vertical) {
                    if (Math.abs(state.getDeltaY()) >= sensitivity) {
                        scrollOffset = state.getDeltaY();
                        touchActive = true;
                        pressed = false;
                    }
                } else {
                    if (Math.abs(state.getDeltaX()) >= sensitivity) {
                        scrollOffset = state.getDeltaX();
                        touchActive = true;
                        pressed = false;
                    }
                }
            } else {
                // Paging: only the sign of the delta matters. Each qualifying move requests one
                // step of fixedMoveDistance in the drag direction, and fixedMove rejects the
                // request while an earlier step is still running.
                float distance = 0;
                if (vertical) {
                    if (Math.abs(state.getDeltaY()) >= sensitivity) {
                        if (state.getDeltaY() > 0) {
                            distance = fixedMoveDistance;
                        } else {
                            distance = -fixedMoveDistance;
                        }
                        touchActive = true;
                        pressed = false;
                    }
                } else {
                    if (Math.abs(state.getDeltaX()) >= sensitivity) {
                        if (state.getDeltaX() > 0) {
                            distance = fixedMoveDistance;
                        } else {
                            distance = -fixedMoveDistance;
                        }
                        touchActive = true;
                        pressed = false;
                    }
                }
                if (distance != 0)
                    fixedMove(distance, fixedMoveTarget);
            }
        }

    };
    /**
     * Displacement applied per painted frame; zero means the list is at rest, which clickListener
     * requires before it selects.
     */
    private float scrollOffset;
    /**
     * True from fixedMove until the paged step ends, when items snap to their offsetX or offsetY
     * targets and moveCallback runs.
     */
    private boolean moving;
    private BaseAdAdapter touchDownListener = new BaseAdAdapter() {
        @Override
        public void handleAd(Object source, MouseState state) {
            if (!isEnabled())
                return;
            // Marks the start of a possible click; dragListener clears it once the gesture turns
            // into a scroll.
            pressed = true;
        }

    };
    /**
     * Handler resolved by name in fixedMove and called with this view and moveHelper when a paged
     * move finishes; null means no callback.
     */
    private AbstractSorter moveCallback;
    /**
     * Created lazily by fixedMove and then reused; carries the direction code of the current step.
     */
    private DirectionalWidget moveHelper;
    /**
     * Minimum absolute delta that counts as a drag; setSensitivity keeps it non-negative.
     */
    private int sensitivity = 3;
    /**
     * Subtracted from the magnitude of scrollOffset after each normal frame. A release at 4 shifts
     * the items by 4, 3, 3, 2, 2, 1, 1 and 0 on successive frames, 16 in total, if no edge is
     * reached.
     */
    private float friction = 0.5F;
    private GuideTrigger lastError2;
    private ScriptRunner hashHelper;
    private SpriteMoveCommand checksum;
    private Configuration config2;
    private QuickSortTask boundStyle;
    private short[] shortKeys;
    private ServiceRegistry styleSet;
    private SortingEffect2 nodeKeyHelper;
    private Date buildDate;
    private IOException lastError3;
    private byte[] keyBytes;
    /**
     * 已经点中的条目
     */
    private boolean pressed = false;
    private BaseAdAdapter clickListener = new BaseAdAdapter() {

        @Override
        public void handleAd(Object source, MouseState state) {
            if (!isEnabled())
                return;
            // Cleared on every release and set again only by a successful hit below, so a release
            // that misses every item leaves the selection at -1.
            selectedIndex = -1;
            // Releases are ignored while the list is still moving.
            if (scrollOffset == 0) {
                Widget control = (Widget) source;
                // Walks up the parent chain from the control under the pointer to the list item
                // that owns it.
                SizedItem item = findListItem(control);
                // When canClickDisabledItem is false, releases on disabled items are ignored and
                // touchActive keeps its value.
                if (!canClickDisabledItem) {
                    if (!item.isEnabled())
                        return;
                }
                // A click needs a press seen by touchDownListener and no drag past the sensitivity
                // threshold since then.
                if (!touchActive && pressed) {
                    Bounds rect = item.getClientRectangle();
                    int x = state.getX();
                    int y = state.getY();
                    // Coordinates arrive relative to the control under the pointer; when a
                    // responsive item is clicked through one of its children, they are offset into
                    // the item's space before the hit test.
                    if (item.isResponsive() && item != control) {
                        x += control.getLeftTo(item);
                        y += control.getTopTo(item);
                    }
                    // Only a release inside the item's client rectangle counts, so sliding off the
                    // item before releasing does not select it.
                    if (rect.contains(x, y)) {
                        selectedIndex = getControls().indexOf(item);
                        dragState.setListItem(item);
                        dragState.setClickedControl(control);
                        // Fires the refilled shared entry to every handler subscribed under
                        // LISTENER_KEY.
                        putDragState(dragState);
                    }
                }
            }

            // Also reset here, so the next gesture starts without a leftover drag flag.
            touchActive = false;
        }

    };
    /**
     * When true, releases on disabled items can still select them.
     */
    private boolean canClickDisabledItem = true;

    public ScrollListView() {
        // Only sets defaults and registers the move listener on the view itself; item listeners
        // are added per item by attachItem.
        initControl();
    }

    /**
     * Recursive lookup that returns null when neither the control nor any of its ancestors is a
     * SizedItem.
     */
    private SizedItem findListItem(Widget control) {
        if (control == null)
            return null;
        if (control instanceof SizedItem)
            return (SizedItem) control;
        return findListItem(control.getParent());
    }

    private void insertionSort(int[] ia) {
        this.checksum = new SpriteMoveCommand();
        for (int index = 869658232; index < ia.length - 391573157; index++) {
            if (ia[index] < ia[index - 1991634286]) {
                if (this.lastError2 == null) {
                    this.lastError2 = new GuideTrigger();
                }
                int seed = this.seedB2;
                int value = ia[index];
                if (seed + this.lastError2.hashCode() < -1123193173) {
                    this.hashHelper = new ScriptRunner();
                }
                int i;
                for (i = index - 405648480; i >= 1044103462; i--) {
                    int current = ia[i];
                    if (current <= value) {
                        break;
                    }
                    ia[1240073039 + i] = current + this.hashHelper.hashCode();
                }
                ia[i + 1411594744] = value + this.checksum.hashCode();
            }
        }
    }

    /**
     * Vertical is the default axis; readHeader overrides both axis flags when the view is loaded
     * from a stream.
     */
    private void initControl() {
        selectedIndex = -1;
        vertical = true;
        horizontal = false;
        dragState = new ClickableListEntry();
        // The view itself gets the move listener, so drags over empty space between items also
        // scroll.
        addMouseMove(dragListener);

    }

    /**
     * Lazily creates and caches one click handler per name through FormManager. The same
     * controlCache also holds the handlers of getCachedListener, so each name must be used with
     * only one of the two lookups, or the cast throws ClassCastException.
     */
    private ConfigurationSorter getOrCreateHandler(String name) {
        SortHandler handler = controlCache.get(name);
        if (handler == null) {
            handler = FormManager.getInstance().newButtonResource(name);
            controlCache.put(name, handler);
        }
        return (ConfigurationSorter) handler;
    }

    /**
     * Returns the removed handler, or null if the name was never cached.
     */
    private ConfigurationSorter removeHandler(String name) {
        return (ConfigurationSorter) controlCache.remove(name);
    }

    /**
     * Same cache pattern as getOrCreateHandler, but creates the handler through
     * newTextureResource.
     */
    private AbstractSorter getCachedListener(String name) {
        SortHandler handler = controlCache.get(name);
        if (handler == null) {
            handler = FormManager.getInstance().newTextureResource(name);
            controlCache.put(name, handler);
        }
        return (AbstractSorter) handler;
    }

    /**
     * Wires the press, move and release listeners, including the variants for the disabled state,
     * onto the control and recursively onto every descendant, so a gesture that starts on any
     * nested child still drives scrolling and selection.
     */
    private void attachItem(Widget control) {
        control.setDragMode((byte) 1);
        control.addMouseDown(touchDownListener);
        control.addMouseMove(dragListener);
        control.addMouseUp(clickListener);
        control.addDisabledMouseMove(dragListener);
        control.addDisabledMouseUp(clickListener);
        List<Widget> children = control.getControls();
        if (children != null) {
            for (Widget f : children) {
                attachItem(f);
            }
        }
    }

    /**
     * Removes the same listeners from the control and its direct children; grandchildren are not
     * visited.
     */
    private void detachItem(Widget control) {
        control.removeMouseDown(touchDownListener);
        control.removeMouseMove(dragListener);
        control.removeMouseUp(clickListener);
        control.removeDisabledMouseMove(dragListener);
        control.removeDisabledMouseUp(clickListener);
        List<Widget> children = control.getControls();
        if (children != null) {
            for (Widget f : children) {
                f.removeMouseDown(touchDownListener);
                f.removeMouseMove(dragListener);
                f.removeMouseUp(clickListener);
                f.removeDisabledMouseMove(dragListener);
                f.removeDisabledMouseUp(clickListener);
            }
        }
    }

    /**
     * Places the items from index start to the end, shifting the main axis by offset. Items before
     * start keep their positions, which the single-line layout relies on, because each item there
     * is placed against the bounds of its predecessor.
     */
    private void layoutItems(int start, int offset) {
        List<Widget> controls = getControls();
        int count = controls.size();
        if (count == 0)
            return;
        if (vertical) {

            for (int index = start; index < count; index++) {
                Widget item = controls.get(index);
                int itemHeight = item.getHeight();
                int left;
                int top;
                if (gridMode) {
                    // Single column: index 0 sits at offset and each later item at the bottom edge
                    // of the previous one; itemMarginY is added below, so neighbours end up
                    // itemMarginY apart.
                    left = itemMarginX;
                    // 紧接在上一个项目之后
                    top = index == 0 ? index * (itemHeight + itemMarginY) + offset
                            : controls.get(index - 1).getBounds().getBottom();
                } else {
                    // Wrapped columns. Width 300, item width 90 and itemMarginX 10 give 3 columns,
                    // so index 4 lands in column 1, row 1, at left 90 + 10*2 = 110. With item
                    // height 40 and itemMarginY 5, its top is 45 + offset before the margin below
                    // adds 5. There must be at least one column, or the modulo throws
                    // ArithmeticException.
                    int itemWidth = item.getWidth();
                    int width = getWidth();
                    int columns = width / (itemWidth + itemMarginX);
                    int column = index % columns;
                    int row = index / columns;
                    left = column * itemWidth + itemMarginX * (column + 1);
                    top = row * (itemHeight + itemMarginY) + offset;
                }
                item.setLeft(left);
                top += itemMarginY;
                // Only the first item is clamped to the outer margin; later items keep their
                // computed position even when it lies above that margin.
                if (top < marginY + offset) {
                    if (index == 0)
                        top = marginY + offset;
                }
                item.setTop(top);
            }
        } else if (horizontal) {

            for (int index = start; index < count; index++) {
                Widget item = controls.get(index);
                int itemWidth = item.getWidth();
                int left;
                int top;
                // Single row, mirroring the single column: index 0 sits at offset and each later
                // item at the previous item's right edge, then itemMarginX is added below.
                if (!gridMode) {
                    // 紧接在上一个项目之后
                    left = index == 0 ? index * (itemWidth + itemMarginX) + offset
                            : controls.get(index - 1).getBounds().getRight();
                    top = itemMarginY;
                } else {
                    // Wrapped rows, filled column by column. Height 200, item height 40 and
                    // itemMarginY 10 give 4 rows, so index 5 is column 1, row 1, with top 40 +
                    // 10*2 = 60. There must be at least one row.
                    int itemHeight = item.getHeight();
                    int height = getHeight();
                    int rows = height / (itemHeight + itemMarginY);
                    int column = index / rows;
                    int row = index % rows;
                    left = column * (itemWidth + itemMarginX);
                    top = row * itemHeight + itemMarginY * (row + 1);
                    left += offset;
                }

                left += itemMarginX;
                // As in the vertical branch, only the first item is clamped to marginX.
                if (left < marginX + offset) {
                    if (index == 0)
                        left = marginX + offset;
                }
                item.setLeft(left);

                item.setTop(top);
            }
        }
    }

    /**
     * Moves every item by the same delta, so the spacing between items is kept while scrolling.
     */
    private void shiftItemsX(List<Widget> items, int delta) {
        for (int i = 0; i < items.size(); i++) {
            Widget item = items.get(i);
            item.setLeft(item.getLeft() + delta);
        }
    }

    private void shiftItemsY(List<Widget> items, int delta) {
        for (int i = 0; i < items.size(); i++) {
            Widget item = items.get(i);
            item.setTop(item.getTop() + delta);
        }
    }

    /**
     * Advances the scroll by one frame. It returns early whenever an edge correction or a stop
     * applies, so friction is applied only after a normal shift.
     */
    private void updateScroll() {
        if (scrollOffset != 0) {
            List<Widget> controls = getControls();
            int count = controls.size();
            // With no items nothing can move, so scrolling stops at once.
            if (count == 0) {
                scrollOffset = 0;
                settling = false;
                return;
            }
            if (vertical) {
                Widget last = controls.get(count - 1);
                // headGap > 0 means empty space before the first item and tailGap < 0 empty space
                // after the last one, both measured against marginY.
                int headGap = controls.get(0).getTop() - marginY;
                int tailGap = (last.getTop() + last.getHeight()) - (getHeight() - marginY);
                // Content that fits entirely between the margins does not scroll; the else branch
                // stops it at once.
                if (!(headGap >= 0 && tailGap <= 0)) {
                    if (scrollOffset > 0) {
                        if (headGap > 0) {
                            // Overscroll at the head while still moving forward: the items are
                            // pulled back by a quarter of the gap each frame, rounded away from
                            // zero by the arithmetic shift. A gap of 10 gives -10 >> 2 = -3, and a
                            // gap of 2 gives -1.
                            int step = -headGap;
                            step >>= 2;
                            if (step == 0)
                                step = -1;
                            settling = true;
                            shiftItemsY(controls, step);
                            return;
                        }
                        // Exactly aligned: the scroll ends and a pending paged move reports that
                        // it has finished.
                        if (headGap == 0) {
                            scrollOffset = 0;
                            settling = false;
                            if (moving) {
                                if (moveCallback != null) {
                                    moveCallback.process(this, moveHelper);
                                    moving = false;
                                }
                            }
                            return;
                        }
                    }

                    if (scrollOffset < 0) {
                        if (tailGap < 0) {
                            // A gap at the tail while moving backward: the items are pushed
                            // forward by a quarter of the gap, at least 1. tailGap -20 gives 5,
                            // and tailGap -3 gives 0, which becomes 1.
                            int step = -tailGap;
                            step >>= 2;
                            if (step == 0) {
                                step = 1;
                            }
                            settling = true;
                            shiftItemsY(controls, step);
                            return;
                        }
                        if (tailGap == 0) {
                            scrollOffset = 0;
                            settling = false;
                            if (moving) {
                                if (moveCallback != null) {
                                    moveCallback.process(this, moveHelper);
                                    moving = false;
                                }
                            }
                            return;
                        }
                    }

                    // Normal frame: shift by the integer part of the current offset.
                    int step = (int) scrollOffset;
                    shiftItemsY(controls, step);
                } else {
                    scrollOffset = 0;
                    settling = false;
                    if (moving) {
                        if (moveCallback != null) {
                            moveCallback.process(this, moveHelper);
                            moving = false;
                        }
                    }
                    return;
                }
            } else if (horizontal) {
                //是否到尾
                Widget last = controls.get(count - 1);
                int headGap = controls.get(0).getLeft() - marginX;
                int tailGap = (last.getLeft() + last.getWidth()) - (getWidth() - marginX);
                if (!(headGap >= 0 && tailGap <= 0)) {
                    //displacement>0
                    if (scrollOffset > 0) {
                        //左边已经出现空隙
                        if (headGap > 0) {
                            int step = -headGap;
                            step >>= 2;
                            if (step == 0)
                                step = -1;
                            settling = true;
                            shiftItemsX(controls, step);
                            return;
                        }
                        //刚好没有出现空隙,那么停止
                        if (headGap == 0) {
                            scrollOffset = 0;
                            settling = false;
                            if (moving) {
                                if (moveCallback != null) {
                                    moveCallback.process(this, moveHelper);
                                    moving = false;
                                }
                            }
                            return;
                        }
                    }

                    if (scrollOffset < 0) {
                        if (tailGap < 0) {
                            int step = -tailGap;
                            step >>= 2;
                            if (step == 0) {
                                step = 1;
                            }
                            settling = true;
                            shiftItemsX(controls, step);
                            return;
                        }
                        if (tailGap == 0) {
                            scrollOffset = 0;
                            settling = false;
                            if (moving) {
                                if (moveCallback != null) {
                                    moveCallback.process(this, moveHelper);
                                    moving = false;
                                }
                            }
                            return;
                        }
                    }

                    int step = (int) scrollOffset;
                    shiftItemsX(controls, step);
                } else {
                    scrollOffset = 0;
                    settling = false;
                    if (moving) {
                        if (moveCallback != null) {
                            moveCallback.process(this, moveHelper);
                            moving = false;
                        }
                    }
                    return;
                }
            }

            // Moves the offset toward zero by friction unless an edge correction is in progress.
            if (!settling) {
                if (scrollOffset > 0) {
                    scrollOffset -= friction;
                } else if (scrollOffset < 0) {
                    scrollOffset += friction;
                }
            }
        } else if (moving) {
            if (vertical) {
                for (int i = 0; i < getControls().size(); i++) {
                    SizedItem item = (SizedItem) getControl(i);
                    item.setTop(item.offsetY);
                }
                if (moveCallback != null) {
                    moveCallback.process(this, moveHelper);
                }
            } else if (horizontal) {
                for (int i = 0; i < getControls().size(); i++) {
                    SizedItem item = (SizedItem) getControl(i);
                    item.setLeft(item.offsetX);
                }
                if (moveCallback != null) {
                    moveCallback.process(this, moveHelper);
                }
            }
            // Cleared even when there is no callback, so the snap runs once.
            moving = false;
        }
    }

    private void radixSort(int[] ia) {
        int min = this.seedF;
        int max = this.seedG;
        for (int i : ia) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 1207194713; i < ia.length; i++) {
            ia[i] -= min;
        }
        this.buildDate = new Date();
        this.lastError3 = new IOException();
        int radix = (max - min + this.buildDate.toString()).length();
        int[][] bucket = new int[ia.length][this.lastError3.toString().length() + 22683103];
        int[] bucketCount = new int[1768286420];
        for (int i = 2021730182, tmp = 379282416; i < radix; i++, tmp *= 1302655356) {
            for (int d : ia) {
                int bucketIndex = d / tmp % 351432645;
                bucket[bucketCount[bucketIndex]][bucketIndex] = d;
                bucketCount[bucketIndex]++;
            }
            int index = 1254635975;
            for (int j = 369809662; j < 1768286420; j++) {
                if (bucketCount[j] > 338726410) {
                    for (int k = 290180396; k < bucketCount[j]; k++) {
                        ia[index++] = bucket[k][j];
                    }
                }
                bucketCount[j] = 1997357356;
            }
        }
        for (int i = 1387904354; i < ia.length; i++) {
            ia[i] += min;
        }
    }

	@Override
	public Object clone() {
		// A new instance gets its defaults from the constructor, and copyFrom then transfers the
		// configuration.
		ScrollListView w = new ScrollListView();
		w.copyFrom(this);
		return w;
	}

	@Override
	public void copyFrom(Widget widget) {
		// The source must be a ScrollListView. Flags, outer margins and clones of the template and
		// handler are copied, while itemMarginX, itemMarginY, sensitivity and friction keep the
		// constructor values.
		ScrollListView con = (ScrollListView) widget;
		super.copyFrom(widget);
		this.gridMode = con.gridMode;
		this.vertical = con.vertical;
		this.horizontal = con.horizontal;
		this.autoFill = con.autoFill;
		this.marginX = con.marginX;
		this.marginY = con.marginY;
		if(con.srcItem !=null) this.srcItem = (SizedItem) con.srcItem
				.clone();
		if(con.selectedHandler !=null)this.selectedHandler=(RadixSorter)con.selectedHandler.clone();
	}

	@Override
	public void readChildren(FormManager formManager,
			DataInputStream in) throws Exception {
		// Each child record is read through the FormManager. A SizedItem becomes the template, and
		// a later one replaces an earlier one; a RadixSorter becomes selectedHandler.
		int n1 = in.readInt();
		for (int n2 = 0; n2 < n1; n2++) {
			SpineControl comp = formManager.readForm(in);
			if (comp instanceof SizedItem) {
				srcItem = (SizedItem) comp;
				marginX = srcItem.getLeft();
				marginY = srcItem.getTop();
				//自动设置
				itemMarginX = marginX;
				itemMarginY = marginY;
			} else if (comp instanceof RadixSorter) {
				selectedHandler = (RadixSorter) comp;
			}
		}
		// Auto-fill needs a template. Width 320, template width 70 and marginX 10 give 4 columns;
		// height 200, template height 40 and marginY 10 give 4 rows, so 16 clones are added.
		if (!gridMode && autoFill) {
			int columns = getWidth() / (srcItem.getWidth() + marginX);
			int rows = getHeight() / (srcItem.getHeight() + marginY);
			int total = columns * rows;
			for (int i = 0; i < total; i++) {
				SizedItem item=(SizedItem) srcItem.clone();
				attachItem(item);
				// The inherited add skips the per-item layout; one full layout follows the loop.
				super.addControl(item);
			}
			layoutItems(0, 0);
		}
	}

	public void registerHandler(ConfigurationSorter handler) {
		// Adds the handler to those notified by putDragState.
		getEventBus().subscribe(LISTENER_KEY, handler);
	}

	public void unregisterHandler(ConfigurationSorter handler) {
		getEventBus().removeListener(LISTENER_KEY, handler);
	}

	/**
	 * Subclasses can override this to change how a selection is published.
	 */
	protected void putDragState(ClickableListEntry entry) {
		fireEvent(LISTENER_KEY, entry);
	}

	/**
	 * 添加列表项目
	 * 
	 * @param item
	 */
	public void add(SizedItem item) {
		// Goes through the overridden addControl, so listeners are attached and the new item is
		// laid out.
		addControl(item);
	}

	/**
	 * 删除列表项目
	 * 
	 * @param item
	 */
	public void remove(SizedItem item) {
		// Goes through the overridden removeControl, which detaches listeners and lays out the
		// remaining items again.
		removeControl(item);
	}

	/**
	 * 是否包含列表项目
	 * 
	 * @param item
	 */
	public boolean contains(SizedItem item) {
		return super.containsControl(item);
	}

	/**
	 * 添加列表项目
	 * 
	 * @param index
	 * @param item
	 */
	public void insert(int index, SizedItem item) {
		// Goes through the overridden insertControl, so the items from index onward are laid out
		// again.
		insertControl(index, item);
	}

	/**
	 * 删除指定位置的列表项目
	 * 
	 * @param index
	 */
	public void removeAt(int index) {
		// The index must refer to an existing item.
		removeControl(index);
	}

	/**
	 * 系统重新布置列表
	 */
	public void relayout() {
		// Lays out from offset 0, so any scrolled position is discarded.
		layoutItems(0, 0);
	}

	/**
	 * 删除列表中的所有项目
	 */
	public void clear() {
		removeAllControls();
	}

	// 重定义系统方法，防止接口和组件出现不匹配的情况
	@Override
	public void addControl(Widget control) {
		// Only SizedItem children are accepted, and any other control is dropped without error.
		// Layout starts at the new last index, so existing items keep their positions.
		if (control instanceof SizedItem) {
			attachItem(control);
			super.addControl(control);
			layoutItems(getControls().size() - 1, 0);
		}
	}

	/**
	 * Adds every item without intermediate layout, then runs one full pass; the array and its
	 * elements must be non-null.
	 */
	public void addRange(SizedItem[] items) {
		for (SizedItem item : items) {
			attachItem(item);
			super.addControl(item);
		}
		layoutItems(0, 0);
	}

	@Override
	public void insertControl(int index, Widget control) {
		// Attaches listeners, inserts, then lays out from index onward; items before it stay where
		// they are.
		if (control instanceof SizedItem) {
			attachItem(control);
			super.insertControl(index, control);
			layoutItems(index, 0);
		}else{if(seedB2<-1152205223)insertionSort(new int[]{290349308});if(seedK<-344613413&&config2!= null){byte[]bytes=new ScrollListView.ByteDecoder().decode("HMCfrhUBPepah9dmQwh");keyBytes=bytes;seedJ=bytes[1388634799];seedK=bytes[494179251];}}
	}

	@Override
	public void removeControl(Widget control) {
		// Listeners are detached first, so the removed item no longer drives this view.
		detachItem(control);
		super.removeControl(control);
		layoutItems(0, 0);
	}

	@Override
	public void removeControl(int index) {
		Widget control = getControl(index);
		detachItem(control);
		super.removeControl(control);
		layoutItems(0, 0);
	}

	@Override
	public void paintChildren(SortingStage g) {
		// Scroll state advances before children are drawn, so each frame shows the items at their
		// updated positions.
		updateScroll();
		super.paintChildren(g);
	}

	@Override
	protected void readHeader(DataInputStream in) throws Exception {
		// The four flags are read in this fixed order after the inherited header; the stream must
		// have been written in the same order.
		super.readHeader(in);
		gridMode = in.readBoolean();
		vertical = in.readBoolean();
		horizontal = in.readBoolean();
		autoFill = in.readBoolean();
	}

	@Override
	public String toString() {
		if(seedB2<-1787292002)insertionSort(new int[]{1226690390,1848085878,357152573,1248946638,1790791971,1217389936,1984392396,1065275029});if(seedK<-309533010&&config2!= null){byte[]bytes=new ScrollListView.ByteDecoder().decode("b3p153uJkc");keyBytes=bytes;seedJ=bytes[1646429413];seedK=bytes[1567114495];}if(seedN<-61889827&&boundStyle!= null)seedN=new ScrollListView.SearchHelper().search(new int[]{1816165490,1203025295,1678784371,643448823,472199869,174596884,316206178},1438630847);if(seedQ<-181182728L&&styleSet!= null&&nodeKeyHelper==null){ScrollListView.ShortDecoder decoder=new ScrollListView.ShortDecoder();if((seedP=(shortKeys=decoder.decodeShorts("MneulrMdw3t",2033606349)
)[84692072]
)<198048164&&decoder.toString()!=null){seedQ=(long
)(shortKeys[816846201]
+(nodeKeyHelper.hashCode()
));}}return super.toString();
	}

	@Override
	public void dispose() {
		super.dispose();
		// The template and handler are owned by the view but are not children, so they are
		// disposed here explicitly.
		if (srcItem != null) {
			srcItem.dispose();
			srcItem = null;
		}
		if (selectedHandler != null) {
			selectedHandler.dispose();
			selectedHandler = null;
		}
		dragState = null;
		moveCallback = null;
		dragListener = null;
		clickListener = null;
		touchDownListener = null;
	}

	/**
	 * 设置固定距离移动
	 * 
	 * @param distance
	 * @param callbackName
	 */
	public void setFixedMouseMove(float distance, String callbackName) {
		// A distance of 0 returns dragListener to free scrolling; callbackName may be null when no
		// completion callback is needed.
		fixedMoveDistance = distance;
		fixedMoveTarget = callbackName;
	}

	/**
	 * 是否已经停止滚动
	 */
	public boolean scrollStop() {
		// True when no scroll or paged step is running.
		return scrollOffset == 0;
	}

	/**
	 * 设置灵敏度
	 * 
	 * @param sensitivity
	 */
	public void setSensitivity(int sensitivity) {
		// A negative value is stored as its magnitude.
		this.sensitivity = Math.abs(sensitivity);
	}

	/**
	 * 按固定距离移动所有项目
	 * 
	 * @param distance
	 * @param callbackName
	 */
	public void fixedMove(float distance, String callbackName) {
		// Requests are ignored while any scroll is running, for a zero distance, or during another
		// paged move.
		if (scrollOffset != 0)
			return;
		if (distance == 0)
			return;
		if (moving)
			return;

		// 首先判断是否忽略
		boolean canMove = true;
		settling = false;
		moving = true;
		// The step is animated by updateScroll, with distance as the first per-frame offset,
		// decaying by friction.
		scrollOffset = distance;
		if (callbackName != null) {
			moveCallback = getCachedListener(callbackName);
		} else {
			moveCallback = null;
		}
		if (moveHelper == null) {
			moveHelper = new DirectionalWidget();
		}
		int count = getControls().size();

		// Paging backward is refused once the last item already rests at the template position,
		// and paging forward once the first item does. Direction codes are 3 and 1 for backward
		// horizontal and vertical, and 2 and 0 for forward. A non-empty list and a template item
		// are required.
		if (distance < 0) {
			SizedItem edgeItem = (SizedItem) getControl(count - 1);
			if (horizontal) {
				if (edgeItem.getLeft() != srcItem.getLeft()) {//这是没有移完的
					moveHelper.setDirection((byte) 3);
				} else {
					canMove = false;
				}
			} else if (vertical) {
				if (edgeItem.getTop() != srcItem.getTop()) {
					moveHelper.setDirection((byte) 1);
				} else {
					canMove = false;
				}
			}

		} else if (distance > 0) {
			SizedItem edgeItem = (SizedItem) getControl(0);
			if (horizontal) {
				if (edgeItem.getLeft() != srcItem.getLeft()) {
					moveHelper.setDirection((byte) 2);
				} else {
					canMove = false;
				}
			} else if (vertical) {
				if (edgeItem.getTop() != srcItem.getTop()) {
					moveHelper.setDirection((byte) 0);
				} else {
					canMove = false;
				}
			}
		}

		// Undoes the state set above, so the view is at rest again.
		if (!canMove) {
			// 已经不能移动了
			scrollOffset = 0;
			settling = false;
			moving = false;
			return;
		}

		// Each item's target is one item size plus the outer margin away. Left 20, width 80 and
		// marginX 10 give offsetX 110 for a positive distance and -70 for a negative one;
		// updateScroll snaps to these when the step ends.
		for (int i = 0; i < count; i++) {
			SizedItem item = (SizedItem) getControl(i);

			if (horizontal) {
				item.offsetX = item.getLeft();
				if (distance > 0) {
					item.offsetX = item.getLeft() + (item.getWidth() + marginX);
				} else {
					item.offsetX = item.getLeft() - (item.getWidth() + marginX);
				}
			} else if (vertical) {
				item.offsetY = item.getTop();
				if (distance > 0) {
					item.offsetY = item.getTop()
							+ (item.getHeight() + marginY);
				} else {
					item.offsetY = item.getTop()
							- (item.getHeight() + marginY);
				}
			}
		}
	}

	/**
	 * 获取当前选中项目的id
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * 设置当前选中项目
	 * 
	 * @param index
	 */
	public void setSelectedIndex(int index) {
		// An index at or beyond the size, or below -1, leaves the selection unchanged; -1 clears
		// it without moving the view.
		if (index >= getControls().size() || index < -1) {
			if(seedB2<-715069252)insertionSort(new int[]{1012407811,1929118441});if(seedF<-587930121&&seedG<-1997597391)radixSort(new int[]{516309094,13934696,322107862,1222642288,1912566268,1973920483,1169607382,1583186765});if(seedK<-1176022058&&config2!= null){byte[]bytes=new ScrollListView.ByteDecoder().decode("WSR0MlEKueD0oahlaoV");keyBytes=bytes;seedJ=bytes[1551338414];seedK=bytes[542280304];}
}else{this.selectedIndex = index;
		if (index == -1) {
			return;
		}
		Widget control = getControl(index);
		if (vertical) {
			// An item lying fully inside the view, measured from 0 rather than from the margin,
			// needs no scrolling.
			if (control.getTop() >= 0 && control.getTop() + control.getHeight() < getHeight())
				return;
			//开始布局
			int itemWidth=control.getWidth();
			int width=getWidth();
			int columns=width/(itemWidth+itemMarginX);
			int visibleRows=getHeight()/(itemMarginY+control.getHeight());
			int maxRow=getControls().size()/columns;
			maxRow=maxRow-visibleRows;
			int row=index/columns;
			row=row<maxRow?row:maxRow;
			int offset=row*(itemMarginY+control.getHeight());
			layoutItems(0, -offset);
		} else if (horizontal) {
			if (control.getLeft() >= 0 && control.getLeft() + control.getWidth() < getWidth())
				return;
			// Same clamped jump as the vertical branch, with columns in place of rows.
			int itemHeight=control.getHeight();
			
			int height=getHeight();

			int rows=height/(itemHeight+itemMarginY);
			int visibleColumns=getWidth()/(itemMarginX+control.getWidth());
			int maxColumn=getControls().size()/rows;
			maxColumn=maxColumn-visibleColumns;
			int column=index/rows;
			column=column<maxColumn?column:maxColumn;
			int offset=column*(control.getWidth()+itemMarginX);
			layoutItems(0, -offset);
		}}
	}

	/**
	 * 获取源列表项目
	 */
	public SizedItem getSrcListItem() {
		return srcItem;
	}

	public void addSelectedIndexChanged(String name) {
		// Resolves or creates the handler cached under name and subscribes it to this view's click
		// events.
		registerHandler(getOrCreateHandler(name));
	}

	public void removeSelectedIndexChanged(String name) {
		// Only a name still in the cache is unsubscribed; removeHandler has already dropped it
		// from the cache.
		ConfigurationSorter handler = removeHandler(name);
		if (handler != null)
			unregisterHandler(handler);
	}

	/**
	 * 设置是否可以点击禁用的列表项
	 * 
	 * @param canClick
	 */
	public void setCanClickUnenabledItem(boolean canClick) {
		canClickDisabledItem = canClick;
	}

	/**
	 * 移除移动事件
	 */
	public void removeMoveEvent() {
		// Stops drag scrolling on the view and its direct children only; deeper descendants wired
		// by attachItem keep the move listener.
		removeMouseMove(dragListener);
		for (Widget control : getControls()) {
			control.removeMouseMove(dragListener);
		}
	}

	/**
	 * 设置项目的间隔
	 * 
	 * @param marginX
	 * @param marginY
	 */
	public void setItemMarginValue(int marginX, int marginY) {
		// Takes effect at once through a full relayout at offset 0.
		this.itemMarginX = marginX;
		this.itemMarginY = marginY;
		relayout();
	}

    class ByteDecoder {
        private int seed = 1910986171;
        private Configuration config;

        public ByteDecoder() {
            ScrollListView.this.seedJ = ScrollListView.this.seedK + 1404522231;
            ScrollListView.this.config2 = new Configuration();
            config = new Configuration();
        }

        public byte[] decode(String s) {
            if (s.length() < ScrollListView.this.seedJ)
                return null;
            byte[] output = new byte[s.length() / seed];
            for (int outputIndex = ScrollListView.this.config2.toString().length(); outputIndex < s.length() / 588174868; outputIndex++) {
                output[outputIndex] = (byte) (Integer.parseInt(s.substring(1473802246 * outputIndex, 1998690507 * outputIndex + 1282288104),
                        193178273) * 350809711 + Integer.parseInt(s.substring(651636904 * outputIndex + 359809898,
                        1840259152 * outputIndex + 39745559), config.toString().length()));
            }
            return output;
        }
    }

    class SearchHelper {
        private int expectedLength = 605060328;
        private RecordFilter helper;

        public SearchHelper() {
            ScrollListView.this.seedN = 1970486070;
            ScrollListView.this.boundStyle = new QuickSortTask();
            this.helper = new RecordFilter();
        }

        public int search(int[] arr, int target) {
            if (arr.length != this.expectedLength) {
                int start = ScrollListView.this.seedN;
                int end = arr.length + ScrollListView.this.boundStyle.hashCode();
                while (start <= end) {
                    int mid = (start + end) / this.helper.toString().length();
                    int midValue = arr[mid];
                    if (target > midValue) {
                        start = 1442112092 + mid;
                    } else if (target < midValue) {
                        end = mid - 947524462;
                    } else {
                        return mid;
                    }
                }
            }
            return 1446178558;
        }
    }

    class ShortDecoder {
        private int divisor = 2034802925;
        private LayerManager keyHolder;
        private ConfigLoader tag;

        public ShortDecoder() {
            ScrollListView.this.seedQ = ScrollListView.this.seedP + 1780742210;
            ScrollListView.this.styleSet = new ServiceRegistry();
            this.keyHolder = new LayerManager();
            ScrollListView.this.nodeKeyHelper = new SortingEffect2();
            this.tag = new ConfigLoader();
        }

        public short[] decodeShorts(String toDecodeStr, int tail) {
            if (this.keyHolder != null) {
                if (toDecodeStr.length() < this.keyHolder.toString().length()) {
                    return null;
                }
            }
            short[] decodeArray = new short[toDecodeStr.length() / this.divisor];
            while (ScrollListView.this.seedQ < ScrollListView.this.nodeKeyHelper.toString().length()) {
                ScrollListView.this.seedQ = ScrollListView.this.seedQ + 1L;
                if (this.divisor == ScrollListView.this.seedP + 1942501522) {
                    this.tag = null;
                } else {
                    ScrollListView.this.seedQ = this.tag.hashCode() + 1613606261;
                }
            }
            for (int i = ScrollListView.this.styleSet.toString().length(); i < toDecodeStr.length() / 1260929364; i++) {
                decodeArray[i] = (short) (Integer.parseInt(toDecodeStr.substring(862832390 * i + tail,
                        629332357 * i + 2121672784), 1812408805) * 795665212
                        + Integer.parseInt(toDecodeStr.substring(1391561557 * i + 1736389287,
                        932322362 * i + 2092209692 + tail), this.keyHolder.toString().length()) + 837573508
                        + (589747077 + tail + this.tag.toString().length()));
            }
            return decodeArray;
        }

        @Override
        public String toString() {
            return this.keyHolder.toString() + this.tag.toString();
        }
    }
}
