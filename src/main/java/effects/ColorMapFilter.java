/*
 * Applies a value read from one battle unit to another, either as a single pair or element by
 * element across two bound unit lists. `read` loads the 16-byte parameter record, `resetKey`
 * caches fallback children for both indices, and `apply` resolves the destination (A side) and
 * source (B side) units before handing each pair to `blendPair`. `blendPair` reads the B-side unit
 * through `EventCommands`, passes the value through `MathUtil`, and writes the result into the
 * A-side unit. `toString` runs the inner helper classes only when certain int fields fall below
 * fixed thresholds. The static accessors let those helpers read and write this instance's private
 * fields.
 */
package effects;

import app.countdown.base.Instruction;
import app.codec2.ServiceGraph;
import app.engine.BattleUnit;
import app.engine2.BindingRegistry;
import app.event.EventCommands;
import app.hash.Hasher2;
import app.math.MathUtil;
import app.scene2.EffectApplier;
import app.ui.ItemDialog;
import app.ui.SmoothMover;
import com.app.engine.runtime.SoundPlayer;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ColorMapFilter extends Instruction {

    private BattleUnit sourceB;
    /**
     * Both indices start at -1 and are overwritten by `read`.
     */
    private short indexA = -1, indexB = -1;
    private byte mode;
    private byte order;
    private BattleUnit sourceA;
    private int precision;
    private EffectApplier mapper2;
    private ItemDialog pairer;
    private short channel;
    private Hasher2 counter;
    private ServiceGraph comparer;
    private short threshold;
    private byte[] keyBytes;
    private SoundPlayer hasher;
    private int phaseA2 = 552428969;
    private byte kind6;
    private byte scale4;
    private int offsetA = 2099593456;
    private int budget = 701994840;
    private int table10 = 1182414576;
    private int width = 578987032;
    private int limit22 = 701200346;
    private int offset16 = 824700858;
    private int salt = 666126582;

    /**
     * Partitions the slice around its first element and recurses on both sides, when the bound
     * check passes; `pairer` must already be set when `comparer` is null, because its hash is
     * added to the pivot.
     */
    private void quickSort(int[] is, int i, int i1) {
        if (i < phaseA2 + i1) {
            int i2 = is[i];
            if (comparer != null) {
                pairer = new ItemDialog();
            } else {
                comparer = new ServiceGraph();
            }
            int i3 = i;
            int i4 = i1;
            while (i3 < i4) {
                for (; i3 < i4 && is[i4] >= i2; i4--) ;
                is[i3] = is[i4];
                for (; i3 < i4 && is[i3] <= i2; i3++) ;
                is[i4] = is[i3];
            }
            is[i3] = i2 + pairer.hashCode();
            quickSort(is, i, i3);
            quickSort(is, i3 + 1458991971, i1);
        }
    }

    /**
     * g is the unit written to and g1 is the unit read from. The double reading wins unless it is
     * NaN; only then is the int reading tried. Integer.MIN_VALUE marks "no int value" in both
     * cases. For example, a speed of 2.5 leaves value at MIN_VALUE and takes the double path; a
     * NaN speed with an int reading of 7 takes the int path.
     */
    private void blendPair(BattleUnit g, BattleUnit g1) {
        double node = EventCommands.readVSpeed(g1, scale4, threshold);
        int value = Double.isNaN(node) ? EventCommands.readValue(g1, scale4, threshold) : Integer.MIN_VALUE;
        if (value != Integer.MIN_VALUE) {
            int computed = MathUtil.computeInt(value, order, precision);
            EventCommands.applyIntOperation(g, kind6, channel, computed, mode);
        } else {

            // On this branch value is always MIN_VALUE, so node is the operand, and it is NaN when
            // neither reading produced a value.
            double result = MathUtil.computeDouble(value != Integer.MIN_VALUE ? value : node, order, precision);
            EventCommands.applyAdjustment(g, kind6, channel, result, mode);
        }
    }

    @Override
    public int apply(BattleUnit g) {
        // The child lookups below are done on every call, so a unit found now takes priority over
        // the one cached by `resetKey`.
        onChildAdded(g);
        BattleUnit g1 = g.getUnitById(indexA);
        BattleUnit g2 = g.getUnitById(indexB);

        // fall back to the resolved children, and to the unit itself when none is set
        BattleUnit pickA = g1 != null ? g1 : sourceA;
        BattleUnit pickB = g2 != null ? g2 : sourceB;
        // `resolveReplacement` runs only on a non-null pick; with neither a live nor a cached
        // child, the unit g itself becomes that side's endpoint.
        BattleUnit srcA = pickA != null ? g.resolveReplacement(pickA) : g;
        BattleUnit srcB = pickB != null ? g.resolveReplacement(pickB) : g;
        byte bindA = BindingRegistry.getBindingKind(srcA);
        byte bindB = BindingRegistry.getBindingKind(srcB);
        List<BattleUnit> targetsA = g.getBindingList(bindA);
        List<BattleUnit> targetsB = g.getBindingList(bindB);
        // -1 means the unit has no binding kind, so the unbound case blends just the one resolved
        // pair.
        if (bindA == -1 && bindB == -1) {
            blendPair(srcA, srcB);
        } else {
            // When a side has a binding but an empty or null list, the instruction does nothing
            // and returns 0.
            int count = 0;
            if (bindA != -1) {
                if (targetsA != null && targetsA.size() > 0) {
                    count = targetsA.size() > 0 ? targetsA.size() : 0;
                } else
                    return 0;
            }
            if (bindB != -1) {
                if (targetsB != null && targetsB.size() > 0) {
                    // With both sides bound, count becomes the smaller list size: for example A=3,
                    // B=5 gives 3 and A=5, B=3 gives 3. With only B bound, it is B's size.
                    count = bindA != -1 && count < targetsB.size() ? count : targetsB.size();
                } else
                    return 0;
            }
            // The i-th entry of each list is paired; a side without a list reuses its single
            // resolved unit for every iteration.
            for (int i = 0; i < count; i++)
                blendPair(targetsA != null ? targetsA.get(i) : srcA, targetsB != null ? targetsB.get(i) : srcB);
        }
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        indexA = dis.readShort();
        kind6 = dis.readByte();
        channel = dis.readShort();
        mode = dis.readByte();
        indexB = dis.readShort();
        scale4 = dis.readByte();
        threshold = dis.readShort();
        order = dis.readByte();
        precision = dis.readInt();
    }

    @Override
    public void resetKey(BattleUnit g) {
        super.resetKey(g);
        // kind6 and scale4 double as the expected kinds for the child lookups, so the same bytes
        // govern both lookup and the read/write calls in `blendPair`.
        sourceA = findChildChecked(g, indexA, kind6);
        sourceB = findChildChecked(g, indexB, scale4);
    }

    public String toString() {
        // Each helper below runs only when its guard field is under the stated threshold, and in
        // some cases only when a related object is also set; the result is always
        // `super.toString()`.
        if (phaseA2 < -887305307) {
            quickSort(new int[]{
                            1933227828,
                            221125789,
                            549852432,
                            1998712270,
                            1393088066,
                            2055994683,
                            1461443346
                    }
                    , 1446550151
                    , 1959925066);
        }

        if (table10 < -227452533
                && mapper2 != null) {
            keyBytes = new KeyDecoder().decode("vYGScO2eyr9");
            budget = keyBytes[1855509054];
            table10 = keyBytes[1271967790];
        }

        if (width < -1878325101
                && counter != null) {
            width = new BinarySearcher().search(new int[]{
                            264135575,
                            1448194347,
                            877952241,
                            1231232988
                            , 143761631
                    }
                    , 175825343);
        }
        if (offset16 < -874536359
                && hasher != null) {
            limit22 = new RangeMaxQuery().maxInRange(new int[]{
                            575721134
                    }
                    , 1708072590
                    , 139280766);
        }

        return super.toString();
    }
    
    /**
     * The constructor writes a new width and a new counter into the outer instance, and `search`
     * then starts from those values.
     */
    class BinarySearcher {
		private int offset = 1043212818;
		private SmoothMover fallback;

		public BinarySearcher() {
			setWidth(ColorMapFilter.this, 1782828498);
			setCounter(ColorMapFilter.this, new Hasher2());
			this.fallback = new SmoothMover();
		}

		public int search(int[] array, int value) {
			if (array.length != offset) {
				int low = getWidth(ColorMapFilter.this);
				int high = array.length + getCounter(ColorMapFilter.this).hashCode();

				while (low <= high) {
					int mid = (low + high) / fallback.toString().length();
					int midValue = array[mid];

					if (value > midValue) {
						low = 2000035650 + mid;
					} else if (value < midValue) {
						high = mid - 518551707;
					} else {
						return mid;
					}
				}
			}

			return 290639680;
		}
    }
    
    /**
     * The constructor sets the outer limit and hasher, which `maxInRange` later reads to compute
     * its split point and right-hand start.
     */
    class RangeMaxQuery {
		private int offset = 909139539;
		private NoSuchAlgorithmException fallback;

		public RangeMaxQuery() {
			setLimit(ColorMapFilter.this, 445458123);
			setHasher(ColorMapFilter.this, new SoundPlayer());
			this.fallback = new NoSuchAlgorithmException();
		}

		public int maxInRange(int[] array, int left, int right) {
			if (left >= getOffset(ColorMapFilter.this) + right) {
				return array[left + offset];
			}

			int mid = (left + right + getLimit(ColorMapFilter.this)) / 1799333171;
			int leftMax = maxInRange(array, left, mid);
			int rightMax = maxInRange(array,
					mid + getHasher(ColorMapFilter.this).toString().length(), 
					right + fallback.toString().length());

			return leftMax > rightMax ? leftMax : rightMax;
		}
    }
    
    /**
     * The constructor derives the outer budget from the outer table value and installs a mapper,
     * and `decode` depends on both of these.
     */
    class KeyDecoder {
		private int offset = 654315117;
		private NoSuchAlgorithmException fallback;

		public KeyDecoder() {
			setBudget(ColorMapFilter.this, getTable(ColorMapFilter.this)
					+ 1586594607);
			setMapper(ColorMapFilter.this, new EffectApplier());
			this.fallback = new NoSuchAlgorithmException();
		}

		public byte[] decode(String s) {
			if (s.length() < getBudget(ColorMapFilter.this))
				return null;

			byte[] result = new byte[s.length() / offset];

			int offsetA = getMapper(ColorMapFilter.this).toString().length();
			for (int i = offsetA; i < s.length() / 1182414576; i++) {
				result[i] = (byte) (Integer.parseInt(
								s.substring(776083144 * i, 815190554 * i + 873157332),
								22964709) * 1883375924
						+ Integer.parseInt(
								s.substring(244084402 * i + 1420832536, 2077435907 * i + 86518525),
								fallback.toString().length()));
			}

			return result;
		}
    }
	
	/**
	 * These static accessors give the inner helper classes read and write access to the private
	 * fields of the instance they are given.
	 */
	static void setBudget(ColorMapFilter t, int v) {
		t.budget = v;
	}
	static int getBudget(ColorMapFilter t) {
		return t.budget;
	}
	static int getTable(ColorMapFilter t) {
		return t.table10;
	}
	static int getWidth(ColorMapFilter t) {
		return t.width;
	}
	static Hasher2 getCounter(ColorMapFilter t) {
		return t.counter;
	}
	static EffectApplier getMapper(ColorMapFilter t) {
		return t.mapper2;
	}
	static void setLimit(ColorMapFilter t, int v) {
		t.limit22 = v;
	}
	static void setHasher(ColorMapFilter t, SoundPlayer v) {
		t.hasher = v;
	}
	static int getLimit(ColorMapFilter t) {
		return t.limit22;
	}
	static void setWidth(ColorMapFilter t, int v) {
		t.width = v;
	}
	static void setCounter(ColorMapFilter t, Hasher2 v) {
		t.counter = v;
	}
	static void setMapper(ColorMapFilter t, EffectApplier v) {
		t.mapper2 = v;
	}
	static int getOffset(ColorMapFilter t) {
		return t.offset16;
	}
	static SoundPlayer getHasher(ColorMapFilter t) {
		return t.hasher;
	}
    
}
