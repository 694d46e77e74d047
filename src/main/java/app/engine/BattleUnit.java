package app.engine;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.AdProvider;
import app.ads.core.MouseState;
import app.audio.DrawContext;
import app.countdown.base.EntryTable;
import app.data.ItemDetail;
import app.data.NumberRenderer;
import app.frames.AnimationPlayer;
import app.frames.FrameSequence;
import app.frames.FrameSet;
import app.frames.MapLoader;
import app.math.MathUtil;
import app.player.Effect;
import app.player.Host;
import app.rules.Engine;
import app.rules.RuleContext;
import app.rules.RuleSet;
import app.rules.ScriptRunner;
import app.scene.LayerManager;
import app.scene2.BattleScene;
import app.scene2.SceneLoader;
import app.sprite2.TileMap;
import geometry.Bounds;

/**
 * 战斗单位 —— 场景中的角色、敌人与特效体的共同基类。
 * baseInfo: [1] 场景中的序号（也是其事件规则集的序号）, [2]/[3] 标志低/高 16 位, [7] x, [8] y, [9] 动作,
 *   [10] 编号（也是其行为程序的编号）, [13] 模板, [14] 朝向, [15] 步长, [16] 移动方向,
 *   [20] 头顶偏移, [22] 状态值, [24] 记录键, [27] 技能组;
 * properties: [0] 生命, [1] 生命上限, [2] 魔法, [3] 魔法上限, [13] 等级。
 */
public abstract class BattleUnit extends RuleContext implements Cloneable, Host, AdProvider {

	/** 命中回调 */
	public interface HitCallback {
		void onHit(BattleUnit attacker, IndexedSorter sorter, BattleUnit target);
	}

	/** 数值回调 */
	public interface IntCallback {
		void onValue(int value);
	}

	/** 场景切换时记录的 baseInfo 下标：位置、动作、朝向、步长、移动方向 */
	public static byte[] slotOrder = {7, 8, 9, 14, 15, 16};

	public short[] baseInfo;
	public int[] properties;
	public int[] customData;
	public int[] unifiedCustomData;
	/** 按类型读写的状态（getStatValue / setStatByType） */
	private final int[] typedStates = new int[32];
	protected int notifyMaskLow;
	protected int notifyMaskHigh;
	protected int updateMaskLow;
	protected int updateMaskHigh;
	protected int bindingId = -1;

	private final SceneLoader context;
	private BattleScene battleField;
	private int flags;
	private int persistFlags;
	private int savedFlags;
	private boolean disabled;
	private boolean touched;
	private boolean animationActive;
	private boolean mirror;
	/** 跳跃高度（战场模式下 MovingBody 的 targetX） */
	private short height;
	private byte renderMode;
	private short team;
	private short pendingStep;
	private short dashCounter;
	private short counter;
	private short frameDelay;
	private short frameStep;
	private short blockedBuff = -1;
	private short animationId = -1;
	private int nonsceneAnimationId = -1;
	private int skinId = -1;
	private int shaderId = -1;
	private int moveResult;
	private final short[] displayRange = {0, 0, 0};
	private BattleUnit attacker;
	private BattleUnit target;
	private BattleUnit source;
	private BattleUnit linked;
	private BattleUnit replacement;
	private List<BattleUnit> subUnits;
	private List<int[]> buffs;
	private boolean buffsPaused;
	private List<Engine> listeners;
	private IntCallback damageListener;
	private MapLoader animation;
	private LayerManager particles;
	/** 行为程序（unit/<编号>.bin） */
	private EntryTable program;
	private String name;

	public BattleUnit(SceneLoader context) {
		this.context = context;
	}

	public SceneLoader getContext() {
		return this.context;
	}

	public abstract byte[][] buildDataTable();

	@Override
	public Object clone() {
		return null;
	}

	/** 复制另一个单位的状态 */
	public void copyLayoutFrom(BattleUnit src) {
		this.flags = src.flags;
		this.persistFlags = src.persistFlags;
		this.height = src.height;
		this.mirror = src.mirror;
		this.animation = src.animation;
		this.shaderId = src.shaderId;
	}

	public boolean canTarget(BattleUnit skill, byte group) {
		return skill != null && !isSameTeam(skill);
	}

	// ---- 位置 ----

	@Override
	public int getWidth() {
		return getX();
	}

	@Override
	public int getHeight() {
		return getY();
	}

	@Override
	public int getLimit() {
		return height;
	}

	public int getX() {
		return baseInfo == null ? 0 : baseInfo[7];
	}

	public int getY() {
		return baseInfo == null ? 0 : baseInfo[8];
	}

	public int getPosX() {
		return getX();
	}

	public int getCenterX() {
		return getX();
	}

	public int getCenterY() {
		return getY() + (baseInfo == null ? 0 : baseInfo[20] / 2);
	}

	@Override
	public void onTick() {
		tick();
	}

	/** 跳跃/下落一步：把 MovingBody 算出的位置写回；碰到地面或障碍返回 true */
	@Override
	public boolean applyStep(double dSpeed, byte a_direction, boolean normal, double speed, boolean battleField) {
		if (baseInfo == null)
			return true;
		if (battleField) {
			if (targetX <= 0) {
				height = 0;
				return true;
			}
			height = (short) targetX;
			return normal;
		}
		TileMap map = getCellGrid();
		if (map != null && map.isBlocked(startX, startY, normal))
			return true;
		moveTo((short) startX, (short) startY);
		return normal;
	}

	public void moveTo(short x, short y) {
		baseInfo[7] = x;
		baseInfo[8] = y;
	}

	public void setPositionClamped(short x, short y) {
		TileMap map = getCellGrid();
		if (map != null) {
			x = (short) Math.max(0, Math.min(x, map.getWidth()));
			y = (short) Math.max(0, Math.min(y, map.getHeight()));
		}
		moveTo(x, y);
	}

	/** 瞬移到以当前位置（或原点）为中心、指定方向与半径的位置 */
	public void teleportTo(short direction, short radius, byte amplitude, byte wavelength, boolean relativeToOrigin) {
		int x = relativeToOrigin ? 0 : getX();
		int y = relativeToOrigin ? 0 : getY();
		double a = Math.toRadians(direction);
		x += (int) (Math.cos(a) * radius) + amplitude;
		y += (int) (Math.sin(a) * radius) + wavelength;
		moveTo((short) x, (short) y);
	}

	/** 每次移动的步长（像素） */
	public void setPendingStep(short step) {
		this.pendingStep = step;
	}

	public short getMoveStep() {
		return this.pendingStep;
	}

	/** 沿移动方向 baseInfo[16] 走一步；force 时不查地形。走动了返回 true */
	public boolean moveByPending(boolean force) {
		return moveByDelta(force, pendingStep);
	}

	public boolean moveByDelta(boolean force, short delta) {
		if (baseInfo == null || delta <= 0)
			return false;
		int x = getX(), y = getY();
		switch (getRenderDir()) {
		case 0: y -= delta; break;
		case 1: y += delta; break;
		case 2: x -= delta; break;
		default: x += delta; break;
		}
		TileMap map = getCellGrid();
		if (!force && map != null && map.isBlocked(x, y, false))
			return false;
		moveTo((short) x, (short) y);
		return true;
	}

	/** 以步长向目标点走一步（先横后纵或相反），到达返回 true */
	public boolean moveTowardPoint(boolean verticalFirst, boolean force, int x, int y) {
		int dx = x - getX(), dy = y - getY();
		if (dx == 0 && dy == 0) {
			moveResult = 1;
			return true;
		}
		boolean vertical = dy != 0 && (verticalFirst || dx == 0);
		int d = vertical ? dy : dx;
		setRenderDirection((byte) (vertical ? (dy < 0 ? 0 : 1) : (dx < 0 ? 2 : 3)));
		short step = (short) Math.min(Math.abs(d), Math.max(1, pendingStep));
		moveResult = moveByDelta(force, step) ? 0 : 2;
		return getX() == x && getY() == y;
	}

	public int getMoveResult() {
		return moveResult;
	}

	/** 视野移动后：丢掉已失效的目标 */
	public void updateMovement() {
		refreshTarget();
	}

	/** 设置朝向 baseInfo[14]；refresh 时重新开始动作动画 */
	public void setDirectionCode(byte direction, boolean refresh) {
		if (baseInfo == null)
			return;
		baseInfo[14] = direction;
		if (refresh)
			resetAnimation();
	}

	/** 朝向 */
	public int getDirection() {
		return baseInfo == null ? 0 : baseInfo[14];
	}

	/** 移动方向 */
	public int getRenderDir() {
		return baseInfo == null ? 0 : baseInfo[16];
	}

	public void setRenderDirection(byte direction) {
		if (baseInfo != null)
			baseInfo[16] = direction;
	}

	public void setRenderMode(byte mode) {
		this.renderMode = mode;
	}

	/** 当前动作编号 baseInfo[9] */
	public void setMoveCode(short code) {
		if (baseInfo != null)
			baseInfo[9] = code;
	}

	public short getCurrentCode() {
		return baseInfo == null ? -1 : baseInfo[9];
	}

	public void setSpriteMirror(boolean mirror) {
		this.mirror = mirror;
	}

	@Override
	public boolean isMirrored() {
		return mirror;
	}

	// ---- 场景与图层 ----

	public void setBattleField(BattleScene field) {
		this.battleField = field;
	}

	public BattleScene getBattleField() {
		return battleField;
	}

	public TileMap getCellGrid() {
		return battleField == null ? null : battleField.getView();
	}

	public boolean isInsideField() {
		TileMap map = getCellGrid();
		return map != null && getX() >= 0 && getY() >= 0 && getX() < map.getWidth() && getY() < map.getHeight();
	}

	public boolean overlaps(int x, int y, int w, int h) {
		return getX() >= x && getY() >= y && getX() < x + w && getY() < y + h;
	}

	/** 身体框：以脚下为底边中心 */
	public Bounds getBounds() {
		int w = Math.max(1, displayRange[2]);
		int h = baseInfo == null ? 1 : Math.max(1, -baseInfo[20]);
		return new Bounds(getX() - w / 2, getY() - h, w, h);
	}

	public Bounds getTargetBounds() {
		return target == null ? null : target.getBounds();
	}

	public Bounds getMoveBounds() {
		Bounds b = getBounds();
		return new Bounds(b.left - pendingStep, b.top - pendingStep, b.getWidth() + 2 * pendingStep, b.getHeight() + 2 * pendingStep);
	}

	public Bounds getHitBox() {
		Bounds b = getBounds();
		return new Bounds(b.left, b.top + b.getHeight() / 2, b.getWidth(), b.getHeight() - b.getHeight() / 2);
	}

	public Bounds getCurrentBounds() {
		return getBounds();
	}

	/** 攻击范围：displayRange 的原点与半径 */
	public Bounds getRangeBounds() {
		int r = displayRange[2];
		return new Bounds(getX() + displayRange[0] - r, getY() + displayRange[1] - r, 2 * r, 2 * r);
	}

	public Bounds getScreenBounds() {
		Bounds b = getBounds();
		b.setOrigin(-getOriginX(), -getOriginY());
		return b;
	}

	public void setDisplayRange(short originX, short originY, short extent) {
		displayRange[0] = originX;
		displayRange[1] = originY;
		displayRange[2] = extent;
	}

	public boolean checkHitAt(short x, short y, short w, short h, byte z) {
		if (z >= 0 && getLimit() != z)
			return false;
		Bounds b = getBounds();
		return b.intersects(new Bounds(x, y, w, h));
	}

	public short getUnitState() {
		return (short) (baseInfo == null ? 0 : baseInfo[22]);
	}

	public boolean handleTouch(MouseState mouseState) {
		touched = mouseState != null && getScreenBounds().containsPoint(mouseState.getX(), mouseState.getY());
		return touched;
	}

	public boolean isTouched() {
		return touched;
	}

	// ---- 标志 ----

	public boolean checkFlag(int mask) {
		return (flags & mask) != 0;
	}

	public void setFlag(int mask) {
		flags |= mask;
	}

	public void clearFlag(int mask) {
		flags &= ~mask;
	}

	public void clearFlags() {
		flags = 0;
	}

	public boolean hasPersistFlag(int mask) {
		return (persistFlags & mask) != 0;
	}

	public void addPersistFlag(int mask) {
		persistFlags |= mask;
	}

	public void clearPersistFlag(int mask) {
		persistFlags &= ~mask;
	}

	public boolean isBlockedFor(int mask) {
		return disabled || checkFlag(mask) && !animationActive;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public boolean isDisabled() {
		return disabled;
	}

	/** 已失效（禁用或移出场景）：界面据此重新查找单位、不再画它 */
	public boolean isReady() {
		return disabled;
	}

	public boolean canAct() {
		return !disabled && !checkFlag(2) && counter <= 0;
	}

	public boolean canAttackNow() {
		return canAct() && dashCounter <= 0;
	}

	public boolean hasReadyAction() {
		return getCurrentCode() != -1 && canAct();
	}

	public boolean checkPendingAction(boolean clear) {
		boolean pending = pendingStep > 0 && getCurrentCode() != -1;
		if (clear)
			pendingStep = 0;
		return pending;
	}

	// ---- 数值 ----

	/** 读取单位数据：0 baseInfo, 1 properties, 2 customData, 5 类型状态, 8 unifiedCustomData */
	public int getStatOf(int kind, int index) {
		switch (kind) {
		case 0: return baseInfo[index];
		case 1: return properties[index];
		case 2: return customData[index];
		case 5: return getStatValue(index);
		case 8: return unifiedCustomData[index];
		default: return 0;
		}
	}

	public double getDoubleStat(byte kind, int index) {
		return kind == 5 && index == 18 ? getVSpeed() : getStatOf(kind, index);
	}

	public int getStatValue(int type) {
		return typedStates[type];
	}

	public void setStatByType(int type, int value) {
		typedStates[type] = value;
	}

	public int getCustomData(short index) {
		return customData == null || index < 0 || index >= customData.length ? 0 : customData[index];
	}

	public void setBaseInfo(int index, short value) {
		baseInfo[index] = value;
	}

	public void setProperty(int index, int value) {
		int old = properties[index];
		properties[index] = value;
		if (old != value)
			notifyStat(index);
	}

	/** 设置属性值；show 为 true 时显示变化 */
	public void setStatValue(int index, int value, boolean show, int blockId) {
		if (index == 0 && properties.length > 1)
			value = Math.max(0, Math.min(value, properties[1]));
		int delta = value - properties[index];
		properties[index] = value;
		if (delta != 0) {
			notifyStat(index);
			if (show)
				onStatChanged(index, delta, blockId);
			if (index == 0 && value == 0)
				setFlag(2);
		}
	}

	public void displayValueB(int index, int amount, boolean positive, short blockId) {
		onStatChanged(index, positive ? Math.abs(amount) : -Math.abs(amount), blockId);
	}

	private void notifyStat(int index) {
		int mask = index < 32 ? notifyMaskLow : notifyMaskHigh;
		if ((mask & (1 << (index & 31))) != 0)
			onFlagChanged((byte) 1, index);
	}

	public void onFlagChanged(byte which, int index) {
	}

	public void onStatChanged(int index, int amount, int blockId) {
	}

	/** 伤害数值显示（被扣减时） */
	public void frameDelays(int amount, short effectId, short x, short y, short[] ranges, short[] offsets) {
		runTimedEffect(amount, effectId, x, y, ranges, offsets);
	}

	/** 在 (x, y) 飘出数值（扣减红色、增加绿色），并播放对应特效 */
	public void runTimedEffect(int amount, short effectId, short x, short y, short[] ranges, short[] offsets) {
		if (context != null && context.getStateTracker() != null)
			context.getStateTracker().spawn(x, y, String.valueOf(amount), amount < 0 ? 0xFFFF0000L : 0xFF00FF00L,
					0xFF000000L, (byte) 0, (byte) 1, (short) 0, (short) 0, (short) 10, (short) 20);
		if (effectId != -1)
			playComboEffect((short) amount, effectId, x, y, (byte) 1, ranges, offsets);
	}

	public void runEffect(int amount, short effectId, short[] ranges, short[] offsets) {
		runTimedEffect(amount, effectId, (short) getX(), (short) (getY() + baseInfo[20]), ranges, offsets);
	}

	/** 在指定位置播放单位场景（game.unit.Scene）中第 layer 层的特效组 effectId */
	public void playComboEffect(short value, short effectId, short x, short y, byte layer, short[] ranges, short[] offsets) {
		if (context == null || context.getUiHandler() == null || effectId < 0)
			return;
		context.getUiHandler().drawSprite(layer, effectId, x, y, this, target, (byte) 0, x, y, false, false, false,
				false, false, false, false, false, false, false, false, false, false, false, true, isMirrored(), -1, null,
				(short) getLimit(), true);
	}

	/** 在头顶飘出提示文字：两种颜色、字体、缩放、偏移、步数与上升高度 */
	public void addTipsText(String text, int color, int outline, byte fontId, byte zoom, short offsetX, short offsetY, short steps, short rise) {
		if (context != null && context.getStateTracker() != null)
			context.getStateTracker().spawn(getX(), getY() + (baseInfo == null ? 0 : baseInfo[20]), text, color, outline,
					fontId, zoom, offsetX, offsetY, steps, rise);
	}

	public void setName(String name, int delay, byte flags, byte style, short widthHint, short sizeHint) {
		this.name = name;
	}

	public int getSpreadValue(int value) {
		int spread = value / 10;
		return spread <= 0 ? value : value - spread + (int) (Math.random() * (2 * spread + 1));
	}

	public int findIndex(int index) {
		return properties == null || index >= properties.length ? 0 : properties[index];
	}

	/** 阵营/攻击选项位 */
	public short getTeam() {
		return team;
	}

	public void setTeam(short team) {
		this.team = team;
	}

	public boolean isSameTeam(BattleUnit other) {
		return other != null && other.getClass() == getClass();
	}

	public boolean isSameGroup(BattleUnit other) {
		return other != null && other.getClass() == getClass() && other.baseInfo != null && baseInfo != null
				&& other.baseInfo[13] == baseInfo[13];
	}

	public boolean isRelatedTo(BattleUnit other) {
		return other == attacker || other == target || other == source || other == linked
				|| (subUnits != null && subUnits.contains(other));
	}

	public void setStatModifiers(ItemDetail skill, short level, boolean apply) {
		typedStates[0] = skill == null ? 0 : level;
		typedStates[1] = apply ? 1 : 0;
	}

	// ---- 状态存取 ----

	/** 载入基础数据、自定义数据与统一自定义数据（属性由子类按模板建立） */
	public void loadState(short[] base, int[] custom, int[] unified) throws Exception {
		this.baseInfo = base == null ? new short[28] : base.clone();
		this.customData = custom == null ? null : custom.clone();
		this.unifiedCustomData = unified == null ? null : unified.clone();
		bindingId = this.baseInfo.length > 1 ? this.baseInfo[1] : -1;
		// 标志：[2] 低 16 位, [3] 高 16 位
		flags = MathUtil.packShorts(this.baseInfo[2], this.baseInfo[3]);
	}

	public void setUpAttributes() {
		if (properties == null)
			properties = new int[39];
		if (customData == null)
			customData = new int[0];
	}

	public void resetTurnState() {
		clearFlag(1 << 17);
	}

	public boolean tryEndTurn() {
		if (counter > 0) {
			counter--;
			return true;
		}
		return false;
	}

	/** 还在等待（帧延迟）时不结束回合 */
	public boolean tryAdvanceMove() {
		return tryEndTurn();
	}

	public void endTurn() {
		decrementCounter();
		if (buffs != null && !buffsPaused) {
			for (int i = buffs.size() - 1; i >= 0; i--) {
				int[] b = buffs.get(i);
				if (b[3] > 0 && --b[3] == 0)
					buffs.remove(i);
			}
		}
		if (program != null)
			program.process(this, false);
		// 事件脚本：没有挂起的命令时试触发本单位的规则，再执行已开始的命令
		ScriptRunner runner = context.getPhysicsWorld();
		if (getRuleSet() != null && !isDone() && runner.isEmpty())
			accept(runner);
		if (isDone())
			runner.step();
	}

	public void decrementCounter() {
		if (dashCounter > 0)
			dashCounter--;
	}

	public short getDashCounter() {
		return dashCounter;
	}

	public void setDashCounter(short value) {
		this.dashCounter = value;
	}

	public void addFrameDelay(short delay, short step) {
		this.frameDelay = delay;
		this.frameStep = step;
		this.counter = delay;
	}

	public void tick() {
		if (frameDelay > 0)
			frameDelay -= Math.max(1, frameStep);
		updateMovement();
	}

	// ---- 关系 ----

	public void setAttacker(BattleUnit attacker) {
		this.attacker = attacker;
	}

	public void linkTarget(BattleUnit target) {
		this.target = target;
	}

	public BattleUnit getTarget() {
		return target;
	}

	public void refreshTarget() {
		if (target != null && (target.isDisabled() || target.checkFlag(2)))
			target = null;
	}

	public void linkSource(BattleUnit source) {
		this.source = source;
	}

	public void linkUnit(BattleUnit unit) {
		this.linked = unit;
	}

	public BattleUnit getUnitById(short id) {
		if (battleField == null || id < 0)
			return null;
		return battleField.findSpriteById(id);
	}

	public BattleUnit resolveReplacement(BattleUnit unit) {
		return unit != null && unit.replacement != null ? unit.replacement : unit;
	}

	public BattleUnit resolveUnit(BattleUnit unit) {
		return unit == null ? this : resolveReplacement(unit);
	}

	public void removeReplace(BattleUnit unit) {
		if (unit != null)
			unit.replacement = null;
	}

	protected void initSubUnits(int capacity) {
		subUnits = new ArrayList<BattleUnit>(capacity);
	}

	public void addSubUnit(BattleUnit unit) {
		if (subUnits == null)
			subUnits = new ArrayList<BattleUnit>();
		if (!subUnits.contains(unit))
			subUnits.add(unit);
	}

	public void registerUnit(BattleUnit unit) {
		addSubUnit(unit);
	}

	public void removeUnitById(BattleUnit unit) {
		if (subUnits != null)
			subUnits.remove(unit);
	}

	public void clearUnits() {
		if (subUnits != null)
			subUnits.clear();
	}

	public List<BattleUnit> getEventData() {
		return subUnits;
	}

	/** 消耗指定模板的子单位 */
	public void consumeSubUnits(short templateId) {
		if (subUnits == null)
			return;
		for (int i = subUnits.size() - 1; i >= 0; i--) {
			BattleUnit u = subUnits.get(i);
			if (u.baseInfo != null && u.baseInfo[13] == templateId) {
				u.setDisabled(true);
				subUnits.remove(i);
			}
		}
	}

	public void renderSubUnits(DrawContext g, int offX, int offY) {
		if (subUnits == null)
			return;
		for (BattleUnit u : subUnits)
			if (!u.isDisabled())
				u.renderSelf(g, offX, offY);
	}

	protected void updateSubUnit(DrawContext dc, NumberRenderer canvas, int x, int y, int fx, int fy, boolean flip, boolean enable) {
		if (enable && canvas != null)
			canvas.setOffset((short) (x + fx), (short) (y + fy));
	}

	// ---- 监听 ----

	public void addListener(Engine engine) {
		if (listeners == null)
			listeners = new ArrayList<Engine>();
		if (!listeners.contains(engine))
			listeners.add(engine);
	}

	public void removeListener(Engine engine) {
		if (listeners != null)
			listeners.remove(engine);
	}

	public void notifyListeners() {
		if (listeners == null)
			return;
		for (Engine e : new ArrayList<Engine>(listeners))
			e.handle(this);
	}

	public void setDamageListener(IntCallback listener) {
		this.damageListener = listener;
	}

	// ---- 状态效果 ----

	/** 增益/减益：{编号, 施加者编号, 数值, 剩余回合, 标志} */
	public void addBuff(short code, BattleUnit caster, int value, boolean stack, short turns) {
		if (code == blockedBuff)
			return;
		if (buffs == null)
			buffs = new ArrayList<int[]>();
		for (int[] b : buffs) {
			if (b[0] == code) {
				b[2] = stack ? b[2] + value : value;
				b[3] = turns;
				return;
			}
		}
		buffs.add(new int[] {code, caster == null ? -1 : caster.bindingId, value, turns, 0});
	}

	public void addEffectFor(short code, BattleUnit caster, int value, short turns, byte flag, int extra, short team) {
		if (team != Short.MIN_VALUE && team == getTeam() && caster != this)
			return;
		addBuff(code, caster, value + extra, flag != 0, turns);
	}

	/** 移除编号在 [from, to] 内的效果 */
	public void removeEffectRange(int from, int to, int count) {
		removeBuff(from, to, count);
	}

	public void removeBuff(int from, int to, int count) {
		if (buffs == null)
			return;
		for (int i = buffs.size() - 1; i >= 0 && count != 0; i--) {
			int code = buffs.get(i)[0];
			if (code >= from && code <= Math.max(from, to)) {
				buffs.remove(i);
				count--;
			}
		}
	}

	public void removeBlockedBuff(short code) {
		blockedBuff = code;
		removeBuff(code, code, -1);
	}

	public void clearBlocked() {
		blockedBuff = -1;
	}

	public void clearBuffs() {
		if (buffs != null)
			buffs.clear();
	}

	public void pauseBuffs() {
		buffsPaused = true;
	}

	public void resumeBuffs() {
		buffsPaused = false;
	}

	public void flushEffects() {
		savedFlags = flags;
		// 场景的第 [1] 号规则集与按编号 [10] 的行为程序
		RuleSet[] ruleSets = battleField.getEffectSprites();
		setRuleSet(ruleSets != null && baseInfo[1] >= 0 && baseInfo[1] < ruleSets.length ? ruleSets[baseInfo[1]] : null);
		program = context.getCameraController().loadResource(baseInfo[10]);
		if (program != null)
			program.applyAll(this);
		if (buffs != null)
			for (int i = buffs.size() - 1; i >= 0; i--)
				if (buffs.get(i)[3] == 0)
					buffs.remove(i);
	}

	// ---- 战斗 ----

	/** 结算一次伤害；目标存活时返回 true */
	protected boolean applyDamageAndResult(BattleUnit target, IndexedSorter sorter, int value, int count, byte kind,
			EffectParams params, boolean noLearn, boolean reserved, boolean useExRate, boolean b4, boolean b8,
			boolean slip, boolean bind1, boolean bind2, int extra) {
		if (target == null || target.properties == null)
			return false;
		target.setAttacker(this);
		int amount = Math.max(0, value) * Math.max(1, count) / Math.max(1, count);
		if (kind == 2)
			target.setStatValue(0, target.properties[0] + amount, true, extra);
		else
			target.setStatValue(0, target.properties[0] - amount, true, extra);
		if (damageListener != null)
			damageListener.onValue(amount > 0 ? 1 : 0);
		return target.properties[0] > 0;
	}

	public boolean tryAttackOn(BattleUnit target, IndexedSorter sorter, EffectParams params, int damage, int power, byte tier,
			boolean noLearn, boolean reserved, boolean useExRate, boolean b4, boolean b8, boolean b16, boolean slip,
			boolean bind1, boolean bind2, boolean b256, boolean show, boolean notify, boolean removeGuard,
			boolean hideAnimation, int[] extra, HitCallback callback) {
		if (target == null || target.isDisabled() || !canTarget(target, tier))
			return false;
		applyDamageAndResult(target, sorter, damage, power, tier, params, noLearn, reserved, useExRate, b4, b8, slip,
				bind1, bind2, baseInfo == null ? -1 : baseInfo[27]);
		return true;
	}

	/** 攻击范围内的至多 count 个敌方单位 */
	public void performAttack(byte count, byte type, int damage, int attack, short effect, HitCallback onHit,
			HitCallback onCrit, HitCallback onMiss, boolean b1, boolean b4096, boolean notB2, boolean b4, boolean b8,
			boolean b16, boolean b32, boolean b64, boolean b128, boolean b256, boolean b1024, boolean b2048, int flags) {
		performBasicAttack(null, count, type, damage, attack, effect, (short) getX(), (short) getY(), (short) getLimit(),
				b1, b4096, notB2, b4, b8, b16, b32, b64, b128, b1024, b256, true, false, b2048, onHit, onCrit, onMiss,
				null, flags);
	}

	public void performAreaSkill(RenderSettings skill, BattleUnit target, byte type, int damage, int attack, short effect,
			short x, short y, short z, boolean b1, boolean b4096, boolean notB2, boolean b4, boolean b8, boolean b16,
			boolean b32, boolean b64, boolean b128, boolean b256, boolean b1024, boolean b2048, HitCallback onHit,
			HitCallback onCrit, HitCallback onMiss) {
		if (target != null) {
			hit(target, type, damage, attack, onHit, onCrit, onMiss);
			return;
		}
		performBasicAttack(skill, Byte.MAX_VALUE, type, damage, attack, effect,
				x == Short.MIN_VALUE ? (short) getX() : x, y == Short.MIN_VALUE ? (short) getY() : y, z,
				b1, b4096, notB2, b4, b8, b16, b32, b64, b128, b1024, b256, true, false, b2048, onHit, onCrit, onMiss,
				null, 0);
	}

	public void performBasicAttack(RenderSettings skill, byte count, byte type, int damage, int attack, short effect,
			short x, short y, short z, boolean b1, boolean b4096, boolean notB2, boolean b4, boolean b8, boolean b16,
			boolean b32, boolean b64, boolean b128, boolean b1024, boolean b256, boolean show, boolean reserved,
			boolean b2048, HitCallback onHit, HitCallback onCrit, HitCallback onMiss, List<BattleUnit> hitList, int flags) {
		if (battleField == null)
			return;
		int r = Math.max(displayRange[2], 1);
		Bounds area = new Bounds(x + displayRange[0] - r, y + displayRange[1] - r, 2 * r, 2 * r);
		int hits = 0;
		for (BattleUnit u : new ArrayList<BattleUnit>(battleField.getSprites())) {
			if (hits >= count)
				break;
			if (u == this || u.isDisabled() || (notB2 && isSameTeam(u)) || !area.intersects(u.getBounds())
					|| (hitList != null && hitList.contains(u)))
				continue;
			hit(u, type, damage, attack, onHit, onCrit, onMiss);
			if (hitList != null)
				hitList.add(u);
			hits++;
		}
	}

	private void hit(BattleUnit u, byte type, int damage, int attack, HitCallback onHit, HitCallback onCrit, HitCallback onMiss) {
		if (!canTarget(u, type)) {
			if (onMiss != null)
				onMiss.onHit(this, null, u);
			return;
		}
		boolean crit = attack > 0 && Math.random() * 100 < findIndex(9);
		applyDamageAndResult(u, null, crit ? damage * 2 : damage, 1, type, null, false, false, false, false, false,
				false, false, false, baseInfo == null ? -1 : baseInfo[27]);
		if (onHit != null)
			onHit.onHit(this, null, u);
		if (crit && onCrit != null)
			onCrit.onHit(this, null, u);
	}

	public boolean tryApplyStat(BattleUnit target, int maxCount, short tier) {
		if (target == null || target.isDisabled() || getShaderId() >= maxCount)
			return false;
		target.addBuff(tier, this, 1, true, (short) 0);
		shaderId = Math.max(0, shaderId) + 1;
		return true;
	}

	// ---- 动画与绘制 ----

	public void renderSelf(DrawContext g, int offX, int offY) {
		if (particles != null)
			particles.updateActive(g);
	}

	// ---- 粒子特效（宿主为本单位） ----

	public int getOriginX() {
		return TileMap.getCameraX() - TileMap.getPixelOffsetX();
	}

	public int getOriginY() {
		return TileMap.getCameraY() - TileMap.getPixelOffsetY();
	}

	public boolean addParticleEffectInternal(Effect effect, int x, int y, boolean add, boolean active, boolean relative) {
		if (effect == null)
			return false;
		if (particles == null)
			particles = new LayerManager();
		return particles.addLayer(effect, this, x, y, add, active, relative, null);
	}

	public void removeParticle(Effect effect) {
		if (particles != null)
			particles.removeLayer(effect);
	}

	@Override
	public void dispose() {
		super.dispose();
		if (particles != null) {
			particles.dispose();
			particles = null;
		}
		listeners = null;
		subUnits = null;
		buffs = null;
	}

	public MapLoader getAnimation() {
		return animation;
	}

	/** 单位的图集（弹出框里画单位时用） */
	public FrameSet getBanner() {
		return null;
	}

	/** 用给定的播放器在 (x, y) 画出单位当前的动作 */
	public FrameSequence createAd(DrawContext g, AnimationPlayer player, int x, int y, float scaleX, float scaleY) {
		MapLoader anim = getAnimation();
		if (anim == null || animationId < 0 || animationId >= anim.getLayerCount())
			return null;
		FrameSequence seq = anim.getLayer(animationId);
		if (seq != null && player != null)
			player.drawCurrentAt(g, seq, x, y, isMirrored(), scaleX, scaleY);
		return seq;
	}

	public MapLoader getAnimationOrDefault() {
		return getAnimation();
	}

	public MapLoader getFrameLoader() {
		return getAnimation();
	}

	public void setAnimation(MapLoader animation) {
		this.animation = animation;
	}

	public void resetAnimation() {
		frameDelay = 0;
		animationActive = false;
	}

	/** 复制后重新取得动画：回到初始帧 */
	protected void resolveAnimation() {
		resetAnimation();
	}

	public void setAnimationActive(boolean active) {
		animationActive = active;
	}

	public boolean isAnimationEnded() {
		return !animationActive || frameDelay <= 0;
	}

	public void refreshAnim() {
		if (animationActive && frameDelay <= 0)
			animationActive = false;
	}

	public void refreshSprite() {
		touched = false;
		refreshAnim();
	}

	public void playAnimation(int id) {
		animationId = (short) id;
		animationActive = id >= 0;
	}

	public void startAnimation(short from, short to, int id) {
		playAnimation(id);
		frameDelay = (short) Math.max(0, to - from);
	}

	public byte animFrame() {
		return (byte) frameDelay;
	}

	public void setAnimationId(short id) {
		playAnimation(id);
	}

	public void setNonsceneActorAnimationId(int id) {
		nonsceneAnimationId = id;
	}

	public void setSpineSkinId(int id) {
		skinId = id;
	}

	public void setAnimationOffset(int color, byte mode, boolean apply) {
		shaderId = apply ? color : mode;
	}

	public void setShader(int shader) {
		shaderId = shader;
	}

	public int getShaderId() {
		return shaderId;
	}

	/** 当前动画帧中的部件（目标标记） */
	public app.frames.Sprite findTargetUnit(boolean current) {
		MapLoader anim = getAnimation();
		if (anim == null || animationId < 0 || animationId >= anim.getLayerCount() || anim.getLayer(animationId) == null)
			return null;
		app.frames.Sprite[] frames = anim.getLayer(animationId).getFrames();
		if (frames == null || frames.length == 0)
			return null;
		return frames[current ? Math.min(Math.max(animFrame(), 0), frames.length - 1) : 0];
	}

	/** 部件在本单位位置上的范围 */
	public Bounds getBoundsWith(app.frames.Sprite part) {
		return part == null ? getBounds() : part.createSurface(getX(), getY(), (short) -1);
	}

	/** 当前动作的当前帧（findTargetUnit 的另一个名字） */
	public app.frames.Sprite getCurrentFrame(boolean current) {
		return findTargetUnit(current);
	}

	/** 帧在本单位位置上的范围（getBoundsWith 的另一个名字） */
	public Bounds getBounds(app.frames.Sprite frame) {
		return getBoundsWith(frame);
	}

	/** 交换两个动画编号 */
	public void replaceMLG(short from, short to) {
		if (animationId == from)
			animationId = to;
	}

	public void noopHook() {
	}

	/** 特效单位作用于目标时 */
	public void applyEffect(BattleUnit target) {
	}

	public void endEffect() {
	}

	public byte[][] getEffectData() {
		return buildDataTable();
	}

	/** 与另一单位接触时 */
	public void interactWith(BattleUnit other) {
	}
}
