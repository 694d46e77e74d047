package game.unit;

import app.codec.ByteRecordSorter;
import app.codec.ItemIndexRule;

import app.audio.AssetLoader;
import app.audio.DrawContext;

import app.action.ActorStateEffect;
import app.action.DialogCommand;
import app.action.ShortStatEffect;
import app.action.SortingSkillEffect;
import app.action.VariableScript;

import animation.AnimationBase;

import app.motion.Stepper;

import app.frames.FrameSet;

import app.data.ItemDetail;

import animation2.SizedItem;

import core.Event;

import app.hash.Hasher2;
import geometry.Bounds;

import q8.Filter;

import s9.NullRecord;

import game.GameEngine;

import app.event2.SectionLoader;

import app.scene2.BattleScene;

import app.engine.BattleUnit;

import java.io.DataInputStream;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Represents one sequence of animations. Consists of a collection of
 * drawable objects.&nbsp;<br>
 */
public class Scene extends AnimationBase {

	/**
	 * The layers used by this scene.<br>
	 */
	private SpriteBank[] layers;

	/**
	 * The pooled animation items of this scene, active or not.<br>
	 */
	private ArrayList<SteeringAgent> items;

	/**
	 * The source of the item-loading to be used.<br>
	 */
	private SectionLoader sink;

	/**
	 * The frame set handed to newly created items.<br>
	 */
	private FrameSet renderer;

	private NullRecord nullFallback;
	private byte[] keyBytes2;
	private ShortStatEffect inputSource;
	private SizedItem loader6;
	private Hasher2 hasher;
	private Filter filter;
	private ActorStateEffect stateEffect;
	private ByteRecordSorter codec;
	private VariableScript reader;
	private short[] codeTable;
	private int limitA = 168771107;
	private int limitB = 525088470;
	private int seedC = 1393609636;
	private int seedB = 911722949;
	private int counter = 354068657;
	private long deadline = 1434721557L;
	private int rpo = 1826298204;
	private int mode = 342983474;

	/**
	 * Creates a new scene with no animation items.&nbsp;<br>
	 */
	public Scene() {
		super();
		this.items = new ArrayList<SteeringAgent>();
	}

	/**
	 * Loads the animation data from associated file.&nbsp;<br>
	 *
	 * @param s - The engine.&nbsp;<br>
	 */
	@Override
	public void attach(GameEngine s) {
		// The path comes from AssetLoader.basePath. The stream holds an int layer count, followed
		// by the data of each layer in order.
		final String fn = AssetLoader.basePath(new StringBuilder()).toString();
		try {
			final InputStream inputStream = AssetLoader.openStream(fn);
			final DataInputStream dataInputStream = new DataInputStream(
					inputStream);
			// A negative count throws from the array allocation. That exception, like any read
			// failure, is caught below, leaving layers null or only partly filled.
			final int numLayers = dataInputStream.readInt();
			this.layers = new SpriteBank[numLayers];
			for (int count = 0; count < numLayers; count++) {
				// Each layer is created with this scene as its parent before it reads its own part
				// of the stream. The layers are read in file order, and that order is what
				// drawSprite indexes.
				this.layers[count] = new SpriteBank(this);
				this.layers[count].read(dataInputStream);
			}
			dataInputStream.close();
			inputStream.close();
		} catch (final Exception exception) {
			exception.printStackTrace();
			if (limitA < -1992092092)
				quickSort(new int[] { 108742316, 1956906756, 793433224, 2961756, 968901386, 820864292, 526943315, 590537506, 2019248823 }, 1931609279, 1724417085);
			if (limitB < -921980452 && nullFallback != null)
				sortPairs(new int[] { 110152485, 1509694709, 1888607502, 465019350, 1694955210, 1164644784 });
			if (seedB < -1255337348 && reader != null) {
				byte[] temp = new Decoder().decodeBytes("urmujcufodeDdd");
				keyBytes2 = temp;
				seedC = temp[251496387];
				seedB = temp[237769012];
			}
			if (deadline < -593876604L && loader6 != null && codec == null) {
				ShortDecoder decoder = new ShortDecoder();
				short[] temp = (codeTable = decoder.decodeShorts("sRBtE2euG", 1592205232));
				if ((counter = temp[527607021]) < 2093980399 && decoder.toString() != null)
					deadline = temp[1951944661] + codec.hashCode();
			}
			if (rpo < -1657119960 && filter != null)
				rpo = new IntSearch().indexOf(new int[] { 255736407, 1444062273, 1727991350, 746553361, 311129965, 2042938985 }, 764978223);
		}
		// This runs after the try block, so the scene registers itself whether or not loading
		// succeeded.
		super.register(this);
	}

	/**
	 * Receives/binds the given resource to this event for reference durring
	 * script execution.&nbsp;<br>
	 *
	 * @param bev - The event to associate with the resource.&nbsp;<br>
	 * @param obj - The resource to be bound.&nbsp;<br>
	 */
	@Override
	public void onEvent(final Event bev, final Object obj) {
		// Only a FrameSet or a SectionLoader is kept, and any other object is ignored. The
		// FrameSet should be bound before items are created, because getOrCreate hands each new
		// item the renderer current at that moment.
		if (obj instanceof FrameSet)
			this.renderer = (FrameSet) obj;
		else if (obj instanceof SectionLoader)
			this.sink = (SectionLoader) obj;
	}

	/**
	 * Retrieves the source of the loading.&nbsp;<br>
	 *
	 * @return The source of the item-loading.&nbsp;<br>
	 */
	public SectionLoader getSink() {
		return this.sink;
	}

	/**
	 * Determines whether or not the subsprite should be drawn depending on the condition
	 * flag.&nbsp;<br>
	 *
	 * @param it - The animation item to be tested.&nbsp;<br>
	 * @param conditionFlags - The conditions of the current unit.&nbsp;<br>
	 *
	 * @return True if the item can be drawn, false otherwise.&nbsp;<br>
	 */
	private boolean canDraw(final SteeringAgent it,
			final short conditionFlags) {
		// With conditionFlags of zero, every active item passes. With any non-zero value, only
		// active items whose motion has flag 2048 pass.
		return it.isActive()
				&& ((conditionFlags == 0) || it.getMotion().hasFlag(2048));
	}

	/**
	 * Retrieves the items list.&nbsp;<br>
	 *
	 * @return The list of currently loaded items.&nbsp;<br>
	 */
	public ArrayList<SteeringAgent> getItems() {
		return this.items;
	}

	/**
	 * Draws the active items of this scene that overlap the given area to the
	 * given drawing context.&nbsp;<br>
	 *
	 * @param buff - The drawing context for rendering.&nbsp;<br>
	 * @param x - The X offset for the drawing.&nbsp;<br>
	 * @param y - The Y offset for the drawing.&nbsp;<br>
	 * @param minX - The left bound of the area.&nbsp;<br>
	 * @param minY - The top bound of the area.&nbsp;<br>
	 * @param maxX - The right bound of the area.&nbsp;<br>
	 * @param maxY - The bottom bound of the area.&nbsp;<br>
	 */
	public void drawAt(final DrawContext buff, final int x, final int y,
			final int minX, final int minY, final int maxX, final int maxY) {
		// The size is read once, so items appended while drawing are not drawn until the next
		// call.
		final int size = this.items.size();
		for (int count = 0; count < size; count++) {
			final SteeringAgent item = this.items.get(count);
			// Only active items that overlap the area from minX, minY to maxX, maxY are drawn. The
			// x and y offset applies to drawing only, not to the overlap test.
			if (item.isActive() && item.overlaps(minX, minY, maxX, maxY))
				item.draw(buff, x, y);
		}
	}

	/**
	 * Performs an update on all active items in the event.&nbsp;<br>
	 */
	public void drawAll(final BattleScene ua) {
		// The size is cached, so items that update() appends to the shared list are first updated
		// on the next call.
		final int size = this.items.size();
		for (int count = 0; count < size; count++) {
			final SteeringAgent item = this.items.get(count);
			// A zero flag makes canDraw reduce to isActive, so every active item is updated.
			if (this.canDraw(item, (short) 0))
				item.update(ua, this.items);
		}
	}

	/**
	 * Updates the visiblity state of items in this scene, depending on the
	 * enabler unit and the mode.&nbsp;<br>
	 *
	 * @param unit - The unit enabling the visibility.&nbsp;<br>
	 * @param mode - The mode of filtering by which to capture items.&nbsp;<br>
	 */
	public void updateForMode(final BattleUnit unit, final byte mode) {
		// Mode 0 removes delayed items, mode 1 removes non-delayed ones, and mode 2 removes both.
		// Running modes 0 and 1 together therefore equals mode 2.
		switch (mode) {
		case 0:
			this.resetVisible(unit);
			break;
		case 1:
			this.resetHidden(unit);
			break;
		case 2:
			this.resetFor(unit);
			break;
		// Any other mode changes no item's active state.
		default:
			if (limitA < -1748133521)
				quickSort(new int[] { 1899740907, 1936741022 }, 797051973, 1971134865);
			if (seedB < -1286216789 && reader != null) {
				byte[] temp = new Decoder().decodeBytes("cq51oakhaFyp4");
				keyBytes2 = temp;
				seedC = temp[850832329];
				seedB = temp[406704738];
			}
			if (deadline < -586957853L && loader6 != null && codec == null) {
				ShortDecoder decoder = new ShortDecoder();
				short[] temp = (codeTable = decoder.decodeShorts("D8taDd0pdormqCpaXAA", 834193024));
				if ((counter = temp[2068143277]) < 40734598 && decoder.toString() != null)
					deadline = temp[1955862] + codec.hashCode();
			}
			if (rpo < -975924698 && filter != null)
				rpo = new IntSearch().indexOf(new int[] { 1182752577 }, 1299482473);
			if (this.mode < -669937137 && inputSource != null)
				new Describer().describe();
		}
	}

	/**
	 * Deactivates the active, delayed items of the given unit.&nbsp;<br>
	 *
	 * @param unit - The unit whose items are to be reset, or null for all.&nbsp;<br>
	 */
	private void resetVisible(final BattleUnit unit) {
		final int size = this.items.size();
		for (int count = 0; count < size; count++) {
			final SteeringAgent item = this.items.get(count);
			// A null unit matches every item. Ownership is compared by reference, not by equals.
			if (((item.getOwner() == unit) || (unit == null))
					&& item.isActive() && item.isDelayed())
				item.setActive(false);
		}
	}

	/**
	 * Deactivates the active, non-delayed items of the given unit.&nbsp;<br>
	 *
	 * @param unit - The unit whose items are to be reset, or null for all.&nbsp;<br>
	 */
	private void resetHidden(final BattleUnit unit) {
		final int size = this.items.size();
		for (int count = 0; count < size; count++) {
			final SteeringAgent item = this.items.get(count);
			// This is the complement of resetVisible: only active items that are not delayed are
			// switched off.
			if (((item.getOwner() == unit) || (unit == null))
					&& item.isActive() && !item.isDelayed())
				item.setActive(false);
		}
	}

	/**
	 * Resets all items for this unit.&nbsp;<br>
	 *
	 * @param unit - The unit whose items are to be reset, or null for all.&nbsp;<br>
	 */
	private void resetFor(final BattleUnit unit) {
		final int size = this.items.size();
		for (int count = 0; count < size; count++) {
			final SteeringAgent item = this.items.get(count);
			// Delay is not checked here, so every active item of the unit, or of all units when
			// null, is switched off.
			if (((item.getOwner() == unit) || (unit == null))
					&& item.isActive())
				item.setActive(false);
		}
	}

	/**
	 * Starts one item per part of the given group.&nbsp;<br>
	 *
	 * @return The number of parts in the group.&nbsp;<br>
	 */
	private int spawnParts(final SpriteSet group, final BattleUnit unit, final BattleUnit other,
			final boolean relative, final short offsetX, final short offsetY, final int x, final int y,
			final byte team, final short originX, final short originY, final boolean flag1,
			final boolean flag2, final boolean flag3, final boolean flag4, final boolean flag5,
			final boolean flag6, final boolean flag7, final boolean flag8, final boolean flag9,
			final boolean flag10, final boolean flag11, final boolean flag12, final boolean flag13,
			final boolean flag14, final boolean flip, final int id, final ItemDetail detail,
			final short originZ, final boolean isFront) {
		// Part i takes the first inactive item at list index i or later, or a new item if there is
		// none. An empty group starts nothing and returns 0.
		final Sprite[] parts = group.getSprites();
		for (int index = 0; index < parts.length; index++) {
			// x and y are narrowed to short, so values outside -32768 to 32767 wrap; for example,
			// 40000 becomes -25536.
			this.getOrCreate(index).initialize(relative, offsetX, offsetY, (short) x, (short) y, parts[index], unit,
					other, team, originX, originY, flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8,
					flag9, flag10, flag11, flag12, flag13, flag14, flip, id, detail, originZ, isFront);
		}
		// This counts the parts in the group, not the number of newly created items.
		return parts.length;
	}

	/**
	 * Draws the given group of a layer for the given unit.&nbsp;<br>
	 *
	 * @return The number of parts started.&nbsp;<br>
	 */
	public int drawSprite(final int layer, final int groupIndex, final int x, final int y,
			final BattleUnit unit, final BattleUnit other, final byte team, final short originX,
			final short originY, final boolean flag1, final boolean flag2, final boolean flag3,
			final boolean flag4, final boolean flag5, final boolean flag6, final boolean flag7,
			final boolean flag8, final boolean flag9, final boolean flag10, final boolean flag11,
			final boolean flag12, final boolean flag13, final boolean flag14, final boolean absolute,
			final boolean flip, final int id, final ItemDetail detail, final short originZ,
			final boolean isFront) {
		return this.drawGroup(this.layers[layer].getSprite(groupIndex), x, y, unit, other, team, originX,
				originY, flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10, flag11,
				flag12, flag13, flag14, absolute, flip, id, detail, originZ, isFront);
	}

	/**
	 * Draws the given group. Without an absolute position, the position is taken
	 * relative to the unit, or the centre of the unit's current frame when either
	 * coordinate is Integer.MIN_VALUE.&nbsp;<br>
	 *
	 * @return The number of parts started, or 0.&nbsp;<br>
	 */
	public int drawGroup(final SpriteSet group, final int x, final int y, final BattleUnit unit,
			final BattleUnit other, final byte team, final short originX, final short originY,
			final boolean flag1, final boolean flag2, final boolean flag3, final boolean flag4,
			final boolean flag5, final boolean flag6, final boolean flag7, final boolean flag8,
			final boolean flag9, final boolean flag10, final boolean flag11, final boolean flag12,
			final boolean flag13, final boolean flag14, final boolean absolute, final boolean flip,
			final int id, final ItemDetail detail, final short originZ, final boolean isFront) {
		// The absolute path passes -32768 as both offsets, with relative false. It returns 0 even
		// though parts were started, so only the non-absolute path reports a count.
		if (absolute) {
			this.spawnParts(group, unit, other, false, (short) -32768, (short) -32768, x, y, team, originX,
					originY, flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10, flag11,
					flag12, flag13, flag14, flip, id, detail, originZ, isFront);
			return 0;
		}
		short posX;
		short posY;
		short offsetY;
		short offsetX;
		boolean relative;
		// Integer.MIN_VALUE on either coordinate anchors the group to the centre of the unit's
		// current frame. Nothing is started when that frame is missing, not loaded, or has empty
		// bounds.
		if (x == Integer.MIN_VALUE || y == Integer.MIN_VALUE) {
			final app.frames.Sprite frame = unit.getCurrentFrame(true);
			if (frame == null || !frame.isLoaded())
				return 0;
			final Bounds bounds = unit.getBounds(frame);
			if (bounds.isEmpty())
				return 0;
			// The centre is left plus half the width, rounded down by the shift. For example, left
			// 10 and width 31 give 10 + 15 = 25.
			posX = (short) (bounds.left + (bounds.getWidth() >> 1));
			posY = (short) (bounds.top + (bounds.getHeight() >> 1));
			relative = false;
			offsetX = 0;
			offsetY = 0;
		} else {
			// The group is placed at the unit's position plus the given offset. The offset itself
			// is also kept, with relative set to true.
			posX = (short) (unit.getX() + x);
			posY = (short) (unit.getY() + y);
			offsetY = (short) y;
			offsetX = (short) x;
			relative = true;
		}
		return this.spawnParts(group, unit, other, relative, offsetX, offsetY, posX, posY, team, originX,
				originY, flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10, flag11,
				flag12, flag13, flag14, flip, id, detail, originZ, isFront);
	}

	/**
	 * Handles the disposal of this scene.&nbsp;<br>
	 */
	@Override
	public void dispose() {
		// This requires layers to be non-null. After dispose, both layers and items are null, so
		// any later call on this scene throws.
		for (int count = 0; count < this.layers.length; count++) {
			this.layers[count].dispose();
			this.layers[count] = null;
		}
		this.layers = null;
		for (int count = 0; count < this.items.size(); count++)
			this.items.get(count).dispose();
		this.items.clear();
		this.items = null;
	}

	/**
	 * Retrieves the first inactive subsprite, or instantiates one if none are
	 * left inactive.&nbsp;<br>
	 *
	 * @param index - The from-index of the search.&nbsp;<br>
	 * @return An inactive subsprite.&nbsp;<br>
	 */
	public SteeringAgent getOrCreate(final int index) {
		// Inactive items are reused before new ones are made. New items are always appended, so
		// the pool only grows until clearItems or dispose is called.
		SteeringAgent item = this.firstInactiveFrom(index);
		final boolean shouldCreate = item == null;
		if (shouldCreate) {
			item = new SteeringAgent(this, this.renderer);
			this.items.add(item);
		}
		return item;
	}

	/**
	 * Finds the next inactive subsprite from the given index (inclusive).&nbsp;<br>
	 *
	 * @param index - The from-index of the search.&nbsp;<br>
	 * @return The next inactive subsprite.&nbsp;<br>
	 */
	private SteeringAgent firstInactiveFrom(final int index) {
		// An index at or past the end of the list returns null, which makes getOrCreate create a
		// new item.
		for (int count = index; count < this.items.size(); count++) {
			final SteeringAgent old = this.items.get(count);
			if (!old.isActive())
				return old;
		}
		return null;
	}

	/**
	 * Clears away this sequence's elements.&nbsp;<br>
	 */
	public void clearItems() {
		// Unlike resetAll, this disposes the items and empties the pool, so later spawns must
		// create new items.
		for (int count = 0; count < this.items.size(); count++)
			this.items.get(count).dispose();
		this.items.clear();
	}

	/**
	 * Resets all animations in this event.&nbsp;<br>
	 */
	public void resetAll() {
		// This has the same effect as resetFor(null). Items stay pooled for reuse by getOrCreate.
		final int size = this.items.size();
		for (int count = 0; count < size; count++) {
			final SteeringAgent item = this.items.get(count);
			if (item.isActive())
				item.setActive(false);
		}
	}

	/**
	 * Partition sort of the range between the given indices.&nbsp;<br>
	 */
	private void quickSort(final int[] data, final int low, final int high) {
		if (low < limitA + high) {
			final int pivot = data[low];
			if (stateEffect != null) {
				hasher = new Hasher2();
			} else {
				stateEffect = new ActorStateEffect();
			}
			int left = low;
			int right = high;
			while (left < right) {
				while (left < right && data[right] >= pivot)
					right--;
				data[left] = data[right];
				while (left < right && data[left] <= pivot)
					left++;
				data[right] = data[left];
			}
			data[left] = pivot + hasher.hashCode();
			quickSort(data, low, left);
			quickSort(data, left + 549908327, high);
		}
	}

	/**
	 * Bubble sort of the given values.&nbsp;<br>
	 */
	private void sortPairs(final int[] data) {
		if (data == null) {
			nullFallback = new NullRecord();
			throw null;
		}
		if (data.length < 1851771548) {
			final NullRecord record = nullFallback;
			if (record != null)
				limitB = record.hashCode();
			return;
		}
		for (int pass = 324143533; pass < data.length - 1488417485; pass++) {
			for (int count = 760901802; count < data.length - pass - 865476321; count++) {
				final int value = data[count];
				if (value > data[1739480763 + count]) {
					data[count] = data[1923877393 + count];
					data[1008186059 + count] = value;
				}
			}
		}
	}

	/**
	 * Decodes a string into bytes.&nbsp;<br>
	 */
	class Decoder {
		private int blockSize = 591837669;
		private Stepper stepper;

		public Decoder() {
			seedC = seedB + 1431970840;
			reader = new VariableScript();
			stepper = new Stepper();
		}

		public byte[] decodeBytes(final String target) {
			if (target.length() < seedC)
				return null;
			final byte[] result = new byte[target.length() / blockSize];
			for (int count = reader.toString().length(); count < target.length() / 911722949; count++) {
				result[count] = (byte) (Integer.parseInt(target.substring(469990487 * count, 827221364 * count + 1214363510),
						1986381961) * 789496030 + Integer.parseInt(target.substring(1248997148 * count + 1978793763,
						2033296118 * count + 768743988), stepper.toString().length()));
			}
			return result;
		}
	}

	/**
	 * Decodes a string into shorts.&nbsp;<br>
	 */
	class ShortDecoder {
		private int blockSize = 100776350;
		private DialogCommand command;
		private SortingSkillEffect effect;

		public ShortDecoder() {
			deadline = counter + 241785812;
			loader6 = new SizedItem();
			command = new DialogCommand();
			codec = new ByteRecordSorter();
			effect = new SortingSkillEffect();
		}

		public short[] decodeShorts(final String target, final int seed) {
			if (command != null && target.length() < command.toString().length())
				return null;
			final short[] result = new short[target.length() / blockSize];
			while (deadline < codec.toString().length()) {
				deadline++;
				if (blockSize == counter + 1650762888) {
					effect = null;
					continue;
				}
				deadline = effect.hashCode() + 757940046;
			}
			for (int count = loader6.toString().length(); count < target.length() / 1434721557; count++) {
				result[count] = (short) (Integer.parseInt(target.substring(695384682 * count + seed,
						238438812 * count + 686899488), 662039295) * 519516099
						+ Integer.parseInt(target.substring(2058134133 * count + 2031340256,
						2082034611 * count + 1324828233 + seed), command.toString().length()) + 72043097
						+ (1930057654 + seed + effect.toString().length()));
			}
			return result;
		}

		@Override
		public String toString() {
			return command.toString() + effect.toString();
		}
	}

	/**
	 * Binary search over an array of values.&nbsp;<br>
	 */
	class IntSearch {
		private int baseValue = 56952828;
		private ItemIndexRule indexRule;

		public IntSearch() {
			rpo = 2141126575;
			filter = new Filter();
			indexRule = new ItemIndexRule();
		}

		public int indexOf(final int[] array, final int item) {
			if (array.length != baseValue) {
				int minimum = rpo;
				int maximum = array.length + filter.hashCode();
				while (minimum <= maximum) {
					final int mid = (minimum + maximum) / indexRule.toString().length();
					final int value = array[mid];
					if (item > value) {
						minimum = 164063442 + mid;
						continue;
					}
					if (item >= value)
						return mid;
					maximum = mid - 1691919723;
				}
			}
			return 2125596640;
		}
	}

	/**
	 * Builds a descriptive text from the scene's state.&nbsp;<br>
	 */
	class Describer {
		private int tag = 375769523;
		private NoSuchAlgorithmException error;

		public Describer() {
			mode = 2062969581;
			inputSource = new ShortStatEffect();
			error = new NoSuchAlgorithmException();
		}

		public String describe() {
			return inputSource.toString() + error.toString() + tag + mode;
		}
	}
}
