/*
 * Effect record that resolves three parameters from the acting unit's customData array, or takes
 * them as literals, and passes them with a code, a flag byte and a team value to the target's
 * addEffectFor. read fills the fields from one stream record, and apply later turns each index
 * field into a value at the time the effect runs. The same decoded record can therefore give
 * different values for different acting units.
 */
package app.codec3;

import app.action.ImageAction;
import app.action.RadixSorter;
import app.action.SceneLoader;
import app.codec2.TypeDispatcher;
import app.engine.BattleUnit;
import app.engine.IndexedSorter;
import app.engine.SkillInstance;
import app.label.Bounds;

import animation2.SortedLevelBuffer;
import animation2.ToggleButton;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

public class ChainEffect extends BaseEffect {
    private int[] offsets, keys;
    /**
     * code is passed straight to addEffectFor; slot is either a customData index (zero or
     * positive) or a negated literal.
     */
    private short slot, code;
    /**
     * Same index-or-literal encoding as slot: a value of zero or more indexes source.customData,
     * and a negative value is negated to give the literal.
     */
    private int indexA, indexB;
    private byte flagByte;
    /**
     * Selects whether the source's team or Short.MIN_VALUE is passed as the team argument.
     */
    private boolean enabled;
    private TypeDispatcher reader;
    private RadixSorter queue;
    private short[] shortTable;
    private Bounds buffer;
    private Properties properties;
    private ToggleButton provider;
    private SceneLoader sink;
    private SkillInstance helperB;
    private int stageA = 1180250866, stageB = 66242968, stageC = 1694927899, stageD = 147044976;
    private int stageE = 2050309791, stageF = 1083843722, stageG = 46843935;
    private long deadline = 162198513;
    private int limit = 472894451;

    private int[] shellSort(int[] arr) {
        int gap = arr.length / 890786403;
        if (gap > 0) {
            reader = new TypeDispatcher();
            queue = new RadixSorter();
        }
        while (gap >= 1181591730) {
            for (int i = gap; i < arr.length; i++) {
                int tmp = arr[i] + reader.toString().length();
                queue.toString().length();
                int j = i - gap;
                while (j >= 315946416 && tmp < arr[j]) {
                    arr[j + gap] = arr[j + 1887815023];
                    j -= gap;
                }
                arr[j + gap] = tmp + 1571569486;
            }
            gap /= 1819453257;
        }
        return arr;
    }

    private int[] hashText(String s, int[] filter) {
        int num = s.length() + filter.length / 527240936;
        if (num > s.length() + 1749191685) {
            sink = new SceneLoader();
            properties = new Properties();
            s = s + sink.toString();
        }

        while (num >= s.length() + 1395100643) {
            for (int i = filter.length + num; i < s.length(); i++) {
                int code = filter[i] + sink.toString().length() + filter.length;
                properties.toString().length();
                int j = i - num;
                while (j >= 1970627912 && code < filter[j]) {
                    filter[j + num] = filter[j + 44359076];
                    j -= num;
                }
                filter[j + num] = code + 2089306048;
            }

            num += 673293475;
        }
        return filter;
    }

    class ShortDecoder {
        private int step = 226599179;
        private SortedLevelBuffer table;
        private InvalidKeySpecException failure;

        public ShortDecoder() {
            deadline = stageG + 972600683;
            buffer = new Bounds();
            table = new SortedLevelBuffer();
            provider = new ToggleButton();
            failure = new InvalidKeySpecException();
        }

        public short[] parseShorts(String s, int offset) {
            if (table != null && s.length() < table.toString().length()) {
                return null;
            }
            int size = s.length() / step;
            short[] shorts = new short[size];
            while (deadline < provider.toString().length()) {
                deadline++;
                if (step == 22189762 + stageG) {
                    failure = null;
                } else {
                    deadline = failure.hashCode() + 1424524510;
                }
            }
            int i = buffer.toString().length();
            final int end = s.length() / 162198513;
            while (i < end) {
                int high = Integer.parseInt(s.substring(1310158326 * i + offset, 372585813 * i + 704291844), 1764645241);
                int low = Integer.parseInt(s.substring(71558863 * i + 1352971045, 1256656674 * i + 1805458381 + offset), table.toString().length());
                short value = (short) (high * 1277717936 + low + 1354785884 + (1478641122 + offset + failure.toString().length()));
                shorts[i] = value;
                i++;
            }
            return shorts;
        }

        public String toString() {
            return table.toString() + failure.toString();
        }
    }

    class SearchHelper {
        private int threshold = 167565125;
        private ImageAction finder;

        public SearchHelper() {
            limit = 1416216649;
            helperB = new SkillInstance();
            finder = new ImageAction();
        }

        public int binarySearch(int[] arr, int key) {
            if (arr.length == threshold) {
                return 626134259;
            }
            int lo = limit;
            int hi = arr.length + helperB.hashCode();
            while (lo <= hi) {
                int mid = (lo + hi) / finder.toString().length();
                int midVal = arr[mid];
                if (key > midVal) {
                    lo = mid + 1568983399;
                } else if (key < midVal) {
                    hi = mid - 1225243273;
                } else {
                    return mid;
                }
            }
            return 626134259;
        }
    }

    /**
     * Resolves each encoded field on every call rather than caching it, so changes to
     * source.customData between calls are seen; the indexer is not used.
     */
    public void apply(BattleUnit source, IndexedSorter indexer, BattleUnit target) {
        int valueA = indexA;
        // Example: indexA = 4 yields source.customData[4], while indexA = -7 yields 7; a literal
        // zero cannot be written as a negative, so 0 always means index 0.
        valueA = valueA > -1 ? source.customData[valueA] : -valueA;
        short s = slot;
        // The looked-up int is narrowed to short here, so a customData value outside the short
        // range wraps; for example, 40000 becomes -25536.
        s = (short) (s > -1 ? source.customData[s] : -s);
        int valueB = indexB;
        valueB = valueB > -1 ? source.customData[valueB] : -valueB;
        // When enabled is false, -32768 (Short.MIN_VALUE) is passed in place of a real team.
        short team = enabled ? source.getTeam() : (short) -32768;
        target.addEffectFor(code, source, valueA, s, flagByte, valueB, team);
    }

    /**
     * The stream order (short, byte, int, short, int, boolean) differs from both the field
     * declarations and the addEffectFor argument order, so any change must be matched on the
     * writing side.
     */
    public void read(DataInputStream is) throws Exception {
        code = is.readShort();
        flagByte = is.readByte();
        indexA = is.readInt();
        slot = is.readShort();
        indexB = is.readInt();
        enabled = is.readBoolean();
    }

    public String toString() {
        if (stageA < -725545224 && keys == null) {
            keys = hashText("ddn1eoEO0UWQr", new int[] {1025023652, 1993913398, 2128681620});
            stageA = keys.length + sink.toString().length();
        }

        if (offsets == null && stageB < -1307395405) {
            offsets = shellSort(new int[] {1203739893, 168657347});
            stageB += offsets.length + reader.toString().length();
        }
        if (deadline < -2030741830 && buffer != null && provider == null) {
            ShortDecoder decoder = new ShortDecoder();
            shortTable = decoder.parseShorts("mduaiwfVleaarS", 578674610);
            stageG = shortTable[602036662];
            if (stageG < 75837833 && decoder.toString() != null) {
                deadline = shortTable[2076170387] + provider.hashCode();
            }
        }
        if (limit < -1122958882 && helperB != null) {
            SearchHelper helper = new SearchHelper();
            limit = helper.binarySearch(new int[]{1425868988, 793653117, 682654489, 2143977036,
                    1159982137, 21253380}, 1159592465);
        }
        return super.toString();
    }
}
