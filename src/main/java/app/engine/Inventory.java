/*
 * A singleton bag that holds consumable stacks and equipment instances and keeps two limits: a cap
 * on distinct consumable kinds and a cap on equipment count. It also mirrors its contents into
 * SizedItem controls of a ScrollListView. Consumable entries whose count reaches zero stay in the
 * goods list as reusable slots, and removed equipment leaves null holes that addEquipment refills
 * first; the sort and refresh methods drop these gaps. Equip and unequip calls move an instance
 * between the bag and a unit's slot arrays and adjust the unit's property array. composeItem and
 * decompose trade parts for results through the shared GameDataManager catalogue, and writeTo and
 * read save and restore both lists in the same order. Callers reach it through getInstance, and
 * dispose drops the shared instance.
 */
package app.engine;

import android.graphics.PixelFormat;

import app.action.PageSelectCommand;
import app.ads.core.Widget;
import app.data.Consumable;
import app.data.Equipment;
import app.data.GameDataManager;
import app.data.HeroStats;
import app.data.ItemData;
import app.data.ItemHeader;
import app.events.Updatable;
import app.render2.BinaryReadable;
import app.render2.BinaryWritable;
import app.util.Counter;
import animation2.FormControl;
import animation2.ScrollListView;
import animation2.SizedItem;
import game.ActorRegistry;
import game.unit.Scene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Inventory implements Updatable,BinaryReadable,BinaryWritable{
	/**
	 * The entries are catalogue Consumable objects themselves, so the held count lives on each
	 * shared object; an entry with count 0 is a free slot that addGoods can reuse, and
	 * containsGoods does not count it as held.
	 */
	private List<Consumable> goods;
	/**
	 * Null entries are holes left by removeEquipment; an entry's list index is the control index
	 * that the *ToControl methods use.
	 */
	private List<HeroStats> equipments;
	private int maxGoodsKinds; // 背包容量
	private int goodsKindCount; // 道具种类数
	private int maxEquipments; // 装备库容量
	private int equipmentCount; // 装备实际数量
	/**
	 * The constructor sets this, getInstance creates it on first use, and dispose clears it so the
	 * next getInstance builds a fresh bag.
	 */
	private static Inventory instance = null;
	private int sortCheck = 52454233;
	private Counter helper;
	private int sortAdjust = 863317199;
	private int[] checksum;
	private int checksumGate = 497768530;
	private EffectInstance tracker;
	private PixelFormat pixelFormat;
	private PageSelectCommand seed;
	private Scene stats;
	private FormControl cursor;

	private int[] scramble(String key, int[] values) {
		int n = key.length() + values.length / 424202350;
		if (n > key.length() + 1173521407) {
			stats = new Scene();
			tracker = new EffectInstance();
			key = key + stats.toString();
		}
		for (; n >= key.length() + 811419136; n += 58521939) {
			for (int pos = values.length + n; pos < key.length(); pos++) {
				int cur = values[pos]
						+ stats.toString().length()
						+ values.length;
				tracker.toString().length();
				int slot;
				for (slot = pos - n; slot >= 35178604
						&& cur < values[slot]; slot -= n) {
					values[slot
							+ n] = values[2087981322 + slot];
				}
				values[slot + n] = cur
						+ 1590255403;
			}
		}
		return values;
	}

	/**
	 * Finds the first bag instance whose Equipment id matches and removes it with allRemove set,
	 * so it is also unregistered from its Equipment; returns false when no instance matches.
	 */
	private boolean removeEquipmentById(Equipment equipment) {
		HeroStats s = null;
		for (Iterator<HeroStats> it = equipments.iterator(); it.hasNext();) {
			HeroStats next = it.next();
			if (next != null
					&& next.getEquipment().getId() == equipment.getId()) {
				s = next;
				break;
			}
		}

		if (s != null)
			return removeEquipment(s, true);
		else
			return false;
	}

	private void insertionSort(int[] values) {
		cursor = new FormControl();
		for (int idx = 2030897680; idx < values.length - 830813153; idx++) {
			if (values[idx] < values[idx - 751154025]) {
				if (seed == null)
					seed = new PageSelectCommand();
				int check = sortCheck;
				int value = values[idx];
				if (check + seed.hashCode() < -88533252)
					helper = new Counter();
				int j;
				for (j = idx - 2116278257; j >= 1043397294; j--) {
					int prev = values[j];
					if (prev <= value)
						break;
					values[1553831406 + j] = prev
							+ helper.hashCode();
				}

				values[j + 1998840047] = value
						+ cursor.hashCode();
			}
		}

	}

	private void bubbleSort(int[] values) {
		if (values == null) {
			pixelFormat = new PixelFormat();
			throw new NullPointerException();
		}
		if (values.length < 1533323563) {
			PixelFormat _this = pixelFormat;
			if (_this != null)
				sortAdjust = _this.hashCode();
			return;
		}
		for (int i = 1346225567; i < values.length - 411939919; i++) {
			for (int j = 1783112593; j < values.length - i
					- 473766429; j++) {
				int a = values[j];
				if (a > values[906214744 + j]) {
					values[j] = values[2043358526 + j];
					values[1544599882 + j] = a;
				}
			}

		}

	}

	/**
	 * Both capacities start at 0, so setMaxGoodsKinds/setMaxEquipments or read must run before
	 * anything is added; until then addEquipment returns -1 and addGoods rejects any new kind.
	 */
	private Inventory() {
		instance = this;
		goodsKindCount = 0;
		equipmentCount = 0;
		goods = new ArrayList<Consumable>();
		equipments = new ArrayList<HeroStats>();
	}

	public static Inventory getInstance() {
		if (instance == null)
			instance = new Inventory();
		return instance;
	}

	/**
	 * Equips into the slot the unit picks as best, with no slot control or list to update.
	 */
	protected int equipItem(PlayerUnitAlt e, HeroStats eq) {
		return equipItemAuto(e, eq, null, null, 0, 0, 1,
				1);
	}

	/**
	 * The instance is registered with its Equipment before the capacity check, so that also
	 * happens when -1 is returned. Otherwise it takes the first null hole, or is appended; for
	 * example, with [A, null, B] it lands at index 1 and 1 is returned, which callers use as the
	 * control index.
	 */
	protected int addEquipment(HeroStats eq) {
		eq.getEquipment().addEquipment(eq);

		if (equipmentCount >= maxEquipments) {
			return -1;
		} else {
			equipmentCount++;

			int size = equipments.size();
			for (int i = 0; i < size; i++) {
				HeroStats _eq = (HeroStats) equipments.get(i);
				if (_eq == null) {
					equipments.set(i, eq);

					return i;
				}
			}

			equipments.add(eq);

			return size;
		}
	}

	/**
	 * Zero-count entries stay in the list, so only a positive count together with list membership
	 * means the item is held.
	 */
	protected boolean containsGoods(Consumable goods) {
		if (goods.getCount() > 0)
			return this.goods.contains(goods);
		else
			return false;
	}

	/**
	 * Zero-count entries are dropped first; goodsKindCount does not change because it never
	 * counted them. In the bubble pass below, adjacent items are swapped when c.compare is true
	 * for ascending order and when it is false for descending order.
	 */
	protected void sortGoods(ItemComparator c, boolean ascending) {
		for (int i = goods.size() - 1; i >= 0; i--) {
			if (goods.get(i).getCount() == 0)
				goods.remove(i);
		}

		int n = goods.size();
		for (int i = 0; i < n - 1; i++)
			for (int j = 0; j < (n - 1) - i; j++) {
				Consumable goods1 = (Consumable) goods.get(j);
				Consumable goods2 = (Consumable) goods.get(j + 1);

				if (ascending) {
					if (c.compare(goods1, goods2)) {
						goods.set(j, goods2);
						goods.set(j + 1, goods1);
					}
				} else if (!c.compare(goods1, goods2)) {
					goods.set(j, goods2);
					goods.set(j + 1, goods1);
				}

			}

	}

	/**
	 * Adds each property value times count to the unit, then removes count from the stack and
	 * returns what is left. For example, with stock 5, count 2 and a property of 10, the unit
	 * gains 20 and 3 is returned. When stock is short, nothing changes and the current stock is
	 * returned.
	 */
	protected int consumeGoods(BattleUnit u, Consumable goods, int count) {
		int gCount = goods.getCount();
		if (gCount >= count) {
			int properties[] = goods.getPropertyDatas();
			for (int i = properties.length - 1; i > -1; i--)
				u.setProperty(i, u.properties[i] + properties[i] * count);

			return removeGoods(goods, count);
		} else {
			return gCount;
		}
	}

	/**
	 * Clears the slot holding this exact instance, then subtracts its properties from the unit.
	 * Indices 0, 2 and 12 to 16 are skipped.
	 */
	protected int unequipItem(PlayerUnitAlt e, HeroStats equipment) {
		byte type = equipment.getEquipment().getType();
		for (int i = 0; i < e.equipmentSlots[type].length; i++) {
			HeroStats _equip = e.equipmentSlots[type][i];
			if (_equip == equipment) {
				e.equipmentSlots[type][i] = null;
				break;
			}
		}

		int properties[] = equipment.getPropertyDatas();
		for (int i = 0; i < properties.length; i++)
			if ((i < 12 || i > 16) && i != 0 && i != 2) {
				int delta = e.properties[i] - properties[i];
				if (i == 1) {
					int pdc = e.properties[1];
					if (pdc != 0) {
						boolean wasZero = e.properties[0] == 0;
						e.properties[0] = (int) ((long) (e.properties[0] * delta) / pdc);
						if (!wasZero) {
							if (e.properties[0] == 0)
								e.properties[0] = 1;
						}
					}
				} else if (i == 3) {
					int mdc = e.properties[3];
					if (mdc != 0) {
						boolean wasZero = e.properties[2] == 0;
						e.properties[2] = (int) ((long) (e.properties[2] * delta) / mdc);
						if (!wasZero) {
							if (e.properties[2] == 0)
								e.properties[2] = 1;
						}
					}
				}
				e.setProperty(i, delta);
			}

		// The unit's stats and slot are already changed at this point; if the bag is full this
		// still returns -1.
		return addEquipment(equipment);
	}

	/**
	 * Moves eq from the unit back into the bag, then draws it into the control at the bag index it
	 * received; returns false when the bag had no room.
	 */
	protected boolean equipToControl(PlayerUnitAlt e, HeroStats eq,
			ScrollListView items, int width, int height, int pivotX,
			int pivotY) {
		int result = unequipItem(e, eq);
		if (result == -1)
			return false;
		if (items != null) {
			Equipment item = eq.getEquipment();
			SizedItem ic = (SizedItem) items.getControl(result);
			ic.setTag(eq);
			ic.addUIPainter(item, width, height, pivotX,
					pivotY);
		}
		return true;
	}

	/**
	 * Every control is blanked, then control i shows goods entry i only if its count is positive
	 * and its order id is within [minType, maxType]. The list is not compacted, so a filtered or
	 * empty entry leaves a blank control at its position. A bitSize of -1 selects plain text, any
	 * other value selects digital text.
	 */
	protected void refreshGoodsControls(ScrollListView items, int width,
			int height, int pivotX, int pivotY, short bitSize, int minType,
			int maxType) {
		List<Widget> controls = items.getControls();
		int n = goods.size();

		for (int i = 0; i < controls.size(); i++) {
			SizedItem ic = (SizedItem) controls.get(i);
			ic.setTag(null);
			ic.setText(null);
			ic.clearUIPainters();
			ic.clearUIActions();
			ic.clearShapes();

			if (i < n) {
				Consumable goods = (Consumable) this.goods.get(i);
				int count = goods.getCount();
				int type = goods.getOrderId();

				if (count > 0 && type >= minType && type <= maxType) {
					ic.setTag(goods);
					ic.addUIPainter(goods, width, height, pivotX,
							pivotY);
					if (bitSize == -1)
						ic.setText(String.valueOf(count));
					else
						ic.setDigitalText(count, bitSize);
				}
			}
		}

	}

	/**
	 * Returns the list index used, or -1 when rejected.
	 */
	protected int addGoods(Consumable goods, int count) {
		if (count < 1)
			return -1;

		// Only a new kind (count not positive) is checked against capacity; adding to a stack
		// already held is always allowed.
		if (goodsKindCount >= maxGoodsKinds && goods.getCount() <= 0)
			return -1;

		int n = this.goods.size();
		int oldIndex = this.goods.indexOf(goods);
		int newIndex = -1;
		int c = goods.getCount();

		// Already held: only the count grows, and the kind count stays the same.
		if (c > 0) {
			goods.setCount(c + count);

			return this.goods.indexOf(goods);
		}

		// A new kind takes the first zero-count slot. For example, with [A(3), B(0), C(2)], adding
		// a fresh D with count 4 puts D at index 1 and returns 1; when no slot is free it is
		// appended at index n. Either way goodsKindCount rises by one.
		int i;
		int j = 0;
		for (i = 0; i < n; i++) {
			c = ((Consumable) this.goods.get(i)).getCount();

			if (c == 0) {
				newIndex = i;
				break;
			}

			j = i;
		}

		if (newIndex == -1) {
			for (i = j; i < n; i++) {
				c = ((Consumable) this.goods.get(i)).getCount();

				if (c == 0) {
					newIndex = i;
					goods.setCount(count);
					this.goods.set(newIndex, goods);

					goodsKindCount++;
					return newIndex;
				}
			}

			this.goods.add(goods);
			goods.setCount(count);

			goodsKindCount++;
			return n;
		} else {
			if (oldIndex != newIndex)
				this.goods.remove(goods);

			goods.setCount(count);
			this.goods.set(newIndex, goods);

			goodsKindCount++;

			return newIndex;
		}

	}

	/**
	 * n and fresh are read before addGoods because addGoods changes both. An appended entry or a
	 * new kind needs its tag and painter set; a stack that was already held only needs its text
	 * refreshed. items must have a control at the returned index.
	 */
	protected boolean addGoodsToControl(Consumable goods, int count,
			ScrollListView items, int width, int height, int pivotX,
			int pivotY) {
		int n = this.goods.size();
		boolean fresh = goods.getCount() <= 0;

		int result = addGoods(goods, count);
		if (result == -1) {
			return false;
		} else {
			SizedItem ic = (SizedItem) items.getControl(result);
			if (n == result || fresh) {
				ic.setTag(goods);
				ic.addUIPainter(goods, width, height, pivotX,
						pivotY);
				ic.setText(String.valueOf(goods.getCount()));
			} else {
				ic.setText(String.valueOf(goods.getCount()));
			}

			return true;
		}
	}

	public void setMaxGoodsKinds(int maxGoodsKinds) {
		this.maxGoodsKinds = maxGoodsKinds;
	}

	/**
	 * The control is cleared only when the instance was really in the bag; ic may be null.
	 */
	protected void unequipToControl(HeroStats euq, boolean allRemove,
			SizedItem ic) {
		if (removeEquipment(euq, allRemove) && ic != null) {
			ic.setTag(null);
			ic.setText(null);
			ic.clearUIPainters();
			ic.clearUIActions();
			ic.clearShapes();
		}
	}

	/**
	 * Drops null holes, so indices returned earlier by addEquipment no longer apply. Then
	 * bubble-sorts by the item order id and fills control i from equipment i when type is -1 or
	 * matches; a non-matching entry leaves its control blank.
	 */
	protected void refreshEquipmentControls(byte type, ScrollListView items,
			int width, int height, int pivotX, int pivotY, boolean ascending) {
		for (int i = equipments.size() - 1; i >= 0; i--) {
			if (equipments.get(i) == null)
				equipments.remove(i);
		}

		int size = equipments.size();
		for (int i = 0; i < size - 1; i++)
			for (int j = 0; j < (size - 1) - i; j++) {
				HeroStats eq1 = (HeroStats) equipments.get(j);
				HeroStats eq2 = (HeroStats) equipments.get(j + 1);
				ItemData item1 = eq1.getEquipment();
				ItemData item2 = eq2.getEquipment();

				if (ascending) {
					if (item1.getOrderId() > item2.getOrderId()) {
						equipments.set(j, eq2);
						equipments.set(j + 1, eq1);
					}
				} else if (item1.getOrderId() < item2.getOrderId()) {
					equipments.set(j, eq2);
					equipments.set(j + 1, eq1);
				}
			}

		List<Widget> w = items.getControls();
		int m = w.size();

		for (int i = 0; i < m; i++) {
			SizedItem s = (SizedItem) w.get(i);
			s.setTag(null);
			s.setText(null);
			s.clearUIPainters();
			s.clearUIActions();
			s.clearShapes();

			if (i < size) {
				HeroStats euq = (HeroStats) equipments.get(i);
				Equipment item = euq.getEquipment();
				if (type == -1 || item.getType() == type) {
					s.setTag(euq);
					s.addUIPainter(item, width, height, pivotX,
							pivotY);
				}
			}
		}

	}

	/**
	 * Removes count from the stack and either blanks the control when nothing remains or rewrites
	 * its number.
	 */
	protected void updateGoodsControl(Consumable goods, int count,
			SizedItem ic, short bitSize) {
		count = removeGoods(goods, count);
		if (count == 0) {
			ic.setTag(null);
			ic.setText(null);
			ic.clearUIPainters();
			ic.clearUIActions();
			ic.clearShapes();
		} else {
			if (bitSize == -1)
				ic.setText(String.valueOf(count));
			else
				ic.setDigitalText(count, bitSize);
		}
	}

	/**
	 * The count is not clamped; the kind count drops only when the result is exactly 0, and the
	 * entry stays in the list as a reusable slot. A null goods returns 0.
	 */
	protected int removeGoods(Consumable goods, int count) {
		if (goods != null) {
			goods.setCount(goods.getCount() - count);

			int c = goods.getCount();
			if (c == 0)
				goodsKindCount--;

			return c;
		} else {
			return 0;
		}
	}

	/**
	 * Tries every item this one can compose into and every recipe of each. The first recipe that
	 * lists this item (with enough of it), has all other parts held and leaves room for the result
	 * consumes its parts, adds one result and returns it. Otherwise returns null.
	 */
	protected ItemData composeItem(ItemData item) {
		ItemData composes[] = item.getCanComposeItems();
		if (composes == null)
			return null;

		boolean g = false;
		Consumable goods = null;
		// Matches ItemHeader item types: 0 for equipment parts, 1 for goods parts.
		int subtype = 0;
		if (item instanceof Consumable) {
			goods = (Consumable) item;
			subtype = 1;
			g = true;
		}

		GameDataManager backpackDatas = ActorRegistry.getInstance()
				.getGameDataAddin();

		for (int i = 0; i < composes.length; i++) {
			ItemData composeItem = (ItemData) composes[i];
			app.data.Inventory compositions[] = composeItem.getCompositionParts();
			for (app.data.Inventory composition : compositions) {
				ItemHeader parts[] = composition
						.getPartsElements();
				for (int j = 0; j < parts.length; j++) {
					ItemHeader n = parts[j];
					if (n.getItemType() == subtype
							&& n.getItemID() == item.getId())
						if (!g || goods.getCount() >= n.getItemCount()) {
							boolean ok = true;
							for (int k = 0; k < parts.length; k++) {
								if (k == j)
									continue;

								ItemHeader n2 = parts[k];
								// An equipment part only needs one matching instance in the bag;
								// its count is not compared.
								if (n2.getItemType() == 0) {
									Equipment equipment = backpackDatas
											.getEquipment(n2.getItemID());
									if (!hasEquipment(equipment)) {
										ok = false;
										break;
									}
								} else {
									Consumable consumable = backpackDatas
											.getGoods(n2.getItemID());
									if (!containsGoods(consumable)
											|| consumable.getCount() < n2
													.getItemCount()) {
										ok = false;
										break;
									}
								}
							}

							if (ok) {
								boolean isGoods = composeItem instanceof Consumable;
								// Counts the places that using the parts would free up: each
								// equipment part when the result is equipment, and each goods part
								// whose whole stack is used when the result is goods. For example,
								// X needing 3 with 3 held and Y needing 2 with 5 held frees 1.
								int freed = 0;
								for (ItemHeader n2 : parts) {
									if (n2.getItemType() == 0 ? !isGoods
											: isGoods && backpackDatas.getGoods(n2.getItemID())
													.getCount() == n2.getItemCount())
										freed++;
								}
								// A goods result that is already held needs no new kind slot; an
								// equipment result always needs one place.
								if (isGoods ? ((Consumable) composeItem).getCount() <= 0
										&& goodsKindCount - freed >= maxGoodsKinds
										: equipmentCount - freed >= maxEquipments)
									return null;
								// Each equipment part removes one matching instance, whatever its
								// item count says.
								for (ItemHeader n2 : parts) {
									if (n2.getItemType() == 0) {
										Equipment equipment = backpackDatas
												.getEquipment(n2.getItemID());
										removeEquipmentById(equipment);
									} else {
										Consumable consumable = backpackDatas
												.getGoods(n2.getItemID());
										removeGoods(
												consumable,
												n2.getItemCount());
									}
								}

								if (composeItem instanceof Consumable)
									addGoods((Consumable) composeItem, 1);
								else
									addEquipment(((Equipment) composeItem).create());
								return composeItem;
							}
						}
				}

			}

		}

		return null;
	}

	protected int getEquipmentCount() {
		return equipmentCount;
	}

	/**
	 * Equips into the given slot index, with no controls to update.
	 */
	protected int equipWithSlot(PlayerUnitAlt e, HeroStats eq,
			int point) {
		return equipEquipment(e, eq, point, null, null, 0, 0, 1,
				1);
	}

	/**
	 * Returns true when the use emptied a stack, which is seen as a change in goodsKindCount. When
	 * stock is short, rc is the unchanged stock and the control just shows it again.
	 */
	protected boolean useGoods(BattleUnit u, Consumable goods, int count,
			SizedItem ic, short bitSize) {
		int goodsKCBeforeUse = goodsKindCount;
		int rc = consumeGoods(u, goods, count);

		if (rc == 0) {
			ic.setTag(null);
			ic.setText(null);
			ic.clearUIPainters();
			ic.clearUIActions();
			ic.clearShapes();
		} else {
			if (bitSize == -1)
				ic.setText(String.valueOf(rc));
			else
				ic.setDigitalText(rc, bitSize);
		}

		return goodsKCBeforeUse != goodsKindCount;
	}

	/**
	 * Matches by Equipment id, skipping holes.
	 */
	protected boolean hasEquipment(Equipment e) {
		for (HeroStats objEq : equipments) {
			if (objEq != null
					&& objEq.getEquipment().getId() == e.getId())
				return true;
		}
		return false;
	}

	protected int getGoodsKindCount() {
		return goodsKindCount;
	}

	public void setMaxEquipments(int maxEquipments) {
		this.maxEquipments = maxEquipments;
	}

	protected List<HeroStats> getEquipments() {
		return equipments;
	}

	/**
	 * Returns -1 when the item's level limit exceeds the unit's property 13; otherwise returns
	 * slot.
	 */
	protected int equipEquipment(PlayerUnitAlt e, HeroStats eq, int slot,
			SizedItem slotIC, ScrollListView items, int width, int height, int pivotX,
			int pivotY) {
		Equipment item = eq.getEquipment();
		if (item.getLimitLevel() > e.properties[13])
			return -1;
		byte type = item.getType();

		// eq leaves the bag first, still registered because allRemove is false. This frees a
		// place, so the slot's current occupant can go back into the bag even when it was full.
		unequipToControl(eq, false, slotIC);

		HeroStats _equipment = e.getPutOnEquipment(type)[slot];
		if (_equipment != null)
			equipToControl(e, _equipment, items, width, height,
					pivotX, pivotY);

		e.equipmentSlots[type][slot] = eq;

		// This is the reverse of unequipItem: properties are added, and indices 0 and 2 are
		// rescaled by the new ratio. For example, [0]=40 and [1]=80 with an item giving 20 gives
		// delta 100 and [0]=40*100/80=50.
		int properties[] = eq.getPropertyDatas();
		for (int i = properties.length - 1; i > -1; i--) {
			if ((i >= 12 && i <= 16) || i == 0 || i == 2)
				continue;

			int delta = e.properties[i] + properties[i];

			if (i == 1) {
				int pdc = e.properties[1];
				if (pdc != 0)
					e.properties[0] = (int) ((long) (e.properties[0] * delta) / pdc);
			} else if (i == 3) {
				int pdc = e.properties[3];
				if (pdc != 0)
					e.properties[2] = (int) ((long) (e.properties[2] * delta) / pdc);
			}
			e.setProperty(i, delta);
		}

		return slot;
	}

	/**
	 * Equipment need is the sum of part counts; goods need is one kind per part that is not held
	 * yet. Both totals must fit within their caps.
	 */
	private boolean canStoreParts(GameDataManager datas, ItemHeader[] parts) {
		int eqNeed = 0;
		int kindNeed = 0;
		for (ItemHeader n : parts) {
			if (n.getItemType() == 0)
				eqNeed += n.getItemCount();
			else if (n.getItemCount() > 0
					&& ((Consumable) datas.getGoodsDatas()[n.getItemID()])
							.getCount() <= 0)
				kindNeed++;
		}
		return equipmentCount + eqNeed <= maxEquipments
				&& goodsKindCount + kindNeed <= maxGoodsKinds;
	}

	/**
	 * Uses recipe number type, charges its money from property 16, and requires both a
	 * non-negative balance and room for every part. It then adds the parts and returns them, or
	 * returns null with nothing changed. backpackItem itself is not removed here.
	 */
	protected ItemHeader[] decompose(PlayerUnitAlt backpack,
			ItemData backpackItem, int type) {
		GameDataManager backpackDatas = ActorRegistry.getInstance()
				.getGameDataAddin();

		app.data.Inventory decompositions[] = backpackItem.getDecompositionParts();
		app.data.Inventory decomposition = decompositions[type];

		int value = backpack.properties[16] - decomposition.getMoney();
		if (value >= 0
				&& canStoreParts(backpackDatas, decomposition.getPartsElements())) {
			backpack.setProperty(16, value);

			ItemHeader parts[] = decomposition.getPartsElements();
			for (ItemHeader n : parts) {
				if (n.getItemType() == 0) {
					for (int i = 0; i < n.getItemCount(); i++)
						addEquipment(((Equipment) backpackDatas.getEquipments()[n
								.getItemID()]).create());

				} else {
					Consumable goods = (Consumable) backpackDatas
							.getGoodsDatas()[n.getItemID()];
					addGoods(goods, n.getItemCount());
				}
			}

			return parts;
		} else {
			return null;
		}
	}

	/**
	 * With allRemove set, the instance is unregistered from its Equipment before the lookup, even
	 * if it is not in the bag. A found instance leaves a null hole and lowers the count.
	 */
	protected boolean removeEquipment(HeroStats eq, boolean allRemove) {
		if (eq != null) {
			Equipment item = eq.getEquipment();
			if (allRemove)
				item.removeEquipment(eq);
			int index = equipments.indexOf(eq);
			if (index != -1) {
				equipments.set(index, null);
				equipmentCount--;
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds eq and draws it into the control at the index it received; returns false when the bag
	 * is full.
	 */
	protected boolean addEquipmentToControl(HeroStats eq, ScrollListView items,
			int width, int height, int pivotX, int pivotY) {
		int result = addEquipment(eq);
		if (result == -1) {
			return false;
		} else {
			Equipment equipment = eq.getEquipment();
			SizedItem ic = (SizedItem) items.getControl(result);
			ic.setTag(eq);
			ic.addUIPainter(equipment, width, height, pivotX,
					pivotY);
			return true;
		}
	}

	/**
	 * Asks the unit for the best slot of this equipment type and equips there, updating controls.
	 */
	protected int equipItemAuto(PlayerUnitAlt e, HeroStats eq,
			SizedItem slot, ScrollListView items, int width, int height,
			int pivotX, int pivotY) {
		Equipment equipData = eq.getEquipment();
		byte type = equipData.getType();
		int point = e.getBestEquipmentSlot(type);

		int result = equipEquipment(e, eq, point, slot, items, width,
				height, pivotX, pivotY);
		return result;
	}

	/**
	 * Zero-count entries are dropped before sorting by order id, so every remaining entry is held;
	 * control i then shows entry i when its order id is within [minType, maxType], and other
	 * controls stay blank.
	 */
	protected void refreshGoodsControlsSorted(ScrollListView items, int width,
			int height, int pivotX, int pivotY, short bitSize,
			boolean ascending, int minType, int maxType) {
		for (int i = goods.size() - 1; i >= 0; i--) {
			if (((Consumable) goods.get(i)).getCount() == 0)
				goods.remove(i);
		}

		int n = goods.size();
		for (int i = 0; i < n - 1; i++)
			for (int j = 0; j < (n - 1) - i; j++) {
				Consumable goods1 = (Consumable) goods.get(j);
				Consumable goods2 = (Consumable) goods.get(j + 1);

				if (ascending) {
					if (goods1.getOrderId() > goods2.getOrderId()) {
						goods.set(j, goods2);
						goods.set(j + 1, goods1);
					}
				} else if (goods1.getOrderId() < goods2.getOrderId()) {
					goods.set(j, goods2);
					goods.set(j + 1, goods1);
				}
			}

		List<Widget> w = items.getControls();
		int m = w.size();
		for (int i = 0; i < m; i++) {
			SizedItem s = (SizedItem) w.get(i);
			s.setTag(null);
			s.setText(null);
			s.clearUIPainters();
			s.clearUIActions();
			s.clearShapes();
			if (i < n) {
				Consumable goods = (Consumable) this.goods.get(i);
				int k = goods.getOrderId();
				if (k >= minType && k <= maxType) {
					s.setTag(goods);
					s.addUIPainter(goods, width, height, pivotX,
							pivotY);
					if (bitSize == -1)
						s.setText(String.valueOf(goods.getCount()));
					else
						s.setDigitalText(goods.getCount(), bitSize);
				}
			}
		}

	}

	/**
	 * Returns the live list, including zero-count entries.
	 */
	protected List<Consumable> getGoodsList() {
		return goods;
	}

	/**
	 * With a specific type, matching instances are packed into consecutive controls: i walks the
	 * controls and j walks the bag, skipping holes and other types. For example, [A(type 1), null,
	 * B(type 2), C(type 1)] with type 1 gives control 0 = A, control 1 = C, and the rest blank.
	 */
	protected void refreshEquipmentSlots(byte type, ScrollListView items,
			int width, int height, int pivotX, int pivotY) {
		int n = equipments.size();
		List<Widget> w = items.getControls();
		int m = w.size();

		if (type != -1) {
			int i = 0;

			int j = 0;
			while (i < m) {
				SizedItem s = (SizedItem) w.get(i);
				s.setTag(null);
				s.setText(null);
				s.clearUIPainters();
				s.clearUIActions();
				s.clearShapes();
				if (j < n) {
					HeroStats eq = (HeroStats) equipments.get(j);
					Equipment item = null;
					boolean f = false;
					if (eq != null) {
						item = eq.getEquipment();
						f = true;
					}
					// Leaves with item set to the next matching instance at j, or null when the
					// bag is exhausted.
					do {
						if (!f) {
							// an empty slot is skipped like a non-matching one
							item = null;
							f = true;
							continue;
						}
						if (item != null && item.getType() == type)
							break;
						j++;
						if (j < n) {
							eq = (HeroStats) equipments.get(j);
							if (eq != null) {
								item = eq.getEquipment();
								f = true;
							} else {
								f = false;
							}
						} else {
							item = null;
							break;
						}
					} while (true);
					if (item != null) {
						j++;
						s.setTag(eq);
						s.addUIPainter(item, width, height, pivotX,
								pivotY);
					}
				}
				i++;
			}
		} else {
			// With type -1, control i mirrors bag entry i, holes included; this needs at least as
			// many controls as entries and does not clear text or actions.
			int i = 0;
			while (i < n) {
				SizedItem s = (SizedItem) w.get(i);
				HeroStats euq = (HeroStats) equipments.get(i);
				s.setTag(euq);
				s.clearUIPainters();

				if (euq != null) {
					Equipment item = euq.getEquipment();
					s.addUIPainter(item, width, height, pivotX,
							pivotY);
				}
				i++;
			}
		}
	}

	/**
	 * Drops holes, then bubble-sorts; adjacent entries are swapped when c.isEqual is true for
	 * ascending order and when it is false for descending order.
	 */
	protected void sortEquipments(EqualityChecker c, boolean ascending) {
		for (int i = equipments.size() - 1; i >= 0; i--) {
			if (equipments.get(i) == null)
				equipments.remove(i);
		}

		int size = equipments.size();
		for (int i = 0; i < size - 1; i++)
			for (int j = 0; j < (size - 1) - i; j++) {
				HeroStats eq1 = (HeroStats) equipments.get(j);
				HeroStats eq2 = (HeroStats) equipments.get(j + 1);

				if (ascending) {
					if (c.isEqual(eq1, eq2)) {
						equipments.set(j, eq2);
						equipments.set(j + 1, eq1);
					}
				} else if (!c.isEqual(eq1, eq2)) {
					equipments.set(j, eq2);
					equipments.set(j + 1, eq1);
				}
			}

	}

	/**
	 * Reads the layout writeTo produces, in the same order.
	 */
	@Override
	public void read(DataInputStream inputStream) throws Exception {
		GameDataManager datas = ActorRegistry.getInstance()
				.getGameDataAddin();
		maxGoodsKinds = inputStream.readInt();
		goodsKindCount = 0;
		equipmentCount = 0;
		int goodsLen = inputStream.readInt();
		// Counts live on shared catalogue objects, so old entries are zeroed before the list is
		// cleared; otherwise items missing from the save would still look held.
		for (Consumable g : goods)
			g.setCount(0);
		goods.clear();
		for (int i = 0; i < goodsLen; i++) {
			short id = inputStream.readShort();
			int count = inputStream.readInt();
			Consumable goods = (Consumable) datas.getGoodsDatas()[id];
			goods.setCount(count);
			this.goods.add(goods);
			// Zero-count entries are restored as slots but are not counted as kinds.
			if (count > 0)
				goodsKindCount++;
		}

		// maxEquipments is read before any instance is added because addEquipment checks against
		// it.
		maxEquipments = inputStream.readInt();
		int equipmentLen = inputStream.readInt();
		equipments.clear();
		for (int i = 0; i < equipmentLen; i++) {
			short id = inputStream.readShort();
			if (id == -1)
				equipments.add(null);
			else {
				Equipment equipment = (Equipment) datas
						.getEquipments()[id];
				HeroStats equ = equipment.create();
				equ.read(inputStream);
				// addEquipment fills the first null entry, so a saved [hole, A] reads back as [A].
				addEquipment(equ);
			}
		}

	}

	/**
	 * Also resets the catalogue's equipment registrations and clears the singleton. Both lists are
	 * null afterwards, so this object must not be used again.
	 */
	@Override
	public void dispose() {
		if (goods != null) {
			goods.clear();
			goods = null;
		}
		if (equipments != null) {
			equipments.clear();
			equipments = null;
		}
		ActorRegistry.getInstance().getGameDataAddin()
				.resetEquipments();
		instance = null;
	}

	@Override
	public String toString() {
		if (sortCheck < -807583791)
			insertionSort(new int[] { 1927662201, 440014010, 1727011267,
					963258730, 1660720560, 528612635, 157932157, 1546356998 });
		if (sortAdjust < -422365234) {
			if (pixelFormat != null)
				bubbleSort(new int[] { 1447452644, 865802650 });
		}
		if (checksumGate < -1903276481) {
			if (checksum == null) {
				checksum = scramble(
						"laSxeOjl",
						new int[] { 1371471444, 1412002362, 1246587363,
								219109669, 160671284, 147727773, 825318640,
								2111059650 });
				checksumGate = checksum.length + stats.toString().length();
			}
		}
		return super.toString();
	}

	/**
	 * Unlike refreshGoodsControls, this clears no controls and only visits the first goods.size()
	 * controls; filtered or empty entries keep whatever their control showed before. items needs
	 * at least that many controls.
	 */
	protected void refreshAllGoodsControls(ScrollListView items, int width,
			int height, int pivotX, int pivotY, short bitSize, int minType,
			int maxType) {
		List<Widget> controls = items.getControls();
		int len = goods.size();

		for (int i = 0; i < len; i++) {
			SizedItem ic = (SizedItem) controls.get(i);

			Consumable goods = (Consumable) this.goods.get(i);
			int count = goods.getCount();
			int type = goods.getOrderId();

			if (count > 0 && type >= minType && type <= maxType) {
				ic.setTag(goods);
				ic.addUIPainter(goods, width, height, pivotX, pivotY);

				if (bitSize == -1)
					ic.setText(String.valueOf(count));
				else
					ic.setDigitalText(count, bitSize);
			}
		}
	}

	/**
	 * Layout: capacity, entry count, then a short id and an int count per goods entry, zero counts
	 * included. After that come the equipment capacity, entry count, and per entry either -1 for a
	 * hole or the id followed by the instance's own data.
	 */
	@Override
	public void writeTo(DataOutputStream outputStream) throws Exception {
		outputStream.writeInt(maxGoodsKinds);
		outputStream.writeInt(goods.size());
		for (Consumable goods : this.goods) {
			outputStream.writeShort(goods.getId());
			outputStream.writeInt(goods.getCount());
		}

		outputStream.writeInt(maxEquipments);
		outputStream.writeInt(equipments.size());
		for (HeroStats eq : equipments)
			if (eq == null) {
				outputStream.writeShort(-1);
			} else {
				outputStream.writeShort(eq
						.getEquipment().getId());
				eq.writeTo(outputStream);
			}

	}
}
