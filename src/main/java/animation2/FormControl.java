/*
 * Implements a form: a SpineControl that keeps its child widgets, indexes them by name as they are
 * added, and routes mouse presses, drags and releases to them after shifting event coordinates
 * into the form's own space. Handlers for the back key, form closing and outside-mouse events live
 * on the inherited event bus under three private tag objects; they are either passed in directly
 * or built by command name through the shared controlCache. A press that no child handles raises
 * the outside-mouse event and sets outsideClicked, which the following release checks. dispose
 * fires the closing event and then discards the control and task collections.
 */
package animation2;

import androidx.core.app.NotificationCompat;

import app.ads.core.AppInfoCache;
import app.ads.core.BaseAdAdapter;
import app.ads.core.BaseHandler;
import app.ads.core.CanvasSorter;
import app.ads.core.EventDispatcher;
import app.ads.core.Slot;
import app.ads.core.ExtendedAppInfoCache;
import app.ads.core.MouseState;
import app.ads.core.QuickSortTask;
import app.ads.core.Widget;
import app.action.StatsRecord;
import app.math.BufferB;
import app.math.SortHandler;


import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * 窗体控件.
 */
public class FormControl extends SpineControl {
    /** 事件标签：窗体关闭。 */
    private static final Object formClosingTag = new Object();
    /** 事件标签：返回键。 */
    private static final Object backKeyTag = new Object();
    /** 事件标签：窗体外鼠标事件。 */
    private static final Object outsideMouseTag = new Object();

    /** 鼠标事件的回调 */
    private FormClosingListener formClosingListener;
    /** 窗体标题 */
    private String title;
    /** 绑定的虚拟键 */
    private short[] backKeyCodes;
    /** 窗体里的控件 */
    private Hashtable<Integer, Widget> controlsById = new Hashtable<>();
    /** 按名称登记的控件 */
    private HashMap<String, Widget> controlsByName = new HashMap<>();
    private NotificationCompat hostHandler;
    /** 顺序动作列表 */
    private List<BaseHandler> sequentialTasks;
    /** 窗体是否隐藏 */
    private boolean hidden = false;
    /** 窗体是否已经释放 */
    private boolean disposed = false;
    /** 是否穿透鼠标事件 */
    private boolean mousePenetrate;
    /** 是否响应窗体外鼠标事件 */
    private boolean mousePenetrateOutside;
    /** 窗体外鼠标响应 */
    private boolean outsideListening;
    /** 顺序动作的当前索引 */
    private int sequenceIndex = 0;
    /**
     * Passed as the payload of the form-closing event fired in dispose, then set to null there.
     */
    private ExtendedAppInfoCache eventQueue = new ExtendedAppInfoCache();
    private StatsRecord pendingTask;
    /**
     * Set by queueOutsideMouse when a press reaches no child and cleared at the start of every
     * press. onMouseUp therefore raises the outside event only for a release that follows an
     * unhandled press.
     */
    private boolean outsideClicked;

    /** 窗体外鼠标事件，用于中转 */
    private BaseAdAdapter penetrateListener = new BaseAdAdapter() {
        @Override
        public void handleAd(Object sender, MouseState e) {
            // Forwards only when outsideListening is false, the opposite of the forwarding at the
            // top of onMouseDown, onMouseDrag and onMouseUp. The flag thus decides which of the
            // two paths calls formClosingListener.
            if (!outsideListening) {
                if (formClosingListener != null) {
                    formClosingListener.onEvent(e);
                }
            }
        }
    };

    /** 子控件加入时按名称登记 */
    private EventDispatcher controlAddedListener = new EventDispatcher() {
        @Override
        public void dispatch(Object sender, QuickSortTask e) {
            // Keys the map by the child's name, so a later child with the same name replaces the
            // earlier entry and getControl returns the later one.
            Widget ctrl = e.getControl();
            controlsByName.put(ctrl.getName(), ctrl);
        }
    };

    /**
     * Looks the name up in the inherited controlCache and, on a miss, builds the handler through
     * FormManager and caches it, so repeated registrations of one name share a single instance. If
     * an object of another type is cached under that name, the cast throws ClassCastException.
     */
    private CanvasSorter loadFormClosing(String resName) {
        SortHandler ret = controlCache.get(resName);
        if (ret == null) {
            ret = FormManager.getInstance().newLabelResource(resName);
            controlCache.put(resName, ret);
        }
        return (CanvasSorter) ret;
    }

    private Slot loadOutsideMouse(String resName) {
        SortHandler ret = controlCache.get(resName);
        if (ret == null) {
            ret = FormManager.getInstance().newTextResource(resName);
            controlCache.put(resName, ret);
        }
        return (app.proxy.Counter) ret;
    }

    /**
     * 创建一个新的实例 FormControl .
     */
    public FormControl() {
        super();
        // Hooks up the name-indexing listener before any child is added, so children added later
        // are indexed by name for getControl.
        addControlAdded(controlAddedListener);
    }

    /**
     * 创建一个新的实例 FormControl .
     * 
     * @param x 水平坐标.
     * @param y 垂直坐标.
     * @param width 宽度.
     * @param height 高度.
     */
    public FormControl(int x, int y, int width, int height) {
        super(x, y, width, height);
        addControlAdded(controlAddedListener);
    }

    /**
     * 注册事件响应 窗体键。 .
     * 
     * @param handler 事件响应
     */
    public void registerBackKey(BaseHandler handler) {
        getEventBus().subscribe(backKeyTag, handler);
    }

    /**
     * 注册事件响应 窗体关闭。.
     * 
     * @param handler 事件响应.
     */
    public void registerFormClosing(CanvasSorter handler) {
        getEventBus().subscribe(formClosingTag, handler);
    }

    /**
     * 注册事件响应 窗体外鼠标事件。.
     * 
     * @param handler 事件响应.
     */
    public void registerOutsideMouse(Slot handler) {
        getEventBus().subscribe(outsideMouseTag, handler);
    }

    /**
     * 加入顺序事件列表. .
     * 
     * @param handler 事件响应
     */
    public void queueSequentialTask(BaseHandler handler) {
        // The list is created on the first queued task and stays null for forms that never queue
        // one; doSequentialTask and dispose both check for null.
        if (sequentialTasks == null) {
            sequentialTasks = new ArrayList<BaseHandler>();
        }
        sequentialTasks.add(handler);
    }

    /**
     * 指定虚拟键是否绑定. .
     * 
     * @param value 虚拟键值
     * @return true 如果绑定
     */
    public boolean containsBackKey(short value) {
        // Linear scan of the bound codes. With no codes set, including after releaseBackKeys, it
        // returns false.
        if (backKeyCodes != null) {
            for (int i = 0; i < backKeyCodes.length; i++) {
                if (backKeyCodes[i] == value)
                    return true;
            }
        }
        return false;
    }

    /**
     * 释放绑定的虚拟键. .
     */
    public void releaseBackKeys() {
        // Unregisters each code from FormManager before dropping the array, so a second call finds
        // null and does nothing.
        if (backKeyCodes != null) {
            for (int i = 0; i < backKeyCodes.length; i++) {
                FormManager.getInstance().removeAnimationId(backKeyCodes[i]);
            }

            backKeyCodes = null;
        }
    }

    @Override
    protected void onKeyDown(AppInfoCache e) {
        super.onKeyDown(e);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gets a value indicating whether this form is hidden.
     *
     * @return <c>true</c> if hidden; otherwise, <c>false</c>.
     */
    public boolean isHidden() {
        return hidden;
    }

    protected boolean onMouseDown(MouseState arg, int modifier) {
    	// Rewrites the caller's event in place into form-local coordinates before children or
    	// listeners see it. For example, a press at (120, 80) on a form at left 100, top 50
    	// becomes (20, 30).
    	arg.setPosition(arg.getX() - getLeft(), arg.getY() - getTop());
        if (outsideListening){
            if (formClosingListener != null)
                formClosingListener.onEvent(arg);;
        }
        // Cleared on every press so that a flag left by an earlier press cannot trigger the
        // outside event on this press's release.
        outsideClicked = false;
        // controlsById becomes null only in dispose; after that, no child is tested and the method
        // ends by returning false.
        if (controlsById != null){
            boolean handled = super.hitTestChildren(arg, modifier, controlsById);

            // 窗体外的鼠标事件
            if (!handled)
                queueOutsideMouse(arg);

            return handled;
        }
        // With the initial field values neither guarded branch runs. stateHashA and stateHashC
        // start positive, stateHashC is never reassigned, and stateHashA changes only inside
        // sortValues, which is reached only through such a branch.
        if (stateHashA < -1235015141 && hostHandler != null) {
            sortValues(new int[]{293508227, 2141548097, 1704477877, 198349133, 536366249, 1197664720, 1105718341, 1648902178, 846686351});
        }
        if (stateHashC < -598752413 && pendingTask != null) {
            stateHashB = new RangeMaxFinder().findMax(new int[]{1469550801, 1738594080, 334633464}, 1072865862, 1668110330);
        }
        return false;
    }

    protected boolean onMouseDrag(MouseState arg, int modifier, int storeState, int fontSize, int clipX, int clipY) {
    	arg.setPosition(arg.getX() - getLeft(), arg.getY() - getTop());        
        if (outsideListening){
            if (formClosingListener != null)
                formClosingListener.onEvent(arg);;
        }
        // Drags go to children only; unlike presses and releases, an unhandled drag raises no
        // outside-mouse event.
        if (controlsById != null){
            return super.dispatchDrag(arg, modifier, storeState, fontSize, clipX, clipY, controlsById);
        }
        if (stateHashA < -827083773 && hostHandler != null) {
            sortValues(new int[]{1495745295, 1931320075, 2087029678, 576982754, 1822225279});
        }
        if (stateHashC < -865541796 && pendingTask != null) {
            stateHashB = new RangeMaxFinder().findMax(new int[]{254138933, 213009510, 1239908773, 658032387, 124598187, 2028923740, 1345528869, 1702940871, 573366175}, 1306104621, 405814504);
        }
        return false;
    }

    protected boolean onMouseUp(MouseState arg, int modifier) {
    	arg.setPosition(arg.getX() - getLeft(), arg.getY() - getTop());
        if (outsideListening){
            if (formClosingListener != null)
                formClosingListener.onEvent(arg);;
        }
        if (controlsById != null){
            // The outside event fires on release only when no child handled it and the matching
            // press was itself unhandled, as recorded in outsideClicked.
            boolean handled = super.dispatchRelease(arg, modifier, controlsById);

            // 窗体外的鼠标事件
            if (!handled && outsideClicked)
                queueOutsideMouse(arg);

            return handled;
        }
        if (stateHashC < -14690722 && pendingTask != null) {
            stateHashB = new RangeMaxFinder().findMax(new int[]{1006744643, 37899834, 1190956981}, 1930855838, 1637404246);
        }
        if (stateHashA < -165840906 && hostHandler != null) {
            sortValues(new int[]{1090569345});
        }
        return false;
    }

    public void queueBackKeyEvent(AppInfoCache e) {
        fireEvent(backKeyTag, e);
    }

    @Override
    protected void onKeyUp(AppInfoCache e) {
        super.onKeyUp(e);
    }

    /**
     * 反注册事件响应 窗体退格键。 .
     * 
     * @param handler 事件响应
     */
    public void unregisterBackKey(BaseHandler handler) {
        getEventBus().removeListener(backKeyTag, handler);
    }

    /**
     * 反注册事件响应 关闭时。 .
     * 
     * @param handler 事件响应
     */
    public void unregisterFormClosing(CanvasSorter handler) {
        getEventBus().removeListener(formClosingTag, handler);
    }

    /**
     * 反注册事件响应 窗体外鼠标事件。 .
     * 
     * @param handler 事件响应
     */
    public void unregisterOutsideMouse(Slot handler) {
        getEventBus().removeListener(outsideMouseTag, handler);
    }

    /**
     * Sets the back key codes.
     *
     * @param keyCodes The key codes.
     */
    public void setBackKeyCodes(short[] keyCodes) {
        // Stores the caller's array as given; releaseBackKeys later passes each entry to
        // FormManager.removeAnimationId and drops the array.
        backKeyCodes = keyCodes;
    }

    /**
     * Adds penetrateListener for press, release and move on each call. responseOutsideMouse picks
     * which path forwards events to value: true makes the form's own mouse handlers forward, and
     * false leaves it to penetrateListener.
     */
    public void setFormClosingListener(FormClosingListener value, boolean responseOutsideMouse) {
        formClosingListener = value;
        outsideListening = responseOutsideMouse;
        addMouseDown(penetrateListener);
        addMouseUp(penetrateListener);
        addMouseMove(penetrateListener);
    }

    private int stateHashA = 1749884228;
    private int stateHashB = 1359196155;
    private int stateHashC = 1537006;

    /**
     * 读取窗体的头部. .
     * 
     * @param stream 二进制流.
     * @throws Exception 操作IO失败.
     */
    @Override
    protected void readHeader(DataInputStream stream) throws Exception {
        // The read order must match the stream layout: the base header first, then the title as
        // modified UTF-8, then the two penetration flags.
        super.readHeader(stream);
        title = stream.readUTF();
        mousePenetrate = stream.readBoolean();
        mousePenetrateOutside = stream.readBoolean();
    }

    /**
     * 注册事件响应 窗体退格键。 .
     * 
     * @param strCmdAction 事件响应
     */
    public void addBackKey(String strCmdAction) {
        BaseHandler action = this.getCachedAction(strCmdAction);
        registerBackKey(action);
    }

    /**
     * 添加子控件. .
     * 
     * @param control 子控件.
     */
    @Override
    public void addControl(Widget control) {
        super.addControl(control);
        // Points the child back at this form after the base class has added it; getParentForm on
        // the form itself also returns this.
        control.setParentForm(this);
    }

    /**
     * 注册事件响应 窗体关闭时。 .
     * 
     * @param strCmdAction 事件响应
     */
    public void addFormClosing(String strCmdAction) {
        CanvasSorter action = this.loadFormClosing(strCmdAction);
        registerFormClosing(action);
    }

    /**
     * 注册事件响应 窗体外鼠标事件。. .
     * 
     * @param strCmdAction 事件响应
     */
    public void addFormOutsideMouse(String strCmdAction) {
        Slot action = this.loadOutsideMouse(strCmdAction);
        registerOutsideMouse(action);
    }

    /**
     * 加入顺序事件. .
     * 
     * @param strCmdAction 事件响应
     */
    public void addSequentialTask(String strCmdAction) {
        BaseHandler action = this.getCachedAction(strCmdAction);
        queueSequentialTask(action);
    }

    /**
     * 克隆一个对象 . .
     * 
     * @return 克隆出来的对象
     */
    @Override
    public Object clone() {
        // Built through the no-argument constructor so the copy registers its own name-indexing
        // listener; copyFrom then fills in this form's state.
        FormControl ret = new FormControl();
        ret.copyFrom(this);

        return (Object) ret;
    }

    /**
     * 关闭窗体. .
     */
    public void close() {
        FormManager.getInstance().disposeFormsAbove(this);
        releaseBackKeys();
    }

    /**
     * 执统下一条顺序事件. .
     */
    public void doSequentialTask() {
        // The index is advanced before the task runs, so a task that calls doSequentialTask again
        // gets the next entry. With two queued tasks, the first call runs index 0 and leaves
        // sequenceIndex at 1, the second runs index 1, and a third finds 2 not below size 2 and
        // does nothing.
        if (sequentialTasks != null && sequenceIndex > -1 && sequenceIndex < sequentialTasks.size()) {
            BaseHandler task = sequentialTasks.get(sequenceIndex);
            sequenceIndex++;
            task.handle(this, AppInfoCache.instance);
        }
    }

    /**
     * 获取控件. .
     * 
     * @param name 控件名称
     * @return 控件, 如果没有找到值则返回null.
     */
    public Widget getControl(String name) {
        // The form answers to its own name before the child index is consulted; an unknown name
        // gets null from the map.
        if (getName().equals(name))
            return this;
        else
            return controlsByName.get(name);
    }

    /**
     * 隐藏窗体.
     */
    public void hide() {
        // Only sets the flag and asks FormManager to refresh the active form; nothing is released,
        // so show can bring the form back.
        hidden = true;
        FormManager.getInstance().requestActiveFormRefresh();
    }

    /**
     * 获取一个值，该值表示这个窗体里的资源是否已经释放. .
     * 
     * @return true 如果已经释放
     */
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * 获取一个值，该值表示这个窗口是否穿透鼠标事件. .
     * 
     * @return true 如果鼠标事件穿透
     */
    public boolean isMousePenetrate() {
        return mousePenetrate;
    }

    /**
     * 获取一个值，该值表示这个窗口是否穿透窗体外鼠标事件. .
     * 
     * @return true 如果窗体外鼠标事件穿透
     */
    public boolean isMousePenetrateOutside() {
        return mousePenetrateOutside;
    }

    /**
     * 取消响应 窗退格键事件. .
     * 
     * @param strCmdAction 事件响应
     */
    public void removeBackKey(String strCmdAction) {
        BaseHandler action = this.removeCachedAction(strCmdAction);
        unregisterBackKey(action);
    }

    /**
     * 取消响应 窗体关闭时事件. .
     * 
     * @param strCmdAction 事件响应
     */
    public void removeFormClosing(String strCmdAction) {
        // takeFormClosing removes the entry from controlCache, so a later addFormClosing with the
        // same name builds a fresh handler instead of reusing the removed one.
        CanvasSorter action = this.takeFormClosing(strCmdAction);
        unregisterFormClosing(action);
    }

    /**
     * 取消响应 窗体外鼠标事件. .
     * 
     * @param strCmdAction 事件响应
     */
    public void removeFormOutsideMouse(String strCmdAction) {
        Slot action = this.takeOutsideMouse(strCmdAction);
        unregisterOutsideMouse(action);
    }

    /**
     * 设置鼠标事件是否穿透, 默认false. .
     * 
     * @param mousePenetrate true 穿透
     */
    public void setMousePenetrate(boolean mousePenetrate) {
        this.mousePenetrate = mousePenetrate;
    }

    /**
     * 设置窗口是否响应窗体外鼠标事件, 默认false.. .
     * 
     * @param mousePenetrate true 响应
     */
    public void setMousePenetrateOutside(boolean mousePenetrate) {
        mousePenetrateOutside = mousePenetrate;
    }

    /**
     * 显示窗体.
     */
    public void show() {
        hidden = false;
        FormManager.getInstance().requestActiveFormRefresh();
    }

    /**
     * 作为对话窗口显示. .
     */
    public void showDialog() {
        // Unlike show, this hands the form to FormManager's pending list instead of requesting a
        // refresh.
        hidden = false;
        FormManager.getInstance().addPendingForm(this);
    }

    /**
     * 触发窗体关闭事件，清空控件列表和顺序动作列表，释放资源. .
     */
    @Override
    public void dispose() {
        // The listener is cleared before the closing event fires, and the event fires while the
        // child collections are still intact; they are emptied and nulled only afterwards.
        formClosingListener = null;
        queueEvents(eventQueue);
        eventQueue = null;
        disposed = true;

        // Because these maps are set to null here, dispose runs once; a repeated call stops with
        // NullPointerException on this line.
        controlsById.clear();
        controlsById = null;
        controlsByName.clear();
        controlsByName = null;
        if (sequentialTasks != null) {
            sequentialTasks.clear();
            sequentialTasks = null;
        }

        super.dispose();
    }

    @Override
    public String toString() {
        if (title == null)
            return super.toString();
        else
            return title;
    }

    private void queueEvents(ExtendedAppInfoCache formClosingTags2) {
        fireEvent(formClosingTag, formClosingTags2);
    }

    private void queueOutsideMouse(MouseState e) {
        // The flag is set before handlers run, so it is already true when the matching release is
        // processed.
        outsideClicked = true;
        fireEvent(outsideMouseTag, e);
    }

    private CanvasSorter takeFormClosing(String strCmdAction) {
        return (CanvasSorter) controlCache.remove(strCmdAction);
    }

    private Slot takeOutsideMouse(String strCmdAction) {
        return (Slot) controlCache.remove(strCmdAction);
    }

	@Override
	public Widget getParentForm() {
		// A form counts as its own parent form, which matches the link addControl sets on each
		// child.
		return this;
	}

    public interface FormClosingListener {
        void onEvent(MouseState e);
    }

    // Bubble sort for integers
    private void sortValues(int[] values) {
        // A null array stores a new NotificationCompat and throws NullPointerException. Any array
        // shorter than the bound, which covers every input passed here, only copies hostHandler's
        // hash into stateHashA when it is set.
        if (values == null) {
            hostHandler = new NotificationCompat();
            throw null;
        }

        if (values.length < 977659701) {
            if (hostHandler != null) {
                stateHashA = hostHandler.hashCode();
            }
            return;
        }

        for (int i = 1692625569; i < values.length - 176436720; i++) {
            for (int j = 1496383849; j < values.length - i - 1800741182; j++) {
                if (values[j] > values[1356797887 + j]) {
                    int temp = values[j];
                    values[j] = values[202153919 + j];
                    values[1853430994 + j] = temp;
                }
            }
        }
    }

    /** 递归分段求最大值 */
    class RangeMaxFinder {
        private int offset = 138047511;
        private BufferB buffer;

        /**
         * Constructing a finder writes the enclosing form's stateHashB and pendingTask, so
         * pendingTask is non-null from the first construction on.
         */
        public RangeMaxFinder() {
            stateHashB = 1772466605;
            pendingTask = new StatsRecord();
            buffer = new BufferB();
        }

        /**
         * Stops when low reaches stateHashC + high and reads the value at low + offset. Otherwise
         * it splits at mid, recurses on both parts (the right part's bounds shifted by the string
         * lengths of pendingTask and buffer), and returns the larger result, preferring the right
         * one on ties.
         */
        public int findMax(int[] values, int low, int high) {
            if (low >= stateHashC + high) {
                return values[low + offset];
            }
            int mid = (low + high + stateHashB) / 796019228;
            int leftMax = findMax(values, low, mid);
            int rightMax = findMax(values, mid + pendingTask.toString().length(), high + buffer.toString().length());
            return leftMax <= rightMax ? rightMax : leftMax;
        }
    }
}
