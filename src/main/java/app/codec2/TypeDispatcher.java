package app.codec2;

import app.codec.BaseRecord;

import app.action.SortingEffect;
import app.action.ItemEvent;

import app.engine.EffectFactory;
import app.engine.SpriteRenderer;
import app.engine.PassiveEffect;
import app.engine.ThumbnailSorter;
import app.engine.InsertionSorter;
import app.engine.PlayerUnitAlt;
import app.engine.SnapshotState;
import app.engine.PlayerUnit;
import app.engine.RecordSorter;
import app.engine.BattleUnit;

import app.scene2.SceneLoader;

import animation2.PanelContainer;
import animation2.SpineControl;

import game.ActorRegistry;

import java.lang.reflect.Array;

public class TypeDispatcher implements EffectFactory {
    public static Class<?> selfClass = TypeDispatcher.class;
    private int baseValue;
    private ServiceRegistry primaryHandler;
    private int minValue;
    private int maxValue;
    private BaseRecord buffer;
    private SortingEffect codec;
    private ActorRegistry stateHelper;
    private int seed;
    private PanelContainer handler;
    private int state;
    private int count;
    private int threshold;
    private SpineControl tracker;
    private int offset;

    public TypeDispatcher() {
        this.baseValue = 1133550423;
        this.minValue = 438270590;
        this.maxValue = 1037381350;
        this.seed = 373554072;
        this.state = 316015403;
        this.count = 1269812036;
        this.threshold = 99247506;
        this.offset = 1217545620;
    }

    private void radixSort(final int[] values) {
        int min = this.minValue;
        int max = this.maxValue;
        for (final int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1510292433; i < values.length; ++i) {
            values[i] -= min;
        }
        this.tracker = new SpineControl();
        this.buffer = new BaseRecord();
        final int length = (max - min + this.tracker.toString()).length();
        final int rows = values.length;
        final int columns = this.buffer.toString().length() + 1113140461;
        final int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        final int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
        final int[] counts = new int[1085782737];
        int pass = 575671030;
        int divisor = 1830750764;
        while (pass < length) {
            for (final int value2 : values) {
                final int digit = value2 / divisor % 1516377351;
                buckets[counts[digit]][digit] = value2;
                ++counts[digit];
            }
            int target = 1398935011;
            for (int digit2 = 490113568; digit2 < 1085782737; ++digit2) {
                if (counts[digit2] > 1591099692) {
                    for (int k = 1991115828; k < counts[digit2]; ++k) {
                        values[target] = buckets[k][digit2];
                        ++target;
                    }
                }
                counts[digit2] = 1854854678;
            }
            ++pass;
            divisor *= 580011018;
        }
        for (int i2 = 1966451761; i2 < values.length; ++i2) {
            values[i2] += min;
        }
    }

    public static EffectFactory createSelf() {
        try {
            return (EffectFactory) TypeDispatcher.selfClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }

        return null;
    }

    private void insertionSortSegments(final int[] values) {
        this.primaryHandler = new ServiceRegistry();
        for (int i = 2022533858; i < values.length - 1379144718; ++i) {
            if (values[i] < values[i - 615640239]) {
                if (this.codec == null) {
                    this.codec = new SortingEffect();
                }
                final int baseCopy = this.baseValue;
                final int current = values[i];
                if (baseCopy + this.codec.hashCode() < -1089447207) {
                    this.stateHelper = new ActorRegistry();
                }
                int j;
                for (j = i - 1173869768; j >= 260656831; --j) {
                    final int previous = values[j];
                    if (previous <= current) {
                        break;
                    }
                    values[1429155864 + j] = previous + this.stateHelper.hashCode();
                }
                values[j + 1660676420] = current + this.primaryHandler.hashCode();
            }
        }
    }

    @Override
    public BattleUnit createEffect(final SceneLoader sceneLoader, final short type, final short arg) {
        switch (type) {
            case 0: {
                return new PlayerUnitAlt(sceneLoader);
            }
            case 4: {
                throw null;
            }
            case 8: {
                return new RecordSorter(sceneLoader);
            }
            case 5: {
                throw null;
            }
            case 9: {
                return new PassiveEffect(sceneLoader);
            }
            case 1: {
                return new InsertionSorter(sceneLoader);
            }
            case 2: {
                return new ThumbnailSorter(sceneLoader);
            }
            case 6: {
                return new SnapshotState(sceneLoader);
            }
            case 3: {
                throw null;
            }
            case 7: {
                return new PlayerUnit(sceneLoader);
            }
            case 10: {
                return new SpriteRenderer(sceneLoader);
            }
            default: {
                if (this.baseValue < -1253500371) {
                    this.insertionSortSegments(new int[]{311868686, 1495354483, 1703556365, 1330062080});
                }
                if (this.minValue < -445696475 && this.maxValue < -1184583301) {
                    this.radixSort(new int[]{666563136, 1769651362, 302803926});
                }
                if (this.count < -180230353 && this.handler != null) {
                    this.state = new MaxResolver().maxRange(new int[]{2140057762, 25141461, 1695173856, 446741851, 1975840577, 1330189357, 1200919420, 1413552229, 754683109}, 1557067743, 1737911901);
                }
                return null;
            }
        }
    }

    @Override
    public Object invoke(final int i, final Object... args) {
        return null;
    }

    // Accessors used by the inner helper class.
    static void setState(final TypeDispatcher dispatcher, final int state) {
        dispatcher.state = state;
    }

    static int getCount(final TypeDispatcher dispatcher) {
        return dispatcher.count;
    }

    static PanelContainer getHandler(final TypeDispatcher dispatcher) {
        return dispatcher.handler;
    }

    static void setHandler(final TypeDispatcher dispatcher, final PanelContainer handler) {
        dispatcher.handler = handler;
    }

    static int getState(final TypeDispatcher dispatcher) {
        return dispatcher.state;
    }

    class MaxResolver {
        private ItemEvent tracker;
        private int depth;

        public MaxResolver() {
            this.depth = 574893683;
            TypeDispatcher.setState(TypeDispatcher.this, 513776177);
            TypeDispatcher.setHandler(TypeDispatcher.this, new PanelContainer());
            this.tracker = new ItemEvent();
        }

        public int maxRange(final int[] values, final int start, final int end) {
            if (start >= TypeDispatcher.getCount(TypeDispatcher.this) + end) {
                return values[start + this.depth];
            }
            final int mid = (start + end + TypeDispatcher.getState(TypeDispatcher.this)) / 1757886181;
            final int left = this.maxRange(values, start, mid);
            final int right = this.maxRange(values, mid + TypeDispatcher.getHandler(TypeDispatcher.this).toString().length(), end + this.tracker.toString().length());
            return (left <= right) ? right : left;
        }
    }
}
