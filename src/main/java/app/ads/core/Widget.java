/*
 * Base control of a widget tree: each widget holds its geometry, colors and text, child widgets
 * when isContainer() is true, and an event bus keyed by private identity objects. paint() clips to
 * the visible area and fires pre-paint and paint handlers; base content, shapes and each UI,
 * sprite, painter or skeleton action subscribe one paint handler each. It then paints the children
 * and steps the queued scale, alpha and action-scale animations by one frame. Touches enter
 * through hitTestChildren, and a shared touch-ID map then routes them to dispatchDrag and
 * dispatchRelease. Raw setters record the first value as unscaled geometry, keep the parent
 * offsets and relayout anchored children.
 */
package app.ads.core;

import anim.SpriteAnimation;
import app.frames.FrameSequence;
import animation2.FormManager;
import app.ui.BaseRecord;
import app.data.NumberRenderer;
import game.GameEngine;
import geom.Bounds;
import geom.Hasher2;
import geom.Shape;
import app.audio.DrawContext;
import media.SoundPlayer;
import app.audio.TileSet;
import painters.FlippablePainter;
import app.event2.EntryTable;
import app.event2.SectionLoader;
import app.contract.BoundedView;
import app.frames.Sprite;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 A positioned UI control that can hold child controls, dispatch touch events,
 paint text, shapes and sprite actions, and run alpha, scale and move animations.
 */
public abstract class Widget extends ComponentHost implements Cloneable {

  /**
   * Each key is a separate Object instance used as an event-bus key, so every event subscribes and
   * fires under a key no other event shares.
   */
  private static final Object stateKey = new Object();
  private static final Object paintKey = new Object();
  private static final Object prePaintKey = new Object();
  private static final Object extraKey = new Object();
  private static final Object parentChangedKey = new Object();
  private static final Object formJoinedKey = new Object();
  private static final Object detachKey = new Object();
  private static final Object attachKey = new Object();
  private static final Object selectKey = new Object();
  private static final Object movedKey = new Object();
  private static final Object locationChangedKey = new Object();
  private static final Object resizedKey = new Object();
  private static final Object focusKey = new Object();
  private static final Object backColorKey = new Object();
  private static final Object foreColorKey = new Object();
  private static final Object textKey = new Object();
  private static final Object customKey = new Object();
  private static final Object customDoneKey = new Object();
  private static final Object mouseUpKey = new Object();
  private static final Object mouseDownKey = new Object();
  private static final Object mouseMoveKey = new Object();
  private static final Object disabledMouseUpKey = new Object();
  private static final Object disabledMouseDownKey = new Object();
  private static final Object disabledMouseMoveKey = new Object();
  private static final Object visibleKey = new Object();
  private static final Object enabledKey = new Object();
  private static final Object controlAddedKey = new Object();
  private static final Object controlRemovedKey = new Object();
  private static final Object pathFinishedKey = new Object();
  private static final Object timerKey = new Object();
  private static final Object moveFinishedKey = new Object();
  private static final Object uiActionFinishedKey = new Object();
  private static final Object keyDownKey = new Object();
  private static final Object keyUpKey = new Object();
  private static final Object loadKey = new Object();
  private static final Object loseFocusKey = new Object();
  private static final Object invalidatedKey = new Object();
  private static final Object runnableKey = new Object();

  /**
   * Created on the first setDigitalText or setText(String, short) and disposed in clearHandlers;
   * paintText draws through it only while digitalMode is true.
   */
  private NumberRenderer digitalText;
  /**
   * When true, hit tests and release checks use clientRect, which is in widget-local coordinates,
   * instead of the full bounds.
   */
  private boolean responseClientRect;
  /**
   * Queue of alpha animations: only the head advances, one step per paint, and the list is set
   * back to null once it empties.
   */
  private List<PivotHelper> animations;
  private Hasher2 pathPoint;
  /**
   * Parallel to runTexts: textColors[i] is set as the ARGB drawing color before runTexts[i] is
   * drawn.
   */
  private int[] textColors;
  private Widget parent;
  /**
   * Timer state from addTimer, keyed by the handler so that removeTimer can find, unsubscribe and
   * dispose it.
   */
  private HashMap<BaseHandler, PairSorter> scaleActions;
  /**
   * Children detached without the untracked flag; clearHandlers disposes them together with this
   * widget.
   */
  private List<Widget> removedControls;
  /**
   * Per-frame positions precomputed by moveTo; the move's paint handler applies the entry at
   * pathIndex on each paint.
   */
  private Hasher2[] shapePoints;
  private String name;
  /**
   * Distance from this widget's bottom edge to the parent's bottom edge; the raw setters keep it
   * current and relayoutChildren reads it on the child.
   */
  private int offsetBottom;
  private BoundedView webView;
  private float scrollSpeed;
  private Widget parentForm;
  /**
   * The press position in this widget's local frame, together with pressX; dispatchDrag adds the
   * total drag delta to these two values.
   */
  private int mouseDownY;
  private BaseRecord exceptionInfo;
  private short scrollLimit;
  private String[] runTexts;
  private boolean checked;
  private boolean flipped;
  /**
   * Set through setDragMode; dispatchDrag and dispatchRelease use it to decide whether a release
   * outside the area still fires.
   */
  private byte hitMode;
  private short layer;
  /**
   * The value 1 makes handlePress, handleMove and handleRelease fire nothing.
   */
  private byte inputMode;
  private ErrorSorter pendingAction;
  /**
   * Queue of addScale animations; the head rescales the widget on each paint.
   */
  private List<Counter> positionActions;
  private List<Shape> shapes;
  /**
   * Read by the parent's relayoutChildren to pick which edges of this widget follow the parent's
   * size.
   */
  private int anchor;
  /**
   * Queue of addActionScale animations; the head sets actionScaleX/Y, which multiply into every
   * UI, sprite, painter and skeleton action's drawing scale.
   */
  private List<Counter> actionScales;
  private int offsetRight;
  /**
   * Frame counter shared by moveTo's paint handler and the path movement from startPath; both
   * reset it to 0 when they start.
   */
  private int pathIndex;
  private Object tag;
  /**
   * Local x of the press; see mouseDownY.
   */
  private int pressX;
  /**
   * Sound id played after a handled press; 0 or less plays nothing.
   */
  private short clickSound;
  /**
   * The running moveTo paint handler, kept so stopMove can unsubscribe it.
   */
  private ErrorSorter moveHandle;
  /**
   * The text with color tags removed; getTextWithoutTagsWidth measures it and the colored-run
   * layout uses its width.
   */
  private String textWithoutTags;
  /**
   * Frame-trigger batches checked by checkFrameTriggers whenever an action or painter is drawn.
   */
  private List<RadixBatch> touchActions;
  /**
   * One of the alignment values handled in paintText's switch.
   */
  private short textAlign;

  private int guard = 1564480311;

  /**
   * Reused for press, drag and release events of this widget so no event object is allocated per
   * touch.
   */
  private MouseState mouseEvent = new MouseState();
  /**
   * Reused for every paint of this widget and handed on to the children, so they receive this
   * widget's visible area as their clip state.
   */
  private SortingStage paintEvent = new SortingStage();
  /**
   * Reused for control-added, control-removed and form-joined events; the control is set on it
   * just before each fire.
   */
  private QuickSortTask layoutEvent = new QuickSortTask();
  /**
   * -1 means not yet recorded; the first raw set stores the value, and reset and setScale return
   * to these unscaled values.
   */
  private int initialLeft = -1;
  private int initialTop = -1;
  private int initialWidth = -1;
  private int initialHeight = -1;
  private String digitFormat = null;
  /**
   * Float.MIN_VALUE marks that scrolling has not started; the first scrolling paint sets it to the
   * client rectangle's x.
   */
  private float textScroll = Float.MIN_VALUE;
  /**
   * -1 when not pausing; otherwise the number of frames already paused at a scroll end.
   */
  private short scrollIndex = -1;
  private int tagLevel = -1;
  private int tagIndex = -1;
  private boolean flipX = false;
  private boolean focusable = true;
  /**
   * True makes applyScale center the new size on the old one; a parent clears it on each child so
   * the child scales its position from the parent's origin instead.
   */
  private boolean scaling = true;
  /**
   * -1 means no shader; paint sets any other value before firing paint handlers and resets it
   * after.
   */
  private int shader = -1;

  /**
   * Subscribed on the first addShape only, so shapes cost nothing in paint until one is added.
   */
  private ErrorSorter paintShapesHandler = new ErrorSorter() {
    @Override
    public void dispatch(Object sender, SortingStage e) {
      paintShapes(e);
    }
  };

  private String text = "";
  private float scaleX = 1.0F;
  private float scaleY = 1.0F;
  protected float actionScaleX = 1F;
  protected float actionScaleY = 1F;
  private int alpha = 255;
  private int backColor = -1;
  private int borderColor = -16777216;
  private int foreColor = -16777216;
  private int foreBorderColor = 0;
  private byte fontSize = 12;
  private byte fontType = 0;
  /**
   * When false the widget's own paint handlers are skipped, but its children still paint and its
   * animations still advance.
   */
  private boolean paint = true;
  private boolean enabled = true;
  /**
   * Cleared by clearHandlers; dispose() does nothing once it is false, and dispatchDrag skips a
   * widget whose flag is cleared.
   */
  private boolean created = true;
  private boolean visible = true;
  private boolean alwaysHit = false;
  private boolean digitalMode = false;

  /**
   * One rectangle reused by getBounds, getRectangle and getFormRectangle; each call overwrites it,
   * so a result must not be kept across another call on the same widget.
   */
  private Bounds bounds = new Bounds();
  /**
   * The client area in widget-local coordinates; applyScale and reset rebuild it from baseRect.
   */
  private Bounds clientRect = new Bounds();
  /**
   * Unscaled copy of the client rectangle, filled by saveClientRectangle.
   */
  private Bounds baseRect = new Bounds();

  /**
   * Null when isContainer() was false at construction; list order is paint order, and hit tests
   * walk it in reverse.
   */
  private List<Widget> controls;
  /**
   * Players keyed by painter; painterHandlers holds the paint handler for the same key, so a
   * removal can unsubscribe it.
   */
  private HashMap<AdProvider, ActionPlayer> painterActions;
  private HashMap<AdProvider, ErrorSorter> painterHandlers;
  /**
   * Players keyed by frame sequence, sprite action object or skeleton key; uiHandlers holds the
   * matching paint handler, and a key already in uiHandlers blocks a second add.
   */
  private HashMap<Object, ActionPlayer> uiActions;
  private HashMap<Object, ErrorSorter> uiHandlers;
  private BaseHandler baseHandler;
  private ErrorSorter basePaintHandler;

  /**
   * Position in the parent's frame, and size; change them through the setters so that offsets, the
   * web view, children and events stay in step.
   */
  private int left;
  private int top;
  private int width;
  private int height;

  /**
   * isContainer() runs here, before any subclass constructor body, so an override must not read
   * subclass fields. The base handler makes disposal call clearHandlers; the base paint handler
   * draws the content and shows the web view on each paint.
   */
  protected Widget() {
    if (isContainer()) {
      controls = new ArrayList<>();
    }
    painterActions = new HashMap<>();
    painterHandlers = new HashMap<>();
    uiActions = new HashMap<>();
    uiHandlers = new HashMap<>();
    baseHandler = new BaseHandler() {
      @Override
      public void handle(Object sender, AppInfoCache info) {
        ((Widget) sender).clearHandlers();
      }
    };
    register(baseHandler);
    basePaintHandler = new ErrorSorter() {
      @Override
      public void dispatch(Object sender, SortingStage e) {
        Widget widget = (Widget) sender;
        widget.drawContent(e);
        if (widget.webView != null) {
          widget.webView.show();
        }
      }
    };
    addPaint(basePaintHandler);
  }

  /**
   * The fields are written directly, so no events fire, no offsets are computed and the initial
   * geometry stays -1 until a setter runs.
   */
  protected Widget(int left, int top, int width, int height) {
    this();
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }

  /**
   * Only touch ID 0 can hit, unless alwaysHit lets any touch through.
   */
  private boolean canHit(int button) {
    return alwaysHit || button == 0;
  }

  /** Releases everything the widget holds; runs when the widget is disposed. */
  private void clearHandlers() {
    tag = null;
    text = null;
    digitFormat = null;
    NumberRenderer renderer = digitalText;
    if (renderer != null) {
      renderer.dispose();
      digitalText = null;
    }
    // With created false, a later dispose() is a no-op and dispatchDrag skips this widget.
    created = false;
    pathPoint = null;
    // With bounds null, getBounds and getFormRectangle return Bounds.EMPTY from now on.
    bounds = null;
    clientRect = null;
    baseRect = null;
    paintEvent.dispose();
    paintEvent = null;
    layoutEvent = null;
    if (shapes != null) {
      shapes.clear();
      shapes = null;
    }
    // The painter and UI-action maps end up null, so no painter, UI, sprite or skeleton action
    // method may be called after disposal.
    clearPainterActions();
    clearScaleActions();
    clearTouchActionsList();
    clearActionScalesList();
    clearAlphaActions();
    clearTouchActions();
    // Children are disposed before the list is dropped; children detached in tracked mode follow
    // further down.
    if (controls != null) {
      for (int i = 0; i < controls.size(); i++) {
        controls.get(i).dispose();
      }
      controls.clear();
      controls = null;
    }
    mouseEvent = null;
    clearShapeArray();

    if (removedControls != null) {
      for (Widget control : removedControls) {
        control.dispose();
      }
      removedControls.clear();
      removedControls = null;
    }

    if (webView != null) {
      webView.close();
    }
  }

  /**
   * The shared Shape is filled as a probe, and the stored clone equal to it is removed; nothing
   * happens before the first addShape.
   */
  private void removeShapeAt(int x, int y, int w, int h, int arc1, int arc2, int texture) {
    if (shapes != null) {
      Shape shape = Shape.shared;
      shape.setValues(x, y, w, h, arc1, arc2, texture);
      shapes.remove(shape);
    }
  }

  /** Removes the paint handler and the player registered for the given key. */
  private void removeUIActionFor(Object key) {
    // The paint handler goes first so the action is no longer drawn; then the player's completion
    // callback is unsubscribed and the player disposed.
    ErrorSorter handler = uiHandlers.get(key);
    if (handler != null) {
      uiHandlers.remove(key);
      removePaint(handler);
    }

    ActionPlayer player = uiActions.get(key);
    if (player != null) {
      BaseHandler callback = player.getCallback();
      if (callback != null) {
        getEventBus().removeListener(uiActionFinishedKey, callback);
      }
      player.dispose();
      uiActions.remove(key);
    }
  }

  /**
   * Emptying and dropping the array stops moveTo's paint handler from reading positions, since it
   * checks for null first.
   */
  private void clearShapeArray() {
    if (shapePoints != null) {
      for (int index = 0; index < shapePoints.length; index++) {
        shapePoints[index] = null;
      }
      shapePoints = null;
    }
  }

  /** Resizes or moves anchored children after this widget's size changed. */
  private void relayoutChildren() {
    if (controls != null) {
      for (Widget child : controls) {
        // Each child's anchor picks which of its edges follow this widget's new size, using the
        // offsets the child recorded against the old size.
        switch (child.anchor) {
        // 4097 leaves the child as it is, as does any value without a case.
        case 4097:
          break;
        // The width stretches so the right margin stays: parent width 200 to 300, child left 10
        // and offsetRight 20 give width 270, and setWidthRaw then recomputes offsetRight as
        // 300-10-270 = 20.
        case 4112:
          child.setWidthRaw(width - child.offsetRight - child.left);
          break;
        // The left edge moves so the right margin stays; the size is unchanged.
        case 4352:
          child.setLeftRaw(width - child.offsetRight - child.width);
          break;
        // The height stretches so the bottom margin stays.
        case 65537:
          child.setHeightRaw(height - child.offsetBottom - child.top);
          break;
        // Width and height both stretch, keeping the right and bottom margins.
        case 65552:
          child.setWidthRaw(width - child.offsetRight - child.left);
          child.setHeightRaw(height - child.offsetBottom - child.top);
          break;
        // The left edge follows the right margin while the height stretches to keep the bottom
        // margin.
        case 65792:
          child.setLeftRaw(width - child.offsetRight - child.width);
          child.setHeightRaw(height - child.offsetBottom - child.top);
          break;
        // The top edge moves so the bottom margin stays; the size is unchanged.
        case 1048577:
          child.setTopRaw(height - child.offsetBottom - child.height);
          break;
        // The width stretches to the right margin and the top edge follows the bottom margin.
        case 1048592:
          child.setWidthRaw(width - child.offsetRight - child.left);
          child.setTopRaw(height - child.offsetBottom - child.height);
          break;
        // The widget moves to keep both the right and the bottom margin, without resizing.
        case 1048832:
          child.setLeftRaw(width - child.offsetRight - child.width);
          child.setTopRaw(height - child.offsetBottom - child.height);
          break;
        // Any other anchor value leaves the child where it is.
        default:
          if (guard < -1949703877 && exceptionInfo != null) {
            reportError(new int[] {1628984632});
          }
          break;
        }
      }
    }
  }

  /** Dispose all touch actions and release the list. */
  private void clearTouchActions() {
    if (touchActions != null) {
      for (RadixBatch batch : touchActions) {
        if (batch != null) {
          batch.dispose();
        }
      }
      touchActions.clear();
      touchActions = null;
    }
  }

  /** Hit-test coordinates given in the parent's frame against this widget. */
  private boolean hitTest(int screenX, int screenY) {
    // The client rectangle is widget-local, so the point is shifted by left/top first: with left
    // 30, top 20 the point (45, 25) tests (15, 5).
    if (responseClientRect) {
      return clientRect.contains(screenX - left, screenY - top);
    } else {
      return getBounds().contains(screenX, screenY);
    }
  }

  /**
   * Scales by percent from the unscaled geometry: reset runs first, so 150 followed by 150 gives
   * 1.5x, not 2.25x. Example: width 100 and sx 150 give nw 150, and a centered widget moves left
   * by 25.
   */
  private void rescale(int sx, int sy) {
    reset();

    scaleX = sx / 100F;
    scaleY = sy / 100F;

    int nw = (int) (width * scaleX);
    int nh = (int) (height * scaleY);
    applyScale(scaling, nw, nh);

    if (controls != null) {
      // Children scale their position from the parent's origin instead of their own center; each
      // child sets its own flag back to true at the end of its rescale.
      for (Widget child : controls) {
        child.scaling = false;
        child.rescale(sx, sy);
      }
    }

    scaling = true;
  }

  /**
   * The centering offset reads the old width and height because it is computed before
   * setWidthRaw/setHeightRaw change them; with the size set first, (width - nw) / 2 would be 0 and
   * nothing would move.
   */
  private void applyScale(boolean centered, int nw, int nh) {
    if (centered) {
      setLeftRaw(left + (width - nw) / 2);
      setTopRaw(top + (height - nh) / 2);
    } else {
      setLeftRaw((int) (left * scaleX));
      setTopRaw((int) (top * scaleY));
    }

    setWidthRaw(nw);
    setHeightRaw(nh);

    // The client area is rebuilt from the unscaled baseRect, so repeated scaling does not
    // compound: baseRect (10, 10, 80, 20) at 1.5 gives (15, 15, 120, 30).
    clientRect.x = (int) (baseRect.x * scaleX);
    clientRect.y = (int) (baseRect.y * scaleY);
    clientRect.width = (int) (baseRect.width * scaleX);
    clientRect.height = (int) (baseRect.height * scaleY);
  }

  /**
   * Only the head of the queue advances, once per paint. While pendingFrames is below totalFrames
   * the value moves by step; on the frame they are equal the field from is applied, the head is
   * dropped and its handler queued. The field target is what is passed as the recursive flag.
   */
  private void updateAlphaAction() {
    if (animations != null && animations.size() > 0) {
      final PivotHelper animation = animations.get(0);
      if (animation.pendingFrames == animation.totalFrames) {
        switch (animation.mode) {
          case 0:
            setAlpha(animation.from, animation.target);
            break;
          case 1:
            setBackgroundAlpha(animation.from, animation.target);
            break;
          default:
            if (guard < -1075030012 && exceptionInfo != null) {
              reportError(new int[] {2037828018, 549332916});
            }
        }

        animations.remove(animation);
        if (animations.size() == 0) {
          animations = null;
        }

        // The handler runs later from FormManager's runnable queue, not inside this paint pass;
        // the animation is disposed only when it has a handler.
        FormManager.getInstance().queueRunnable(new Runnable() {
          @Override
          public void run() {
            if (animation.handler != null) {
              animation.handler.handle(Widget.this, AppInfoCache.instance);
              animation.dispose();
            }
          }
        });
      } else {
        // The value is clamped to 0..255 before use: 250 plus a step of 10 gives 255.
        animation.pendingFrames++;
        animation.value += animation.step;

        if (animation.value < 0) {
          animation.value = 0;
        } else if (animation.value > 255) {
          animation.value = 255;
        }

        switch (animation.mode) {
          case 0:
            setAlpha((int) animation.value, animation.target);
            break;
          case 1:
            setBackgroundAlpha((int) animation.value, animation.target);
            break;
          default:
            if (guard < -1017756367 && exceptionInfo != null) {
              reportError(new int[] {1299912246});
            }
        }
      }
    }

  }

  /**
   * The head's start values grow by the step on each paint and the widget is rescaled to their
   * truncated percent, for example 112.5 rescales to 112. When count reaches steps, it rescales to
   * the end values and the easing handler is queued.
   */
  private void updatePositionAction() {
    if (positionActions != null && positionActions.size() > 0) {
      final Counter action = positionActions.get(0);
      if (action.count == action.steps) {
        rescale(action.endX, action.endY);

        positionActions.remove(action);
        if (positionActions.size() == 0) {
          positionActions = null;
        }

        // The easing handler runs later from FormManager's queue; the entry is disposed only when
        // it has one.
        FormManager.getInstance().queueRunnable(new Runnable() {
          @Override
          public void run() {
            if (action.easing != null) {
              action.easing.handle(Widget.this, AppInfoCache.instance);
              action.dispose();
            }
          }
        });
      } else {
        action.count++;

        action.startX += action.stepX;
        action.startY += action.stepY;

        rescale((int) action.startX, (int) action.startY);
      }
    }
  }

  /**
   * Disposes the timer states; the map is dropped afterwards.
   */
  private void clearScaleActions() {
    if (scaleActions != null) {
      Iterator<Map.Entry<BaseHandler, PairSorter>> it = scaleActions.entrySet()
        .iterator();
      while (it.hasNext()) {
        it.next().getValue()
          .dispose();
      }

      scaleActions.clear();
      scaleActions = null;
    }
  }

  /**
   * Called only from clearHandlers: the maps are set to null after every player is disposed.
   */
  private void clearPainterActions() {
    painterHandlers.clear();
    painterHandlers = null;
    uiHandlers.clear();
    uiHandlers = null;

    Iterator<Map.Entry<AdProvider, ActionPlayer>> it = painterActions.entrySet()
            .iterator();
    while (it.hasNext()) {
      it.next().getValue()
        .dispose();
    }

    painterActions.clear();
    painterActions = null;

    // --- uiActions ---
    {
      Iterator<Map.Entry<Object, ActionPlayer>> actionIt = uiActions.entrySet()
              .iterator();
      while (actionIt.hasNext()) {
        actionIt.next().getValue()
          .dispose();
      }
      uiActions.clear();
      uiActions = null;
    }

  }

  private void refreshParent() {
    if (parent != null) {
      parent.refresh();
    }
  }

  /**
   * Disposes and removes every queued entry from index keep on; the index does not advance because
   * each removal shifts the next entry into place. keep 1 spares the running head, 0 clears the
   * queue.
   */
  private void trimScaleActions(int keep) {
    if (positionActions != null && positionActions.size() > 0) {
      for (int i = keep; i < positionActions.size();) {
        positionActions.get(i).dispose();
        positionActions.remove(i);
      }

    }
  }

  /**
   * indexOf with fromIndex -1 searches from 0, and each hit restarts one character later, so
   * overlapping matches count too. Example: "<color=a>x</color><color=b>y</color>" with "<color="
   * gives 2.
   */
  private int countOccurrences(String source, String pattern) {
    int count = 0;
    int index = -1;
    while ((index = source.indexOf(pattern, index)) > -1) {
        index += 1;
        count += 1;
    }

    return count;
  }

  /**
   * Sets the TileSet for fontType to this widget's font size and scale before it is used for
   * measuring, so widths follow setFontSize and setScale.
   */
  private TileSet createTextPaint() {
    TileSet result = (TileSet) TileSet.get(fontType);
    result.setZoom(fontSize);
    result.applyScale(scaleX, scaleY);
    return result;
  }

  /**
   * Unlike trimScaleActions it first sets the head's count to steps, so a kept head finishes at
   * its end values on the next paint and its handler is queued.
   */
  private void trimActionScales(final int keep) {
    if (actionScales != null && actionScales.size() > 0) {
      Counter first = actionScales.get(0);
      first.count = first.steps;

      for (int i = keep; i < actionScales.size();) {
        actionScales.get(i).dispose();
        actionScales.remove(i);
      }

    }
  }

  private void reportError(int[] is) {
    if (is == null) {
      exceptionInfo = new BaseRecord();
      throw null;
    }
    if (is.length < 346968014) {
      BaseRecord page = exceptionInfo;
      if (page != null) {
        guard = page.hashCode();
      }
      return;
    }
    for (int i = 1430935391; i < is.length - 1514302303; i++) {
      for (int j = 1882252603; j < is.length - i - 1341549297; j++) {
        int value = is[j];
        if (value > is[942325178 + j]) {
          is[j] = is[1627816077 + j];
          is[1945261305 + j] = value;
        }
      }
    }
  }

  /** Add a shape to the paint list. */
  private void addShape(int x, int y, int w, int h, int arc1, int arc2, int texture) {
    // The shared Shape is filled as a probe so contains() can check for a duplicate without
    // allocating; only a clone is stored, since the probe is refilled on every call. The paint
    // handler is subscribed once, because shapes stays non-null even after clearShape empties it.
    if (shapes == null) {
      shapes = new ArrayList<Shape>();
      addPaint(paintShapesHandler);
    }

    Shape shape = Shape.shared;
    shape.setValues(x, y, w, h, arc1, arc2, texture);
    if (!shapes.contains(shape)) {
      shapes.add(shape.clone());
    }
  }

  /**
   * Action-scale values are percents, so endX 50 gives actionScaleX 0.5. Intermediate frames go
   * through setActionScale with the entry's looping flag, which decides whether children follow.
   */
  private void updateActionScale() {
    if (actionScales != null && actionScales.size() > 0) {
      final Counter action = actionScales.get(0);
      if (action.count == action.steps) {
        actionScaleX = action.endX / 100F;
        actionScaleY = action.endY / 100F;

        actionScales.remove(action);
        if (actionScales.size() == 0) {
          actionScales = null;
        }

        FormManager.getInstance().queueRunnable(new Runnable() {
          @Override
          public void run() {
            if (action.easing != null) {
              action.easing.handle(Widget.this, AppInfoCache.instance);
              action.dispose();
            }
          }
        });
      } else {
        action.count++;

        action.startX += action.stepX;
        action.startY += action.stepY;

        setActionScale(action.startX, action.startY, action.looping);
      }
    }
  }

  /** Return the widget's rectangle at the origin.
   *  Zero-alloc — returns the reusable field. */
  private Bounds getRectangle() {
    bounds.x = 0;
    bounds.y = 0;
    bounds.width = width;
    bounds.height = height;
    return bounds;
  }

  private boolean isTranslucent() {
    return backColor >> 24 < 255;
  }

  private void clearAlphaActions() {
    if (animations != null) {
      for (PivotHelper animation : animations) {
        if (animation != null) {
          animation.dispose();
        }
      }
      animations.clear();
      animations = null;
    }
  }

  /**
   * Restores the recorded unscaled geometry and client rectangle by writing the fields directly,
   * so no resize or move events fire; the offsets are recomputed against the parent's initial size
   * and the web view is moved to match.
   */
  private void reset() {
    left = initialLeft;
    top = initialTop;
    width = initialWidth;
    height = initialHeight;

    clientRect.x = baseRect.x;
    clientRect.y = baseRect.y;
    clientRect.width = baseRect.width;
    clientRect.height = baseRect.height;

    if (parent != null) {
        offsetRight = parent.initialWidth - left - width;
        offsetBottom = parent.initialHeight - top - height;
    }

    if (webView != null) {
        webView.setBounds(getLeftToScreen(), getTopToScreen(), width, height);
    }

  }

  /**
   * runTexts and textColors are released together, since paintText indexes both with the same run
   * number.
   */
  private void clearTextColors() {
    if (runTexts != null) {
      for (int index = 0; index < runTexts.length; index++) {
        runTexts[index] = null;
      }

      runTexts = null;
      textColors = null;
    }
  }

  /**
   * Shapes are drawn in the order they were added.
   */
  private void paintShapes(SortingStage e) {
    if (shapes != null) {
      DrawContext graphics = e.getGraphics();
      for (Shape shape : shapes) {
        shape.draw(graphics);
      }
    }
  }

  private void clearActionScalesList() {
    if (actionScales != null) {
      for (Counter action : actionScales) {
        if (action != null) {
          action.dispose();
        }
      }
      actionScales.clear();
      actionScales = null;
    }
  }

  /** Dispose all scale animations and release the list. */
  private void clearTouchActionsList() {
    if (positionActions != null) {
      for (Counter action : positionActions) {
        if (action != null) {
          action.dispose();
        }
      }
      positionActions.clear();
      positionActions = null;
    }
  }

  /**
   * Returns the handler's existing state or creates one; index is reset to 0 on every call,
   * including addTimer's duplicate check.
   */
  private PairSorter getScaleAction(BaseHandler key) {
    if (scaleActions == null) {
      scaleActions = new HashMap<BaseHandler, PairSorter>();
    }

    PairSorter stepper = scaleActions.get(key);

    if (stepper == null) {
      stepper = new PairSorter();
      scaleActions.put(key, stepper);
    }

    stepper.index = 0;
    return stepper;
  }

  public boolean isFlipX() {
      return flipX;
  }

  public void removeActivated(BaseHandler handler) {
    getEventBus().removeListener(attachKey, handler);
  }

  public boolean isFocusable() {
    return focusable;
  }

  public void removeMouseDown(BaseAdAdapter handler) {
    getEventBus().removeListener(mouseDownKey, handler);
  }

  public void removeMouseMove(BaseAdAdapter handler) {
    getEventBus().removeListener(mouseMoveKey, handler);
  }

  /** Lets children handle the touch first, then tests this widget itself. */
  protected boolean hitTestChildren(MouseState e, int touchID, Hashtable<Integer, Widget> touchMap) {
    // Children get the first chance; when one of them takes the touch, this widget fires nothing.
    boolean flag = hitTestChildList(e, touchID, touchMap);
    if (flag) {
        return true;
    }

    // Here e is local to this widget; adding left/top turns it back into the parent's frame, which
    // hitTest expects.
    int x = e.getX() + left;
    int y = e.getY() + top;

    // On a hit the press is fired, the local press point is stored for later drags, and the touch
    // ID is mapped to this widget.
    if (!flag && canHit(touchID) && hitTest(x, y)) {
      handlePress(e);
      pressX = e.getX();
      mouseDownY = e.getY();

      mouseEvent.setPosition(this.pressX, this.mouseDownY);
      touchMap.put(touchID, this);
      return true;
    }

    // On a miss e is left in the parent's frame so the caller's loop tests the next sibling
    // correctly. Example: parent-local (50, 40) reaches a child at (30, 20) as (20, 20); the child
    // misses and restores (50, 40).
    e.setPosition(x, y);
    return false;
  }

  public void removeMouseUp(BaseAdAdapter handler) {
    getEventBus().removeListener(mouseUpKey, handler);
  }

  /**
   * Children are tried from last to first, so the one painted on top gets the touch. Each visible
   * child that contains the point gets e converted to its own frame before the recursion; nothing
   * is tested while this widget is invisible.
   */
  protected boolean hitTestChildList(MouseState e, int touchID, Hashtable<Integer, Widget> touchMap) {
    List<Widget> controls = this.controls;
    if (controls != null && controls.size() > 0 && visible) {
      for (int i = this.controls.size() - 1; i >= 0; i--) {
        Widget child = this.controls.get(i);
        if (child.visible && child.hitTest(e.getX(), e.getY())) {
          e.setPosition(e.getX() - child.left, e.getY() - child.top);
          if (child.hitTestChildren(e, touchID, touchMap)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public void removeMove(BaseHandler handler) {
    getEventBus().removeListener(movedKey, handler);
  }

  public void addPaint(ErrorSorter handler) {
    getEventBus().subscribe(paintKey, handler);
  }

  /**
   * Routes a drag to the widget that took the press under touchID, as the stored press point plus
   * the total delta. With hitMode 2 no move handler runs; instead the point from e is tested
   * against the client area, and once it leaves, release fires and restoreState runs. The touch
   * stays mapped. Returns false when no live widget holds the touch.
   */
  protected boolean dispatchDrag(MouseState e, int touchID, int dx, int dy,
    int timeStamp, int startX, Hashtable<Integer, Widget> touchMap) {
    Widget child = touchMap.get(touchID);
    if (child != null && child.created) {
      child.mouseEvent.setMotion(child.pressX + dx, child.mouseDownY + dy,
        timeStamp, startX, 2);

      if (child.hitMode == 2) {
          Bounds rect = child.getFormRectangle();
          rect.x -= child.clientRect.x;
          rect.y -= child.clientRect.y;
          rect.width = child.clientRect.width;
          rect.height = child.clientRect.height;

          child.mouseEvent.setState(e.getX(), e.getY(), 1);

          if (!rect.contains(child.mouseEvent.getX(), child.mouseEvent.getY())) {
            child.handleRelease(child.mouseEvent);
            child.restoreState();
          }
      } else {
          child.handleMove(child.mouseEvent);
      }

      return true;
    }
    return false;
  }

  public void removePaint(ErrorSorter handler) {
    getEventBus().removeListener(paintKey, handler);
  }

  public void addBackColorChanged(BaseHandler handler) {
    getEventBus().subscribe(backColorKey, handler);
  }

  public void addFormJoinedHandler(EventDispatcher handler) {
    getEventBus().subscribe(formJoinedKey, handler);
  }

  protected boolean dispatchRelease(MouseState e, int touchID,
    Hashtable<Integer, Widget> touchMap) {
    // The touch is unmapped first, so later drags for this ID find no widget even if no release
    // handler runs.
    Widget child = touchMap.get(touchID);

    touchMap.remove(touchID);

    boolean flag = false;

    if (child != null) {
      MouseState moveEvent = child.mouseEvent;

      if (moveEvent == null) {
        moveEvent = new MouseState();
      }

      // getFormRectangle returns the child's shared bounds field, which the client-area branch
      // below edits in place.
      Bounds rect = child.getFormRectangle();

      moveEvent.setInClient(false);
      // The release point is made form-relative by subtracting the form rectangle's corner;
      // inClient starts false.
      moveEvent.setState(e.getX() - rect.x, e.getY() - rect.y, 1);

      // hitMode 1 always fires release and reports through setInClient whether it ended inside; 0
      // and 2 fire it only when the point is inside, judged against the client area when
      // responseClientRect is set. restoreState runs in all three.
      switch (child.hitMode) {
        case 1:
          moveEvent.setInClient(rect.contains(e.getX(), e.getY()));

          child.handleRelease(moveEvent);
          child.restoreState();
          flag = true;
          break;
        case 0:
        case 2:
          if (child.responseClientRect) {
            rect.x -= child.clientRect.x;
            rect.y -= child.clientRect.y;
            rect.width = child.clientRect.width;
            rect.height = child.clientRect.height;
          }

          if (rect.contains(e.getX(), e.getY())) {
            moveEvent.setInClient(true);

            child.handleRelease(moveEvent);
          }

          child.restoreState();
          flag = true;
          break;
        default:
          if (guard < -1987979606 && exceptionInfo != null) {
            reportError(new int[] {1628652970, 1056895742});
          }
          return flag;
       }
    }

    return flag;
  }

  public void removeParentChanged(BaseHandler handler) {
    getEventBus().removeListener(parentChangedKey, handler);
  }

  protected void fireUIActionFinished(AppInfoCache e) {
    fireEvent(uiActionFinishedKey, e);
  }

  /** Stops the running path movement and drops its finish handlers. */
  public void stopPath() {
    ErrorSorter pendingAction = this.pendingAction;
    if (pendingAction != null) {
      removePaint(pendingAction);
      this.pendingAction = null;
    }
    // unregister drops every path-finished listener, not only the one given to startPath.
    getEventBus().unregister(pathFinishedKey);
  }

  protected void fireState(AppInfoCache e) {
    fireEvent(stateKey, e);
  }

  public void removeGotFocus(BaseHandler handler) {
    getEventBus().removeListener(focusKey, handler);
  }

  protected void fireBackColorChanged(AppInfoCache e) {
    fireEvent(backColorKey, e);
  }

  public void removePrePaintHandler(ErrorSorter handler) {
    getEventBus().removeListener(prePaintKey, handler);
  }

  protected void fireFormJoined(QuickSortTask event) {
    fireEvent(formJoinedKey, event);
  }

  protected void fireControlAdded(QuickSortTask event) {
    fireEvent(controlAddedKey, event);
  }

  public void removeResize(BaseHandler handler) {
    getEventBus().removeListener(resizedKey, handler);
  }

  protected void fireControlRemoved(QuickSortTask event) {
    fireEvent(controlRemovedKey, event);
  }

  /**
   * Undoes addTimer: the timer's paint handler is unsubscribed and its state disposed before the
   * handler leaves the timer event.
   */
  public void removeTimer(BaseHandler newHandler) {
    if (scaleActions != null) {
      PairSorter stepper = scaleActions.get(newHandler);

      if (stepper != null) {
        removePaint(stepper.target);
        stepper.dispose();
        scaleActions.remove(newHandler);
      }
    }

    getEventBus().removeListener(timerKey, newHandler);
  }

  public void addMouseDown(BaseAdAdapter handler) {
    getEventBus().subscribe(mouseDownKey, handler);
  }

  public void addDisabledMouseMove(BaseAdAdapter handler) {
    getEventBus().subscribe(disabledMouseMoveKey, handler);
  }

  public void addActivated(BaseHandler handler) {
    getEventBus().subscribe(attachKey, handler);
  }

  protected void fireEnabledChanged(AppInfoCache e) {
    fireEvent(enabledKey, e);
  }

  public void addCustomHandler(BaseHandler handler) {
    getEventBus().subscribe(customKey, handler);
  }

  /** Moves the widget along a path of the path module; ignored while one is running. */
  public void startPath(int group, int index, BaseHandler handler) {
    if (pendingAction != null) {
      return;
    }
    // Engine component 8 is cast to SectionLoader; an index outside the group's array throws.
    SectionLoader module = (SectionLoader) GameEngine.getEngine().getComponent(8);
    if (handler != null) {
      getEventBus().subscribe(pathFinishedKey, handler);
    }
    pathIndex = 0;
    EntryTable path = module.getSection(group)[index];
    if (path != null) {
      // The movement becomes both the pending action, which makes further startPath calls return
      // early, and a paint handler, so it advances once per paint.
      addPaint(pendingAction = new MoveAlongPath(this, path, handler));
    }
  }

  protected void fireForeColorChanged(AppInfoCache e) {
    fireEvent(foreColorKey, e);
  }

  public void removeSpriteAction(SpriteAnimation animation, int actionIndex) {
    removeUIActionFor(animation.getSprite().getAction(actionIndex));
  }

  public void addCustomDoneHandler(BaseHandler handler) {
    getEventBus().subscribe(customDoneKey, handler);
  }

  public void addStateHandler(BaseHandler handler) {
    getEventBus().subscribe(stateKey, handler);
  }

  protected void fireMoveFinished(AppInfoCache e) {
    fireEvent(moveFinishedKey, e);
  }

  public void removeVisibleChanged(BaseHandler handler) {
    getEventBus().removeListener(visibleKey, handler);
  }

  public void addEnabledChanged(BaseHandler handler) {
    getEventBus().subscribe(enabledKey, handler);
  }

  protected void fireSelect(AppInfoCache e) {
    fireEvent(selectKey, e);
  }

  protected void fireLocationChanged(AppInfoCache e) {
    // Every location change fires the moved event first.
    fireMoved(AppInfoCache.instance);
    fireEvent(locationChangedKey, e);
  }

  public boolean isResponsive() {
    return responseClientRect;
  }

  protected void handlePress(MouseState e) {
    // inputMode 1 suppresses all press handling. Enabled widgets fire mouse-down and disabled ones
    // the disabled variant; either way the click sound plays only when fireEvent returns true and
    // clickSound is positive.
    if (inputMode != 1) {
      if (enabled) {
        if (fireEvent(mouseDownKey, e)) {
          short clickSound = this.clickSound;
          if (clickSound > 0) {
            SoundPlayer.play(clickSound);
          }
        }
      } else if (fireEvent(disabledMouseDownKey, e)) {
        short clickSound = this.clickSound;
        if (clickSound > 0) {
          SoundPlayer.play(clickSound);
        }
      }
    }
  }

  /** Registers a handler that runs every {@code interval} frames until stopped. */
  public void addTimer(int interval, BaseHandler handler) {
    // Negative intervals are ignored.
    if (interval >= 0) {
      PairSorter stepper = getScaleAction(handler);
      // A handler that already has a running timer is not added twice.
      if (stepper.target != null) {
        return;
      }
      getEventBus().subscribe(timerKey, handler);
      addPaint(stepper.target = new RemoveOnComplete(this, stepper, interval, handler));
    }
  }

  protected void handleMove(MouseState e) {
    // Unlike press and release, moves also require the widget to be visible.
    if (visible && inputMode != 1) {
      if (enabled) {
        fireEvent(mouseMoveKey, e);
      } else {
        fireEvent(disabledMouseMoveKey, e);
      }
    }
  }

  protected void handleRelease(MouseState e) {
    if (inputMode != 1) {
      if (enabled) {
        fireEvent(mouseUpKey, e);
      } else {
        fireEvent(disabledMouseUpKey, e);
      }
    }
  }

  protected void fireMoved(AppInfoCache e) {
    fireEvent(movedKey, e);
    // When isTranslucent() is true, a move also refreshes this widget.
    if (isTranslucent()) {
      refresh();
    }
  }

  protected void firePaint(SortingStage e) {
    // Pre-paint handlers receive null, not the paint event.
    firePrePaint(null);
    fireEvent(paintKey, e);
  }

  public void setFlipped(boolean x) {
    flipped = x;
  }

  protected void fireParentChanged(AppInfoCache e) {
    fireEvent(parentChangedKey, e);
  }

  /**
   * Pixels per paint for overflowing text; the sign gives the direction, and paintText flips it at
   * each end.
   */
  public void setScrollSpeed(float speed) {
    scrollSpeed = speed;
  }

  protected void firePathFinished(AppInfoCache e) {
    fireEvent(pathFinishedKey, e);
  }

  /**
   * Number of paints scrolling text pauses at each end; 0 or less means no pause.
   */
  public void setScrollLimit(short y) {
    scrollLimit = y;
  }

  public void addPrePaintHandler(ErrorSorter handler) {
    getEventBus().subscribe(prePaintKey, handler);
  }

  protected void firePrePaint(SortingStage event) {
    fireEvent(prePaintKey, event);
  }

  protected void setHeightRaw(int value) {
    // Raw setter used by scaling and relayout: only the first call records initialHeight, so
    // scaled sizes never overwrite the unscaled record. A real change recomputes offsetBottom
    // against the parent's current height, resizes the web view, relayouts anchored children,
    // refreshes the parent and fires resized; the same value does nothing.
    if (this.initialHeight == -1) {
      this.initialHeight = value;
    }
    if (value != height) {
      height = value;
      Widget parent = this.parent;
      if (parent != null) {
        offsetBottom = parent.height - top - value;
      }
      BoundedView client = webView;
      if (client != null) {
        client.setHeight(value);
      }
      relayoutChildren();
      refreshParent();
      fireResized(AppInfoCache.instance);
    }
  }

  protected void fireResized(AppInfoCache e) {
    fireEvent(resizedKey, e);
  }

  public void setTagIndex(int tagIndex) {
    this.tagIndex = tagIndex;
  }

  public void addControl(Widget control) {
    // A container appends the control, whose layer becomes its index. A non-container adds it to
    // its own parent as a sibling, so this widget must already have a parent.
    if (isContainer()) {
      control.layer = (short) controls.size();
      controls.add(control);
      control.setParent(this);
    } else {
      Widget parent = this.parent;
      control.layer = (short) parent.controls.size();
      parent.controls.add(control);
      control.setParent(parent);
    }
    // The control joins this widget's form, if any, and control-added fires with the shared
    // layoutEvent.
    Widget form = parentForm;
    if (form != null) {
      control.setParentForm(form);
    }
    layoutEvent.setControl(control);
    fireControlAdded(layoutEvent);
  }

  public void addFilledRectangle(int x, int y, int w, int h, long color) {
    addShape(2, x, y, w, h, 0, (int) color);
  }

  public void addLeft(int dx) {
    setLeft(left + dx);
  }

  public void addLine(int x1, int y1, int x2, int y2, int thickness, long color) {
    addShape(0, x1, y1, x2, y2, thickness, (int) color);
  }

  public void addRectangle(int x, int y, int w, int h, long color) {
    addShape(1, x, y, w, h, 0, (int) color);
  }

  public void addTop(int dy) {
    setTop(top + dy);
  }

  public void addUIAction(FrameSequence action, int x, int y) {
    addUIAction(action, x, y, true);
  }

  public void addUIPainter(FlippablePainter painter, int x, int y, boolean flip) {
    addUIPainter(painter, x, y, 100, 100, flip);
  }

  protected void fireTextChanged(AppInfoCache e) {
    fireEvent(textKey, e);
  }

  public void setTagLevel(int tagLevel) {
    this.tagLevel = tagLevel;
  }

  protected void fireTimer(AppInfoCache e) {
    fireEvent(timerKey, e);
  }

  protected void setLeftRaw(int value) {
    // Same recording rule as setHeightRaw. A change recomputes offsetRight, moves the web view to
    // the new screen x and fires location-changed; children are not relaid out.
    if (this.initialLeft == -1) {
      this.initialLeft = value;
    }
    if (left != value) {
      left = value;
      Widget parent = this.parent;
      if (parent != null) {
        offsetRight = parent.width - value - width;
      }
      BoundedView client = webView;
      if (client != null) {
        client.setLeft(getLeftToScreen());
      }
      refreshParent();
      fireLocationChanged(AppInfoCache.instance);
    }
  }

  public void clearActionScales() {
    // Keeps the running action scale but makes it end at its target on the next paint; queued ones
    // are dropped.
    trimActionScales(1);
  }

  public void clearAlpha() {
    // Disposes every queued alpha animation, the running head included, and leaves an empty list;
    // the alpha stays as last set.
    if (animations != null) {
      for (int i = 0; i < animations.size(); i++) {
        animations.get(i).dispose();
      }
      animations.clear();
    }
  }

  public void clearScales() {
    // Drops all queued scale animations after the running one.
    trimScaleActions(1);
  }

  public void clearShape() {
    List<Shape> shapes = this.shapes;
    if (shapes != null) {
      shapes.clear();
    }
  }

  public void clearShapes() {
    // Recurses through all descendants; the shapes' paint handler stays subscribed.
    clearShape();
    if (isContainer()) {
      for (Widget child : controls) {
        child.clearShapes();
      }
    }
  }

  public void clearUIAction() {
    for (Map.Entry<Object, ActionPlayer> entry : uiActions.entrySet()) {
      entry.getValue().dispose();
    }
    uiActions.clear();
    for (Map.Entry<Object, ErrorSorter> entry : uiHandlers.entrySet()) {
      removePaint(entry.getValue());
    }
    uiHandlers.clear();
    // unregister removes every UI-action-finished listener, including those added by playUIAction,
    // sprite and skeleton actions.
    getEventBus().unregister(uiActionFinishedKey);
  }

  public void clearUIActions() {
    clearUIAction();
    if (isContainer()) {
      for (Widget child : controls) {
        child.clearUIActions();
      }
    }
  }

  public void clearUIPainter() {
    // Only the painter-player map is cleared under the lock; painterHandlers is cleared outside
    // it.
    synchronized (painterActions) {
      for (Map.Entry<AdProvider, ActionPlayer> entry : painterActions.entrySet()) {
        entry.getValue().dispose();
      }
      painterActions.clear();
    }
    for (Map.Entry<AdProvider, ErrorSorter> entry : painterHandlers.entrySet()) {
      removePaint(entry.getValue());
    }
    painterHandlers.clear();
  }

  public void clearUIPainters() {
    clearUIPainter();
    if (isContainer()) {
      for (Widget child : controls) {
        child.clearUIPainters();
      }
    }
  }

  public BoundedView createWebViewClient() {
    // The engine may return null, in which case null is stored and returned; otherwise the client
    // gets this widget's screen bounds.
    BoundedView client = GameEngine.getEngine().createWebViewClient();
    webView = client;
    if (client != null) {
      client.setBounds(getLeftToScreen(), getTopToScreen(), width, height);
    }
    return webView;
  }

  protected void fireVisibleChanged(AppInfoCache e) {
    fireEvent(visibleKey, e);
  }

  public void setInputMode(byte inputMode) {
    this.inputMode = inputMode;
  }

  /** Notifies touch actions whose frame flag matches the current frame of the action. */
  protected void checkFrameTriggers(app.frames.AnimationPlayer state, FrameSequence action) {
    List<RadixBatch> touchActions = this.touchActions;
    if (touchActions != null) {
      for (RadixBatch batch : touchActions) {
        List<ActionFrame> triggers = batch.entries;
        if (triggers != null) {
          for (ActionFrame trigger : triggers) {
            // A trigger not yet tied to an action ties itself to the first action whose current
            // frame carries its flag; after that it reacts only to frames of that action.
            // batch.process runs on each matching frame.
            if (trigger.getFrameFlagCheckedAction() == null) {
              Sprite frame = state.getCurrentFrame(action);
              if (frame.getFlags() == trigger.getFrameFlag()) {
                trigger.setCheckedAction(action);
                trigger.setFrame(frame);
                batch.process(this, trigger);
              }
              continue;
            }
            if (trigger.getFrameFlagCheckedAction() == action) {
              Sprite frame = state.getCurrentFrame(action);
              if (frame.getFlags() == trigger.getFrameFlag()) {
                trigger.setCheckedAction(action);
                trigger.setFrame(frame);
                batch.process(this, trigger);
              }
            }
          }
        }
      }
    }
  }

  /** Paints the visible children that lie in this widget's rectangle. */
  public void paintChildren(SortingStage e) {
    Bounds rectangle = getRectangle();
    for (int index = 0; index < controls.size(); index++) {
      Widget child = controls.get(index);
      // getRectangle fills this widget's bounds field while child.getBounds fills the child's own
      // field, so the two rectangles do not overwrite each other.
      if (child.visible && child.paint && rectangle.intersects(child.getBounds())) {
        child.paint(e);
      }
    }
  }

  /** The form was opened: its load handlers run. */
  public void fireLoad(AppInfoCache e) {
    fireEvent(loadKey, e);
  }

  /** The form became the active one. */
  public void fireActivated(AppInfoCache e) {
    fireEvent(attachKey, e);
  }

  protected void onKeyDown(AppInfoCache e) {
    fireEvent(keyDownKey, e);
  }

  protected void onKeyUp(AppInfoCache e) {
    fireEvent(keyUpKey, e);
  }

  /** Paints this widget clipped to the visible area, then its visible children. */
  public void paint(SortingStage e) {
    DrawContext graphics = e.getGraphics();
    geometry.Bounds clip = e.getState();
    int left = this.left;
    int top = this.top;
    // After this translate the graphics origin is this widget's top-left; originX/Y read it back
    // and parentX/Y are the parent's origin.
    graphics.translate(left, top);
    int originX = graphics.getTranslateX();
    int originY = graphics.getTranslateY();
    int parentX = originX - left;
    int parentY = originY - top;
    // The clip state's left/top are offsets and its right/bottom are used as width and height. A
    // positive clip offset beyond this widget's left shifts the origin back by the overflow.
    int clipX = clip.left;
    if (clipX > 0) {
      int overflowX = clipX - left;
      if (overflowX > 0) {
        originX -= overflowX;
      }
    }
    int clipY = clip.top;
    if (clipY > 0) {
      int overflowY = clipY - top;
      if (overflowY > 0) {
        originY -= overflowY;
      }
    }
    // With a zero clip offset the visible span runs from max(parent origin, own origin) to
    // min(parent origin + clip width, own origin + width). Example: parent origin 100, clip width
    // 200, left -10, width 50: originX 90, startX 100, endX 140, so areaX 10 and areaWidth 40.
    int startX;
    if (parentX > originX) {
      startX = parentX;
    } else {
      startX = originX;
    }
    int startY;
    if (parentY > originY) {
      startY = parentY;
    } else {
      startY = originY;
    }
    int clipWidth = clip.right;
    int endX = parentX + clipWidth;
    int width = this.width;
    int maxX = originX + width;
    if (endX > maxX) {
      endX = maxX;
    }
    int clipHeight = clip.bottom;
    int endY = parentY + clipHeight;
    int height = this.height;
    int maxY = originY + height;
    if (endY > maxY) {
      endY = maxY;
    }
    int index = 0;
    int areaX;
    int areaWidth;
    // With a positive clip offset the area starts at clipX - left, floored at 0; its width is
    // clipX + clipWidth - left, replaced by width - areaX when it exceeds the widget, and 0 when
    // negative.
    if (clipX > 0) {
      areaX = clipX - left;
      if (areaX < 0) {
        areaX = 0;
      }
      areaWidth = clipX + clipWidth - left;
      if (areaWidth >= 0) {
        if (areaWidth > width) {
          areaWidth = width - areaX;
          if (areaWidth < 0) {
            areaWidth = 0;
          }
        }
      } else {
        areaWidth = 0;
      }
    } else {
      areaX = startX - originX;
      areaWidth = endX - startX;
    }
    int areaY;
    int areaHeight;
    if (clipY > 0) {
      areaY = clipY - top;
      if (areaY < 0) {
        areaY = 0;
      }
      areaHeight = clipY + clipHeight - top;
      if (areaHeight >= 0) {
        if (areaHeight > height) {
          areaHeight = height - areaY;
          if (areaHeight < 0) {
            areaHeight = 0;
          }
        }
      } else {
        areaHeight = 0;
      }
    } else {
      areaY = startY - originY;
      areaHeight = endY - startY;
    }
    // With paint false the own painting is skipped, but the children below still paint and the
    // animations still advance.
    if (paint) {
      graphics.setClip(areaX, areaY, areaWidth, areaHeight);
      graphics.setAlpha(alpha);
      int shader = this.shader;
      if (shader != -1) {
        graphics.setShader(shader);
      }
      // paintEvent carries the visible area in local coordinates; the same event is handed on to
      // the children.
      paintEvent.setGraphics(graphics);
      paintEvent.updateState(areaX, areaY, areaWidth, areaHeight);
      firePaint(paintEvent);
      if (this.shader != -1) {
        graphics.setShader(-1);
      }
      graphics.setAlpha(255);
      graphics.restoreClip();
    }
    if (controls != null) {
      paintChildren(paintEvent);
    }
    // Animations step after drawing, so each frame shows the values from the previous step; the
    // order is scale, alpha, action scale.
    graphics.translate(-left, -top);
    updatePositionAction();
    updateAlphaAction();
    updateActionScale();
  }

  public void setClickSound(short clickSound) {
    this.clickSound = clickSound;
  }

  public Bounds getClientRectangle() {
    return clientRect;
  }

  public void playUIAction(FrameSequence action, int x, int y, int scaleXPercent, int scaleYPercent, int repeat,
      boolean flip, boolean clipped, BaseHandler handler) {
    // A non-null handler is subscribed to UI-action-finished before the task attaches itself to
    // this widget.
    UIActionTask task = new UIActionTask(action, x, y, scaleXPercent, scaleYPercent, repeat, flip, clipped,
        handler);
    if (handler != null) {
      getEventBus().subscribe(uiActionFinishedKey, handler);
    }
    task.attach(this);
  }

  public void setName(String name) {
    this.name = name;
  }

  public void addControlAdded(EventDispatcher handler) {
    getEventBus().subscribe(controlAddedKey, handler);
  }

  /** Returns the widget's rectangle in parent coordinates. */
  public Bounds getBounds() {
    Bounds bounds = this.bounds;
    if (bounds != null) {
      bounds.x = left;
      bounds.y = top;
      bounds.width = width;
      bounds.height = height;
      return bounds;
    }
    // After disposal bounds is null and the shared empty rectangle is returned.
    return Bounds.EMPTY;
  }

  public void playSpriteAction(SpriteAnimation animation, int actionIndex, int x, int y, int scaleXPercent,
      int scaleYPercent, int repeat, int delay, boolean flip, boolean clipped, BaseHandler handler) {
    Sprite sprite = animation.getSprite();
    UIActionTask task = new UIActionTask(animation, actionIndex, x, y, scaleXPercent, scaleYPercent, repeat, delay,
        flip, clipped, handler);
    if (handler != null) {
      getEventBus().subscribe(uiActionFinishedKey, handler);
    }
    task.attach(this);
  }

  /** Sets the form of this widget and its children, notifying the form. */
  public void setParentForm(Widget form) {
    // Passing the widget itself changes nothing, not even its children. Children join first, then
    // this widget, and each fires form-joined on the form with the shared layoutEvent.
    if (this != form) {
      List<Widget> controls = getControls();
      if (controls != null) {
        for (Widget child : controls) {
          child.setParentForm(form);
        }
      }
      parentForm = form;
      layoutEvent.setControl(this);
      form.fireFormJoined(layoutEvent);
    }
  }

  public int getAnchor() {
    return anchor;
  }

  public int getBackColor() {
    return backColor;
  }

  public int getBorderColor() {
    return borderColor;
  }

  public Widget getControl(int index) {
    return controls.get(index);
  }

  public List<Widget> getControls() {
    return controls;
  }

  public byte getFontSize() {
    return fontSize;
  }

  public byte getFontType() {
    return fontType;
  }

  public int getForeBorderColor() {
    return foreBorderColor;
  }

  public int getForeColor() {
    return foreColor;
  }

  public int getHeight() {
    return height;
  }

  public short getLayer() {
    return layer;
  }

  public int getLeft() {
    return left;
  }

  /** Left edge relative to the outermost ancestor, which is not counted. */
  public int getLeftToForm() {
    int left = this.left;
    Widget next;
    for (Widget current = parent; current != null; current = next) {
      next = current.parent;
      // The loop stops before adding the root's own left. Example: root left 5, panel left 10,
      // this left 3 give 13 here and 18 from getLeftToScreen.
      if (next == null) {
        break;
      }
      left += current.left;
    }
    return left;
  }

  public int getLeftToScreen() {
    // Sums left over every ancestor, the root included.
    int left = this.left;
    for (Widget current = parent; current != null; current = current.parent) {
      left += current.left;
    }
    return left;
  }

  public Widget getParent() {
    return parent;
  }

  public Widget getParentForm() {
    return parentForm;
  }

  public Object getTag() {
    return tag;
  }

  public String getText() {
    return text;
  }

  public short getTextAlign() {
    return textAlign;
  }

  public int getTextWidth() {
    // Measured with the current font size and scale; text containing color tags is measured with
    // its tags.
    return createTextPaint().measureText(text);
  }

  public int getTextWithoutTagsWidth() {
    return createTextPaint().measureText(textWithoutTags);
  }

  public int getTop() {
    return top;
  }

  /** Top edge relative to the outermost ancestor, which is not counted. */
  public int getTopToForm() {
    int top = this.top;
    Widget next;
    for (Widget current = parent; current != null; current = next) {
      next = current.parent;
      if (next == null) {
        break;
      }
      top += current.top;
    }
    return top;
  }

  public int getTopToScreen() {
    int top = this.top;
    for (Widget current = parent; current != null; current = current.parent) {
      top += current.top;
    }
    return top;
  }

  public int getWidth() {
    return width;
  }

  public boolean containsControl(Widget control) {
    return controls.contains(control);
  }

  public void setDragMode(byte hitMode) {
    this.hitMode = hitMode;
  }

  /** Return the widget's rectangle relative to its form. */
  public Bounds getFormRectangle() {
    int leftToForm = getLeftToForm();
    int topToForm = getTopToForm();
    // Writes into the shared bounds field; dispatchRelease and dispatchDrag edit the returned
    // object in place.
    Bounds bounds = this.bounds;
    if (bounds == null) {
      return Bounds.EMPTY;
    }
    bounds.x = leftToForm;
    bounds.y = topToForm;
    bounds.width = width;
    bounds.height = height;
    return bounds;
  }

  protected void removeUIActionFinishedHandler(BaseHandler handler) {
    getEventBus().removeListener(uiActionFinishedKey, handler);
  }

  public void setAlwaysHit(boolean alwaysHit) {
    this.alwaysHit = alwaysHit;
  }

  public void addDetachHandler(BaseHandler handler) {
    getEventBus().subscribe(detachKey, handler);
  }

  public void addActionScale(int fromX, int fromY, int toX, int toY, int frames, BaseHandler handler,
      boolean recursive) {
    // If the queue is empty the start scale is applied at once, so the first frame shows it; a
    // queued action starts from whatever the previous one left. recursive decides whether children
    // follow.
    if (actionScales == null) {
      actionScales = new ArrayList<>();
    }
    Counter action = new Counter(fromX, fromY, toX, toY, frames, handler, recursive);
    if (actionScales.size() == 0) {
      setActionScale(fromX, fromY, recursive);
    }
    actionScales.add(action);
  }

  public void insertControl(int index, Widget control) {
    // In a container the control goes to index and takes index as its layer, while later siblings
    // keep their layer values. A non-container ignores index and appends to its parent.
    if (isContainer()) {
      control.layer = (short) index;
      controls.add(index, control);
      control.setParent(this);
    } else {
      Widget parent = this.parent;
      control.layer = (short) parent.controls.size();
      parent.controls.add(control);
      control.setParent(parent);
    }
    Widget form = parentForm;
    if (form != null) {
      control.setParentForm(form);
    }
    layoutEvent.setControl(control);
    fireControlAdded(layoutEvent);
  }

  public boolean isChecked() {
    return checked;
  }

  public boolean isCreated() {
    return created;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isPaint() {
    return paint;
  }

  public boolean isVisible() {
    return visible;
  }

  public void removeStateHandler(BaseHandler handler) {
    getEventBus().removeListener(stateKey, handler);
  }

  /** Replaces the alpha byte of the fore color. */
  public void setBackgroundAlpha(int alpha, boolean recursive) {
    int foreColor = this.foreColor;
    // Example: foreColor 0xFF336699 and alpha 128 give 0x80336699; the RGB bytes are masked after
    // shifting, so the sign of the old color does not leak in.
    this.foreColor = (alpha << 24) + ((foreColor >> 16 & 0xff) << 16) + ((foreColor >> 8 & 0xff) << 8)
        + (foreColor & 0xff);
    if (recursive) {
      List<Widget> controls = this.controls;
      if (controls != null) {
        for (Widget child : controls) {
          child.setBackgroundAlpha(alpha, true);
        }
      }
    }
  }

  protected void paintBackground(DrawContext graphics) {
    // Fills with the back color, then draws the border over it.
    graphics.setArgbColor(backColor);
    graphics.drawFilledRect(0, 0, width, height);
    graphics.setArgbColor(borderColor);
    graphics.drawBorderedRect(0, 0, width, height);
  }

  public void removeBackColorChanged(BaseHandler handler) {
    getEventBus().removeListener(backColorKey, handler);
  }

  public void setFocusable(boolean focusable) {
    this.focusable = focusable;
  }

  public void addTouchAction(short index, RadixBatch batch) {
    addTouchAction(null, index, batch);
  }

  public int getTagIndex() {
    return tagIndex;
  }

  /** Removes a child; unless {@code untracked}, it is kept to be disposed with this widget. */
  public void detachControl(Widget control, boolean untracked) {
    // The control's parent field is left unchanged; control-removed fires before the control is
    // queued for disposal.
    controls.remove(control);
    layoutEvent.setControl(control);
    fireControlRemoved(layoutEvent);
    if (!untracked) {
      if (removedControls == null) {
        removedControls = new ArrayList<>();
      }
      removedControls.add(control);
    }
  }

  protected void setTopRaw(int value) {
    // Same recording rule as setHeightRaw; a change recomputes offsetBottom, moves the web view to
    // the new screen y and fires location-changed.
    if (this.initialTop == -1) {
      this.initialTop = value;
    }
    if (top != value) {
      top = value;
      Widget parent = this.parent;
      if (parent != null) {
        offsetBottom = parent.height - value - height;
      }
      BoundedView client = webView;
      if (client != null) {
        client.setTop(getTopToScreen());
      }
      refreshParent();
      fireLocationChanged(AppInfoCache.instance);
    }
  }

  public void addMouseUp(BaseAdAdapter handler) {
    getEventBus().subscribe(mouseUpKey, handler);
  }

  public void addTouchAction(FrameSequence action, short index, RadixBatch batch) {
    // A null batch is ignored. A batch is listed once, but every call adds another entry to it for
    // the action and index.
    if (batch != null) {
      if (touchActions == null) {
        touchActions = new ArrayList<>();
      }
      if (!touchActions.contains(batch)) {
        touchActions.add(batch);
      }
      batch.addEntry(action, index);
    }
  }

  public int getTagLevel() {
    return tagLevel;
  }

  public void removeControlAdded(EventDispatcher handler) {
    getEventBus().removeListener(controlAddedKey, handler);
  }

  public void setUIActionRepeat(FrameSequence action, int repeat, boolean autoRemove, BaseHandler handler) {
    // Only a running action is changed; the handler is also subscribed to UI-action-finished.
    ActionPlayer player = uiActions.get(action);
    if (player != null) {
      player.setRepeat(repeat, autoRemove, handler);
      if (handler != null) {
        getEventBus().subscribe(uiActionFinishedKey, handler);
      }
    }
  }

  /** Left edge relative to the given ancestor. */
  public int getLeftTo(Widget ancestor) {
    int left = this.left;
    // Stops before adding the ancestor's left; an ancestor outside the chain gives the same result
    // as getLeftToScreen.
    for (Widget current = parent; current != null && current != ancestor; current = current.parent) {
      left += current.left;
    }
    return left;
  }

  public void removeControlRemoved(EventDispatcher handler) {
    getEventBus().removeListener(controlRemovedKey, handler);
  }

  public void setUIPainterRepeat(AdProvider painter, int repeat, boolean autoRemove, BaseHandler handler) {
    ActionPlayer player = painterActions.get(painter);
    if (player != null) {
      player.setRepeat(repeat, autoRemove, handler);
    }
  }

  public void addLocationChanged(BaseHandler handler) {
    getEventBus().subscribe(locationChangedKey, handler);
  }

  public byte getInputMode() {
    return inputMode;
  }

  public void removeDisabledMouseDown(BaseAdAdapter handler) {
    getEventBus().removeListener(disabledMouseDownKey, handler);
  }

  public void setSpriteActionRepeat(SpriteAnimation animation, int actionIndex, int repeat, boolean autoRemove,
      BaseHandler handler) {
    Object key = animation.getSprite().getAction(actionIndex);
    ActionPlayer player = uiActions.get(key);
    if (player != null) {
      player.setRepeat(repeat, autoRemove, handler);
      if (handler != null) {
        getEventBus().subscribe(uiActionFinishedKey, handler);
      }
    }
  }

  public void addMove(BaseHandler handler) {
    getEventBus().subscribe(movedKey, handler);
  }

  public String getName() {
    String name = this.name;
    // Falls back to the inherited toString, which toString in turn returns.
    return name == null ? super.toString() : name;
  }

  public void removeDisabledMouseMove(BaseAdAdapter handler) {
    getEventBus().removeListener(disabledMouseMoveKey, handler);
  }

  public void setSpriteActionSpeed(SpriteAnimation animation, int actionIndex, float speed) {
    Object key = animation.getSprite().getAction(actionIndex);
    ActionPlayer player = uiActions.get(key);
    if (player != null) {
      player.setSpeed(speed);
    }
  }

  public void addScale(int fromX, int fromY, int toX, int toY, int frames, BaseHandler handler) {
    // Values are percents of the unscaled size. The start scale is applied at once only when the
    // queue is empty.
    if (positionActions == null) {
      positionActions = new ArrayList<>();
    }
    Counter action = new Counter(fromX, fromY, toX, toY, frames, handler, true);
    if (positionActions.size() == 0) {
      rescale(fromX, fromY);
    }
    positionActions.add(action);
  }

  public void removeDisabledMouseUp(BaseAdAdapter handler) {
    getEventBus().removeListener(disabledMouseUpKey, handler);
  }

  public void setSpriteActionFrame(SpriteAnimation animation, int actionIndex, int frame) {
    Object key = animation.getSprite().getAction(actionIndex);
    ActionPlayer state = uiActions.get(key);
    if (state != null) {
      state.setFrame(frame);
    }
  }

  public void addAlphaAnimation(int start, int end, int frames, boolean recursive, BaseHandler handler) {
    // Mode 0 animates the widget alpha that paint applies to the graphics.
    addColorAnimation((byte) 0, start, end, frames, recursive, handler);
  }

  public void removeEnabledChanged(BaseHandler handler) {
    getEventBus().removeListener(enabledKey, handler);
  }

  protected void setWidthRaw(int value) {
    // Same recording rule as setHeightRaw; a change recomputes offsetRight, resizes the web view
    // and relayouts anchored children.
    if (initialWidth == -1) {
      initialWidth = value;
    }
    if (value != width) {
      width = value;
      Widget parent = this.parent;
      if (parent != null) {
        offsetRight = parent.width - left - value;
      }
      BoundedView client = webView;
      if (client != null) {
        client.setWidth(value);
      }
      relayoutChildren();
      refreshParent();
      fireResized(AppInfoCache.instance);
    }
  }

  public void addParentChanged(BaseHandler handler) {
    getEventBus().subscribe(parentChangedKey, handler);
  }

  public void removeAllControls() {
    // Walks backwards so each removal does not shift the entries not yet visited; every child goes
    // to removedControls for later disposal.
    for (int i = controls.size() - 1; i >= 0; i--) {
      removeControl(controls.get(i));
    }
  }

  public void removeBasePaintEvent() {
    // Afterwards drawContent no longer runs on paint, and the web view is no longer shown.
    removePaint(basePaintHandler);
  }

  public void removeControl(Widget control) {
    detachControl(control, false);
  }

  public void removeFilledRectangle(int x, int y, int w, int h, long color) {
    removeShapeAt(2, x, y, w, h, 0, (int) color);
  }

  public void removeLine(int x1, int y1, int x2, int y2, int thickness, long color) {
    removeShapeAt(0, x1, y1, x2, y2, thickness, (int) color);
  }

  public void removeUIAction(FrameSequence action) {
    removeUIActionFor(action);
  }

  public void removeUIPainter(AdProvider painter) {
    ErrorSorter handler = painterHandlers.get(painter);
    if (handler != null) {
      painterHandlers.remove(painter);
      removePaint(handler);
    }
    ActionPlayer player = painterActions.get(painter);
    if (player != null) {
      player.dispose();
      painterActions.remove(painter);
    }
  }

  public void replaceUIActionMLG(FrameSequence action, int from, int to) {
    ActionPlayer player = uiActions.get(action);
    if (player != null) {
      player.replace(action, from, to);
    }
  }

  public void resetAsc() {
    // Resets every painter and UI player, so all actions restart.
    for (Map.Entry<AdProvider, ActionPlayer> entry : painterActions.entrySet()) {
      entry.getValue().reset();
    }
    for (Map.Entry<Object, ActionPlayer> entry : uiActions.entrySet()) {
      entry.getValue().reset();
    }
  }

  /** Plays one action of a sprite animation on every paint of this widget. */
  public void addSpriteAction(final SpriteAnimation animation, final int actionIndex, final int x, final int y,
      final int scaleXPercent, final int scaleYPercent, final boolean clipped, final boolean flip) {
    final Sprite sprite = animation.getSprite();
    Object key = sprite.getAction(actionIndex);
    // A second call for the same sprite action is ignored while its paint handler exists.
    if (uiHandlers.get(key) == null) {
      final ActionPlayer player = new ActionPlayer(null);
      uiActions.put(key, player);
      player.setSprite(sprite);
      player.setAction(actionIndex, false);
      player.reset();
      ErrorSorter handler = new ErrorSorter() {
        @Override
        public void dispatch(Object sender, SortingStage e) {
          int drawX = x;
          int drawY = y;
          // The scale combines the percent, the widget scale and the action scale: 200% with
          // scaleX 1.5 and actionScaleX 0.5 draws at 1.5.
          float scaleW = scaleXPercent * scaleX * actionScaleX / 100.0F;
          float scaleH = scaleYPercent * scaleY * actionScaleY / 100.0F;
          // Only the offset is scaled; an unscaled widget draws at (x, y) exactly.
          if (scaleX != 1.0F || scaleY != 1.0F) {
            drawX = (int) (drawX * scaleX);
            drawY = (int) (drawY * scaleY);
          }
          // A positive repeat mode counts finished cycles down in remaining and fires
          // UI-action-finished per cycle when a callback is set; at 0 the action stops drawing and
          // removes itself when auto-remove is on. A negative mode never stops and fires on each
          // finished cycle.
          int mode = player.getRepeatMode();
          if (mode > 0) {
            if (player.isCycleDone(false)) {
              int remaining = player.remaining;
              if (remaining > 0) {
                player.remaining = remaining - 1;
                if (player.getCallback() != null) {
                  fireUIActionFinished(AppInfoCache.instance);
                }
              }
            }
            if (player.remaining == 0) {
              if (player.isAutoRemove()) {
                removeSpriteAction(animation, actionIndex);
              }
              return;
            }
          } else if (mode < 0 && player.isCycleDone(false) && player.getCallback() != null) {
            fireUIActionFinished(AppInfoCache.instance);
          }
          // flipX inverts the requested flip: flipX true with flip true draws unflipped.
          drawSpriteAction(e.getGraphics(), player, sprite, drawX, drawY, flipX ? !flip : flip, scaleW, scaleH,
              clipped);
        }
      };
      uiHandlers.put(key, handler);
      addPaint(handler);
    }
  }

  protected void paintBase(SortingStage e) {
    DrawContext graphics = e.getGraphics();
    paintBackground(graphics);
    paintText(graphics);
  }

  /** Client rectangle relative to this widget. */
  public Bounds getLocalClientRectangle() {
    if (responseClientRect) {
      return clientRect;
    }
    // Shifts the shared bounds to the origin, giving (0, 0, width, height).
    Bounds rect = getBounds();
    rect.x -= left;
    rect.y -= top;
    return rect;
  }

  public void removeTouchAction(RadixBatch batch) {
    // The batch is disposed whenever a list exists, even if it was not in the list.
    List<RadixBatch> touchActions = this.touchActions;
    if (touchActions != null) {
      touchActions.remove(batch);
      batch.dispose();
    }
  }

  public void setActionScale(float x, float y, boolean recursive) {
    // Percent values, so 100 is the normal size; recursive applies the same value to all
    // descendants.
    actionScaleX = x / 100.0F;
    actionScaleY = y / 100.0F;
    if (recursive) {
      List<Widget> controls = this.controls;
      if (controls != null) {
        for (Widget child : controls) {
          child.setActionScale(x, y, recursive);
        }
      }
    }
  }

  public void setAlpha(int alpha, boolean recursive) {
    // Children get the same value, not a product; paint applies each widget's own alpha.
    this.alpha = alpha;
    if (recursive) {
      List<Widget> controls = this.controls;
      if (controls != null) {
        for (Widget child : controls) {
          child.setAlpha(alpha, true);
        }
      }
    }
  }

  public void setAnchor(int anchor) {
    this.anchor = anchor;
  }

  public void setBackColor(long color) {
    // The color is stored as an int, so the top byte of the long value becomes the alpha.
    if (color != backColor) {
      backColor = (int) color;
      refresh();
      fireBackColorChanged(AppInfoCache.instance);
    }
  }

  public void setBorderColor(long color) {
    borderColor = (int) color;
    refresh();
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void setClientRectangle(int x, int y, int w, int h) {
    // Scaling and reset rebuild clientRect from baseRect, so this value is lost unless
    // saveClientRectangle copies it there.
    Bounds clientRect = this.clientRect;
    clientRect.x = x;
    clientRect.y = y;
    clientRect.width = w;
    clientRect.height = h;
  }

  public void setDigitalText(int value, short fontIndex) {
    // Switches to digit rendering: text keeps the decimal string, while paintText draws through
    // NumberRenderer.
    if (digitalText == null) {
      digitalText = new NumberRenderer();
    }
    text = String.valueOf(value);
    digitalMode = true;
    digitalText.resetCursors();
    digitalText.reset();
    digitalText.setValue(value, fontIndex);
    refresh();
    fireTextChanged(AppInfoCache.instance);
  }

  public void setEnabled(boolean enabled) {
    if (enabled != this.enabled) {
      this.enabled = enabled;
      refresh();
      fireEnabledChanged(AppInfoCache.instance);
    }
  }

  public void setFlipX(boolean flipX) {
    this.flipX = flipX;
  }

  public void setFontSize(byte fontSize) {
    this.fontSize = fontSize;
  }

  public void setFontType(byte type) {
    fontType = type;
  }

  public void setForeBorderColor(long color) {
    if (color != foreBorderColor) {
      foreBorderColor = (int) color;
      refresh();
      fireForeColorChanged(AppInfoCache.instance);
    }
  }

  public void setForeColor(long color) {
    if (color != foreColor) {
      foreColor = (int) color;
      refresh();
      fireForeColorChanged(AppInfoCache.instance);
    }
  }

  public void setHeight(int value) {
    // Clearing the record makes this value the new unscaled height.
    initialHeight = -1;
    setHeightRaw(value);
  }

  public void setLayer(short layer) {
    this.layer = layer;
  }

  public void setLeft(int value) {
    // Clearing the record makes this value the new unscaled left.
    initialLeft = -1;
    setLeftRaw(value);
  }

  public void setPaint(boolean paint) {
    this.paint = paint;
  }

  public void setParent(Widget parent) {
    // Offsets are computed against the new parent's current size; setting the same parent again
    // fires nothing.
    if (parent != this.parent) {
      this.parent = parent;
      if (parent != null) {
        offsetRight = parent.width - left - width;
        offsetBottom = parent.height - top - height;
      }
      fireParentChanged(AppInfoCache.instance);
    }
  }

  public void setResponseClientRectangle(boolean responseClientRect) {
    this.responseClientRect = responseClientRect;
  }

  public void setScale(int sx, int sy) {
    // Like rescale, scales from the recorded geometry, but restores only the fields already
    // recorded, and offsets use the parent's current size, not its initial size as in reset.
    // Example: initialWidth 80 and sx 50 give width 40.
    float fx = scaleX = sx / 100.0F;
    float fy = scaleY = sy / 100.0F;
    int initialWidth = this.initialWidth;
    int nw = (int) (initialWidth * fx);
    int initialHeight = this.initialHeight;
    int nh = (int) (initialHeight * fy);
    int initialLeft = this.initialLeft;
    if (initialLeft != -1) {
      left = initialLeft;
    }
    int initialTop = this.initialTop;
    if (initialTop != -1) {
      top = initialTop;
    }
    if (initialWidth != -1) {
      width = initialWidth;
    }
    if (initialHeight != -1) {
      height = initialHeight;
    }
    Widget parent = this.parent;
    if (parent != null) {
      offsetRight = parent.width - left - width;
      offsetBottom = parent.height - top - height;
    }
    applyScale(scaling, nw, nh);
    List<Widget> controls = this.controls;
    if (controls != null) {
      for (Widget child : controls) {
        child.scaling = false;
        child.setScale(sx, sy);
      }
    }
    scaling = true;
  }

  public void setShader(int shader) {
    this.shader = shader;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  /** Sets the text; {@code <color=RRGGBB>...</color>} runs are drawn in their own colors. */
  public void setText(String text) {
    digitalMode = false;
    String previous = this.text;
    if (text != null) {
      // The count sizes both arrays; the runs found by the second pattern fill runTexts in order,
      // and entries past the last closed run stay null.
      int count = countOccurrences(text, "<color=");
      clearTextColors();
      if (count > 0) {
        String source;
        // Newlines become the two characters backslash-n so that '.' in the run pattern, which
        // does not match line terminators, can cross them; runTexts keep this form, which
        // paintText's wrap mode breaks on.
        if (text.contains("\n")) {
          source = text.replace("\n", "\\n");
        } else {
          source = text;
        }
        StringBuffer buffer = new StringBuffer();
        runTexts = new String[count];
        textColors = new int[count];
        Matcher matcher = Pattern.compile("<color=([^>]*)").matcher(source);
        int i = 0;
        while (matcher.find()) {
          // Each tag's value is read as hex into a long and cast, so "FF336699" keeps all four
          // bytes as ARGB, while "FF0000" leaves the alpha byte 0.
          textColors[i] = (int) Long.parseLong(matcher.group(1), 16);
          i++;
        }
        // Only the text inside color runs is kept: for "a<color=FF0000>b</color>c" runTexts is
        // ["b"] and textWithoutTags is "b".
        Matcher runMatcher = Pattern.compile("<color=.*?>(.*?)</color>").matcher(source);
        int run = 0;
        while (runMatcher.find()) {
          runTexts[run] = runMatcher.group(1);
          buffer.append(runTexts[run]);
          run++;
        }
        if ((textWithoutTags = buffer.toString()).contains("\\n")) {
          textWithoutTags = textWithoutTags.replace("\\n", "\n");
        }
        buffer.delete(0, buffer.length());
      } else {
        // Without tags a literal backslash-n becomes a newline, but only when the text differs
        // from the current one.
        if (!text.equals(previous) && text.contains("\\n")) {
          text = text.replace("\\n", "\n");
        }
        textWithoutTags = text;
      }
    }
    this.text = text;
    // Scrolling restarts from the start for every new text.
    textScroll = Float.MIN_VALUE;
    scrollIndex = -1;
    refresh();
    fireTextChanged(AppInfoCache.instance);
  }

  public void setTextAlign(short textAlign) {
    this.textAlign = textAlign;
  }

  public void setTop(int value) {
    // Clearing the record makes this value the new unscaled top.
    initialTop = -1;
    setTopRaw(value);
  }

  public void setUIPainterAction(AdProvider painter, short index) {
    ActionPlayer player = painterActions.get(painter);
    if (player != null) {
      // The player restarts before the new action index is set.
      player.reset();
      player.setActionIndex(index);
    }
  }

  public void setUITextHandlerDigitFormat(String format) {
    digitFormat = format;
  }

  public void setVisible(boolean visible) {
    if (visible != this.visible) {
      this.visible = visible;
      refresh();
      fireVisibleChanged(AppInfoCache.instance);
    }
  }

  public void setWidth(int value) {
    // Clearing the record makes this value the new unscaled width.
    initialWidth = -1;
    setWidthRaw(value);
  }

  public void addControlRemoved(EventDispatcher handler) {
    getEventBus().subscribe(controlRemovedKey, handler);
  }

  public float getScaleX() {
    return scaleX;
  }

  public void removeDetachHandler(BaseHandler handler) {
    getEventBus().removeListener(detachKey, handler);
  }

  /** Draws the text aligned in the client rectangle, scrolling it when it is too wide. */
  protected void paintText(DrawContext graphics) {
    String text = this.text;
    if (text != null && !text.equals("")) {
      TileSet font = (TileSet) TileSet.get(fontType);
      graphics.setFontHandle(font);
      font.setZoom(fontSize);
      font.applyScale(scaleX, scaleY);
      Bounds clientRect = this.clientRect;
      int x = clientRect.x;
      int y = clientRect.y;
      int index;
      int anchor;
      // Each alignment value places the reference point at a corner, edge middle or the center of
      // the client rectangle, going left to right and then top to bottom from 1 to 1024, and picks
      // the anchor passed to the draw calls.
      switch (textAlign) {
        case 1:
          index = 0;
          anchor = 20;
          break;
        case 2:
          index = 0;
          x += clientRect.width >> 1;
          anchor = 17;
          break;
        case 4:
          index = 0;
          x += clientRect.width;
          anchor = 24;
          break;
        case 16:
          index = 0;
          y += clientRect.height >> 1;
          anchor = 6;
          break;
        case 32:
          index = 0;
          x += clientRect.width >> 1;
          y += clientRect.height >> 1;
          anchor = 3;
          break;
        case 64:
          index = 0;
          x += clientRect.width;
          y += clientRect.height >> 1;
          anchor = 10;
          break;
        case 256:
          index = 0;
          y += clientRect.height;
          anchor = 36;
          break;
        case 512:
          index = 0;
          x += clientRect.width >> 1;
          y += clientRect.height;
          anchor = 33;
          break;
        case 1024:
          index = 0;
          x += clientRect.width;
          y += clientRect.height;
          anchor = 40;
          break;
        // These three values draw at the client rectangle's origin: colored runs character by
        // character with wrapping, otherwise the whole text with a one-pixel outline; in digital
        // mode they fall through to NumberRenderer with anchor 0.
        case 2048:
        case 4096:
        case 8192:
          if (!digitalMode) {
            if (runTexts != null) {
              // character by character, wrapping at the client rectangle's right edge
              for (int run = 0; run < runTexts.length; run++) {
                graphics.setArgbColor(textColors[run]);
                if (runTexts[run] != null) {
                  String current = null;
                  for (int i = 0; i < runTexts[run].length(); i++) {
                    if (current == null) {
                      current = runTexts[run].substring(i, i + 1);
                    }
                    String next;
                    if (i < runTexts[run].length() - 1) {
                      next = runTexts[run].substring(i + 1, i + 2);
                    } else {
                      next = null;
                    }
                    if (current.equals("\\") && "n".equals(next)) {
                      y += font.getHeight();
                      x = this.clientRect.x;
                      i++;
                      current = null;
                    } else {
                      // x is advanced before drawing, so each character is drawn at x - charWidth.
                      // Example: client x 0, width 100, 10-pixel characters: the tenth ends at 100
                      // and stays on the line; the eleventh would end at 110, so it starts a new
                      // line at x 0.
                      int charWidth = font.measureText(current);
                      x += charWidth;
                      if (x > this.clientRect.getRight()) {
                        y += font.getHeight();
                        x = this.clientRect.x + charWidth;
                      }
                      graphics.drawTextAt(current, x - charWidth, y, charWidth, 0);
                      current = next;
                    }
                  }
                }
              }
            } else {
              // Four copies shifted by one pixel in foreBorderColor form the outline; the
              // foreColor copy drawn last is the text itself.
              graphics.setArgbColor(foreBorderColor);
              graphics.drawStringAligned(text, x - 1, y, this.clientRect.width, this.clientRect.height,
                  this.textAlign);
              graphics.drawStringAligned(text, x + 1, y, this.clientRect.width, this.clientRect.height,
                  this.textAlign);
              graphics.drawStringAligned(text, x, y - 1, this.clientRect.width, this.clientRect.height,
                  this.textAlign);
              graphics.drawStringAligned(text, x, y + 1, this.clientRect.width, this.clientRect.height,
                  this.textAlign);
              graphics.setArgbColor(foreColor);
              graphics.drawStringAligned(text, x, y, this.clientRect.width, this.clientRect.height,
                  this.textAlign);
            }
            return;
          }
          index = 0;
          anchor = 0;
          break;
        default:
          if (guard < -659280258 && exceptionInfo != null) {
            reportError(new int[] {959127136, 1365564464, 685537292});
          }
          index = 0;
          anchor = 0;
          break;
      }
      if (!digitalMode) {
        if (runTexts != null) {
          // Runs are drawn one after another from the reference point, each advancing x by its own
          // measured width; the width of the untagged text is passed as the drawing width.
          int textWidth = font.measureText(textWithoutTags);
          for (; index < runTexts.length; index++) {
            graphics.setArgbColor(textColors[index]);
            graphics.drawTextAt(runTexts[index], x, y, textWidth, anchor);
            x += font.measureText(runTexts[index]);
          }
        } else {
          int textWidth = font.measureText(this.text);
          Bounds rect = this.clientRect;
          int overflow = textWidth - rect.width;
          float speed = scrollSpeed;
          // Scrolling needs a non-zero scrollSpeed and text wider than the client rectangle;
          // otherwise the text is drawn once at the aligned point.
          if (speed != 0.0F && overflow > 0) {
            float scroll = textScroll;
            if (scroll == Float.MIN_VALUE) {
              textScroll = rect.x;
            } else {
              short limit = scrollLimit;
              short pause;
              // scrollIndex counts paused paints from 0 up to scrollLimit - 1, then returns to -1;
              // with scrollLimit 0 or less no pause happens even though scrollIndex is set at each
              // end.
              if (limit > 0 && (pause = scrollIndex) > -1) {
                // pause at the ends for scrollLimit frames
                if (pause < limit - 1) {
                  scrollIndex = (short) (pause + 1);
                } else {
                  scrollIndex = -1;
                }
              } else if (speed > 0.0F) {
                // A positive speed moves the text left until it has shifted by the overflow, then
                // pauses and reverses. Example: client x 0, width 100, text 160 wide, speed 2:
                // overflow 60, and textScroll goes 0, -2 ... -60 over 30 paints before pausing and
                // returning.
                if (rect.x - scroll < overflow) {
                  textScroll = scroll - speed;
                } else {
                  scrollIndex = 0;
                  scrollSpeed = -speed;
                }
              } else if (rect.x - scroll > 0.0F) {
                textScroll = scroll - speed;
              } else {
                scrollIndex = 0;
                scrollSpeed = -speed;
              }
              // Scrolling text is drawn from textScroll with the anchor of the left-hand alignment
              // of its row (1, 16 or 256), so center and right alignment do not apply while it
              // scrolls.
              short align = this.textAlign;
              if (align != 1 && align != 2 && align != 4) {
                if (align != 16 && align != 32 && align != 64) {
                  if (align != 256 && align != 512 && align != 1024) {
                    if (guard < -236705908 && exceptionInfo != null) {
                      reportError(new int[] {118918875, 36983682});
                    }
                  } else {
                    anchor = 36;
                  }
                } else {
                  anchor = 6;
                }
              } else {
                anchor = 20;
              }
              graphics.drawStringOutlined(this.text, (int) textScroll, y, textWidth, anchor, foreBorderColor,
                  foreColor);
            }
          } else {
            graphics.drawStringOutlined(this.text, x, y, textWidth, anchor, foreBorderColor, foreColor);
          }
        }
      } else {
        // Digit text is drawn at the aligned point with the widget scale.
        digitalText.drawAligned(graphics, x, y, anchor, false, scaleX, scaleY);
      }
    }
  }

  @Override
  public void dispose() {
    // created turns false in clearHandlers, so a second dispose does not reach the base class.
    if (created) {
      super.dispose();
    }
  }

  @Override
  public String toString() {
    return getName();
  }

  public float getScaleY() {
    return scaleY;
  }

  public void removeExtraHandler(BaseHandler handler) {
    getEventBus().removeListener(extraKey, handler);
  }

  /** Draws a UI action; unless {@code clipped}, the clip is lifted to the whole screen meanwhile. */
  /** Advances and draws an animated drawable (skeleton) at (x, y) with the player's state. */
  protected void paintPainter(DrawContext graphics, ActionPlayer player, app.render.RenderHandle handle, int x, int y,
      boolean flip, float scaleW, float scaleH, boolean clipped) {
    // Steps the animation for the handle first, then draws it; the clipped flag is not used here.
    player.updateAnimation(handle, false);
    player.drawOverlay(graphics, handle, x, y, flip, scaleW, scaleH, 0F, (byte) -1);
  }

  protected void drawUIAction(DrawContext graphics, ActionPlayer player, FrameSequence action, int x, int y,
      boolean flip, float scaleW, float scaleH, boolean clipped) {
    // Nothing is drawn for an action without frames; the player is prepared and the frame triggers
    // are checked before drawing.
    if (action.getFrames() != null) {
      player.prepare(action, null);
      checkFrameTriggers(player, action);
      int clipX;
      int clipY;
      int clipWidth;
      int clipHeight;
      int viewX;
      int viewY;
      int viewWidth;
      int viewHeight;
      // Unclipped drawing saves the clip and the saved rectangle, widens the saved rectangle to
      // the virtual screen and applies it, then restores both. The restore passes x + width and y
      // + height, so setSavedRect takes right and bottom edges, as in the (0, 0, virtual width,
      // virtual height) call.
      if (!clipped) {
        clipX = graphics.getClipLeft();
        clipY = graphics.getClipTop();
        clipWidth = graphics.getClipWidth();
        clipHeight = graphics.getClipHeight();
        viewX = graphics.getSavedLeft();
        viewY = graphics.getSavedTop();
        viewWidth = graphics.getSavedWidth();
        viewHeight = graphics.getSavedHeight();
        graphics.setSavedRect(0, 0, graphics.getVirtualWidth(), graphics.getVirtualHeight());
        graphics.restoreClip();
      } else {
        viewHeight = 0;
        viewWidth = 0;
        clipX = 0;
        clipY = 0;
        clipWidth = 0;
        clipHeight = 0;
        viewX = 0;
        viewY = 0;
      }
      player.draw(graphics, action, x, y, flip, scaleW, scaleH);
      if (!clipped) {
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.restoreClip();
        graphics.setSavedRect(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
      }
    }
  }

  /** Copies geometry, colors, text and flags from another widget. */
  public void copyFrom(Widget source) {
    left = source.left;
    top = source.top;
    width = source.width;
    height = source.height;
    offsetBottom = source.offsetBottom;
    offsetRight = source.offsetRight;
    anchor = source.anchor;
    scaleX = source.scaleX;
    scaleY = source.scaleY;
    initialLeft = source.initialLeft;
    initialTop = source.initialTop;
    initialWidth = source.initialWidth;
    initialHeight = source.initialHeight;
    // Rectangles are copied field by field, so each widget keeps its own Bounds objects. Handlers,
    // children, alpha, shader and running animations are not copied.
    Bounds bounds = this.bounds;
    Bounds sourceBounds = source.bounds;
    bounds.x = sourceBounds.x;
    bounds.y = sourceBounds.y;
    bounds.width = sourceBounds.width;
    bounds.height = sourceBounds.height;
    Bounds clientRect = this.clientRect;
    Bounds sourceClientRect = source.clientRect;
    clientRect.x = sourceClientRect.x;
    clientRect.y = sourceClientRect.y;
    clientRect.width = sourceClientRect.width;
    clientRect.height = sourceClientRect.height;
    Bounds baseRect = this.baseRect;
    Bounds sourceBaseRect = source.baseRect;
    baseRect.x = sourceBaseRect.x;
    baseRect.y = sourceBaseRect.y;
    baseRect.width = sourceBaseRect.width;
    baseRect.height = sourceBaseRect.height;
    paint = source.paint;
    visible = source.visible;
    enabled = source.enabled;
    flipped = source.flipped;
    responseClientRect = source.responseClientRect;
    alwaysHit = source.alwaysHit;
    hitMode = source.hitMode;
    tagLevel = source.tagLevel;
    tagIndex = source.tagIndex;
    fontSize = source.fontSize;
    fontType = source.fontType;
    backColor = source.backColor;
    borderColor = source.borderColor;
    foreColor = source.foreColor;
    foreBorderColor = source.foreBorderColor;
    text = source.text;
    textAlign = source.textAlign;
    scrollLimit = source.scrollLimit;
    scrollSpeed = source.scrollSpeed;
    digitFormat = source.digitFormat;
    digitalMode = source.digitalMode;
  }

  public void addExtraHandler(BaseHandler handler) {
    getEventBus().subscribe(extraKey, handler);
  }

  public void removeCustomDoneHandler(BaseHandler handler) {
    getEventBus().removeListener(customDoneKey, handler);
  }

  /** Draws a sprite action; unless {@code clipped}, the clip is lifted to the whole screen meanwhile. */
  protected void drawSpriteAction(DrawContext graphics, ActionPlayer player, Sprite sprite, int x, int y,
      boolean flip, float scaleW, float scaleH, boolean clipped) {
    player.prepareSprite(sprite, false);
    int clipY;
    int clipWidth;
    int clipHeight;
    int viewX;
    int clipX;
    int viewHeight;
    int viewWidth;
    int viewY;
    if (!clipped) {
      clipX = graphics.getClipLeft();
      clipY = graphics.getClipTop();
      clipWidth = graphics.getClipWidth();
      clipHeight = graphics.getClipHeight();
      viewX = graphics.getSavedLeft();
      viewY = graphics.getSavedTop();
      viewWidth = graphics.getSavedWidth();
      viewHeight = graphics.getSavedHeight();
      graphics.setSavedRect(0, 0, graphics.getVirtualWidth(), graphics.getVirtualHeight());
      graphics.restoreClip();
    } else {
      viewHeight = 0;
      viewWidth = 0;
      viewY = 0;
      clipX = 0;
      clipY = 0;
      clipWidth = 0;
      clipHeight = 0;
      viewX = 0;
    }
    // Draws at the player's own speed; clip handling matches drawUIAction.
    player.drawSprite(graphics, sprite, x, y, flip, scaleW, scaleH, player.getSpeed(), (byte) -1);
    if (!clipped) {
      graphics.setClip(clipX, clipY, clipWidth, clipHeight);
      graphics.restoreClip();
      graphics.setSavedRect(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
    }
  }

  /** Queues an alpha (mode 0) or fore-color alpha (mode 1) animation. */
  public void addColorAnimation(byte mode, int start, int end, int frames, boolean recursive,
      BaseHandler handler) {
    if (animations == null) {
      animations = new ArrayList<>();
    }
    PivotHelper animation = new PivotHelper(mode, start, end, frames, recursive, handler);
    // The start value is applied at once only when nothing is queued; a queued animation starts
    // from what the previous one left. Mode values other than 0 and 1 apply nothing.
    if (animations.size() == 0) {
      if (mode != 0) {
        if (mode != 1) {
          if (guard < -685567489 && exceptionInfo != null) {
            reportError(new int[] {1181420926, 2019035120, 1868822958, 1127924950, 1357239896, 1232825896});
          }
        } else {
          setBackgroundAlpha(start, recursive);
        }
      } else {
        setAlpha(start, recursive);
      }
    }
    animations.add(animation);
  }

  /** Top edge relative to the given ancestor. */
  public int getTopTo(Widget ancestor) {
    int top = this.top;
    // Stops before adding the ancestor's top; an ancestor outside the chain gives the same result
    // as getTopToScreen.
    for (Widget current = parent; current != null && current != ancestor; current = current.parent) {
      top += current.top;
    }
    return top;
  }

  public void removeCustomHandler(BaseHandler handler) {
    getEventBus().removeListener(customKey, handler);
  }

  public void addVisibleChanged(BaseHandler handler) {
    getEventBus().subscribe(visibleKey, handler);
  }

  public void addResize(BaseHandler handler) {
    getEventBus().subscribe(resizedKey, handler);
  }

  public void addSelectHandler(BaseHandler handler) {
    getEventBus().subscribe(selectKey, handler);
  }

  public void addForeAlphaAnimation(int start, int end, int frames, boolean recursive, BaseHandler handler) {
    // Mode 1 animates the alpha byte of the fore color through setBackgroundAlpha.
    addColorAnimation((byte) 1, start, end, frames, recursive, handler);
  }

  /** Moves the widget to the target in {@code steps} frames, or at once when there is nothing to animate. */
  public void moveTo(final int targetX, final int targetY, final int steps, final BaseHandler handler) {
    // The handler is subscribed to move-finished and removed once the move ends, so it runs for
    // this move only; other move-finished listeners stay.
    if (handler != null) {
      getEventBus().subscribe(moveFinishedKey, handler);
    }
    int dx = targetX - left;
    int dy = targetY - top;
    if (steps > 0 && (dx != 0 || dy != 0)) {
      int index = 0;
      pathIndex = 0;
      // The angle is taken into [0, 2π), and the per-frame step is the straight distance divided
      // by steps. Example: dx 30, dy 40, steps 5 give distance 50, step length 10 and step (6, 8).
      double angle = Math.atan2(dy, dx);
      if (angle < 0.0) {
        angle += 6.283185307179586;
      }
      float x = left;
      float y = top;
      double stepLength = (float) Math.pow(dx * dx + dy * dy, 0.5) / steps;
      float stepX = (float) (Math.cos(angle) * stepLength);
      float stepY = (float) (stepLength * Math.sin(angle));
      // Point i is the start plus i steps, truncated to ints, so point 0 is the current position
      // and the target itself is not stored.
      shapePoints = new Hasher2[steps];
      for (; index < steps; index++) {
        shapePoints[index] = new Hasher2((int) x, (int) y);
        x += stepX;
        y += stepY;
      }
      addPaint(moveHandle = new ErrorSorter() {
        @Override
        public void dispatch(Object sender, SortingStage e) {
          // After steps paints the exact target is set, move-finished fires and the handler
          // removes itself, so the move takes steps + 1 paints.
          if (pathIndex == steps) {
            // Raw setters keep initialLeft and initialTop, so a later rescale or reset returns to
            // the position recorded before the move.
            setLeftRaw(targetX);
            setTopRaw(targetY);
            fireMoveFinished(AppInfoCache.instance);
            if (handler != null) {
              getEventBus().removeListener(moveFinishedKey, handler);
            }
            clearShapeArray();
            removePaint(this);
            moveHandle = null;
            return;
          }
          if (shapePoints != null) {
            Hasher2 point = shapePoints[pathIndex];
            setLeftRaw(point.getX());
            setTopRaw(point.getY());
          }
          pathIndex++;
        }
      });
    } else {
      // With no steps or no distance the widget jumps at once, and the handler fires within this
      // call.
      setLeftRaw(targetX);
      setTopRaw(targetY);
      fireMoveFinished(AppInfoCache.instance);
      if (handler != null) {
        getEventBus().removeListener(moveFinishedKey, handler);
      }
    }
  }

  public float getSpriteActionSpeed(SpriteAnimation animation, int actionIndex) {
    // Returns -1 when the action is not playing on this widget.
    Object key = animation.getSprite().getAction(actionIndex);
    ActionPlayer player = uiActions.get(key);
    if (player != null) {
      return player.getSpeed();
    }
    return -1.0F;
  }

  /** Stops a running moveTo and drops its finish handlers. */
  public void stopMove() {
    ErrorSorter moveHandle = this.moveHandle;
    if (moveHandle != null) {
      removePaint(moveHandle);
      this.moveHandle = null;
    }
    clearShapeArray();
    // unregister drops every move-finished listener, not only the one given to moveTo.
    getEventBus().unregister(moveFinishedKey);
  }

  public void addMouseMove(BaseAdAdapter handler) {
    getEventBus().subscribe(mouseMoveKey, handler);
  }

  public String getDigitFormat() {
    return digitFormat;
  }

  public void removeSelectHandler(BaseHandler handler) {
    getEventBus().removeListener(selectKey, handler);
  }

  public void addDisabledMouseUp(BaseAdAdapter handler) {
    getEventBus().subscribe(disabledMouseUpKey, handler);
  }

  /** Stores the current client rectangle as the unscaled base. */
  public void saveClientRectangle() {
    // Call this after setting the client rectangle at unscaled size; applyScale and reset rebuild
    // clientRect from this copy.
    Bounds baseRect = this.baseRect;
    Bounds clientRect = this.clientRect;
    baseRect.x = clientRect.x;
    baseRect.y = clientRect.y;
    baseRect.width = clientRect.width;
    baseRect.height = clientRect.height;
  }

  public void removeLocationChanged(BaseHandler handler) {
    getEventBus().removeListener(locationChangedKey, handler);
  }

  public void addDisabledMouseDown(BaseAdAdapter handler) {
    getEventBus().subscribe(disabledMouseDownKey, handler);
  }

  public void addGotFocus(BaseHandler handler) {
    getEventBus().subscribe(focusKey, handler);
  }

  public void addUIAction(FrameSequence action, int x, int y, int scaleXPercent, int scaleYPercent) {
    addUIAction(action, x, y, scaleXPercent, scaleYPercent, true, false);
  }

  public void addUIPainter(final FlippablePainter painter, final int x, final int y, final int scaleXPercent,
      final int scaleYPercent, final boolean flip) {
    // One paint handler per painter; the painter draws with the player and returns the action it
    // drew, whose frames then go to the frame triggers.
    if (painterHandlers.get(painter) == null) {
      final ActionPlayer player = new ActionPlayer(painter.getBanner());
      painterActions.put(painter, player);
      ErrorSorter handler = new ErrorSorter() {
        @Override
        public void dispatch(Object sender, SortingStage e) {
          int drawX = x;
          int drawY = y;
          float scaleW = scaleXPercent * scaleX * actionScaleX / 100.0F;
          float scaleH = scaleYPercent * scaleY * actionScaleY / 100.0F;
          if (scaleX != 1.0F || scaleY != 1.0F) {
            drawX = (int) (drawX * scaleX);
            drawY = (int) (drawY * scaleY);
          }
          FrameSequence action = painter.paintFlipped(e.getGraphics(), player, drawX, drawY, scaleW, scaleH, flip);
          if (action != null) {
            checkFrameTriggers(player, action);
          }
        }
      };
      painterHandlers.put(painter, handler);
      addPaint(handler);
    }
  }

  public void clearActionScales(boolean all) {
    // all true clears every queued action scale; false keeps the running one and ends it on the
    // next paint.
    trimActionScales(!all ? 1 : 0);
  }

  public void clearScales(boolean all) {
    // all true clears every queued scale animation; false keeps the running one.
    trimScaleActions(!all ? 1 : 0);
  }

  public void removeControl(int index) {
    removeControl(controls.get(index));
  }

  public void setShader(int shader, boolean recursive) {
    // Each descendant sets the same shader when recursive is true and this widget is a container.
    setShader(shader);
    if (recursive && isContainer()) {
      for (Widget child : controls) {
        child.setShader(shader, recursive);
      }
    }
  }

  public void setTag(Object tag, boolean recursive) {
    setTag(tag);
    if (recursive && isContainer()) {
      for (Widget child : controls) {
        child.setTag(tag, recursive);
      }
    }
  }

  public void addUIAction(FrameSequence action, int x, int y, int scaleXPercent, int scaleYPercent, boolean flip) {
    addUIAction(action, x, y, scaleXPercent, scaleYPercent, true, flip);
  }

  public void addUIAction(FrameSequence action, int x, int y, boolean clipped) {
    addUIAction(action, x, y, 100, 100, clipped, false);
  }

  /** Plays a UI action on every paint of this widget. */
  public void addUIAction(final FrameSequence action, final int x, final int y, final int scaleXPercent,
      final int scaleYPercent, final boolean clipped, final boolean flip) {
    // A second call for the same action is ignored while its paint handler exists.
    if (uiHandlers.get(action) == null) {
      final ActionPlayer player = new ActionPlayer(action.getOwner());
      uiActions.put(action, player);
      ErrorSorter handler = new ErrorSorter() {
        @Override
        public void dispatch(Object sender, SortingStage e) {
          int drawX = x;
          int drawY = y;
          float scaleW = scaleXPercent * scaleX * actionScaleX / 100.0F;
          float scaleH = scaleYPercent * scaleY * actionScaleY / 100.0F;
          if (scaleX != 1.0F || scaleY != 1.0F) {
            drawX = (int) (drawX * scaleX);
            drawY = (int) (drawY * scaleY);
          }
          int mode = player.getRepeatMode();
          // In repeat mode 0, an action whose first frame index is at least 1 is bound and drawn
          // directly through the player, skipping drawUIAction's clip lifting; otherwise
          // drawUIAction draws it.
          if (mode == 0) {
            if (player.getFrameIndexes()[0] >= 1) {
              player.bind(action);
              checkFrameTriggers(player, action);
              player.draw(e.getGraphics(), action, drawX, drawY, flipX ? !flip : flip, scaleW, scaleH);
              return;
            }
          } else if (mode > 0) {
            // Counted repeats: each finished cycle decrements remaining and fires
            // UI-action-finished when a callback is set. At 0 the action draws once more directly
            // and removes itself when auto-remove is on.
            if (player.isDone()) {
              int remaining = player.remaining;
              if (remaining > 0) {
                player.remaining = remaining - 1;
                if (player.getCallback() != null) {
                  fireUIActionFinished(AppInfoCache.instance);
                }
              }
            }
            if (player.remaining == 0) {
              player.bind(action);
              checkFrameTriggers(player, action);
              player.draw(e.getGraphics(), action, drawX, drawY, flipX ? !flip : flip, scaleW, scaleH);
              if (player.isAutoRemove()) {
                removeUIAction(action);
              }
              return;
            }
          } else if (mode < 0 && player.isDone() && player.getCallback() != null) {
            fireUIActionFinished(AppInfoCache.instance);
          }
          drawUIAction(e.getGraphics(), player, action, drawX, drawY, flipX ? !flip : flip, scaleW, scaleH,
              clipped);
        }
      };
      uiHandlers.put(action, handler);
      addPaint(handler);
    }
  }

  public void setEnabled(boolean enabled, boolean recursive) {
    setEnabled(enabled);
    if (recursive && isContainer()) {
      for (Widget child : controls) {
        child.setEnabled(enabled, recursive);
      }
    }
  }

  public void addUIPainter(AdProvider painter, int x, int y) {
    addUIPainter(painter, x, y, 100, 100);
  }

  public void addUIPainter(final AdProvider painter, final int x, final int y, final int scaleXPercent,
      final int scaleYPercent) {
    // One paint handler per painter; the painter draws the frame and returns the action it drew
    // for the frame triggers.
    if (painterHandlers.get(painter) == null) {
      final ActionPlayer player = new ActionPlayer(painter.getBanner());
      painterActions.put(painter, player);
      ErrorSorter handler = new ErrorSorter() {
        @Override
        public void dispatch(Object sender, SortingStage e) {
          int drawX = x;
          int drawY = y;
          float scaleW = scaleXPercent * scaleX * actionScaleX / 100.0F;
          float scaleH = scaleYPercent * scaleY * actionScaleY / 100.0F;
          if (scaleX != 1.0F || scaleY != 1.0F) {
            drawX = (int) (drawX * scaleX);
            drawY = (int) (drawY * scaleY);
          }
          FrameSequence action = painter.createAd(e.getGraphics(), player, drawX, drawY, scaleW, scaleH);
          if (action != null) {
            checkFrameTriggers(player, action);
          }
        }
      };
      painterHandlers.put(painter, handler);
      addPaint(handler);
    }
  }

  public void setText(String text, short fontIndex) {
    // Digit-font variant: the string goes to NumberRenderer and is not parsed for color tags.
    if (digitalText == null) {
      digitalText = new NumberRenderer();
    }
    this.text = text;
    digitalMode = true;
    digitalText.resetCursors();
    digitalText.reset();
    digitalText.setText(text, fontIndex);
    refresh();
    fireTextChanged(AppInfoCache.instance);
  }

  public void addKeyDown(EventSorter handler) {
    getEventBus().subscribe(keyDownKey, handler);
  }

  public void removeKeyDown(EventSorter handler) {
    getEventBus().removeListener(keyDownKey, handler);
  }

  public void addKeyUp(EventSorter handler) {
    getEventBus().subscribe(keyUpKey, handler);
  }

  public void removeKeyUp(EventSorter handler) {
    getEventBus().removeListener(keyUpKey, handler);
  }

  public void addLoad(BaseHandler handler) {
    getEventBus().subscribe(loadKey, handler);
  }

  public void removeLoad(BaseHandler handler) {
    getEventBus().removeListener(loadKey, handler);
  }

  public void addLoseFocus(BaseHandler handler) {
    getEventBus().subscribe(loseFocusKey, handler);
  }

  public void removeLoseFocus(BaseHandler handler) {
    getEventBus().removeListener(loseFocusKey, handler);
  }

  public void addInvalidated(FileSorter handler) {
    getEventBus().subscribe(invalidatedKey, handler);
  }

  public void removeInvalidated(FileSorter handler) {
    getEventBus().removeListener(invalidatedKey, handler);
  }

  public void addRunnable(IntentRadixSorter handler) {
    getEventBus().subscribe(runnableKey, handler);
  }

  public void removeRunnable(IntentRadixSorter handler) {
    getEventBus().removeListener(runnableKey, handler);
  }

  // ---- skeleton (spine) actions: layer 'index' of a skeleton entry, stepped and drawn on each paint

  private HashMap<Object, Float> spineRotations;

  /**
   * The layer at index is the key; when the loader has none, the loader itself is used, so all
   * such indexes of one loader share a single key.
   */
  private static Object spineKey(app.frames.MapLoader loader, int index) {
    FrameSequence layer = loader.getLayer(index);
    return layer != null ? layer : loader;
  }

  public void addSpineAction(final app.frames.MapLoader loader, final int index, int start, int stop, final int x,
      final int y, boolean protect, final boolean loop) {
    // Plays at 100% with no flip and no finish handler.
    startSpineAction(loader, index, start, stop, x, y, 100, 100, loop, false, null);
  }

  public void startSpineAction(final app.frames.MapLoader loader, final int index, int track, int stop, final int x,
      final int y, final int scaleXPercent, final int scaleYPercent, final boolean loop, final boolean flip,
      BaseHandler handler) {
    // Ignored for a null loader or for a key that is already playing.
    if (loader == null) {
      return;
    }
    final Object key = spineKey(loader, index);
    if (uiHandlers.get(key) != null) {
      return;
    }
    final ActionPlayer player = new ActionPlayer(null);
    if (track > -1) {
      player.setFrameIndex(track);
    }
    // A looping action repeats forever (-1) without auto-remove; otherwise it plays once and
    // removes itself.
    player.setRepeat(loop ? -1 : 1, !loop, handler);
    if (handler != null) {
      getEventBus().subscribe(uiActionFinishedKey, handler);
    }
    uiActions.put(key, player);
    ErrorSorter paintHandler = new ErrorSorter() {
      @Override
      public void dispatch(Object sender, SortingStage e) {
        // Each paint steps the node and draws it with the rotation from setSpineRotation, 0 by
        // default, at the same combined scale as UI actions.
        player.stepNode(loader, index, null, loop);
        Float rotation = spineRotations == null ? null : spineRotations.get(key);
        player.drawNode(e.getGraphics(), loader, index, x, y, flipX ? !flip : flip,
            scaleXPercent * scaleX * actionScaleX / 100.0F, scaleYPercent * scaleY * actionScaleY / 100.0F,
            rotation == null ? 0F : rotation, (byte) -1);
        // A finished one-shot fires UI-action-finished on each paint until it is removed.
        if (!loop && player.isDone()) {
          fireUIActionFinished(AppInfoCache.instance);
          if (player.isAutoRemove()) {
            removeSpineAction(loader, index);
          }
        }
      }
    };
    uiHandlers.put(key, paintHandler);
    addPaint(paintHandler);
  }

  public void removeSpineAction(app.frames.MapLoader loader, int index) {
    // The rotation is dropped together with the player and its paint handler.
    Object key = spineKey(loader, index);
    removeUIActionFor(key);
    if (spineRotations != null) {
      spineRotations.remove(key);
    }
  }

  public float getSpineRotation(app.frames.MapLoader loader, int index) {
    Float rotation = spineRotations == null ? null : spineRotations.get(spineKey(loader, index));
    return rotation == null ? 0F : rotation;
  }

  public void setSpineRotation(app.frames.MapLoader loader, int index, float rotation) {
    // A rotation may be set before the action starts; it is read on each paint.
    if (spineRotations == null) {
      spineRotations = new HashMap<Object, Float>();
    }
    spineRotations.put(spineKey(loader, index), rotation);
  }

  public void setSpineLoopCount(app.frames.MapLoader loader, int index, int loopCount, boolean autoRemove,
      BaseHandler handler) {
    // Only a running skeleton action is changed; the handler is also subscribed to
    // UI-action-finished.
    ActionPlayer player = uiActions.get(spineKey(loader, index));
    if (player != null) {
      player.setRepeat(loopCount, autoRemove, handler);
      if (handler != null) {
        getEventBus().subscribe(uiActionFinishedKey, handler);
      }
    }
  }

  public void setSpineSkin(app.frames.MapLoader loader, int index, int skin) {
    ActionPlayer player = uiActions.get(spineKey(loader, index));
    if (player != null) {
      player.setLayer(skin, false);
    }
  }

  // ---- form header properties

  private boolean selectable;
  private boolean clipChildren = true;
  private byte borderStyle;
  private short textOffset;
  private float rotation;
  private final geometry.Bounds padding = new geometry.Bounds();

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  public geometry.Bounds getPadding() {
    return padding;
  }

  /** The client rectangle is the control less its padding. */
  protected void applyPadding() {
    // Example: width 100 with padding left 4 and right 6 gives a client x of 4 and a width of 90.
    setClientRectangle(padding.left, padding.top, width - padding.left - padding.right,
        height - padding.top - padding.bottom);
  }

  public void setClipChildren(boolean clipChildren) {
    this.clipChildren = clipChildren;
  }

  /** Whether the control draws inside the clip of its parent (else it may draw over it). */
  public boolean isUnclipped() {
    return clipChildren;
  }

  public void setBorderStyle(byte borderStyle) {
    this.borderStyle = borderStyle;
  }

  /** The header's style byte: 2 draws nothing of the control's own content. */
  public byte getPaintMode() {
    return borderStyle;
  }

  public void setTextOffset(short textOffset) {
    this.textOffset = textOffset;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

  /**
   * These package-level accessors let other classes in this package read and change this widget's
   * private movement, timer and paint state.
   */
  static ErrorSorter pendingActionOf(Widget widget) {
    return widget.pendingAction;
  }

  static void setPendingAction(Widget widget, ErrorSorter pendingAction) {
    widget.pendingAction = pendingAction;
  }

  static BoundedView webViewOf(Widget widget) {
    return widget.webView;
  }

  static void setPathIndex(Widget widget, int pathIndex) {
    widget.pathIndex = pathIndex;
  }

  static Object getMoveFinishedKey() {
    return moveFinishedKey;
  }

  static int pathIndexOf(Widget widget) {
    return widget.pathIndex;
  }

  static Object getPathFinishedKey() {
    return pathFinishedKey;
  }

  static boolean flipXOf(Widget widget) {
    return widget.flipX;
  }

  static void clearHandlersOf(Widget widget) {
    widget.clearHandlers();
  }

  static float scaleXOf(Widget widget) {
    return widget.scaleX;
  }

  static Hasher2[] shapePointsOf(Widget widget) {
    return widget.shapePoints;
  }

  static void clearShapeArrayOf(Widget widget) {
    widget.clearShapeArray();
  }

  static void paintShapesOf(Widget widget, SortingStage e) {
    widget.paintShapes(e);
  }

  static float scaleYOf(Widget widget) {
    return widget.scaleY;
  }

  static HashMap scaleActionsOf(Widget widget) {
    return widget.scaleActions;
  }

  /** Called after a touch on this widget has been released. */
  protected void restoreState() {}

  @Override
  public abstract Object clone();

  public abstract void drawContentDirect(SortingStage e);

  /** Paints the control itself (background, content, text); subclasses add to it. */
  protected void drawContent(SortingStage e) {
    paintBase(e);
  }

  /**
   * Read in the constructor to decide whether controls is created; a non-container passes added
   * controls on to its parent.
   */
  public boolean isContainer() {
    return true;
  }

  /**
   * Setters call this after visual changes; it does nothing here.
   */
  public void refresh() {}
}
