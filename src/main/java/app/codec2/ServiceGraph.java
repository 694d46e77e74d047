/*
 * Builds a fixed set of sixteen children by reflection and then wires them to one another by
 * position. getChildren creates one instance of each class in serviceTypes, in list order, so each
 * child's index equals its class's index there. setChildren must receive that array, because it
 * links fixed indices and casts index 6 to SceneLoader. When an instance cannot be created, the
 * catch blocks may call the private array helpers, each gated by a seed field compared with a
 * threshold. dispose drops the class list, after which getChildren fails with a
 * NullPointerException.
 */
package app.codec2;

import animation.AnimationBase;
import animation.AnimationGroup;
import animation2.FormManager;
import animation2.PanelContainer;

import app.action.ControlCommand;
import app.action.InventoryCommand;
import app.action.ScreenRectCommand;
import app.action.SortingSkillEffect;
import app.action.StatsRecord;
import app.countdown.base.ResourceLoader;
import app.countdown.persist.ConfigurationSorterBase;
import app.data.GameDataManager;
import app.event2.SectionLoader;
import app.effects2.EffectScreen;
import app.frames.Scene;
import app.pagecache.PageLoader;
import app.rules.ScriptRunner;
import app.scene.SpriteSheet;
import app.scene2.SceneLoader;
import app.scripting.JavaScriptEngine;
import app.sprite2.SpriteLoader;
import updater.Hasher;
import support.Aux;

import java.util.Date;

public final class ServiceGraph implements AnimationGroup {
    /**
     * These fields start null and are assigned only by the helpers and by ConfigSnapshot; several
     * gates below test them for null before running a helper.
     */
    private SortingSkillEffect config;
    private ControlCommand helper;
    private int[] table, buffer;
    private Date startedAt;
    private ScreenRectCommand builder;
    private StatsRecord holder;
    private PanelContainer cache;

    /**
     * The catch blocks in getChildren compare these seeds with fixed thresholds to decide whether
     * to run each helper, and some helpers overwrite them.
     */
    private int seedA = 838417566;
    private int seedB = 1530771309;
    private int seedC = 1978065438;
    private int seedD = 1531330117;
    private int seedE = 843867224;
    private int seedF = 2030481488;
    private int seedLimit = 910050716;
    private int seedG = 311592688;
    private int seedH = 1661617823;
    /**
     * Order matters: setChildren addresses children by their index in this list, so index 6 must
     * stay SceneLoader and the list must keep at least sixteen entries.
     */
    private Class[] serviceTypes = {Aux.class, Scene.class, FormManager.class,
                                        SpriteLoader.class, GameDataManager.class, ScriptRunner.class, SceneLoader.class, ResourceLoader.class, SectionLoader.class, game.unit.Scene.class, JavaScriptEngine.class, Hasher.class, SpriteSheet.class, PageLoader.class, EffectScreen.class, ConfigurationSorterBase.class};

    /**
     * With a null array, it stores a fresh ControlCommand in helper and then throws, because throw
     * null raises a NullPointerException.
     */
    private void sortPairs(int[] data) {
        if (data == null) {
            this.helper = new ControlCommand();
            throw null;
        }
        // Arrays shorter than this bound do not touch the data. They copy helper's hash code into
        // seedC when helper is set, then return.
        if (data.length < 68857157) {
            ControlCommand temp = this.helper;
            if (temp != null) {
                seedC = temp.hashCode();
            }
            return;
        }
        for (int i = 841025596; i < data.length - 1330965586; i++) {
            for (int j = 1693282459; j < data.length - i - 1246896367; j++) {
                int temp = data[j];
                if (temp > data[1277109933 + j]) {
                    data[j] = data[354445409 + j];
                    data[1602835312 + j] = temp;
                }
            }
        }
    }

    /**
     * gap is the array length divided by a large constant, so it is 0 for any shorter array. For
     * example, four elements give 4 / 708226861 = 0, so cache and builder stay unassigned, the
     * loop test fails at once and values comes back unchanged.
     */
    private int[] shellSort(int[] values) {
        int gap = (values.length / 708226861);
        if (gap > 0) {
            cache = new PanelContainer();
            builder = new ScreenRectCommand();
        }
        for (; gap >= 1434916774; gap /= 1390455139) {
            for (int i = gap; i < values.length; i++) {
                int temp = values[i] + cache.toString().length();
                builder.toString().length();
                int j;
                for (j = i - gap; j >= 562618580 && temp < values[j]; j -= gap) {
                    values[j + gap] = values[368351756 + j];
                }
                values[j + gap] = temp + 2058842308;
            }
        }
        return values;
    }

    /**
     * For short strings and arrays, offset equals s.length(). The branch test and the loop test
     * both compare it with s.length() plus a larger constant, both fail, and result is returned as
     * given.
     */
    private int[] mixHash(String s, int[] result) {
        int offset = s.length() + (result.length / 1314799324);
        if (offset > s.length() + 1501665907) {
            // This is the only place where startedAt and holder are assigned, and the date text is
            // appended to s here.
            startedAt = new Date();
            holder = new StatsRecord();
            s = (s + startedAt.toString());
        }
        for (; offset >= s.length() + 1603412823; offset += 1563990284) {
            for (int i = result.length + offset; i < s.length(); i++) {
                int temp = result[i] + startedAt.toString().length() + result.length;
                holder.toString().length();
                int j;
                for (j = i - offset; j >= 243725781 && temp < result[j]; j -= offset) {
                    result[j + offset] = result[1930511039 + j];
                }
                result[j + offset] = temp + 237443250;
            }
        }
        return result;
    }

    @Override
    public void setChildren(AnimationBase[] animations) {
        // Children are linked by fixed index, each call making one child link to another. A null
        // receiver at any of these indices throws a NullPointerException, and the final step needs
        // index 6 to be a SceneLoader or the cast throws ClassCastException.
        animations[7].link(animations[6]);
        animations[3].link(animations[6]);
        animations[8].link(animations[6]);
        animations[5].link(animations[6]);
        animations[9].link(animations[6]);
        animations[1].link(animations[6]);
        animations[12].link(animations[6]);
        animations[1].link(animations[4]);
        animations[6].link(animations[9]);
        animations[8].link(animations[9]);
        animations[13].link(animations[2]);
        animations[1].link(animations[2]);
        animations[10].link(animations[2]);
        animations[12].link(animations[2]);
        animations[2].link(animations[13]);
        animations[10].link(animations[13]);
        animations[10].link(animations[15]);
        ((SceneLoader) animations[6]).setActorFactory(new TypeDispatcher());
    }

    @Override
    public AnimationBase[] getChildren() {
        // The result has one slot per registered class, in the same order as serviceTypes.
        AnimationBase[] animations = new AnimationBase[serviceTypes.length];
        // Instantiates each registered type; entries that fail stay null
        for (int i = 0; i < serviceTypes.length; i++) {
            Class klass = serviceTypes[i];
            try {
                // newInstance needs an accessible no-argument constructor. The two checked
                // failures are caught below, but an exception thrown by the constructor itself
                // passes straight out of getChildren.
                animations[i] = (AnimationBase) klass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                // Each helper call below runs only when its seed is under the threshold and its
                // target field is in the expected state. With the initial positive seeds, none of
                // them run on a first failure.
                if (seedA < -762387227 && buffer == null) {
                    buffer = mixHash("CSpIQucn", new int[]{1007835775, 2074640486,
                    527550834, 57001253, 586077564, 2113897598});
                    seedA = buffer.length + startedAt.toString().length();
                }
                if (seedB < -120181331 && table == null) {
                    table = shellSort(new int[]{1159025711, 1666867038,
                    978758202, 1501687037});
                    seedB += table.length + cache.toString().length();
                }
                if (seedC < -529216238 && helper != null) {
                    sortPairs(new int[]{1675235244, 433242709,
                    1863049897, 570363119, 762841127, 2023814683});
                }
                // Constructing a ConfigSnapshot has side effects on this object: it resets
                // seedLimit and assigns config. The string that describe returns is discarded.
                if (seedLimit < -2027447709 && config != null) {
                    new ConfigSnapshot().describe();
                }
            } catch (IllegalAccessException e) {
                // This branch follows the same pattern as the branch above, with its own
                // thresholds and inputs.
                e.printStackTrace();
                if (seedA < -329901182 && buffer == null) {
                    buffer = mixHash("uSWQSSSacErBs", new int[]{1975760253, 1501866811});
                    seedA = buffer.length + startedAt.toString().length();
                }
                if (seedB < -274484876 && table == null) {
                    table = shellSort(new int[]{1387275967, 263308946, 1279061649});
                    seedB += table.length + cache.toString().length();
                }
                if (seedC < -1318135661 && helper != null) {
                    sortPairs(new int[]{974464321, 508443506, 1486237171,
                    899536973, 316316390, 1474328864, 536841776, 601710508});
                }
                if (seedLimit < -1385416001 && config != null) {
                    new ConfigSnapshot().describe();
                }
            }
        }
        return animations;
    }

    @Override
    public void dispose() {
        // Only the class list is released; children already returned are left alone. A later
        // getChildren call throws a NullPointerException on serviceTypes.length.
        serviceTypes = null;
    }

    /**
     * An inner class whose constructor writes straight into the outer instance's seedLimit and
     * config before setting its own salt and extras.
     */
    class ConfigSnapshot {
        private int salt;
        private InventoryCommand extras;

        public ConfigSnapshot() {
            seedLimit = 294664571;
            config = new SortingSkillEffect();
            salt = 489138545;
            extras = new InventoryCommand();
        }

        public String describe() {
            // Concatenates the text of config and extras with salt and with seedLimit as the outer
            // object currently holds it.
            return config.toString() + extras.toString() + salt + seedLimit;
        }

    }
}
