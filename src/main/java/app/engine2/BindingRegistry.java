/*
 * Keeps three separate lists of BattleUnit bindings: the general binding objects, the primary ones
 * and the secondary ones. Each list is created on its first add and refuses duplicates by equals.
 * getBindingKind classifies a unit by type into a code, getBindingList hands out one of the live
 * lists by a 0–2 code, and dispose drops all three so later adds start from fresh lists.
 */
package app.engine2;

import java.util.ArrayList;
import java.util.List;

import q8.Filter;
import app.engine.BattleUnit;
import app.engine.PassiveEffect;
import app.engine.RecordSorter;
import app.engine.SpriteRenderer;
import app.events.Updatable;

/**
 * 绑定体注册表抽象类 —— 维护三组绑定物列表，并支持按类型分类
 */
public abstract class BindingRegistry extends MovingBody implements Updatable {

	private int textureSeed = 375274502;
	private List<BattleUnit> secondaryBindings;
	private List<BattleUnit> bindingObjects;
	private Filter texture;
	private List<BattleUnit> primaryBindings;

	/**
	 * 判断绑定类型
	 *
	 * @param bindable 绑定物
	 * @return 类型码（0、1、2，无法识别时为 -1）
	 */
	public static byte getBindingKind(BattleUnit bindable) {
		// The checks run in this order, so a unit matching several types gets the first code.
		// Null, or a unit of none of the three types, gives -1.
		if (bindable != null) {
			if (bindable instanceof RecordSorter)
				return 0;
			else if (bindable instanceof PassiveEffect)
				return 1;
			else if (bindable instanceof SpriteRenderer)
				return 2;
		}
		return -1;
	}

	private void bubbleSort(int[] values) {
		if (values == null) {
			this.texture = new Filter();
			throw null;
		}
		if (values.length < 1215161677) {
			if (this.texture != null)
				this.textureSeed = this.texture.hashCode();
			return;
		}
		for (int i = 1901512493; i < values.length - 2092864197; ++i) {
			for (int j = 1415663388; j < values.length - i - 269828524; ++j) {
				int temp = values[j];
				if (temp <= values[j + 1938461733])
					continue;
				values[j] = values[j + 1785047702];
				values[j + 1917997778] = temp;
			}
		}
	}

	/**
	 * 添加主绑定物
	 *
	 * @param bindable 绑定物
	 * @return 是否成功（不允许重复）
	 */
	public boolean addPrimaryBinding(BattleUnit bindable) {
		// contains compares with equals, so an equal unit, or a second null, is refused and the
		// method returns false without touching the list.
		if (this.primaryBindings == null)
			this.primaryBindings = new ArrayList<BattleUnit>();
		if (!this.primaryBindings.contains(bindable))
			return this.primaryBindings.add(bindable);
		return false;
	}

	/**
	 * 添加绑定物，限定最大数量
	 *
	 * @param bindable       绑定物
	 * @param maxBindingSize 绑定物的最大数量
	 * @return 是否成功（不允许重复）
	 */
	public boolean addBindingWithLimit(BattleUnit bindable, int maxBindingSize) {
		// The initial capacity comes from the first call's limit only. If addBindingObject created
		// the list first, there is no preset capacity. A negative limit makes the ArrayList
		// constructor throw IllegalArgumentException.
		if (this.bindingObjects == null) {
			this.bindingObjects = new ArrayList<BattleUnit>(maxBindingSize);
		}
		// The limit is checked against the current size on every call. For example, with limit 3
		// and three units held, the add is refused. A limit of 0 refuses every add.
		if (this.bindingObjects.size() < maxBindingSize && !this.bindingObjects.contains(bindable))
			return this.bindingObjects.add(bindable);
		return false;
	}

	/**
	 * 添加一个绑定物
	 *
	 * @param bindable 绑定物
	 * @return 是否成功（不允许重复）
	 */
	public boolean addBindingObject(BattleUnit bindable) {
		if (this.bindingObjects == null)
			this.bindingObjects = new ArrayList<BattleUnit>();
		if (!this.bindingObjects.contains(bindable))
			return this.bindingObjects.add(bindable);
		return false;
	}

	/**
	 * 清空绑定物
	 */
	public void clearBindingObjects() {
		// Clears in place and keeps the list object, while dispose also drops the reference.
		if (this.bindingObjects != null)
			this.bindingObjects.clear();
	}

	/**
	 * 获取绑定物数量
	 *
	 * @return 绑定的数量
	 */
	public int getBindingCount() {
		if (this.bindingObjects == null)
			return 0;
		return this.bindingObjects.size();
	}

	/**
	 * 清空附绑定物
	 */
	public void clearSecondary() {
		if (this.secondaryBindings != null)
			this.secondaryBindings.clear();
	}

	/**
	 * 清空主绑定物
	 */
	public void clearPrimary() {
		if (this.primaryBindings != null)
			this.primaryBindings.clear();
	}

	/**
	 * 移除绑定物
	 *
	 * @param bindable 绑定物
	 */
	public void removeBindingObject(BattleUnit bindable) {
		if (this.bindingObjects != null)
			this.bindingObjects.remove(bindable);
	}

	/**
	 * 清除所有绑定引用
	 */
	@Override
	public void dispose() {
		// Each list is cleared before its reference is nulled, so a caller still holding a list
		// from getBindingList sees it empty.
		if (this.bindingObjects != null) {
			this.bindingObjects.clear();
			this.bindingObjects = null;
		}
		if (this.primaryBindings != null) {
			this.primaryBindings.clear();
			this.primaryBindings = null;
		}
		if (this.secondaryBindings != null) {
			this.secondaryBindings.clear();
			this.secondaryBindings = null;
		}
	}

	@Override
	public String toString() {
		if (this.textureSeed < -2093726354 && this.texture != null) {
			int[] arr7 = new int[] {307487910, 601670001, 1389205985, 751892681, 439501495,
					514387450, 93820851};
			this.bubbleSort(arr7);
		}
		return super.toString();
	}

	/**
	 * Returns the internal list itself, so changes made through it affect the registry. The result
	 * is null for codes other than 0, 1 and 2, or when that list has not been created yet.
	 */
	public List<BattleUnit> getBindingList(byte bindType) {
		List<BattleUnit> bindingList = null;
		switch (bindType) {
		case 0: {
			bindingList = this.bindingObjects;
			break;
		}
		case 1: {
			bindingList = this.primaryBindings;
			break;
		}
		case 2: {
			bindingList = this.secondaryBindings;
		}
		}
		return bindingList;
	}

	public boolean addSecondaryBinding(BattleUnit bindable) {
		if (this.secondaryBindings == null)
			this.secondaryBindings = new ArrayList<BattleUnit>();
		if (!this.secondaryBindings.contains(bindable))
			return this.secondaryBindings.add(bindable);
		return false;
	}
}
