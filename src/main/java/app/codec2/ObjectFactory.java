package app.codec2;

import app.codec.CipherRecordRule;
import app.codec.ValueRangeRule;
import app.codec.GoodsCountRule;
import app.codec.SortingRule;
import app.codec.IntSortRule;
import app.codec.FlagBitRule;
import app.codec.BaseRecord;
import app.codec.BubbleSortRecord;
import app.codec.RecordFilter;
import app.codec.ItemIndexRule;
import app.codec.SortedRecordRule;
import app.codec.ByteRecordRule;
import app.codec.ByteRecordSorter;
import app.codec.SeedHolder;
import app.codec.Parser;
import app.codec.MouseTypeRule;
import app.codec.CountingSortRecord;

import android.graphics.Canvas;

import app.action.ActionGroup;
import app.action.ValueAdjustCommand;
import app.action.ArraySorter;
import app.action.AnimationSkillEffect;
import app.action.ActorStateEffect;
import app.action.AddEquipmentEffect;
import app.action.AnimationSorter;
import app.action.BindObjectAction;
import app.action.CanvasValueCommand;
import app.action.Clock;
import app.action.ConfigureAction;
import app.action.ControlCommand;
import app.action.DelayedAction;
import app.action.DialogCommand;
import app.action.DrawCommand;
import app.action.FlagCommand;
import app.action.FlagToggleCommand;
import app.action.FloatStateEffect;
import app.action.Formatter;
import app.action.FrameRateSetting;
import app.action.GapSorter;
import app.action.GuideTrigger;
import app.action.ImageAction;
import app.action.InventoryCommand;
import app.action.ItemEvent;
import app.action.ItemUseEffect;
import app.action.KeyHolder;
import app.action.LightEffect;
import app.action.ListEntryCommand;
import app.action.MediaSoundCommand;
import app.action.MessageScript;
import app.action.PageSelectCommand;
import app.action.PlayerSession;
import app.action.PointerScript;
import app.action.PositionShiftEffect;
import app.action.PropertyUpdater;
import app.action.RadixSorter;
import app.action.RankingTask;
import app.action.ResetTargetCommand;
import app.action.SceneLoader;
import app.action.ScreenRectCommand;
import app.action.ScriptTable;
import app.action.SetBaseInfoEffect;
import app.action.ShortStatEffect;
import app.action.SortedConfig;
import app.action.SortingEffect;
import app.action.SortingEffect2;
import app.action.SortingSkillEffect;
import app.action.SortTask;
import app.action.SortTask2;
import app.action.SpriteMoveCommand;
import app.action.StateScript;
import app.action.PlaySoundAction;
import app.action.TableLoader;
import app.action.ControlToggleCommand;
import app.action.VariableScript;

import app.rules.ActionScript;
import app.rules.ScriptCommand;
import app.rules.ScriptHost;

import app.ui.Loader;

import app.countdown.persist.ConfigurationSorterBase;

import animation2.SpineControl;

import app.format.FormatHelper;

public class ObjectFactory implements ScriptHost {
    private int sortLimit;
    private int resultBase;
    private int result;
    private int flag;
    private int counter;
    private int limit;
    private Class[] typeTableA;
    private FormatHelper worker;
    private Class[] typeTableB;
    private BaseRecord sortState;
    private ConfigurationSorterBase helper;
    private Canvas canvas;
    private Loader canvasState;
    private KeyHolder keyHolder;
    private int[] cache;
    private byte[] byteBuffer;
    private ObjectFactory parent;

    public ObjectFactory() {
        this.sortLimit = 1549882311;
        this.resultBase = 1276055809;
        this.result = 1022263482;
        this.flag = 340212387;
        this.counter = 890873842;
        this.limit = 1530001617;
        this.typeTableA = new Class[]{
                CipherRecordRule.class,
                ValueRangeRule.class,
                GoodsCountRule.class,
                IntSortRule.class,
                FlagBitRule.class,
                BubbleSortRecord.class,
                RecordFilter.class,
                ItemIndexRule.class,
                SortedRecordRule.class,
                ByteRecordRule.class,
                ByteRecordSorter.class,
                SeedHolder.class,
                Parser.class,
                MouseTypeRule.class,
                CountingSortRecord.class
        };
        this.typeTableB = new Class[]{
                ActionGroup.class,
                ArraySorter.class,
                PageSelectCommand.class,
                ScriptTable.class,
                SortingEffect.class,
                PropertyUpdater.class,
                ShortStatEffect.class,
                FlagCommand.class,
                VariableScript.class,
                CanvasValueCommand.class,
                GuideTrigger.class,
                ValueAdjustCommand.class,
                SceneLoader.class,
                ControlCommand.class,
                DelayedAction.class,
                InventoryCommand.class,
                SortTask.class,
                SortedConfig.class,
                ItemEvent.class,
                TableLoader.class,
                PlaySoundAction.class,
                AddEquipmentEffect.class,
                PlayerSession.class,
                ActorStateEffect.class,
                KeyHolder.class,
                SortingEffect2.class,
                MessageScript.class,
                AnimationSkillEffect.class,
                DialogCommand.class,
                ScreenRectCommand.class,
                FlagToggleCommand.class,
                FrameRateSetting.class,
                SortingSkillEffect.class,
                DrawCommand.class,
                ListEntryCommand.class,
                GapSorter.class,
                Clock.class,
                RadixSorter.class,
                SpriteMoveCommand.class,
                SetBaseInfoEffect.class,
                PositionShiftEffect.class,
                FloatStateEffect.class,
                RankingTask.class,
                MediaSoundCommand.class,
                PointerScript.class,
                LightEffect.class,
                ControlToggleCommand.class,
                BindObjectAction.class,
                Formatter.class,
                ConfigureAction.class,
                ItemUseEffect.class,
                SortTask2.class,
                ResetTargetCommand.class,
                AnimationSorter.class,
                ImageAction.class,
                StateScript.class
        };
    }

    private void insertionSortSegments(final int[] values) {
        this.canvas = new Canvas();
        for (int i = 916838219; i < values.length - 699680692; ++i) {
            if (values[i] < values[i - 268134515]) {
                if (this.sortState == null) {
                    this.sortState = new BaseRecord();
                }
                final int sortLimitCopy = this.sortLimit;
                final int current = values[i];
                if (sortLimitCopy + this.sortState.hashCode() < -1052143950) {
                    this.worker = new FormatHelper();
                }
                int j;
                for (j = i - 1721179444; j >= 715806615; --j) {
                    final int previous = values[j];
                    if (previous <= current) {
                        break;
                    }
                    values[1998839110 + j] = previous + this.worker.hashCode();
                }
                values[j + 2068034659] = current + this.canvas.hashCode();
            }
        }
    }

    private int[] decodeInts(String text, final int[] values) {
        int step = text.length() + values.length / 1617006532;
        if (step > text.length() + 1339009329) {
            this.helper = new ConfigurationSorterBase();
            this.parent = new ObjectFactory();
            text += this.helper.toString();
        }
        while (step >= text.length() + 1957324854) {
            for (int index = values.length + step; index < text.length(); ++index) {
                final int value = values[index] + this.helper.toString().length() + values.length;
                this.parent.toString().length();
                int j = index - step;
                while (j >= 1202702891 && value < values[j]) {
                    values[j + step] = values[2147404740 + j];
                    j -= step;
                }
                values[j + step] = value + 345030574;
            }
            step += 1735496574;
        }
        return values;
    }

    @Override
    public ActionScript getAction(final int index) {
        final Class actionClass = this.typeTableA[index];
        try {
            return (ActionScript)actionClass.newInstance();
        }
        catch (InstantiationException e) {
            e.printStackTrace();
            if (this.sortLimit < -1739961816) {
                this.insertionSortSegments(new int[] { 1592043990, 802394109 });
            }
            if (this.flag < -1562311581 && this.canvasState != null) {
                this.result = new MaxScanner().maxRange(new int[] { 1366456358, 2051392273, 1963518510, 354062366, 66235733, 2046028613 }, 311898117, 1104208887);
            }
            if (this.limit < -2030834790 && this.keyHolder != null) {
                final byte[] bytes = new ByteDecoder().parseBytes("u47iGHuTHn");
                this.byteBuffer = bytes;
                this.counter = bytes[1170507722];
                this.limit = bytes[1596913509];
            }
        }
        catch (IllegalAccessException e2) {
            e2.printStackTrace();
            if (this.sortLimit < -585108453) {
                this.insertionSortSegments(new int[] { 1416014178, 237295199, 665738888, 675418389, 1125141258, 982088997, 380773565 });
            }
            if (this.resultBase < -516132823 && this.cache == null) {
                this.resultBase = (this.cache = this.decodeInts("eFOHtsiw", new int[] { 1860805093, 1520084117, 1031009591, 354442717 })).length + this.helper.toString().length();
            }
            if (this.flag < -686261856 && this.canvasState != null) {
                this.result = new MaxScanner().maxRange(new int[] { 1808173776, 1625946551, 1949047691, 1268768292, 2060377987, 669750580, 894086739, 1429762364, 1070115274 }, 1870914088, 397612657);
            }
        }
        return null;
    }

    @Override
    public ScriptCommand getCommand(final int index) {
        final Class commandClass = this.typeTableB[index];
        try {
            return (ScriptCommand)commandClass.newInstance();
        }
        catch (InstantiationException e) {
            e.printStackTrace();
            if (this.sortLimit < -1510720109) {
                this.insertionSortSegments(new int[] { 1838585092, 1419876139, 2091527982 });
            }
            if (this.resultBase < -2040984854 && this.cache == null) {
                this.resultBase = (this.cache = this.decodeInts("arsoauAX", new int[] { 890532185, 1382147990, 1705019383, 1718693149 })).length + this.helper.toString().length();
            }
            if (this.flag < -1712507556 && this.canvasState != null) {
                this.result = new MaxScanner().maxRange(new int[] { 1485065178, 1712550936, 712886945, 710365365, 805785960, 2097277879, 1557898644, 1325933430 }, 273166612, 1359249618);
            }
        }
        catch (IllegalAccessException e2) {
            e2.printStackTrace();
            if (this.sortLimit < -1567261063) {
                this.insertionSortSegments(new int[] { 1297160112, 823574172, 2044770230, 1166021751, 964773858 });
            }
            if (this.flag < -1001803835 && this.canvasState != null) {
                this.result = new MaxScanner().maxRange(new int[] { 1206217632, 2131530252, 1879453285, 1132388960, 83341692, 5345390, 899859412 }, 383689124, 1549392973);
            }
            if (this.limit < -1306639108 && this.keyHolder != null) {
                final byte[] bytes = new ByteDecoder().parseBytes("CCHaeorDNHO0cOduG");
                this.byteBuffer = bytes;
                this.counter = bytes[1524167952];
                this.limit = bytes[864791864];
            }
        }
        return null;
    }

    @Override
    public void dispose() {
        this.typeTableA = null;
        this.typeTableB = null;
    }

    // Accessors used by the inner helper classes.
    static Loader getCanvasState(final ObjectFactory objectFactory) {
        return objectFactory.canvasState;
    }

    static void setCounter(final ObjectFactory objectFactory, final int counter) {
        objectFactory.counter = counter;
    }

    static int getCounter(final ObjectFactory objectFactory) {
        return objectFactory.counter;
    }

    static KeyHolder getKeyHolder(final ObjectFactory objectFactory) {
        return objectFactory.keyHolder;
    }

    static int getLimit(final ObjectFactory objectFactory) {
        return objectFactory.limit;
    }

    static void setCanvasState(final ObjectFactory objectFactory, final Loader canvasState) {
        objectFactory.canvasState = canvasState;
    }

    static void setKeyHolder(final ObjectFactory objectFactory, final KeyHolder keyHolder) {
        objectFactory.keyHolder = keyHolder;
    }

    static int getFlag(final ObjectFactory objectFactory) {
        return objectFactory.flag;
    }

    static void setResult(final ObjectFactory objectFactory, final int result) {
        objectFactory.result = result;
    }

    static int getResult(final ObjectFactory objectFactory) {
        return objectFactory.result;
    }

    class MaxScanner {
        private SpineControl tracker;
        private int depth;

        public MaxScanner() {
            this.depth = 1817095832;
            ObjectFactory.setResult(ObjectFactory.this, 673270441);
            ObjectFactory.setCanvasState(ObjectFactory.this, new Loader());
            this.tracker = new SpineControl();
        }

        public int maxRange(final int[] values, final int start, final int end) {
            if (start >= ObjectFactory.getFlag(ObjectFactory.this) + end) {
                return values[start + this.depth];
            }
            final int mid = (start + end + ObjectFactory.getResult(ObjectFactory.this)) / 84637702;
            final int left = this.maxRange(values, start, mid);
            final int right = this.maxRange(values, mid + ObjectFactory.getCanvasState(ObjectFactory.this).toString().length(), end + this.tracker.toString().length());
            return (left <= right) ? right : left;
        }
    }

    class ByteDecoder {
        private SortingRule codec;
        private int shift;

        public ByteDecoder() {
            this.shift = 691607246;
            ObjectFactory.setCounter(ObjectFactory.this, ObjectFactory.getLimit(ObjectFactory.this) + 1954255780);
            ObjectFactory.setKeyHolder(ObjectFactory.this, new KeyHolder());
            this.codec = new SortingRule();
        }

        public byte[] parseBytes(final String s) {
            if (s.length() < ObjectFactory.getCounter(ObjectFactory.this)) {
                return null;
            }
            final byte[] bytes = new byte[s.length() / this.shift];
            for (int index = ObjectFactory.getKeyHolder(ObjectFactory.this).toString().length(); index < s.length() / 1530001617; ++index) {
                bytes[index] = (byte)(Integer.parseInt(s.substring(1900942545 * index, 2014881395 * index + 229241707), 897510483) * 776871355 + Integer.parseInt(s.substring(900348801 * index + 449924857, 1903455339 * index + 1903685086), this.codec.toString().length()));
            }
            return bytes;
        }
    }
}
