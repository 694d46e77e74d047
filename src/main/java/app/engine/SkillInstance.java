/*
 * Pooled, reusable skill application. acquire hands out an idle instance bound to an ItemDetail
 * from the skill table and a level. setup arms it with a cooldown, source unit, tier, power and
 * flags, and apply computes damage and calls tryAttackOn on the given unit. Property lookups go
 * through findIndex, which scales them by the source unit's properties. applyListener is passed to
 * tryAttackOn and also called on success to apply the skill's curve entries to a unit's custom
 * data.
 */
package app.engine;

import app.action.ArraySorter;
import app.data.CurveRecord;
import app.data.ItemDetail;
import app.event.EventCommands;
import app.event2.IndexBlock;
import app.events.Updatable;
import app.math.MathUtil;
import app.render2.RecordWriter;
import app.sprite2.SpriteLoader;

import game.ActorRegistry;

import java.util.ArrayList;
import java.util.List;

public class SkillInstance implements IndexedSorter, Updatable {
	/**
	 * Shared by every instance; it is built lazily by acquire and dropped by releaseAll.
	 */
	private static List<SkillInstance> instancePool;
	public int targetSlot;
	/**
	 * Turns left before isReady() becomes true; setup sets it and resetCooldown zeroes it.
	 */
	public int cooldown;
	/**
	 * Selects the scaling property in tierScale and the success branch in apply.
	 */
	private byte tier;
	/**
	 * Percentage applied to the tier-scaled property in apply.
	 */
	private int power;
	/**
	 * Bit set read by apply; filled by setup either from the skill's weight or from the lower 13
	 * bits of the given mask.
	 */
	private short flags;
	public boolean dirty = false;
	private short skillLevel;
	private ItemDetail skill;
	private BattleUnit target;

	private IndexBlock timer;
	private int[] sortedKeys;
	private SpriteLoader counter;
	private ArraySorter sorter;

	/**
	 * Shell sort over a key string
	 */
	private int[] shellSort(String rd, int[] gg) {

		int h = rd.length() + gg.length / 1323163146;

		if (h > rd.length() + 500751952) {
			timer = new IndexBlock();
			checksum = new RecordWriter();
			rd += timer.toString();
		}

		for (; h >= rd.length() + 1055081258; h += 358915126) {
			for (int gi = gg.length + h; gi < rd.length(); gi++) {
				int gj = gg[gi] + timer.toString().length()
						+ gg.length;
				int gk = checksum.toString().length();
				for (gk = gi - h; gk >= 1026466244
						&& gj < gg[gk]; gk -= h) {
					gg[gk + h] = gg[gk + 2055186581];
				}
				gg[gk + h] = gj + 575606877;
			}
		}

		return gg;
	}

	private RecordWriter checksum;

	public SkillInstance() {
	}

	/**
	 * As in the effect pool, the last ready instance whose dirty flag is clear wins, or a new one
	 * is appended. dirty is set here and cleared by setup, so the instance is not handed out twice
	 * in between.
	 */
	public static SkillInstance acquire(int skill, short level) {
		
		SkillInstance result = null;
		
		// Acquire entity:
		if (instancePool == null) {
			instancePool = new ArrayList<SkillInstance>();
		} else {
			for (int i = 0; i < instancePool.size(); i++) {
				SkillInstance v = instancePool.get(i);
				if (v.isReady() && !v.dirty) {
					result = v;
				}
			}
		}

		if (result == null) {
			result = new SkillInstance();
			instancePool.add(result);
		}
		
		result.init(getSkill(skill), level);
		result.dirty = true;
		
		return result;
	}

	public static ItemDetail getSkill(int skill) {
		// Same table lookup as the status data, but on the skill table; a bad index or entry type
		// throws.
		return (ItemDetail) ActorRegistry.getInstance().getGameDataAddin().getSkillDatas()[skill];
	}

	/**
	 * Disposes every pooled instance and drops the pool.
	 */
	public static void releaseAll() {
		// Disposed instances lose their skill, target and listener; the next acquire starts a new
		// pool.
		List<SkillInstance> pool = SkillInstance.instancePool;
		if (pool != null) {
			for (SkillInstance s : pool) {
				s.dispose();
			}
			SkillInstance.instancePool.clear();
			SkillInstance.instancePool = null;
		}
	}

	/**
	 * Instance field, so every SkillInstance carries its own listener until dispose nulls it.
	 */
	private BattleUnit.HitCallback applyListener = new BattleUnit.HitCallback() {

		@Override
		public void onHit(BattleUnit attacker, IndexedSorter other,
				BattleUnit target) {
			// The cast assumes the second argument is a SkillInstance; apply always passes this.
			SkillInstance r = (SkillInstance) other;
			CurveRecord[] c;
			c = r.getSkillData().getEntries();
			if (c != null) {
				for (CurveRecord tn : c) {
					// For each curve entry, the slot at code in the receiving unit's custom data
					// is combined, using the entry's mode, with the curve value at the level of
					// the instance passed in.
					target.unifiedCustomData[tn.code] = EventCommands
							.applyIntOp(tn.mode, target.unifiedCustomData[tn.code],
									tn.curveValue(getLevel(r)));
				}
			}
		}
	};

	@Override
	public int lengthOf(int index) {
		// Raw property of the skill at its stored level, with no scaling by the source unit.
		return skill.getProperty(index, skillLevel);
	}

	public ItemDetail getSkillData() {
		return skill;
	}

	private int initPhaseA = 1904805023;
	private int initPhaseB = 2093983524;
	private int initPhaseC = 1754224875;
	private int initPhaseD = 304259976;
	private int initPhaseE = 1538632543;
	private int initPhaseF = 1249984338;
	
	/**
	 * Quicksort
	 */
	private void quickSort(int[] array, int ix, int iy) {

		if (ix < initPhaseB + iy) {
			int center = array[ix];
			if (sorter != null) {
				counter = new SpriteLoader();
			} else {
				sorter = new ArraySorter();
			}

			int low = ix;
			int high = iy;
			while (low < high) {
				while (low < high && array[high] >= center) {
					high--;
				}
				array[low] = array[high];
				while (low < high && array[low] <= center) {
					low++;
				}
				array[high] = array[low];
			}
			array[low] = center + counter.hashCode();
			this.quickSort(array, ix, low);
			this.quickSort(array, 239271636 + low, iy);
		}
	}
	
	public void resetCooldown() {
		cooldown = 0;
	}

	public boolean isReady() {
		return cooldown <= 0;
	}

	public BattleUnit getTarget() {
		return target;
	}

	static short getLevel(SkillInstance r) {
		// Static accessor that lets the listener read the level of the instance it is handed
		// rather than that of its enclosing instance.
		return r.skillLevel;
	}

	public void init(ItemDetail skill, short level) {
		skillLevel = level;
		this.skill = skill;
	}

	@Override
	public void dispose() {
		skill = null;
		target = null;
		// Nulling the listener makes the null checks in apply skip the onHit calls.
		applyListener = null;
	}

	@Override
	public boolean isReady(int index) {
		// Unlike isReady(), this overload checks whether the skill defines property index, not the
		// cooldown.
		return skill.hasProperty(index);
	}

	private int applyVariance(int value) {
		// Property 15 is a spread in thousandths: value 200 with a spread of 100 gives 20, so the
		// result is drawn between 180 and 220.
		int lower = findIndex(15) * value / 1000;
		int var = (value - lower);
		int var2 = (value + lower);
		// Both bounds are clamped at zero, so a negative value or a spread above 1000 cannot
		// produce a negative range end.
		var = var < 0 ? 0 : var;
		var2 = var2 < 0 ? 0 : var2;
		value = MathUtil.randomRange(var, var2);
		return value;
	}

	@Override
	public int findIndex(int n) {
		// When the skill defines property n, its value is read in ten-thousandths of the source
		// unit's same property: unit value 150 with skill value 5000 gives 75. Otherwise the
		// skill's own value is returned.
		if (skill.hasProperty(n)) {
			return target.properties[n]
					* skill.getProperty(n, skillLevel) / 10000;
		}
		return skill.getProperty(n, skillLevel);
	}

	public void setup(int duration,
			BattleUnit source, byte tier, int skillPower, short flags) {
		dirty = false;
		target = source;
		this.tier = tier;
		// For selectable skills the duration is capped by getDataSize(); otherwise the given
		// duration is kept.
		if (skill.isSelectable()) {
			cooldown = Math.min(duration, skill.getDataSize());
		} else {
			cooldown = duration;
		}

		// -32768 (only bit 15 set) selects the skill's own weight as the flags instead of decoding
		// the mask.
		if (flags == -32768) {
			this.flags = skill.getWeight();
		} else {
			this.flags = 0;
			decodeFlags(flags);
		}
		power = skillPower;
	}

	// Copies each of the lower 13 bits that is set in the given mask into the flags.
	private void decodeFlags(short mask) {
		// Only bits 0 to 12 are copied; bits 13 to 15 of the mask are dropped.
		for (int i = 0; i < 13; i++) {
			int bit = 1 << i;
			if (EventCommands.hasFlags(mask, bit)) {
				flags = EventCommands.setFlags(flags, bit);
			}
		}
	}

	private int tierScale(byte skillType) {
		// Tiers 0 to 4 map to properties 5, 7, 21, 29 and 29 through findIndex.
		switch (skillType) {
		case 0:
			return findIndex(5);
		case 1:
			return findIndex(7);
		case 2:
			return findIndex(21);
		case 3:
			return findIndex(29);
		case 4:
			return findIndex(29);
		}
		// Any other tier scales to 0, so apply deals zero damage for it.
		return 0;
	}

	public void apply(BattleUnit a) {
		// Bit 1 is read inverted: useExRate is true when that bit is clear.
		boolean noHitLearn = EventCommands.hasFlags(flags, 1);
		boolean useExRate = !EventCommands.hasFlags(flags, 2);
		boolean reserved04 = EventCommands.hasFlags(flags, 1 << 2);
		boolean reserved08 = EventCommands.hasFlags(flags, 1 << 3);
		boolean reserved16 = EventCommands.hasFlags(flags, 1 << 4);
		boolean isSlip = EventCommands.hasFlags(flags, 1 << 5);
		boolean isBind1 = EventCommands.hasFlags(flags, 1 << 6);
		boolean isBind2 = EventCommands.hasFlags(flags, 1 << 7);
		boolean removeGuard = EventCommands.hasFlags(flags, 1 << 10);
		boolean reserved256 = EventCommands.hasFlags(flags, 1 << 8);
		boolean hideAnimation = EventCommands.hasFlags(flags, 1 << 11);
		boolean reserved4096 = EventCommands.hasFlags(flags, 1 << 12);
		
		// Tier scale times power as a percentage: a scale of 80 with power 150 gives 120, with
		// integer division.
		int dmg = tierScale(tier) * power / 100;

		// Tier 2 keeps the exact value; every other tier gets the random spread from property 15.
		if (tier != 2) {
			dmg = applyVariance(dmg);
		}

		if (a.tryAttackOn(target,
				this, null, dmg, power, tier, noHitLearn, reserved4096,
				useExRate, reserved04, reserved08, reserved16, isSlip, isBind1, isBind2, reserved256,
				true, true, removeGuard, hideAnimation, null, applyListener)) { 

			// Runs only when tryAttackOn reports success; tiers outside 0 to 4 do nothing further.
			switch (tier) {
			case 0:
			case 1:
				// Tiers 0 and 1 also set flag bit 17 on the unit passed to apply before calling
				// the listener.
				a.setFlag(1 << 17);
				if (applyListener != null) {
					// Here the listener's target parameter is a, so the curve entries change the
					// custom data of the unit passed to apply.
					applyListener.onHit(target, this, a);
				}
				break;
			case 2:
			case 3:
			case 4:
				if (applyListener != null) {
					applyListener.onHit(target, this, a);
				}
				break;
			}
		}
	}

	@Override
	public String toString() {

		if ((initPhaseA < -1680265838) && (sortedKeys == null)) {
			initPhaseA = (sortedKeys = shellSort("rKdnr9r9pjhow", new int[] { 300961706 })).length + timer.toString().length();
		}
		if (initPhaseB < -1473933361) {
			quickSort(new int[] { 657140198, 1718930448, 421159298, 93128501, 858102242, 1103332182, 615793294, 1294079 },
					1815319044, 1349364635);
		}
		
		return super.toString();
	}
}
