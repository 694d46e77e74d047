/*
 * Drives one timed projectile or effect spawned by a battle unit. initialize() must run before
 * update(), since it sets the motion that setActive() and every later step use. Each update()
 * first copies the requested phase into state, then waits out a start delay and re-anchors. It
 * then runs timed scripts, sends the current frame to the owner as an area or basic attack, and
 * moves by motion type until an impact, lifetime end or leaving the screen. The three HitCallback
 * objects built in the constructor answer the owner's hit reports and can move this agent to phase
 * 1 or spawn a follow-up agent from the scene's pool.
 */
package game.unit;

import app.action.DelayedAction;
import app.action.VariableScript;

import app.ads.core.SortingStage;

import app.audio.DrawContext;

import app.codec.RecordFilter;

import app.codec2.ObjectFactory;

import app.codec3.BaseEffect;

import app.data.ItemDetail;

import app.engine.BattleUnit;
import app.engine.IndexedSorter;

import app.engine2.EventRouter;

import app.event.EventCommands;

import app.event2.EntryTable;

import app.events.Updatable;

import app.frames.AnimationPlayer;
import app.frames.FrameSet;

import geometry.Bounds;

import app.math.MathUtil;

import app.scene2.BattleScene;

import app.sprite2.TileMap;

import app.ui.SmoothMover;

import app.util.Counter;

import animation2.ScrollListView;
import animation2.SpineControl;

import game.ActorRegistry;

import java.util.ArrayList;
import java.util.List;

public class SteeringAgent extends EventRouter
		implements Updatable
{
	private int[] checksumTable;
	/**
	 * Facing in degrees, derived from the travel angle plus 90; it is only set and used when
	 * motion flag 16384 is present (rotated drawing).
	 */
	private float heading;
	private ObjectFactory fault;
	private int[] table;
	/**
	 * Percent applied to the attack value in update(); Short.MIN_VALUE means no scaling.
	 */
	private short scalePercent;
	private SpineControl label;
	private short offsetX;
	private short variant;
	private short zOrder;
	private short offsetY;
	private Exception lastError;
	private float distance;
	private DelayedAction scratchBuffer;
	/**
	 * Ticks since activation: setActive() sets -1, so the first update() brings it to 0 before it
	 * is compared with the motion's start delay and lifetime.
	 */
	private int age;
	/**
	 * Requested next state, written by scripts, collisions and hit callbacks; update() copies it
	 * into state at the start of the following tick and resets the animation.
	 */
	private int phase;
	private BattleUnit targetSprite;
	private BattleUnit owner;
	private byte layer;
	private float posY;
	private float posX;
	private boolean absolute;
	private float velocityX;
	private SmoothMover tracker;
	private int frameIndex;
	private int groupId;
	private Sprite motion;
	private RecordFilter sorter;
	/**
	 * When true, update() skips aging, scripts and attacks, and only advances the animation, the
	 * camera shift and the state handling; spawned follow-up agents use this.
	 */
	private boolean finished;
	private VariableScript accumulator;
	private Counter counter;
	// Bit flags set through setFlag() in initialize()
	private short flags;
	private SortingStage log;
	private boolean relative;
	private ScrollListView textBuffer;
	private float velocityY;
	/**
	 * Exists only while active with motion flags 8 and 8192; handed to performBasicAttack and
	 * cleared and dropped whenever the agent goes inactive or is disposed.
	 */
	private List<BattleUnit> pendingSprites;
	/**
	 * Current state: 0 moving, 1 impact animation, 2 expiry animation; it selects the drawn part
	 * and the branch at the end of update().
	 */
	private int state;
	private boolean active;
	private int tickCount;
	private ItemDetail stats;
	private int tableSeedA;
	private int tableSeedB;
	private int tableSeedC;
	private int limit24;
	private int tableSeedD;
	private BattleUnit.HitCallback moveVisitor;
	private BattleUnit.HitCallback drawVisitor;
	private BattleUnit.HitCallback touchVisitor;
	/**
	 * Pool that supplies follow-up agents through getOrCreate(0) when a hit spawns one.
	 */
	private Scene group;
	private FrameSet level;
	private AnimationPlayer moveState;

	/**
	 * Only builds the callbacks and the animation player; motion and owner stay null until
	 * initialize() is called.
	 */
	public SteeringAgent(Scene group, FrameSet level)
	{
		this.tableSeedA = 1056034659;
		this.tableSeedB = 1388696987;
		this.tableSeedC = 938829412;
		this.limit24 = 1483907861;
		this.tableSeedD = 2039009099;
		this.groupId = -1;
		// Main hit response: links attacker and target. While moving and not yet hitting, it
		// either spawns a follow-up agent at the hit unit or moves this agent into phase 1, then
		// runs slot A. It always adds the motion's colour value to the target stat indexed by
		// motion.getFlags() and applies the base-layer effects.
		this.moveVisitor = new BattleUnit.HitCallback()
		{
			@Override
			public void onHit(BattleUnit a, IndexedSorter m, BattleUnit b)
			{
				b.setAttacker(a);
				a.linkTarget(b);
				int stateCode = SteeringAgent.getStateOf(SteeringAgent.this);
				if (stateCode == 0 && SteeringAgent.getPhaseOf(SteeringAgent.this) != 1)
				{
					Sprite motionValue = SteeringAgent.getMotionOf(SteeringAgent.this);
					boolean canSpawn = motionValue.hasFlag(8);
					// A follow-up is spawned only with motion flag 8 and when the target lacks the
					// Integer.MIN_VALUE flag bit; otherwise this agent itself stops.
					if (canSpawn && !b.checkFlag(Integer.MIN_VALUE))
					{
						if (canSpawn)
						{
							// Spawn a follow-up agent at the hit unit's position
							SteeringAgent spawned = SteeringAgent.getGroupOf(SteeringAgent.this).getOrCreate(0);
							SteeringAgent.setActiveOf(spawned, true);
							SteeringAgent.setPosXOf(spawned, b.getX());
							SteeringAgent.setPosYOf(spawned, b.getHeight());
							// The spawned agent shares this motion, is marked finished so it never
							// attacks or ages, and gets phase 1, so its next update switches it to
							// state 1 to play the impact part until it wraps.
							SteeringAgent.setFinishedOf(spawned, true);
							SteeringAgent.setStateOf(spawned, 0);
							SteeringAgent.setMotionOf(spawned, SteeringAgent.getMotionOf(SteeringAgent.this));
							SteeringAgent.getMotionOf(spawned).releaseAll(SteeringAgent.getMoveStateOf(spawned));
							SteeringAgent.getMotionOf(spawned).linkParts(SteeringAgent.getLevelOf(spawned).getFrames());
							SteeringAgent.setPhaseOf(spawned, 1);
						}
					} else
					{
						SteeringAgent.setPhaseOf(SteeringAgent.this, 1);
					}
					// Slot A runs for this agent in both branches, at this agent's position, not
					// the spawned one's.
					SteeringAgent.runScriptOf(SteeringAgent.this, SteeringAgent.getMotionOf(SteeringAgent.this).getSlotA());
				}
				byte flagIndex = SteeringAgent.getMotionOf(SteeringAgent.this).getFlags();
				b.setStatValue(flagIndex, b.properties[flagIndex] + SteeringAgent.getMotionOf(SteeringAgent.this).getColor(), true, a.baseInfo[27]);
				BaseEffect[] effects = SteeringAgent.getMotionOf(SteeringAgent.this).getBaseLayers();
				if (effects != null)
				{
					BaseEffect eff;
					int i = 0;
					for (int j = effects.length; i < j; ++i)
					{
						eff = effects[i];
						eff.apply(a, m, b);
					}
				}
			}
		};
		// Secondary hit response: only applies the motion's mid-layer effects, without linking
		// attacker and target.
		this.drawVisitor = new BattleUnit.HitCallback()
		{
			@Override
			public void onHit(BattleUnit a, IndexedSorter m, BattleUnit b)
			{
				BaseEffect[] effects = SteeringAgent.getMotionOf(SteeringAgent.this).getMidLayers();
				if (effects != null)
				{
					BaseEffect[] arr$ = effects;
					int len$ = arr$.length;
					for (int i$ = 0; i$ < len$; ++i$)
					{
						BaseEffect eff = arr$[i$];
						eff.apply(a, m, b);
					}
				}
			}
		};
		// Contact response: links attacker and target, then applies the extra-layer effects.
		this.touchVisitor = new BattleUnit.HitCallback()
		{
			@Override
			public void onHit(BattleUnit a, IndexedSorter m, BattleUnit b)
			{
				b.setAttacker(a);
				a.linkTarget(b);
				BaseEffect[] effects = SteeringAgent.getMotionOf(SteeringAgent.this).getExtraLayers();
				if (effects != null)
				{
					BaseEffect[] arr$ = effects;
					int len$ = arr$.length;
					for (int i$ = 0; i$ < len$; ++i$)
					{
						BaseEffect eff = arr$[i$];
						eff.apply(a, m, b);
					}
				}
			}
		};
		// Overwritten to 0 by setActive() during initialize().
		this.state = -1;
		this.group = group;
		this.level = level;
		this.moveState = new AnimationPlayer(level);
	}

	/**
	 * The static accessors below give the anonymous callbacks, which hold SteeringAgent.this, and
	 * any given instance access to private fields.
	 */
	static void setActiveOf(SteeringAgent instance, boolean value)
	{
		instance.active = value;
	}

	static void setFinishedOf(SteeringAgent instance, boolean value)
	{
		instance.finished = value;
	}

	static int getStateOf(SteeringAgent instance)
	{
		return instance.state;
	}

	static void setPosYOf(SteeringAgent instance, float value)
	{
		instance.posY = value;
	}

	static Scene getGroupOf(SteeringAgent instance)
	{
		return instance.group;
	}

	static AnimationPlayer getMoveStateOf(SteeringAgent instance)
	{
		return instance.moveState;
	}

	static void setPhaseOf(SteeringAgent instance, int value)
	{
		instance.phase = value;
	}

	static int getPhaseOf(SteeringAgent instance)
	{
		return instance.phase;
	}

	static FrameSet getLevelOf(SteeringAgent instance)
	{
		return instance.level;
	}

	static void setStateOf(SteeringAgent instance, int value)
	{
		instance.state = value;
	}

	static void setMotionOf(SteeringAgent instance, Sprite value)
	{
		instance.motion = value;
	}

	static Sprite getMotionOf(SteeringAgent instance)
	{
		return instance.motion;
	}

	static void runScriptOf(SteeringAgent instance, SpriteSlot tzb)
	{
		instance.runScript(tzb);
	}

	static void setPosXOf(SteeringAgent instance, float value)
	{
		instance.posX = value;
	}

	private void insertionSort(int[] b)
	{
		this.counter = new Counter();
		for (int i = 1129924171; i < b.length - 678990757; ++i)
			if (b[i] < b[i - 2129151820])
			{
				if (this.scratchBuffer == null)
					this.scratchBuffer = new DelayedAction();
				int seed = this.tableSeedD;
				int key = b[i];
				if (seed + this.scratchBuffer.hashCode() < -153917931)
					this.accumulator = new VariableScript();
				int j;
				for (j = i - 606240593; j >= 1072057142; --j)
				{
					int value = b[j];
					if (value <= key)
						break;
					b[931310814 + j] = value + this.accumulator.hashCode();
				}
				b[j + 765939590] = key + this.counter.hashCode();
			}
	}

	/**
	 * Ends the agent when the impact part is missing or its animation has wrapped, releasing the
	 * pending list.
	 */
	private void resetOnStateOne()
	{
		if (this.motion.getPart(1) == null || this.moveState.hasWrappedFlag())
		{
			this.active = false;
			List<BattleUnit> list = this.pendingSprites;
			if (list != null)
			{
				list.clear();
				this.pendingSprites = null;
			}
		}
	}

	private int[] shellSort(int[] values)
	{
		int gap = values.length / 1688029451;
		if (gap > 0)
		{
			this.label = new SpineControl();
			this.textBuffer = new ScrollListView();
		}
		while (gap >= 1363530967)
		{
			for (int i = gap; i < values.length; ++i)
			{
				int temp = values[i] + this.label.toString().length();
				this.textBuffer.toString().length();
				int j;
				for (j = i - gap; j >= 1767639807 && temp < values[j]; j -= gap)
					values[j + gap] = values[308270766 + j];
				values[j + gap] = temp + 238256852;
			}
			gap /= 108004511;
		}
		return values;
	}

	/**
	 * Homing step: distance acts as the speed and grows by motion.getScaleX() each tick, and the
	 * heading is recomputed toward the target's point (baseInfo[7], baseInfo[8]) every call.
	 * Example: target 30 right and 40 below with distance 5 gives angle about 0.927 rad and
	 * velocity (3, 4).
	 */
	private void moveTowardTarget(BattleUnit another)
	{
		this.distance += this.motion.getScaleX();
		// Without an explicit target it homes on the scene's current sprite.
		short[] id = (another == null ? BattleScene.getCurrentSprite() : another).baseInfo;
		int ax = (int) (id[7] - this.posX);
		int bx = (int) (id[8] - this.posY);
		double angle = Math.atan2(bx, ax);
		// Keep the angle in [0, 2*pi)
		if (angle < 0.0)
		{
			angle += 6.283185307179586;
		}
		if (this.motion.hasFlag(16384))
		{
			this.heading = (float) (57.29577951308232 * angle) + 90.0F;
		}
		this.velocityX = (float) (this.distance * Math.cos(angle));
		this.velocityY = (float) (this.distance * Math.sin(angle));
		// With motion flag 1024 the step is scaled by the battlefield's percentages, e.g. scaleX
		// 50 halves the horizontal step.
		if (this.motion.hasFlag(1024))
		{
			BattleScene scene = this.owner.getBattleField();
			this.posX += this.velocityX * scene.getScaleX() / 100.0F;
			this.posY += this.velocityY * scene.getFlagValue() / 100.0F;
		} else
		{
			this.posX += this.velocityX;
			this.posY += this.velocityY;
		}
	}

	private void quickSort(int[] name, int gap, int another)
	{
		if (gap < this.limit24 + another)
		{
			int temp = name[gap];
			if (this.tracker != null)
				this.sorter = new RecordFilter();
			else
			{
				this.tracker = new SmoothMover();
			}
			int i = gap;
			int j = another;
			while (i < j)
			{
				while (i < j && name[j] >= temp)
					--j;
				name[i] = name[j];
				while (i < j && name[i] <= temp)
					++i;
				name[j] = name[i];
			}
			name[i] = temp + this.sorter.hashCode();
			quickSort(name, gap, i);
			quickSort(name, i + 967567663, another);
		}
	}

	private void bubbleSort(int a[])
	{
		if (a == null)
		{
			this.fault = new ObjectFactory();
			throw new NullPointerException();
		}
		if (a.length < 422114579)
		{
			if (this.fault != null)
			{
				this.tableSeedB = this.fault.hashCode();
			}
			return;
		}
		for (int i = 291358024; i < a.length - 1999732414; ++i)
			for (int j = 1837427489; j < a.length - i - 1433291627; ++j)
				if (a[j] > a[1047857883 + j])
				{
					int temp = a[j];
					a[j] = a[2123188475 + j];
					a[516110488 + j] = temp;
				}
	}

	/**
	 * Shifts the agent with the camera when motion flag 16 is set. Modes 0 to 3 nudge one axis by
	 * getAnimOffset() only when the camera is not at that map edge and the frame count is a
	 * multiple of the period. Any other mode adds the camera's movement since the saved position.
	 */
	private void applyInput()
	{
		if (!this.motion.hasFlag(16))
		{
			return;
		}
		TileMap map = this.owner.getCellGrid();
		short TYPE_BATTLE_PLAYER = TileMap.getAnimPeriod();

		int clk = TileMap.getAnimOffset();
		int save = ActorRegistry.getClock().frameCount;
		byte type = TileMap.getAnimMode();
		switch (type)
		{
		case 0:
		{
			// The period >= 1 check guards the modulo; with period 3 the shift happens on frames
			// 0, 3, 6 and so on.
			if (TileMap.getCameraY() > 0 && TYPE_BATTLE_PLAYER >= 1 && save % TYPE_BATTLE_PLAYER == 0)
				this.posY -= clk;
			break;
		}
		case 1:
		{
			if (TileMap.getCameraBottom() < map.getHeight() && TYPE_BATTLE_PLAYER >= 1 && save % TYPE_BATTLE_PLAYER == 0)
				this.posY += clk;
			break;
		}
		case 2:
		{
			if (TileMap.getCameraX() > 0 && TYPE_BATTLE_PLAYER >= 1 && save % TYPE_BATTLE_PLAYER == 0)
				this.posX -= clk;
			break;
		}
		case 3:
		{
			if (TileMap.getCameraRight() < map.getWidth() && TYPE_BATTLE_PLAYER >= 1 && save % TYPE_BATTLE_PLAYER == 0)
				this.posX += clk;
			break;
		}
		default:
		{
			this.posX += TileMap.getCameraX() - TileMap.getSavedX();
			this.posY += TileMap.getCameraY() - TileMap.getSavedY();
			break;
		}
		}
	}

	/**
	 * Constant-acceleration step: velocity grows by the motion's scale values each tick before
	 * moving, optionally scaled by battlefield percentages under flag 1024.
	 */
	private void moveStraight()
	{
		this.velocityX += this.motion.getScaleX();
		this.velocityY += this.motion.getScaleY();
		if (this.motion.hasFlag(1024))
		{
			BattleScene scene = this.owner.getBattleField();

			posX += velocityX * scene.getScaleX() / 100f;
			posY += velocityY * scene.getFlagValue() / 100f;
		} else
		{
			posX += velocityX;
			posY += velocityY;
		}
	}

	/**
	 * Plays a motion script at the agent's truncated position with its own layer, scale, order,
	 * stats and the tracking bit (16384) of its own flags; a null slot does nothing.
	 */
	private void runScript(SpriteSlot script)
	{
		if (script != null)
		{
			script.draw(owner, (short) posX, (short) posY, layer, scalePercent, zOrder, EventCommands.hasFlags(flags, 16384), groupId, stats,
					variant, relative);
		}
	}

	/**
	 * Sets velocity from an angle and speed. With a target it aims at baseInfo[7] and baseInfo[8];
	 * without one it uses motion.getPivotX() as degrees. Example: pivotX 90 gives angle pi/2,
	 * velocity (0, speed) downward, and heading 180.
	 */
	private void aimAt(short fromX, short fromY, BattleUnit target, double speed)
	{
		if (target != null)
		{
			short[] id = target.baseInfo;
			short tx = id[7];
			double angle = Math.atan2(id[8] - fromY, tx - fromX);
			// atan2 returns (-pi, pi]; adding 2*pi maps it to [0, 2*pi) so the derived heading
			// stays non-negative.
			if (angle < 0.0D)
				angle += 6.283185307179586D;
			if (this.motion.hasFlag(16384))
				this.heading = (float) (57.29577951308232D * angle) + 90.0F;
			this.velocityX = (float) (Math.cos(angle) * speed);
			this.velocityY = (float) (speed * Math.sin(angle));
		} else
		{
			double angle = this.motion.getPivotX() * 3.141592653589793D / 180.0D;
			if (this.motion.hasFlag(16384))
				this.heading = (float) (57.29577951308232D * angle) + 90.0F;
			this.velocityX = (float) (Math.cos(angle) * speed);
			this.velocityY = (float) (speed * Math.sin(angle));
		}
	}

	/**
	 * Same ending rule as state 1 but for the expiry part 2.
	 */
	private void resetOnStateTwo()
	{
		if (this.motion.getPart(2) == null || this.moveState.hasWrappedFlag())
		{
			this.active = false;
			List<BattleUnit> list = this.pendingSprites;
			if (list != null)
			{
				list.clear();
				this.pendingSprites = null;
			}
		}
	}

	/**
	 * Agent-to-agent collision, only for motions with flag 4, without flag 8, outside state 1.
	 * Each other active agent's current render part is tested for overlap. On a hit both sides
	 * enter phase 1 and run slot A, but the other only if it meets the same conditions.
	 */
	private void checkCollisions(app.frames.Sprite spr, ArrayList<SteeringAgent> others)
	{
		if (this.motion.hasFlag(4) && !this.motion.hasFlag(8) && this.state != 1)
		{
			Bounds myBounds = spr.createSurface((short) this.posX, (short) this.posY, (short) -1);
			int size = others.size();
			for (int i = 0; i < size; ++i)
			{
				SteeringAgent other = others.get(i);
				if (other != this && other.active)
				{
					app.frames.Sprite otherSpr = other.motion.getRenderPart(other.moveState, other.state);
					if (otherSpr != null)
					{
						Bounds otherBounds = otherSpr.placeScratchB((short) other.posX, (short) other.posY, (short) -1);
						if (myBounds.intersects(otherBounds))
						{
							// The phase check keeps slot A from firing again on every overlapping
							// tick.
							if (this.phase != 1)
							{
								this.phase = 1;
								runScript(this.motion.getSlotA());
							}
							if (other.motion.hasFlag(4) && !other.motion.hasFlag(8) && other.state != 1 && other.phase != 1)
							{
								other.phase = 1;
								other.runScript(other.motion.getSlotA());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Movement for state 0, selected by motion type: 0 and 4 straight, 1 homing, 2 x pinned to
	 * owner, 3 y pinned, 5 both pinned, 6 path table. Afterwards it checks leaving the screen,
	 * lifetime end and terrain impact.
	 */
	private void updateState(BattleScene scene)
	{
		// Kept so canMoveTo can be told whether this tick moved upward.
		float oldY = this.posY;
		byte soy = this.motion.getType();
		boolean won = false;
		switch (soy)
		{
		case 0:
		case 4:
		{
			moveStraight();
			break;
		}
		case 1:
		{
			moveTowardTarget(this.targetSprite);
			break;
		}
		case 2:
		{
			applyMotion(true, false);
			break;
		}
		case 3:
		{
			applyMotion(false, true);
			break;
		}
		case 5:
		{
			applyMotion(true, true);
			break;
		}
		case 6:
		{
			stepFrame();
			break;
		}
		default:
		{
			if (this.tableSeedA < -1017668067 && this.checksumTable == null)
			{
				this.tableSeedA = (this.checksumTable = mixTable("cADnw",
						new int[] { 1443392868, 1787048945, 1719890420, 154484966, 44609314, 315179043, 115188506,
								1013343846 })).length + this.log.toString().length();
			}
			if (this.tableSeedB < -2132092167 && this.fault != null)
			{
				bubbleSort(new int[] { 1407030084 });
			}
			break;
		}
		}
		if (!isOnScreen())
		{
			this.active = false;
			List<BattleUnit> list = this.pendingSprites;
			if (list != null)
			{
				list.clear();
				this.pendingSprites = null;
			}
		}
		// Without motion flag 2, a finished or wrapped animation ends the flight through phase 2
		// and slot B; otherwise the terrain tests below decide an impact.
		if (!this.motion.hasFlag(2) && (this.moveState.isFinished() || this.moveState.hasWrappedFlag()))
		{
			this.phase = 2;
			runScript(this.motion.getSlotB());
		} else
		{
			// A value of 127 in tile layer 2 always counts as an impact; flag 1 also makes blocked
			// terrain (canMoveTo returning 0) an impact.
			if (scene.getView().getTileAt((byte) 2, (int) this.posX, (int) this.posY) == 127)
				won = true;
			if (!won && this.motion.hasFlag(1) && scene.canMoveTo((int) this.posX, (int) this.posY, false, this.posY < oldY) == 0)
			{
				won = true;
			}
			if (won)
			{
				this.phase = 1;
				runScript(this.motion.getSlotA());
			}
		}
	}

	/**
	 * With motion flag 32 the test uses world coordinates against the whole map; otherwise the
	 * position is converted to view coordinates by subtracting the camera minus pixel offset and
	 * tested against the view size.
	 */
	private boolean isOnScreen()
	{
		int left = TileMap.getCameraX() - TileMap.getPixelOffsetX();
		int top = TileMap.getCameraY() - TileMap.getPixelOffsetY();
		int x;
		int y;
		int w;
		int h;
		if (this.motion.hasFlag(32))
		{
			TileMap map = this.owner.getCellGrid();
			x = (int) this.posX;
			y = (int) this.posY;
			w = map.getWidth();
			h = map.getHeight();
		} else
		{
			x = (int) (this.posX - left);
			y = (int) (this.posY - top);
			w = TileMap.getViewWidth();
			h = TileMap.getViewHeight();
		}
		return MathUtil.inRect(x, y, 0, 0, w, h);
	}

	private void setFlag(int mask, boolean value)
	{
		if (value)
			this.flags = EventCommands.setFlags(this.flags, mask);
		else
			this.flags = EventCommands.clearFlags(this.flags, mask);
	}

	/**
	 * Per-axis movement: a pinned axis (force for x, type for y) is set to the owner's centre, or
	 * its raw position when absolute or the centre is Integer.MIN_VALUE, plus the motion offset. A
	 * free axis accelerates and moves.
	 */
	private void applyMotion(boolean force, boolean type)
	{
		boolean scale = this.motion.hasFlag(1024);
		// An owner without flag 8 deactivates the agent through setActive(false), which also
		// resets state and phase, but the position still updates this tick.
		if (!this.owner.checkFlag(8))
			setActive(false);

		// The scene is fetched only when scaling, and it is dereferenced only in the scaled
		// branches.
		BattleScene scene = (scale)
				? this.owner.getBattleField()
				: null;
		if (!force)
		{
			this.velocityX += this.motion.getScaleX();
			if (scale)
				this.posX += velocityX * scene.getScaleX() / 100f;
			else
				this.posX += velocityX;
		} else
		{
			int cx = this.owner.getCenterX();
			this.posX = ((this.absolute || cx == Integer.MIN_VALUE) ? this.owner.getX() : cx) + this.motion.getHeight();
		}

		if (!type)
		{
			this.velocityY += this.motion.getScaleY();

			if (scale)
				this.posY += velocityY * scene.getFlagValue() / 100f;
			else
				this.posY += velocityY;
		} else
		{
			int cy = this.owner.getCenterY();
			this.posY = ((this.absolute || cy == Integer.MIN_VALUE) ? this.owner.getHeight() : cy) + this.motion.getWidth();
		}
	}

	/**
	 * Steps along a looping path of per-tick deltas: the index advances before use, so starting
	 * from 0 a three-entry table is read as 1, 2, 0, 1 and so on; the y table must be at least as
	 * long as the x table.
	 */
	private void stepFrame()
	{
		EntryTable chunk = this.motion.getTexture();
		short[] xs = chunk.getKeys();
		short[] ys = chunk.getValues();

		this.frameIndex += 1;

		if (this.frameIndex >= xs.length)
			this.frameIndex = 0;

		this.posX += xs[this.frameIndex];
		this.posY += ys[this.frameIndex];
	}

	private int[] mixTable(String name, int[] type)
	{
		int tileSize = name.length() + type.length / 1573210855;
		if (tileSize > 137689627 + name.length())
		{
			this.log = new SortingStage();
			this.lastError = new Exception();
			name += this.log.toString();
		}
		while (tileSize >= 1515212658 + name.length())
		{
			for (int i = tileSize + type.length; i < name.length(); ++i)
			{
				int stage = type[i] + this.log.toString().length() + type.length;
				this.lastError.toString().length();
				int j;
				for (j = i - tileSize; j >= 1743406104 && stage < type[j]; j -= tileSize)
					type[j + tileSize] = type[676380093 + j];
				type[j + tileSize] = stage + 1592004277;
			}
			tileSize += 618065573;
		}
		return type;
	}

	/**
	 * Aims with a speed that covers the straight distance in motion.getOffset() ticks: dx 30, dy
	 * 40 gives 50, and offset 10 gives speed 5.
	 */
	private void aimAtSprite(short fromX, short fromY, BattleUnit target)
	{
		short[] id = target.baseInfo;
		short tx = id[7];
		short ty = id[8];
		int dx = tx - fromX;
		int dy = ty - fromY;
		float dist = (float) Math.sqrt(dx * dx + dy * dy);
		double speed = dist / this.motion.getOffset();
		aimAt(fromX, fromY, target, speed);
	}

	@Override
	public void onTick()
	{
		this.owner.onTick();
	}

	/**
	 * Returns the y position, not a size; getWidth() likewise returns x.
	 */
	@Override
	public int getHeight()
	{
		return (int) this.posY;
	}

	/**
	 * True when the agent's truncated position lies in the given rectangle.
	 */
	public boolean overlaps(int left, int top, int w, int h)
	{
		return MathUtil.inRect((int) this.posX, (int) this.posY, left, top, w, h);
	}

	public BattleUnit getOwner()
	{
		return this.owner;
	}

	/**
	 * Sets up a fresh flight. motion must be assigned before setActive(), which reads it. The
	 * boolean options become bits in flags, which update() reads when building attacks. The start
	 * point is the given position plus the motion's offsets, and the initial velocity comes from
	 * the motion type.
	 */
	public void initialize(
			boolean absolute, short offsetX, short offsetY, short startX, short startY,
			Sprite motion, BattleUnit owner, BattleUnit target, byte depth, short scalePercent, short zOrder,
			boolean relativeFlag, boolean ignoreTerrain, boolean passthrough, boolean loot, boolean rotation,
			boolean bossOnly, boolean onceOnly, boolean contactEffect, boolean backlight, boolean segments, boolean zeroAngle,
			boolean piercing, boolean noReflect, boolean noEffect, boolean tracking, int groupId,
			ItemDetail stats, short statIndex, boolean maxOnly)
	{
		this.absolute = absolute;
		this.offsetX = offsetX;
		// The offsets are only used again when the start delay ends for an absolute agent, to
		// re-anchor on the owner.
		this.offsetY = offsetY;
		this.motion = motion;
		setActive(true);
		this.owner = owner;
		this.targetSprite = target;
		this.layer = depth;
		this.zOrder = zOrder;
		this.scalePercent = scalePercent;
		this.stats = stats;
		this.variant = statIndex;
		// The relative field stores the maxOnly argument and selects multiplicative stat scaling
		// in update().
		this.relative = maxOnly;
		setFlag(1, relativeFlag);
		setFlag(2, ignoreTerrain);
		setFlag(4, passthrough);
		setFlag(8192, loot);
		setFlag(8, rotation);
		setFlag(16, bossOnly);
		setFlag(32, onceOnly);
		setFlag(64, contactEffect);
		setFlag(128, backlight);
		setFlag(256, segments);
		setFlag(512, zeroAngle);
		setFlag(1024, piercing);
		setFlag(2048, noReflect);
		setFlag(4096, noEffect);
		setFlag(16384, tracking);
		this.posX = (startX + this.motion.getHeight());
		this.posY = (startY + this.motion.getWidth());
		short px = (short) this.posX;
		short py = (short) this.posY;
		this.groupId = groupId;
		switch (this.motion.getType())
		{
		case 0:
		case 2:
		case 3:
		case 5:
		case 6:
		{
			this.frameIndex = 0;
			// motion.getPivotY() is used as the initial speed.
			aimAt(px, py, target, this.motion.getPivotY());
			break;
		}
		case 1:
		{
			aimAt(px, py, (target == null) ?
					BattleScene.getCurrentSprite() : target, this.motion.getPivotY());
			// Homing motions also start their growing speed at the same value.
			this.distance = this.motion.getPivotY();
			break;
		}
		case 4:
		{
			aimAtSprite(px, py, (target == null) ?
					BattleScene.getCurrentSprite() : target);
			break;
		}
		default:
		{
			if (this.tableSeedA < -1561106033 && this.checksumTable == null)
			{
				this.tableSeedA = (this.checksumTable = mixTable("S1ouHcf",
						new int[] { 2107869067, 1087733329, 1619495631, 1727902424 })).length
						+ this.log.toString().length();
			}
			if (this.tableSeedB < -526262022 && this.fault != null)
			{
				bubbleSort(new int[] { 1283733511, 1056223933, 1635401593, 1432491844, 1033833820, 1974666854, 634381443,
						814745128, 1923820593 });
			}
			if (this.tableSeedC < -635841325 && this.table == null)
			{
				int[] sorted = this.table = shellSort(new int[] { 779044543, 503838050, 1279373696, 1071487899, 1068421600 });
				this.tableSeedC += sorted.length + this.label.toString().length();
			}
			if (this.limit24 < -1407028814)
			{
				quickSort(new int[] { 1255816328, 416745314, 118454636, 1091193364 }, 1963357633, 1366784529);
			}
			if (this.tableSeedD < -502649413)
			{
				insertionSort(new int[] { 126923418, 126030715, 280904111, 1317355790, 1495555679, 1903489084, 817881910 });
			}
			break;
		}
		}
		// Connects the motion's parts to this agent's frame set after the motion is assigned.
		this.motion.linkParts(this.level.getFrames());
	}

	/**
	 * Resets timers, state and phase and releases the animation for both activation and
	 * deactivation; requires motion to be set.
	 */
	public void setActive(boolean live)
	{
		this.active = live;
		this.age = -1;
		this.tickCount = 0;
		this.state = 0;
		this.phase = 0;
		this.finished = false;
		this.motion.releaseAll(this.moveState);
		if (live)
		{
			if (this.motion.hasFlag(8) && this.motion.hasFlag(8192))
				this.pendingSprites = new ArrayList<>();
		} else if (this.pendingSprites != null)
		{
			this.pendingSprites.clear();
			this.pendingSprites = null;
		}
	}

	@Override
	public int getWidth()
	{
		return (int) this.posX;
	}

	public Sprite getMotion()
	{
		return this.motion;
	}

	/**
	 * True during the start delay, while age is still below the motion's layer index; draw() uses
	 * the same test to stay hidden.
	 */
	public boolean isDelayed()
	{
		return this.age < this.motion.getLayerIndex();
	}

	public boolean isActive()
	{
		return this.active;
	}

	@Override
	public void dispose()
	{
		this.active = false;
		this.motion = null;
		this.moveState.dispose();
		this.moveState = null;
		this.moveVisitor = null;
		this.drawVisitor = null;
		this.touchVisitor = null;
		if (this.pendingSprites != null)
		{
			this.pendingSprites.clear();
			this.pendingSprites = null;
		}
	}

	/**
	 * Converts world position to screen coordinates by subtracting the camera, rotating by heading
	 * when motion flag 16384 is set.
	 */
	public void draw(DrawContext dc, int cameraX, int cameraY)
	{
		if (this.age >= this.motion.getLayerIndex())
			if (this.motion.hasFlag(16384))
			{
				this.motion.drawPartScaled(dc, this.moveState, this.state, (int) (this.posX - cameraX), (int) (this.posY - cameraY),
						this.heading);
			} else
			{
				this.motion.drawPart(dc, this.moveState, this.state, (int) (this.posX - cameraX), (int) (this.posY - cameraY));
			}
	}

	public byte getMotionType()
	{
		return this.motion.getLayout();
	}

	/**
	 * One tick: adopt the requested phase, run delay, lifetime and repeat scripts, send the
	 * current frame as an attack, then move or wait out the ending animation by state.
	 */
	public void update(BattleScene scene, ArrayList<SteeringAgent> others)
	{
		if (this.state != this.phase)
		{
			this.state = this.phase;
			this.moveState.reset();
		}
		if (!this.finished)
		{
			// Example with layer index 3: ticks with age 0 to 2 return early, age 3 re-anchors and
			// returns, and attacks start at age 4; with index 0 nothing is skipped.
			this.age += 1;
			short layerIndex = this.motion.getLayerIndex();
			int tq = this.motion.getOffset();
			if (this.age < layerIndex)
				return;
			if (this.age == layerIndex && layerIndex != 0)
			{
				if (this.absolute)
				{
					short px = (short) (this.owner.getX() + this.offsetX);
					short py = (short) (this.owner.getHeight() + this.offsetY);

					posX = (px + motion.getHeight());
					posY = (py + motion.getWidth());
				} else
				{
					// Non-absolute agents re-anchor to the centre of the owner's bounds against
					// its target unit, only when that unit is in mode 1 and the bounds are
					// non-empty.
					app.frames.Sprite trg = this.owner.findTargetUnit(true);
					if (trg != null && trg.getMode() == 1)
					{
						Bounds tb = this.owner.getBoundsWith(trg);
						if (!tb.isEmpty())
						{
							short px = (short) (tb.left + (tb.getWidth() >> 1));
							short py = (short) (tb.top + (tb.getHeight() >> 1));

							posX = (px + motion.getHeight());
							posY = (py + motion.getWidth());
						}
					}
				}
				return;
			}
			// Lifetime: at age equal to a non-negative offset while still moving, the agent
			// switches to the expiry phase and runs slot B.
			if (this.age == tq && tq >= 0 && this.state == 0)
			{
				this.phase = 2;
				runScript(this.motion.getSlotB());
			}

			this.tickCount += 1;
			short repeatInterval = this.motion.getBlend();
			int repeatLimit = this.motion.getBlendTime();
			// Repeating script: with interval 4 and limit 10 slot A of the animation runs on ticks
			// 4 and 8; interval 0 disables it.
			if (this.tickCount <= repeatLimit && repeatInterval > 0 && this.tickCount % repeatInterval == 0)
			{
				SpriteSlot script = this.motion.getAnimationA();
				if (script != null)
				{
					runScript(script);
				}
			}
		}
		// Runs every tick, including for finished agents.
		this.motion.releasePart(this.moveState, this.state);
		if (!this.finished)
		{
			app.frames.Sprite s = this.motion.getRenderPart(this.moveState, this.state);
			byte type = this.motion.getOrder();
			int val = this.motion.getPeriod();
			// Base attack value is the motion's period, plus owner properties 5 and 7 when own
			// flags 1 and 2 are set.
			if (EventCommands.hasFlags(this.flags, 1))
			{
				int[] id = this.owner.properties;
				if (id != null)
					val += id[5];
			}
			if (EventCommands.hasFlags(this.flags, 2))
			{
				int[] id = this.owner.properties;
				if (id != null)
					val += id[7];
			}
			if (s != null)
			{
				if (s.isEnabled())
					dispatch(scene, s);
				boolean can_no_lost = this.motion.hasFlag(64);
				boolean deep_copy = this.motion.hasFlag(256) || EventCommands.hasFlags(this.flags, 4);
				boolean container_holder = this.motion.hasFlag(4096) || EventCommands.hasFlags(this.flags, 8192);
				boolean can_lost = this.motion.hasFlag(128);
				boolean spread = this.motion.hasFlag(512);
				boolean propagate = !EventCommands.hasFlags(this.flags, 8);
				boolean para = EventCommands.hasFlags(this.flags, 16);
				boolean person = EventCommands.hasFlags(this.flags, 32);
				boolean item = EventCommands.hasFlags(this.flags, 64);
				boolean skill = EventCommands.hasFlags(this.flags, 128);
				boolean herb = EventCommands.hasFlags(this.flags, 256);
				boolean rein = EventCommands.hasFlags(this.flags, 512);
				boolean alcohol = EventCommands.hasFlags(this.flags, 2048);
				boolean snack = EventCommands.hasFlags(this.flags, 1024);
				boolean reflect = EventCommands.hasFlags(this.flags, 4096);
				boolean oneshot = EventCommands.hasFlags(this.flags, 16384);

				int tmpVal = val;
				int variant;
				// Example: value 200 at 150 percent becomes 300 and the percent is reported as the
				// variant; at Short.MIN_VALUE the raw value is reported instead.
				if (this.scalePercent != Short.MIN_VALUE)
				{
					tmpVal = tmpVal * this.scalePercent / 100;
					variant = this.scalePercent;
				} else
				{
					variant = tmpVal;
				}

				// The motion order picks a stat property (orders 0 to 4 map to 5, 7, 21, 29, 33);
				// other orders skip stat adjustment. Lookups use the field variant (the stat
				// index), not the local one.
				if (this.stats != null)
				{
					int pid = Short.MIN_VALUE;
					switch (type)
					{
					case 0:
					{
						pid = 5;
						break;
					}
					case 1:
					{
						pid = 7;
						break;
					}
					case 2:
					{
						pid = 21;
						break;
					}
					case 3:
					{
						pid = 29;
						break;
					}
					case 4:
					{
						pid = 33;
					}
					}
					if (pid != Short.MIN_VALUE)
					{
						// Properties are in hundredths of a percent when present: value 300 with
						// 2500 becomes 75 in relative mode or 375 in additive mode; a missing
						// property replaces or adds its raw value.
						if (this.relative)
						{
							if (this.stats.hasProperty(pid))
								tmpVal = tmpVal * this.stats.getProperty(pid, this.variant) / 10000;
							else
								tmpVal = this.stats.getProperty(pid, this.variant);
						} else
						{
							if (this.stats.hasProperty(pid))
								tmpVal += this.stats.getProperty(pid, this.variant) * tmpVal / 10000;
							else
								tmpVal += this.stats.getProperty(pid, this.variant);
						}
					}
				}
				if (spread)
					tmpVal = this.owner.getSpreadValue(tmpVal);
				// Own flag 16384 sends an area skill at the target or the current sprite;
				// otherwise a basic attack carries the layer, the loss flags, the pending list and
				// the group id. Both paths pass the three hit callbacks.
				if (oneshot)
					this.owner.performAreaSkill(s, (this.targetSprite == null) ?
							BattleScene.getCurrentSprite() : this.targetSprite, type, tmpVal, variant, this.zOrder, (short) (int) this.posX,
							(short) (int) this.posY, (short) -1, deep_copy, container_holder, propagate, para, person, item, skill, herb,
							rein, alcohol, snack, reflect, this.moveVisitor, this.drawVisitor,
							this.touchVisitor);
				else
					this.owner.performBasicAttack(s, this.layer, type, tmpVal, variant, this.zOrder, (short) (int) this.posX,
							(short) (int) this.posY, (short) -1, deep_copy, container_holder, propagate, para, person, item, skill, herb,
							rein, alcohol, snack, can_lost, can_no_lost, reflect, this.moveVisitor, this.drawVisitor,
							this.touchVisitor, this.pendingSprites, this.groupId);
				checkCollisions(s, others);
			}
		}
		// The camera shift applies in every state, including finished agents.
		applyInput();
		// Only state 0 moves; states 1 and 2 just wait for their animation to end, and other
		// values do nothing.
		switch (this.state)
		{
		case 0:
		{
			updateState(scene);
			break;
		}
		case 1:
		{
			resetOnStateOne();
			break;
		}
		case 2:
		{
			resetOnStateTwo();
		}
		}
	}
}
