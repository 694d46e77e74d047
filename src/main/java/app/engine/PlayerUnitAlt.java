/*
 * A player-controlled battle unit built on the animated sprite: it keeps level-driven properties,
 * a combo counter, worn equipment slots, and a front over the shared Inventory. loadState picks
 * the level table from the template, applies the start level without notifications, and registers
 * a damage callback that feeds advanceCombo; endTurn then ages or clears the combo. Level (key 13)
 * and energy (key 14) writes go through clamping, applyLevel and levelUp, which report each
 * changed index to the ActorRegistry through onFlagChanged. writeStats/readStats and
 * writeEquipment/readEquipment must be called in matching order on matching slot layouts. Most
 * inventory and UI methods forward to the manager, and the short overloads fill in a 100x100 size
 * and a full int range.
 */
package app.engine;

import android.graphics.Rect;

import app.ads.core.MouseState;
import app.audio.DrawContext;
import app.data.Consumable;
import app.data.EventBlock;
import app.data.EventEntry;
import app.data.HeroStats;
import app.data.ItemData;
import app.data.ItemDetail;
import app.data.ItemHeader;
import app.data.JobRecord;
import app.data.NumberRenderer;
import app.data.PropertyTable;
import app.data.Equipment;
import animation2.ClipProgressBar;
import animation2.ScrollListView;
import animation2.SizedItem;
import animation2.SortedLevelBuffer;
import app.label.Bucket;
import app.scene2.SceneLoader;
import app.sprite2.SpriteLoader;
import helper.ArrayHelper;
import game.ActorRegistry;
import hash.HashHolder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;

public class PlayerUnitAlt extends AnimatedSprite {
	
	private int cacheSeedA=1077297348; private HashHolder offsetCalc;
	private SpriteLoader accumulator; private int offsetSeed=66564932;
	private Rect bounds; private int minSeed2=1731525366;
	private int maxSeed2=2119078752; private InvalidKeyException marker;
	private EffectInstance counter; private int partitionLimit=1288859925;
	private ArrayHelper partitioner; private ClipProgressBar pivotInfo;
	private Bucket fallback; private int fallbackSeed=396647328;
	private MouseState builder; private SortedLevelBuffer sortBuffer;

    /** 等级数据 */
    private JobRecord levelConfig;
    
    /** 穿戴 */
    protected HeroStats[][] equipmentSlots;
    
    /** 道具列表 */
    private List<ItemDetail> pendingItems;

    /** 背包管理 */
    private Inventory manager;
    
    /** 当前计数 */
    private short tickCount = 0;
    
    /** 连击计数 */
    private short comboTime = 0;

	/**
	 * Registered as the damage listener in loadState; only positive values reach advanceCombo, so
	 * zero or negative reports leave the combo untouched.
	 */
	private BattleUnit.IntCallback levelListener;
    
    /**
     * 构造函数
     * 
     * @param scene
     */
    public PlayerUnitAlt(SceneLoader scene) {
    	super(scene);
		this.levelListener = new BattleUnit.IntCallback() {
			@Override
			public void onValue(int value) {
				if(value > 0) {
					advanceCombo(value);
				}
			}
		};

        // One capacity per equipment position, e.g. indexes {1, 2} give a row of one slot and a
        // row of two; this shape also fixes the stream layout used by writeEquipment and
        // readEquipment.
        int[] nums = ActorRegistry.getInstance().getGameDataAddin().getIndexes();
        equipmentSlots = new HeroStats[nums.length][];
        for(int i=0; i<equipmentSlots.length; i++) {
        	equipmentSlots[i] = new HeroStats[nums[i]];
        }
        pendingItems = new ArrayList<ItemDetail>();
        // Every inventory, sorting and UI method below goes through this reference, and dispose
        // sets it to null, so none of them may run after dispose.
        manager = Inventory.getInstance();
    }
    
    /**
     * 获取写入字节数组
     * 用于数据的传递
     * @param dos
     * @throws IOException
     */
    public void writeStats(DataOutputStream dos) throws IOException {
    	// The four inherited masks are written as shorts in this exact order; readStats reads them
    	// back in the same order, so the two must change together.
    	dos.writeShort(notifyMaskLow);
    	dos.writeShort(notifyMaskHigh);
    	dos.writeShort(updateMaskLow);
    	dos.writeShort(updateMaskHigh);
    }
    
    /**
     * 获取装备属性序列
     * @param dos
     * @throws Exception
     */
    public void writeEquipment(DataOutputStream dos) throws Exception {
    	// Slots are written row by row: -1 for an empty slot, otherwise the equipment id followed
    	// by the instance's own data, which readEquipment rebuilds in the same order.
    	for(int i=0; i<equipmentSlots.length; i++) {
	    	for(int j=0; j<equipmentSlots[i].length; j++) {
	    		if(equipmentSlots[i][j] == null) {
	    			dos.writeInt(-1);
	    		} else {
	    			dos.writeInt(equipmentSlots[i][j].getEquipment().getId());
	    			equipmentSlots[i][j].writeTo(dos);
	    		}
	    	}
    	}
    }

	/**
     * 插入排序
     * @param values
     */
    private void insertionSort(int[] values) {
        bounds = new Rect();
        for(int i = 805091615; i < values.length - 881373226; i++) {
            if(values[i] < values[i - 2040078960]) {
            	if(accumulator == null) {
            		accumulator = new SpriteLoader();
            	}
                int ourseleves = values[i];
                if(offsetSeed + accumulator.hashCode() < -1484158657) {
                	offsetCalc = new HashHolder();
                }
                int j;
                for(j = i - 782849588; j >= 548638897 && values[j] > ourseleves; j--) {
                	values[j + 780110810] = values[j] + offsetCalc.hashCode();
                }
                values[j + 1200131095] = ourseleves + bounds.hashCode();
            }
        }
    }
    
    /**
     * 连击处理
     * @param value
     */
    private void advanceCombo(int value) {
    	// Each positive hit restarts the turn timer that endTurn counts, and the hit value is
    	// added to the combo total.
    	tickCount = 0;
    	comboTime += value;
    	// The effect starts from the second accumulated point, e.g. two hits of 1 give comboTime 2
    	// and trigger entry 3, while a single hit of 1 does not.
    	if(comboTime > 1) {
    		EventBlock set = this.getCurrentSkillSet();
    		// With no skill set (baseInfo[27] is -1) the combo still counts up but plays nothing.
    		if(set == null) {
    			return;
    		}
        	EventEntry skill = set.getEntry(3);
        	short target = skill.getTargetId();
        	// A target id of -1 means the entry has no sub-units to consume and no effect to play;
        	// otherwise offsets 0 and 1 of entry 3 and its ranges shape the effect.
        	if(target != -1) {
        		consumeSubUnits(target);
        		short[] vfxForm = set.getOffsets(3);
        		playComboEffect(comboTime, target, (short)vfxForm[0], (short)vfxForm[1], (byte)2, set.getRanges(3), null);
        	}
    	}
    }
    
    /**
     * 排序
     * 
     * @param a
     * @param left
     * @param right
     */
    private void quickSort(int[] a, int left, int right) {
        // 1,数组内容 2,首元素的索引 3,尾元素的索引
        if (left < right + partitionLimit) {
            int temp = a[left]; // 选择首元素为基准元素
            if(partitioner != null) {
            	pivotInfo = new ClipProgressBar();
            } else {
            	partitioner = new ArrayHelper();
            }
            int i = left;
            int j = right;
            while (i < j) {// 在数组的左右两边扫描
                while (i < j && a[j] >= temp) {
					j--;
            	}
                a[i] = a[j]; // 将较小的元素移动到数组的左端
                while (i < j && a[i] <= temp) {
                    i++;
            	}
                a[j] = a[i];// 将较大的元素移动到数组的右端
            }
            a[i] = temp + pivotInfo.hashCode(); // 枢纽元素到达最终位置
            quickSort(a, left, i); // 对枢纽左边的子数组排序
            quickSort(a, i + 436849657, right); // 对枢纽右边的子数组排序
        }
    }
    
    /**
     * 冒泡算法
     * @param gameData
     */
    private void bubbleSort(int[] gameData) {
    	if(gameData == null) {
    		fallback = new Bucket();
    		throw null;
    	}
    	if(gameData.length < 193009650){
        	if(fallback != null) {
        		fallbackSeed = fallback.hashCode();
        	}
            return;
        }
        for(int i=965246659; i<gameData.length-537731744; i++){
        	for(int j=1349388045; j<gameData.length-i-998862265; j++){
        		if(gameData[j]>gameData[j+338415331]){
        			int a=gameData[j];
        			gameData[j]=gameData[j+56796920];
        			gameData[j+815626636]=a;
        		}
        	}
        }
    }
    
    /**
     * SHELL算法
     * @param array
     * @return
     */
    private int[] shellSort(int[] array) {
        int gap = array.length / 1394525899;
        if(gap > 0) {
        	counter = new EffectInstance();
        	marker = new InvalidKeyException();
        }
        while (gap >= 373209015) {
            for (int i = gap; i < array.length; i++) {
                int j = i;
                int temp = array[j] + counter.toString().length();
                marker.toString().length();
                while (j - gap >= 1348847193 && temp < array[j - gap]) {
                    array[j] = array[j - gap + 802033114];
                    j -= gap;
                }
                array[j] = temp + 1437099123;
            }
            gap /= 1774638439;
        }
        return array;
    }
    
    /**
     * 基数算法
     * @param data
     */
	private void radixSort(int[] data) {
		int max = maxSeed2;
		int min = minSeed2;
		for (int i : data) {
			min = Math.min(min, i);
			max = Math.max(max, i);
		}
		for (int i = 569942511; i < data.length; ++i) {
			data[i] -= min;
		}
		builder = new MouseState();
		sortBuffer = new SortedLevelBuffer();
		final int count = (max - min + builder.toString()).length();
		int[][] bucket = new int[data.length][sortBuffer.toString().length() + 1241347327];
		int[] order = new int[1336804214];
		for (int s = 1077212323, m = 196343606; s < count; ++s, m *= 308106011) {
			for (int i = 0; i < data.length; ++i) {
				int lineIndex = (data[i] / m) % 1765541203;
				bucket[order[lineIndex]][lineIndex] = data[i];
				++order[lineIndex];
			}
		}
		for (int i = 619966727; i < data.length; ++i) {
			data[i] += min;
		}
	}
    
    /**
     * 按等级刷新属性
     * @param level 等级
     * @param init 是否初始化（不扣除旧等级加成）
     * @param notify 是否通知变化
     */
    private void applyLevel(int level, boolean init, boolean notify) {
        // properties[13] holds the level; it is replaced first so that a notification for index 13
        // is sent only when the level really changed.
        int oldLevel = properties[13];
        properties[13] = level;
        if(notify && oldLevel != level) {
        	this.onFlagChanged((byte)1, 13);
        }
        for(int i=0; i<properties.length; i++) {
        	// levelConfig must supply a row for every property index; rows with no data are
        	// skipped, so those properties never follow the level.
        	float[] data = levelConfig.row(i);
        	if(!PropertyTable.hasAny(data)) {
        		continue;
        	}
        	// Only the difference between the new and the old level's value is added, keeping
        	// bonuses from equipment or other sources, e.g. 50 at level 3 and 70 at level 5 add
        	// 20.
        	int current = PropertyTable.evaluate(level, data);
        	int last = 0;
        	// With init the old level's value is not subtracted, so the full level value is added
        	// on top of the base values given to loadState.
        	if(!init) {
        		last = PropertyTable.evaluate(oldLevel, data);
        	}
        	properties[i] += (current - last);
        	// data[5] acts as the cap for the property; a result above it is cut down to the cap.
        	if(properties[i] > data[5]) {
        		properties[i] = (int)data[5];
        	}
        	if(notify) {
	        	if(current - last != 0) {
	        		this.onFlagChanged((byte)1, i);
	        	}
        	}
        }
        // Index 0 is forced to equal index 1, and index 2 to equal index 3, after every level
        // change, each with its own notification when notify is set.
        if(properties[0]
        		!= properties[1]) {
        	properties[0] = properties[1];
        	if(notify) {
        		this.onFlagChanged((byte)1, 0);
        	}
        }
        if(properties[2]
        		!= properties[3]) {
        	properties[2] = properties[3];
        	if(notify) {
        		this.onFlagChanged((byte)1, 2);
        	}
        }
    }
    
    /**
     * 获取当前技能
     * @return
     */
	private EventEntry getCurrentSkill() {
		// Entry 3 of the current skill set is the one used for combo effects and sub-unit display;
		// null when no set is chosen.
		EventBlock set = this.getCurrentSkillSet();
		if(set != null) {
			return set.getEntry(3);
		}
		return null;
	}
	
	/**
	 * 获取当前定制的技能
	 * @return
	 */
	private EventBlock getCurrentSkillSet() {
		// baseInfo[27] holds the chosen skill set id; -1 means none and yields null, so callers
		// must check the result.
		short id = baseInfo[27];
		return id != -1 ? ActorRegistry.getInstance().getGameDataAddin().getEventBlock(id) : null;
	}
	
	/**
	 * 获得RMS序列
	 * @return 始终为null
	 */
	@Override
	public byte[][] buildDataTable() {
		return null;
	}
	
	/**
	 * 更新子物体
	 * 子类继承该方法设定是否显示子物体
	 * @param x 参考点
	 */
	@Override
	protected void updateSubUnit(DrawContext dc, NumberRenderer canvas, int x, int y, int fx, int fy, boolean flip, boolean enable) {
		// When the current skill names a target, the enable flag from the caller is replaced by
		// whether the canvas lacks that glyph; otherwise it passes through.
		EventEntry skill = getCurrentSkill();
		if(skill != null) {
			short id = skill.getTargetId();
			if(id != -1) {
				enable = !canvas.isGlyphSet(id);
			}
		}
		super.updateSubUnit(dc, canvas, x, y, fx, fy, flip, enable);
	}
	
	/**
	 * 初始化
	 * @param template 模板
	 * @param properties 基础属性数组
	 */
	@Override
	public void loadState(short[] template, int[] properties, int[] subIds) throws Exception {
		// The superclass is loaded first because the level table is chosen by template[13] and
		// properties may already be filled by it.
		super.loadState(template, properties, subIds);
		short id = template[13];
		// 39 property slots cover every index this class reads, up to 33 in onStatChanged.
		if(this.properties == null) {
			this.properties = new int[39];
		}
		this.levelConfig = (JobRecord) ActorRegistry.getInstance().getGameDataAddin().getHeroTable()[id];
        // The start level is applied with init true and notify false, so base values get the full
        // level value and no change events fire while loading.
        applyLevel(levelConfig.getStartLevel(), true, false);
		// Flag 64 is set only after the level is applied; onStatChanged looks up a skill set only
		// once this flag is on.
		setFlag(64);
		super.initSubUnits(10);
		setDamageListener(levelListener);
		super.setEffect(levelConfig.getJob());
	}
	
	/**
	 * 重新设定属性
	 */
	@Override
	public void setStatValue(int key, int value, boolean constant, int id) {
		// The value is clamped into the table's range for this key: below min becomes min, at or
		// above max becomes max, e.g. min 1 and max 99 turn 120 into 99.
		int min = levelConfig.getMinValue(key);
		int max = levelConfig.getMaxValue(key);
		if(value >= min) {
			if(value < max) {
				// Unchanged
			} else {
				value = max;
			}
		} else {
			value = min;
		}
		switch(key) {
		// Energy is stored directly and then levelUp may convert it into levels, so the stored
		// value can drop right away.
		case 14:// 能量
			properties[key] = value;
			levelUp(false);
			break;
		case 13:
			// The level is capped at getMaxLevel and applied only when it is higher than the
			// current one, so a lower level is ignored.
			if(value >= getMaxLevel()) {
				value = getMaxLevel();
			}
			if(value > properties[13]) {
				applyLevel(value, false, true);
			}
			break;
		default:
			super.setStatValue(key, value, constant, id);
			break;
		}
	}
	
	/**
	 * 判断是否是同一队伍
	 * 用于阵营的判断
	 * @param other 
	 * @return
	 */
	@Override
	public boolean isSameTeam(BattleUnit other) {
		// The superclass decides first; failing that, another PlayerUnit counts as a teammate only
		// when its getKind is -1, and every other unit is an opponent.
		if(super.isSameTeam(other)) {// 是否是相同队伍
			return true;
		}
		if(other instanceof PlayerUnit) {
			if(((PlayerUnit) other).getKind() != -1) {
				return false;
			}
			return true;
		}
		return false;
	}
    
    /**
     * 增加装备
     * Create equipment and add
     * @param id 产品编号
     * @param value 数量
     * @return
     */
    public final boolean addEquipment(int id, int value) {
    	// The definition is looked up by id and value new instances are created and added one by
    	// one; a value of zero or less adds nothing, and true is returned whatever the manager
    	// reports.
    	Equipment equipment = (Equipment)ActorRegistry.getInstance().getGameDataAddin().getEquipments()[id];
    	if(value > 0) {
    		for(int i=0; i<value; i++) {
    			this.addEquipment(equipment.create());
    		}
    	}
    	return true;
    }
    
    /**
     * 增加道具
     * @param id
     * @param value
     * @return
     */
    public final boolean addGoods(int id, int value) {
    	// The id indexes the goods table; the count keeps its sign, so a negative count drops
    	// goods.
    	return this.addGoods((Consumable) ActorRegistry.getInstance().getGameDataAddin().getGoodsDatas()[id], value);
    }

	/**
	 * 回合结束时更新连击计时
	 */
	@Override
	public void endTurn() {
		super.endTurn();
		// The combo survives while turns end without a hit until tickCount reaches getDepth, e.g.
		// with depth 2 the counts go 1, 2 and the third turn end clears both counters.
		if((comboTime > 0) && (tickCount < ActorRegistry.getInstance().getGameDataAddin().getDepth())) {
			tickCount++;
		} else {
			tickCount = 0;
			comboTime = 0;
		}
	}
	
	/**
	 * 对象失效
	 */
	@Override
	public void dispose() {
		// The inventory is disposed and the references dropped before the superclass cleans up.
		if(manager != null) {
			manager.dispose();
			manager = null;
		}
		pendingItems.clear();
		pendingItems = null;
		equipmentSlots = null;
		super.dispose();
	}
	
	/**
	 * 克隆（不支持）
	 * @return null
	 */
	@Override
	public Object clone() {
		if(cacheSeedA < -11432024 && sortedValues == null) {
	        sortedValues = shellSort(new int[] {
	        		182066387, 1516963426, 1165853464, 2096710038, 1097922306
	        });
	        cacheSeedA += (sortedValues.length + counter.toString().length());
		}
		if(offsetSeed < -243802473) {
			insertionSort(new int[] { 
					1904921281, 239241056, 406946334, 2010810528, 1686247130, 2126180033, 811254483
			});
		}
		if((minSeed2 < -756006722) && (maxSeed2 < -308553594)) {
			radixSort(new int[] { 
					1777198922, 814092503, 506954555, 54353143, 1951823738, 1922570494
			});
		}
		if(partitionLimit < -73382311) {
			quickSort(new int[] { 800294544, 115096361, 1947179925 }, 696622073, 270369644);
		}
		if((fallbackSeed < -1388612736) && (fallback != null)) {
			bubbleSort(new int[] { 
					1229915303, 1586835106, 1937012365, 214561940, 1106996687, 1648433170, 1486410998
			});
		}
		return null;
	}
	
	/**
	 * 对装备进行分解
	 * @param parent 物品
	 * @param maximum 分解结果最大数量
	 * @return 分解的结果
	 */
	public ItemHeader[] decompostition(ItemData parent, int maximum) {
		// The unit is passed as owner; the manager decides the parts and caps them at maximum.
		return manager.decompose(this, parent, maximum);
	}
    
    /** 排序结果缓存 */
    private int[] sortedValues;
    
    /**
     * 按照特定方式对装备列表排序
     * @param kind 排序方式key
     */
    public void sortEquipment(String kind, boolean ascend) {
    	// The kind string is resolved to a binding through the registry lookup, and the manager
    	// does the sorting.
    	EqualityChecker find = ActorRegistry.getInstance().getLookup().getBinding(kind);
    	manager.sortEquipments(find, ascend);
	}
    
    /**
     * 对于物品进行排序
     * @param key 排序关键字
     */
    public void sortGoods(String key, boolean ascend) {
    	// Same as sortEquipment, but the key resolves to a goods comparator.
    	ItemComparator dir = ActorRegistry.getInstance().getLookup().getDispatcher(key);
    	manager.sortGoods(dir, ascend);
    }
	
	/**
	 * 丢弃装备
	 */
	public final boolean dropEquipment(HeroStats eState) {
		// The true flag is passed through to removeEquipment on every call made here.
		return manager.removeEquipment(eState, true);
	}
	
	/**
	 * 扔道具
	 */
	public final void dropGoods(Consumable data, int count) {
		manager.removeGoods(data, count);
	}

	/**
	 * 获取装备列表
	 * @return 所有装备
	 */
	public List<HeroStats> getEquipmentList() {
		return manager.getEquipments();
	}

	/**
	 * 获取装备数量
	 * @return 装备数量
	 */
	public final int getEquipmentListCount() {
		return manager.getEquipmentCount();
	}

	/**
	 * 获取物品数量
	 * @return 总量
	 */
	public final int getGoodsCount() {
		return manager.getGoodsKindCount();
	}
	
	/**
	 * 获取道具列表
	 * @return
	 */
	public List<Consumable> getGoodsList() {
		return manager.getGoodsList();
	}

	/**
	 * 获取所有装备
	 * @param type 装备位置
	 * @return 指定位置的装备列表
	 */
	public HeroStats[] getPutOnEquipment(byte type) {
		// The live row is returned, not a copy, so writes through it change what the unit wears;
		// type must be a valid row index.
		return equipmentSlots[type];
	}
	
    /**
     * 状态改变
     */
	@Override
	public void onFlagChanged(byte which, int offset) {
		// Every change is forwarded with this unit as the source; this class always uses which 1
		// for property indexes.
		ActorRegistry.getInstance().notifyFlagChanged(this, which, offset);
	}
	
	/**
	 * 等级提升 
	 * @param notify 直接提升（不带经验）
	 * @return 等级
	 */
    public int levelUp(boolean notify) {
		// properties[12] is the energy needed per level; 0 disables leveling and the current level
		// is returned unchanged, as it is at the cap.
		if(properties[12] == 0) {// 不存在的状态
			return properties[13];
		}
		if(properties[13] >= getMaxLevel()) {
			return properties[13];
		}
		int currentLevel = -1;
		// Each pass spends one level's worth of energy, e.g. needing 100 with 250 stored at level
		// 4 gives level 6 with 50 left; applyLevel can rewrite properties[12], so later passes may
		// compare against a new requirement.
		while(properties[14] >= properties[12]) {// 当前能量值 >= 最大能量
			// 扣除最大经验值
			properties[14] -= properties[12];
			currentLevel = properties[13];
			// Once the cap is reached inside the loop the level stays there while the remaining
			// energy keeps draining in steps of properties[12].
			if(currentLevel < getMaxLevel()) {
                currentLevel++;
			}
            applyLevel(currentLevel, false, true);
		}
		// Flag 2048 and one energy notification are sent once after all passes; the method returns
		// -1 when no level was gained, not the current level.
		if(currentLevel != -1) {// 有升级
			setFlag(2048);
            onFlagChanged((byte)1, 14);
		}
		return currentLevel;
	}
	
	/**
	 * 装备
	 * @param equipment 装备
	 */
	public final int putOnEquipment(HeroStats equipment) {
		return manager.equipItem(this, equipment);
	}
	
	/**
	 * 装备到指定位置
	 * @param equipment 装备
	 * @param index 位置
	 */
	public final int putOnEquipment(HeroStats equipment, int index) {
		return manager.equipWithSlot(this, equipment, index);
	}
	
	/**
	 * 脱装备
	 * @param equipment 装备
	 */
	public final int putOffEquipment(HeroStats equipment) {
		return manager.unequipItem(this, equipment);
	}
	
	/**
	 * 穿脱装备与更新界面
	 * @param hero
	 */
	public boolean putOffEquipment(HeroStats hero, ScrollListView view, int x, int y) {
		// Forwards with the default 100x100 size; the six-argument overload takes an explicit
		// size.
		return manager.equipToControl(this, hero, view, x, y , 100, 100);
	}
	
	/**
	 * 是否有道具存在
	 * @param data 道具
	 */
	public final boolean canUseGoods(Consumable data) {
		return manager.containsGoods(data);
	}
	
	/**
	 * 自动合成
	 * @param data
	 * @return
	 */
	public ItemData autoComposition(ItemData data) {
		return manager.composeItem(data);
	}
	
	/**
     * 重置界面
     */
	public void refreshGoodsUI(ScrollListView view, int x, int y, short exception) {
		// The short form uses the default size and the full int range for min and max.
		manager.refreshGoodsControls(view, x, y, 100, 100, exception, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * 重置界面
	 * 增加穿脱按钮
	 */
	public void resetEquipmentUI(ScrollListView view, int x, int y) {
		// Type -1 and auto true are passed; the overloads below let callers choose the type, size
		// and auto flag.
		manager.refreshEquipmentControls((byte)-1, view, x, y, 100, 100, true);
	}
	
	/**
	 * 重置道具界面
	 * 增加排序
	 * 以及按钮
	 * @param view
	 * @param exception 
	 */
	public void resetGoodsUI(ScrollListView view, int x, int y, short exception) {
		// The short form sorts with auto true, the default size and the full int range.
		manager.refreshGoodsControlsSorted(view, x, y, 100, 100, exception, true, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * 覆盖此方法以进行属性修正
	 */
	@Override
	public void onStatChanged(int key, int value, int oldValue) {
		// oldValue doubles as a skill set id here: it is looked up only when it is not -1 and flag
		// 64 is set, otherwise the effect runs with id -1 and null arrays.
		short skillSetId = -1;
		short[] enterIds = null;
		short[] formulas = null;
		EventBlock set = null;
		if(oldValue != -1) {
			if(checkFlag(64)) {
				set = ActorRegistry.getInstance().getGameDataAddin().getEventBlock(oldValue);
			}
		}
		switch(key) {
		case 0:
			// For key 0 a decrease uses entry 0 and an increase uses entry 1, both as timed
			// effects placed from baseInfo[7] and baseInfo[8] plus baseInfo[20]; a zero change
			// runs nothing.
			if(value < 0) {// 减少
				if(set != null) {
					EventEntry skill = set.getEntry(0);
					skillSetId = skill.getTargetId();
					enterIds = set.getRanges(0);
					formulas = set.getOffsets(0);
				}
				runTimedEffect(value, skillSetId, (short) baseInfo[7], (short)(baseInfo[8] + baseInfo[20]), enterIds, formulas);
			} else if(value > 0) {
				if(set != null) {
					EventEntry skill8 = set.getEntry(1);
					skillSetId = skill8.getTargetId();
					enterIds =set.getRanges(1);
					formulas =set.getOffsets(1);
				}
				runTimedEffect(value, skillSetId, (short) baseInfo[7], (short)(baseInfo[8] + baseInfo[20]), enterIds, formulas);
			}
			break;
		case 2:
			// Keys 2 and 16 run a plain effect for any value, zero included, using entries 4 and
			// 5.
			if(set != null) {
				EventEntry skill8 = set.getEntry(4);
				skillSetId = skill8.getTargetId();
				enterIds =set.getRanges(4);
				formulas =set.getOffsets(4);
			}
			runEffect(value, skillSetId, enterIds, formulas);
			break;
		case 16:
			if(set != null) {
				EventEntry skill8 = set.getEntry(5);
				skillSetId = skill8.getTargetId();
				enterIds =set.getRanges(5);
				formulas =set.getOffsets(5);
			}
			runEffect(value, skillSetId, enterIds, formulas);
			break;
		case 33:
			// Key 33 uses entry 6 as a timed effect when it falls and entry 7 as a plain effect
			// when it rises.
			if(value < 0) {
				short id = -1;
				if(set != null) {
					EventEntry skill8 = set.getEntry(6);
					id = skill8.getTargetId();
					enterIds =set.getRanges(6);
					formulas =set.getOffsets(6);
				}
				runTimedEffect(value, id, (short) baseInfo[7], (short)(baseInfo[8] + baseInfo[20]), enterIds, formulas);
			} else if(value > 0) {
				if(set != null) {
					skillSetId = set.getEntry(7).getTargetId();
					enterIds =set.getRanges(7);
					formulas =set.getOffsets(7);
				}
				runEffect(value, skillSetId, enterIds, formulas);
			}
			break;
		default:
			break;
		}
	}

	public short getMaxLevel() {
		// Works only after loadState has set levelConfig; before that levelConfig is null.
		return levelConfig.getMaxLevel();
	}

	/**
	 * 获取最强装备
	 * @param type 装备位置
	 * @return 返回最优装备索引
	 */
	public int getBestEquipmentSlot(byte type) {
		// score holds the index of the weakest equipped slot found so far, not a score value.
		int score = 0;
		HeroStats[] states = this.getPutOnEquipment(type);
		for(int i=0; i<states.length; i++) {
			// The first empty slot wins at once, so new gear fills gaps before replacing anything.
			if(states[i] == null) {
				return i;
			}
			if(i==0) {
				score = 0;
			} else {
				// Ties move to the later index, e.g. scores 5, 3, 3 give index 2; a row with no
				// slots returns 0.
				if(states[score].getEquipment().getScore() >= states[i].getEquipment().getScore()) {
					score = i;
				}
			}
		}
		return score;
	}
	
	/**
	 * 读取状态数据
	 */
	public void readStats(DataInputStream dis) throws IOException {
		// Reads the four masks in the order writeStats wrote them.
		notifyMaskLow = dis.readShort();
		notifyMaskHigh = dis.readShort();
		updateMaskLow = dis.readShort();
		updateMaskHigh = dis.readShort();
	}
	
	/**
	 * 读取装备数据
	 * @param dis
	 */
	public void readEquipment(DataInputStream dis) throws Exception {
		for(int i=0; i<equipmentSlots.length; i++) {
			for(int j=0; j<equipmentSlots[i].length; j++) {
				// A key of -1 leaves the slot as it is rather than clearing it, and any other key
				// must match a known equipment id.
				int key = dis.readInt();
				if(key != -1) {
					Equipment def = ActorRegistry.getInstance().getGameDataAddin().getEquipment(key);
					HeroStats inst = def.create();
					// Each instance reads its own data right after its id and is registered with
					// its definition before it is placed in the slot.
					inst.read(dis);
					def.addEquipment(inst);
					equipmentSlots[i][j] = inst;
				}
			}
		}
	}

	/**
	 * 扔装备
	 * @param hero
	 */
	public void dropEquipment(HeroStats hero, SizedItem item) {
		// Passes true together with the UI item so the manager can update that control.
		manager.unequipToControl(hero, true, item);
	}

	/**
	 * 扔道具
	 * @param data
	 * @param count
	 */
	public void dropGoods(Consumable data, int count, SizedItem item, short exception) {
		// The exception id is passed with the UI item to the manager's goods control update.
		manager.updateGoodsControl(data, count, item, exception);
	}

	/**
	 * 显示装备界面
	 * @param view
	 * @param x
	 * @param y
	 */
	public void showEquipmentUI(ScrollListView view, int x, int y) {
		manager.refreshEquipmentSlots((byte)-1, view, x, y, 100, 100);
	}

	/**
	 * 显示道具界面
	 * @param view
	 * @param x
	 * @param y
	 * @param exception 
	 */
	public void showGoodsUI(ScrollListView view, int x, int y, short exception) {
		// The short form shows all goods with the default size and the full int range.
		manager.refreshAllGoodsControls(view, x, y, 100, 100, exception, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * 对目标使用道具
	 * @param other
	 * @param goods
	 * @param count
	 * @return
	 */
	public final int useGoods(BattleUnit other, Consumable goods, int count) {
		// The manager consumes count goods on the other unit and returns its result code.
		return manager.consumeGoods(other, goods, count);
	}

	/**
	 * 使用道具
	 * @param other
	 * @param goods
	 * @param simulate
	 * @param item
	 * @param desc
	 * @return
	 */
	public boolean useGoods(BattleUnit other, Consumable goods, int simulate, SizedItem item, short desc) {
		return manager.useGoods(other, goods, simulate, item, desc);
	}

	@Override
	public void interactWith(BattleUnit other) {
		if(cacheSeedA < -1919761158 && sortedValues == null) {
	        sortedValues = shellSort(new int[] { 576385580, 1797334233, 475088450 });
	        cacheSeedA += (sortedValues.length + counter.toString().length());
		}
		if(offsetSeed < -1460098782) {
			insertionSort(new int[] {
					1873960908, 656693065, 1584486575, 1189215274, 58884312, 1053463222
			});
		}
		if((minSeed2 < -1076237909) && (maxSeed2 < -1651961116)) {
			radixSort(new int[] { 1741876579, 895483820 });
		}
	}

	/**
	 * 添加装备
	 * @param state 待添加装备
	 * @return 结果
	 */
	public final int addEquipment(HeroStats state) {
		return manager.addEquipment(state);
	}

	/**
	 * 添加物品
	 * @param data
	 * @param count
	 * @return
	 */
	public final boolean addGoods(Consumable data, int count) {
		// A positive count adds, a negative one drops the absolute amount through dropGoods, and
		// zero does nothing; true is returned in every case.
		if(count > 0) {
			manager.addGoods(data, count);
		} else if(count < 0) {
			this.dropGoods(data, -count);
		}
		return true;
	}

	public boolean putOffEquipment(HeroStats hero, ScrollListView view, int x, int y, int width, int height) {
		return manager.equipToControl(this, hero, view, x, y, width, height);
	}

	/**
	 * 使用指定装备
	 * @param state
	 */
	public int putOnEquipment(HeroStats state, SizedItem item, ScrollListView view, int x, int y) {
		// Lets the manager choose the slot, with the default 100x100 size.
		return manager.equipItemAuto(this, state, item, view, x, y, 100, 100);
	}

	public int putOnEquipment(HeroStats state, SizedItem item, ScrollListView view, int x, int y, int width, int height) {
		return manager.equipItemAuto(this, state, item, view, x, y, width, height);
	}

	public int putOnEquipment(HeroStats state, int index, SizedItem item, ScrollListView view, int x, int y) {
		// Puts the gear into the given slot index, with the default size.
		return manager.equipEquipment(this, state, index, item, view, x, y, 100, 100);
	}

	public int putOnEquipment(HeroStats state, int index, SizedItem item, ScrollListView view, int x, int y, int width,
			int height) {
		return manager.equipEquipment(this, state, index, item, view, x, y, width, height);
	}

	public boolean addEquipment(HeroStats state, ScrollListView view, int x, int y) {
		// Adds the gear and its control to the view at the default size.
		return manager.addEquipmentToControl(state, view, x, y, 100, 100);
	}

	public boolean addEquipment(HeroStats state, ScrollListView view, int x, int y, int width, int height) {
		return manager.addEquipmentToControl(state, view, x, y, width, height);
	}

	public boolean addGoods(Consumable data, int count, ScrollListView view, int x, int y) {
		return manager.addGoodsToControl(data, count, view, x, y, 100, 100);
	}

	public boolean addGoods(Consumable data, int count, ScrollListView view, int x, int y, int width, int height) {
		return manager.addGoodsToControl(data, count, view, x, y, width, height);
	}

	public void refreshGoodsUI(ScrollListView view, int x, int y, int width, int height, short exception) {
		manager.refreshGoodsControls(view, x, y, width, height, exception, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public void refreshGoodsUI(ScrollListView view, int x, int y, int width, int height, short exception, int min, int max) {
		manager.refreshGoodsControls(view, x, y, width, height, exception, min, max);
	}

	public void resetEquipmentUI(ScrollListView view, int x, int y, int width, int height) {
		manager.refreshEquipmentControls((byte)-1, view, x, y, width, height, true);
	}

	public void resetEquipmentUI(ScrollListView view, int x, int y, int width, int height, boolean auto) {
		manager.refreshEquipmentControls((byte)-1, view, x, y, width, height, auto);
	}

	public void resetEquipmentUI(byte type, ScrollListView view, int x, int y) {
		manager.refreshEquipmentControls(type, view, x, y, 100, 100, true);
	}

	public void resetEquipmentUI(byte type, ScrollListView view, int x, int y, int width, int height) {
		manager.refreshEquipmentControls(type, view, x, y, width, height, true);
	}

	public void resetEquipmentUI(byte type, ScrollListView view, int x, int y, int width, int height, boolean auto) {
		manager.refreshEquipmentControls(type, view, x, y, width, height, auto);
	}

	public void resetGoodsUI(ScrollListView view, int x, int y, int width, int height, short exception) {
		manager.refreshGoodsControlsSorted(view, x, y, width, height, exception, true, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public void resetGoodsUI(ScrollListView view, int x, int y, int width, int height, short exception, boolean auto) {
		manager.refreshGoodsControlsSorted(view, x, y, width, height, exception, auto, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public void resetGoodsUI(ScrollListView view, int x, int y, int width, int height, short exception, boolean auto,
			int min, int max) {
		manager.refreshGoodsControlsSorted(view, x, y, width, height, exception, auto, min, max);
	}

	public void showEquipmentUI(ScrollListView view, int x, int y, int width, int height) {
		manager.refreshEquipmentSlots((byte)-1, view, x, y, width, height);
	}

	public void showEquipmentUI(byte type, ScrollListView view, int x, int y) {
		manager.refreshEquipmentSlots(type, view, x, y, 100, 100);
	}

	public void showEquipmentUI(byte type, ScrollListView view, int x, int y, int width, int height) {
		manager.refreshEquipmentSlots(type, view, x, y, width, height);
	}

	public void showGoodsUI(ScrollListView view, int x, int y, int width, int height, short exception) {
		manager.refreshAllGoodsControls(view, x, y, width, height, exception, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public void showGoodsUI(ScrollListView view, int x, int y, int width, int height, short exception, int min, int max) {
		manager.refreshAllGoodsControls(view, x, y, width, height, exception, min, max);
	}

	/**
	 * 获取连击数
	 * @return
	 */
	public short getCombo() {
		// The accumulated hit total since the combo window last reset, not a hit count.
		return comboTime;
	}

	/**
	 * 重置连击数
	 */
	public void reset() {
		// Clears both counters and consumes the current skill's sub-units, as a triggered combo
		// does.
		comboTime = 0;
		tickCount = 0;
		EventEntry skill = this.getCurrentSkill();
		if(skill != null) {
			short id = skill.getTargetId();
			if(id != -1) {
				consumeSubUnits(id);
			}
		}
	}

	/**
	 * 设定属性
	 * 可以单独设定属性
	 * @param index 索引
	 * @param stat 
	 */
	@Override
	public void setProperty(int index, int stat) {
		switch(index) {
		case 14:// 当前能量
			// Energy is stored through the superclass first so that levelUp sees the new value.
			super.setProperty(14, stat);
			levelUp(false);
			break;
		case 13:
			// Only the level is clamped here, with the same rules as setStatValue; all other
			// indexes reach the superclass unclamped, unlike setStatValue.
			int min = levelConfig.getMinValue(index);
			int max = levelConfig.getMaxValue(index);
			if(stat >= min) {
				if(stat < max) {
					// Unchanged
				} else {
					stat = max;
				}
			} else {
				stat = min;
			}
			if(stat >= getMaxLevel()) {
				stat = getMaxLevel();
			}
			if(stat > properties[13]) {
				applyLevel(stat, false, true);
			}
			break;
		default:
			super.setProperty(index, stat);
			break;
		}
	}
	
}
