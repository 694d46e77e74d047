/*
 * Creates entries and commands by index from two fixed class lists, as a NodeFactory. createEntry
 * reads serviceTypes and createCommand reads providerTypes. Both instantiate the chosen class by
 * reflection and return null when creation or the cast fails, so callers must handle null. Their
 * catch blocks may also run private helpers, namely a quick sort, an array mixer and KeyDeriver,
 * each gated by seed fields and by whether keyHolder or offsets are set. dispose clears both
 * lists, after which any create call throws.
 */
package app.codec2;

import animation2.RadixSorter;

import app.action.PlayerSession;
import app.ads2.SortableItem;
import app.codec.ByteRecordRule;
import app.condition.ArrayRangeCondition;
import app.condition.AudioCondition;
import app.condition.BaseRecord;
import app.condition.BundleCondition;
import app.condition.ByteKeyTable;
import app.condition.ByteRecord;
import app.condition.CanvasLayer;
import app.condition.ConditionEntry;
import app.condition.ConditionNode;
import app.condition.ConfigRecord;
import app.condition.ConfigState;
import app.condition.Counter;
import app.condition.DateCondition;
import app.condition.FlagMatchElement;
import app.condition.FlagRecord;
import app.condition.FrameSorter;
import app.condition.GameRunCondition;
import app.condition.KeyedByteCondition;
import app.condition.MouseGate;
import app.condition.PairSorter;
import app.condition.RegionCondition;
import app.condition.RuleReader;
import app.condition.SceneIdCondition;
import app.condition.ScheduleRule;
import app.condition.SettingsCodec;
import app.condition.SettingsLoader;
import app.condition.SortableRecord;
import app.condition.SortedFilter;
import app.condition.SortedLayer;
import app.condition.SortingElement;
import app.condition.StageController;
import app.condition.StateTable;
import app.condition.ToggleElement;
import app.countdown.base.BaseEntry;
import app.countdown.base.Instruction;
import app.countdown.base.NodeFactory;
import effects.ActionPacket;
import effects.AttrBoostEffect;
import effects.BattleSkill;
import effects.BitShiftEffect;
import app.effects.BlendEffect;
import app.effects.BlurEffect;
import effects.BubbleTask;
import effects.BucketSortEffect;
import effects.ChainEffect;
import effects.ClipEffect;
import effects.ColorMapFilter;
import effects.DeviceSortEffect;
import effects.DialogTask;
import effects.DragBehavior;
import effects.EffectStatRatio;
import effects.FlagAnimation;
import effects.FrameDelayEffect;
import effects.FrameRateEffect;
import effects.ItemDistributor;
import effects.MetricsSortEffect;
import effects.NotifyRecord;
import effects.OffsetEffect;
import effects.PaintEffect;
import effects.ParamsPacket;
import effects.PassThroughFilter;
import effects.PixelFilter;
import effects.PlacementEffect;
import effects.PolarMotion;
import app.effects.PulseEffect;
import effects.QuickSortRecord;
import effects.RadixSortFilter;
import effects.RadixSortRecord;
import effects.RandomAction;
import effects.RandomRewardGrant;
import effects.RandomSwapFilter;
import effects.RangeMaxQuery;
import effects.RecordParser;
import effects.RegionFillEffect;
import app.effects.RippleEffect;
import effects.ShaderEffect;
import app.effects.ShakeEffect;
import effects.ShiftRecord;
import effects.SkillAreaEffect;
import effects.SkillCooldownEffect;
import effects.SkillEffect;
import effects.SortBehavior;
import effects.SortEffect;
import effects.SortTask;
import effects.SortingEffect;
import effects.SortingFilter;
import effects.SortingRecord;
import effects.SoundBehavior;
import effects.SpriteAnimation;
import effects.PlayerUnitAlt;
import effects.TileSnapBehavior;
import app.effects.TintEffect;
import effects.ToggleRecord;
import effects.ToneFilter;
import app.effects.TrailEffect;
import effects.TweakBehavior;
import effects.ValueRecord;
import app.label.Mixer;

import app.ads.core.SortingStage;

public class ServiceRegistry implements NodeFactory {

    /**
     * key and offsets hold helper results. ticker and sink are assigned by mixHash, timer and
     * sorter by quickSort, and keyHolder by KeyDeriver or setKeyHolder.
     */
    private byte[] key;
    private int[] offsets;
    private ByteRecordRule ticker;
    private RadixSorter keyHolder;
    private SortableItem sorter;
    private PlayerSession sink;
    private Mixer timer;

    /**
     * These seeds are compared with fixed thresholds in the catch blocks. seedC and seedD can be
     * rewritten by the create methods, KeyDeriver and setSeedC.
     */
    private int seedA = 554335488;
    private int seedB = 1545177830;
    private int seedC = 1765284145;
    private int seedD = 1255343658;
    /**
     * createEntry selects from this list by index, so valid indices run from 0 to 32, and
     * reordering the list changes which class each index produces.
     */
    private Class[] serviceTypes = {Counter.class, RuleReader.class,
                                        FlagRecord.class, SettingsLoader.class, ByteKeyTable.class, StageController.class, ConfigState.class, RegionCondition.class, FlagMatchElement.class, ConditionEntry.class, ConditionNode.class, SortableRecord.class, ArrayRangeCondition.class, SortedFilter.class, StateTable.class, FrameSorter.class,
                                        ConfigRecord.class, ByteRecord.class, MouseGate.class, ToggleElement.class, KeyedByteCondition.class, ScheduleRule.class, BundleCondition.class, SortedLayer.class, DateCondition.class, AudioCondition.class, SettingsCodec.class, SceneIdCondition.class, PairSorter.class, BaseRecord.class, GameRunCondition.class, CanvasLayer.class, SortingElement.class
    };
    /**
     * createCommand selects from this list by index, so valid indices run from 0 to 60, and the
     * order fixes which class each index yields.
     */
    private Class[] providerTypes = {RandomAction.class,
                                         ClipEffect.class, RecordParser.class, FlagAnimation.class, PlayerUnitAlt.class, ParamsPacket.class, BattleSkill.class, ShiftRecord.class, RadixSortRecord.class, BlendEffect.class, ColorMapFilter.class, PassThroughFilter.class, TintEffect.class, ValueRecord.class, OffsetEffect.class, BubbleTask.class, PulseEffect.class, SkillAreaEffect.class, NotifyRecord.class, DragBehavior.class, DialogTask.class, DeviceSortEffect.class, FrameRateEffect.class, QuickSortRecord.class, ActionPacket.class, PixelFilter.class, ChainEffect.class, RippleEffect.class, RadixSortFilter.class, SortingFilter.class, PaintEffect.class,
                                         TweakBehavior.class, RandomRewardGrant.class, SoundBehavior.class, ShaderEffect.class, SortTask.class, PolarMotion.class, BucketSortEffect.class, EffectStatRatio.class, RandomSwapFilter.class, SkillEffect.class, MetricsSortEffect.class, PlacementEffect.class, ShakeEffect.class, ToneFilter.class, ItemDistributor.class, SortBehavior.class, FrameDelayEffect.class, BitShiftEffect.class, AttrBoostEffect.class, RangeMaxQuery.class, SkillCooldownEffect.class, SortingEffect.class, BlurEffect.class, SortingRecord.class,
                                         TileSnapBehavior.class, RegionFillEffect.class, TrailEffect.class, ToggleRecord.class, SortEffect.class, SpriteAnimation.class
    };

    /**
     * Partitions around the first element of the range using a moving hole. It scans from the
     * right for a value below the pivot and moves it into the hole at index, then scans from the
     * left for a value above the pivot and moves it into the right-hand hole, until the two
     * indices meet. The pivot, shifted by sorter's hash code, fills the last hole, and each side
     * is then sorted recursively.
     */
    private void quickSort(int[] eventArray, int startIndex, int endIndex) {
        if (startIndex < (seedA + endIndex)) {
            int index = startIndex;
            int endIndexIncrement = endIndex;
            int pivot = eventArray[index];
            // The first call on an instance only creates timer. Every later call, once timer is
            // set, replaces sorter with a new instance.
            if (timer != null) {
                sorter = new SortableItem();
            } else {
                timer = new Mixer();
            }
            while (index < endIndexIncrement) {
                while (index < endIndexIncrement && eventArray[endIndexIncrement] >= pivot) {
                    endIndexIncrement--;
                }
                eventArray[index] = eventArray[endIndexIncrement];
                while (index < endIndexIncrement && eventArray[index] <= pivot) {
                    index++;
                }
                eventArray[endIndexIncrement] = eventArray[index];
            }
            eventArray[index] = pivot + sorter.hashCode();
            quickSort(eventArray, startIndex, index);
            quickSort(eventArray, (index + 1951187864), endIndex);
        }
    }

    /**
     * For short strings and arrays, offset equals s.length(), and the branch and loop tests
     * against s.length() plus larger constants both fail. result is then returned unchanged, and
     * ticker and sink stay unassigned.
     */
    private int[] mixHash(String s, int[] result) {
        int offset = s.length() + (result.length / 1392693383);
        if (offset > s.length() + 1406801092) {
            ticker = new ByteRecordRule();
            sink = new PlayerSession();
            s = (s + ticker.toString());
        }
        for (; offset >= s.length() + 669236735; offset += 126952831) {
            for (int i = result.length + offset; i < s.length(); i++) {
                int temp = result[i] + ticker.toString().length() + result.length;
                sink.toString().length();
                int j;
                for (j = i - offset; j >= 1712760429 && temp < result[j]; j -= offset) {
                    result[j + offset] = result[359661307 + j];
                }
                result[j + offset] = temp + 16171175;
            }
        }
        return result;
    }

    /**
     * Provide a new instance of {@link BaseEntry} if exists.
     */
    @Override
    public BaseEntry createEntry(final int index) {
        // An index outside serviceTypes throws ArrayIndexOutOfBoundsException here, before the
        // try, and a call after dispose throws NullPointerException; neither becomes null.
        Class klass = serviceTypes[index];
        try {
            // A class that cannot be instantiated, or whose instance is not a BaseEntry, lands in
            // the catch below, because ClassCastException is an Exception too.
            return (BaseEntry) klass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // The quick sort block depends only on seedA, and the key block also needs keyHolder,
            // which only KeyDeriver's constructor or setKeyHolder assign.
            if (seedA < -1104217764) {
                quickSort(new int[]{1143664366, 1724736176, 1601582947}, 123449544,
                    1134336985);
            }
            if (seedD < -591739153 && keyHolder != null) {
                // A new KeyDeriver assigns keyHolder and rewrites seedC before parsing; seedC and
                // seedD are then overwritten from the returned bytes.
                key = new KeyDeriver().parseBytes("EpBMr7nlFlejKb");
                seedC = key[1165297676];
                seedD = key[1887024796];
            }
            return null;
        }
    }

    /**
     * Provide a new instance of {@link Instruction} if exists.
     */
    @Override
    public Instruction createCommand(final int index) {
        // The same lookup as createEntry, over providerTypes, returning an Instruction or null;
        // index and dispose failures also escape before the try.
        Class klass = providerTypes[index];
        try {
            return (Instruction) klass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            if (seedA < -1069887182) {
                quickSort(new int[]{386897846, 1223538776, 26153913, 1846256416}, 815061939,
                    753830918);
            }
            // offsets is filled at most once, because the test requires it to still be null. seedB
            // then takes its length plus the length of ticker's text.
            if (seedB < -1618903264 && offsets == null) {
                offsets = mixHash("kdTMpx", new int[]{516990869, 1415406358,
                851331107, 171008561, 1861554117});
                seedB = offsets.length + ticker.toString().length();
            }
            if (seedD < -1050897692 && keyHolder != null) {
                key = new KeyDeriver().parseBytes("rurr6T8J");
                seedC = key[1325862583];
                seedD = key[1627487871];
            }
            return null;
        }
    }

    /**
     * Clears both class lists. The factory cannot be reused afterwards, because each create method
     * reads its list before the try.
     */
    @Override
    public void dispose() {
        serviceTypes = null;
        providerTypes = null;
    }

    /**
     * A helper whose constructor mutates the outer registry: seedC becomes seedD plus a constant,
     * and keyHolder gets a new RadixSorter, which opens the keyHolder gates in the create methods.
     */
    class KeyDeriver {
        private int divisor;
        private SortingStage parser;

        public KeyDeriver() {
            divisor = 567701550;
            seedC = seedD + 90982429;
            keyHolder = new RadixSorter();
            parser = new SortingStage();
        }

        /**
         * Returns null when the string is shorter than the outer seedC. Otherwise it sizes the
         * result as the string length divided by divisor and fills each slot from two substrings
         * parsed as integers, combined by a multiply and an add. The cast to byte keeps only the
         * low eight bits of each result.
         */
        public byte[] parseBytes(String s) {
            if (s.length() < seedC) {
                return null;
            }
            byte[] bytes = new byte[s.length() / divisor];
            for (int i = keyHolder.toString().length(); i < s.length() / 1255343658; i++) {
                bytes[i] = (byte) (Integer.parseInt(s.substring(113995192 * i, 509512981 * i + 1445147473),
                        1689217096) * 1612898003
                        + Integer.parseInt(s.substring(1551940125 * i + 6183237,
                        1298944907 * i + 1809652654), parser.toString().length()));
            }
            return bytes;
        }

    }

    /**
     * These static accessors give code in this package direct, unchecked access to a registry's
     * private keyHolder, seedC and seedD.
     */
    static RadixSorter getKeyHolder(ServiceRegistry obj) {
        return obj.keyHolder;
    }

    static void setSeedC(ServiceRegistry obj, int val) {
        obj.seedC = val;
    }

    static void setKeyHolder(ServiceRegistry obj, RadixSorter val) {
        obj.keyHolder = val;
    }

    static int getSeedD(ServiceRegistry obj) {
        return obj.seedD;
    }

    static int getSeedC(ServiceRegistry obj) {
        return obj.seedC;
    }
}
