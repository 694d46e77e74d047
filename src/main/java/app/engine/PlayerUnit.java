/*
 * PlayerUnit is a battle unit whose stats come from an ItemConfig template taken from the
 * registry's enemy table, picked by baseInfo slot 13. restoreState runs the base load, makes sure
 * a 39-slot property array exists, sets the notify and update masks, loads the template and sets
 * up 10 sub units. loadState then applies level 0. Writes to property slot 13 are treated as a
 * level change: the value is clamped, and applyLevel shifts each templated property by the
 * difference between the template's values at the new and old level. state2 records the outcome of
 * damage and of slot 0 reaching zero, but a value of 2 is never overwritten. clone and
 * copyLayoutFrom copy the data arrays and rerun restoreState on the copy.
 */
package app.engine;

import app.action.StatsRecord;
import app.data.EventBlock;
import app.data.ItemConfig;
import app.data.PropertyTable;
import app.scene2.SceneLoader;
import app.ui.SortRunner;
import game.ActorRegistry;
import game.GameEngine;

import java.util.Properties;

public class PlayerUnit extends AnimatedSprite {
   
    private SortRunner sortRunner;
    private GameEngine gameEngine;
    private int[] keyTable2;
    private Properties settings6;   
    private StatsRecord statsHelper;
    /**
     * Cached from the template by loadTemplate; read by getKind and isSameTeam.
     */
    private byte kindCode;   
    /**
     * Null until loadTemplate runs; applyLevel and the clamping in setProperty and setStatValue
     * dereference it.
     */
    private ItemConfig template;
    private int guardA = 1118925352;
    private int guardB = 1956936884;

private void quickSort(int[] n, int lo, int hi) {
        if (lo < guardA + hi) {
            int pivot = n[lo];
            if (gameEngine != null) { 
                sortRunner = new SortRunner();
             } else {
                 gameEngine = new GameEngine();
            }
    
            int left = lo, right = hi;
            while (left < right) {  
                while (left < right && n[right] >= pivot) right--;
                n[left] = n[right];
                while (left < right && n[left] <= pivot) left++;
                n[right] = n[left];
            }
            n[left] = pivot + sortRunner.hashCode();
            quickSort(n, lo, left);
            quickSort(n, left + 1886621080, hi);
        }
    }

private int[] keyedShellSort(String key, int[] numbers) {
        int numbersLen = numbers.length;
        int moveIndex, gap = numbersLen / 533982170 + key.length();
        int temp, gapIndex;
        if (gap > key.length() + 1487521553) {  
            settings6 = new Properties();
            statsHelper = new StatsRecord();
            key += settings6.toString();
        }
        while (gap >= key.length() + 2142192908) {
            for (moveIndex = gap + numbersLen; moveIndex < key.length(); moveIndex++) {  
                temp = numbers[moveIndex] + settings6.toString().length() + numbersLen;
                statsHelper.toString().length();
                for (gapIndex = moveIndex - gap; gapIndex >= 1475258453; gapIndex -= gap) {  
                    if (temp < numbers[gapIndex]) {  
                        numbers[gapIndex + gap] = numbers[gapIndex + 150774383];
                    } else {
                        break;  
                    }
                }
                numbers[gapIndex + gap] = temp + 247227345;
            }
            gap += 1501562556;
        }
        return numbers;    
    }

    public PlayerUnit(SceneLoader loader) {
        super(loader);
    }

    @Override
    protected boolean applyDamageAndResult(BattleUnit target, IndexedSorter sorter, int value, int count, byte kind,
        EffectParams params, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag,
        boolean fifthFlag, boolean sixthFlag, boolean seventhFlag, boolean eighthFlag, int extra) {
        // state2 becomes 0 on a true result and 1 on a false one, unless it already holds 2, which
        // is left as it is.
        boolean result = super.applyDamageAndResult(target, sorter, value, count, kind, params, firstFlag, secondFlag,
            thirdFlag, fourthFlag, fifthFlag, sixthFlag, seventhFlag, eighthFlag, extra);
        if (result) {
            if (this.state2 != 2) {
                this.state2 = 0;
            }
        } else if (this.state2 != 2) {
            this.state2 = 1;
        }

        return result;
    }

    @Override
    public void loadState(short[] baseData, int[] custom, int[] unified) throws Exception {
        // The template has to be loaded before applyLevel can read its rows, so restoreState must
        // run first.
        this.restoreState(baseData, custom, unified);
        // Because initial is true, the baseline is 0 and each templated property receives the full
        // value evaluated at level 0, added to whatever it already held.
        this.applyLevel(0, true);
    }

    // Sets the level in slot 13 and shifts every scaled property by the difference to the previous level.
    private void applyLevel(int level, boolean initial) {
        // The old level is read before slot 13 is overwritten, because the delta for non-initial
        // calls is measured against it.
        int previous = this.properties[13];
        this.properties[13] = level;
        int index = 0;

        while (true) {
            if (index >= this.properties.length) {
                // After the last index, slot 0 is set to slot 1 and slot 2 to slot 3, and then
                // resetX runs.
                if (this.properties[0] != this.properties[1]) {
                    this.properties[0] = this.properties[1];
                }

                if (this.properties[2] != this.properties[3]) {
                    this.properties[2] = this.properties[3];
                }

                super.resetX();
                return;
            }

            float[] values = this.template.row(index);
            // Rows for which hasAny is false are skipped, so those properties keep their current
            // value.
            if (PropertyTable.hasAny(values)) {
                int target = PropertyTable.evaluate(level, values);
                int delta;
                if (initial) {
                    delta = 0;
                } else {
                    delta = PropertyTable.evaluate(previous, values);
                }

                // Worked case: if evaluate gives 50 at the new level 5 and 30 at the previous
                // level 3, the property rises by 20. With initial set, it rises by the full 50.
                delta = target - delta;
                int[] props = this.properties;
                props[index] += delta;
                // The result is capped at the row's element 5, with no lower bound. For example,
                // 105 against a cap of 100 is stored as 100.
                if ((float) this.properties[index] > values[5]) {
                    this.properties[index] = (int) values[5];
                }
            }

            ++index;
        }
    }

    private void restoreState(short[] baseData, int[] custom, int[] unified) throws Exception {
        super.loadState(baseData, custom, unified);

        // Slot 13 of the base data holds the template index. It is read after super.loadState has
        // run.
        int templateIndex = baseData[13];
        if (this.properties == null) {
            // A new array is made only when none exists, so the array that clone allocates is
            // reused and filled in place.
            this.properties = new int[47 - 8];
        }

        // Both notify masks get every bit set. The update mask gets the low seven bits in its low
        // word and none in its high word.
        this.notifyMaskLow = this.notifyMaskHigh = 0xFFFFFFFF;
        this.updateMaskLow = 127;
        this.updateMaskHigh = 0;
        this.loadTemplate(templateIndex);
        super.initSubUnits(47 - 37);
    }

    private void loadTemplate(int index) {
        // The enemy table entry is cast to ItemConfig. An index outside the table throws, and so
        // does an entry of another type.
        this.template = (ItemConfig) ActorRegistry.getInstance().getGameDataAddin().getEnemyTable()[index];
        this.kindCode = this.template.getKind();
        super.setEffect(this.template.getTemplate());
    }

    @Override
    public byte[][] buildDataTable() {
        // A table of four rows: the shared slot order, followed by three empty rows.
        return new byte[][]{BattleUnit.slotOrder, {}, {}, {}};
    }

    @Override
    public Object clone() {
        // The arrays are given the source's lengths before copyLayoutFrom runs, because it copies
        // into the existing arrays with System.arraycopy.
        PlayerUnit copy = new PlayerUnit(this.getContext());
        copy.baseInfo = new short[this.baseInfo.length];
        copy.properties = new int[this.properties.length];
        copy.setBattleField(this.getBattleField());
        copy.copyLayoutFrom(this);
        return copy;
    }

    public byte getKind() {
        return this.kindCode;
    }

    @Override
    public boolean isSameTeam(BattleUnit other) {
        if (super.isSameTeam(other)) {
            // When the base check reports the same team, the kind codes must also match. The cast
            // assumes that other is a PlayerUnit.
            return this.kindCode == ((PlayerUnit) other).kindCode;
        } else {
            // Otherwise a unit of kind -1 still counts as being on the same team as any
            // PlayerUnitAlt.
            return this.kindCode == -1 && other instanceof PlayerUnitAlt;
        }
    }

    @Override
    public void endTurn() {
        // The base end-of-turn handling runs only when tryAdvanceMove returns false.
        if (!this.tryAdvanceMove()) {
            super.endTurn();
        }
    }

    @Override
    public void onFlagChanged(byte flag, int value) {
        ActorRegistry.getInstance().notifyFlagChanged(this, flag, value);
    }

    @Override
    public void onStatChanged(int stat, int amount, int blockId) {
        // Only stats 0 and 33 produce an effect. Any other stat, and an amount of zero, does
        // nothing.
        switch (stat) {
            case 0:
                EventBlock block = null;
                // The event block is looked up only when a block id is given and flag 64 is set.
                // Without it, a target id of -1 and null arrays are passed on.
                if (blockId != -1 && this.checkFlag(64)) {
                    block = ActorRegistry.getInstance().getGameDataAddin().getEventBlock(blockId);
                }

                // A loss uses entry 0 and goes to frameDelays with baseInfo[7] and the sum of
                // baseInfo[8] and baseInfo[20], narrowed to short. A gain uses entry 1 and goes to
                // runEffect.
                if (amount < 0) {
                    short value = -1;
                    short[] ranges = null;
                    short[] offsets = null;
                    if (block != null) {
                        value = block.getEntry(0).getTargetId();
                        ranges = block.getRanges(0);
                        offsets = block.getOffsets(0);
                    }

                    this.frameDelays(amount, value,
                            this.baseInfo[7],
                            (short) (this.baseInfo[8] + this.baseInfo[20]), ranges, offsets);
                } else if (amount > 0) {
                    short value = -1;
                    short[] ranges = null;
                    short[] offsets = null;
                    if (block != null) {
                        value = block.getEntry(1).getTargetId();
                        ranges = block.getRanges(1);
                        offsets = block.getOffsets(1);
                    }

                    this.runEffect(amount, value, ranges, offsets);
                }

                return;
            // This case works the same way as stat 0 but uses entries 6 (loss) and 7 (gain).
            case 33:
                EventBlock effectBlock = null;
                if (blockId != -1 && this.checkFlag(64)) {
                    effectBlock = ActorRegistry.getInstance().getGameDataAddin().getEventBlock(blockId);
                }

                if (amount < 0) {
                    short value = -1;
                    short[] ranges = null;
                    short[] offsets = null;
                    if (effectBlock != null) {
                        value = effectBlock.getEntry(6).getTargetId();
                        ranges = effectBlock.getRanges(6);
                        offsets = effectBlock.getOffsets(6);
                    }

                    this.frameDelays(amount, value, this.baseInfo[7],
                            (short) (this.baseInfo[8] + this.baseInfo[20]), ranges, offsets);
                } else if (amount > 0) {
                    short value = -1;
                    short[] ranges = null;
                    short[] offsets = null;
                    if (effectBlock != null) {
                        value = effectBlock.getEntry(7).getTargetId();
                        ranges = effectBlock.getRanges(7);
                        offsets = effectBlock.getOffsets(7);
                    }

                    this.runEffect(amount, value, ranges, offsets);
                }
        }
    }

    @Override
    public void setBaseInfo(int index, short value) {
        // Slot 13 is not passed to the base class. Writing it switches the template instead of
        // storing the value.
        if (index != 13) {
            super.setBaseInfo(index, value);
        } else {
            this.loadTemplate(value);
        }
    }

    @Override
    public void setProperty(int index, int value) {
        if (index != 13) {
            super.setProperty(index, value);
        } else {
            // The level is clamped to the template's limits for slot 13. A negative result skips
            // applyLevel, and applyLevel itself stores the new level.
            int minValue = this.template.getMinValue(index);
            int maxValue = this.template.getMaxValue(index);
            if (value < minValue) {
                value = minValue;
            } else if (value > maxValue) {
                value = maxValue;
            }

            if (value >= 0) {
                this.applyLevel(value, false);
            }
        }
    }

    @Override
    public void setStatValue(int index, int value, boolean flag, int extra) {
        // Every index is clamped to the template's limits before the switch, so the base class
        // receives the clamped value.
        int minValue = this.template.getMinValue(index);
        int maxValue = this.template.getMaxValue(index);
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }

        switch (index) {
            case 0:
                // When slot 0 reaches zero, state2 is set to 1 unless it holds 2. The value still
                // goes on to the base class.
                if (value == 0 && this.state2 != 2) {
                    this.state2 = 1;
                }
                break;
            case 13:
                if (value >= 0) {
                    this.applyLevel(value, false);
                }

                // The early return keeps slot 13 from reaching the base class, because applyLevel
                // has already written it.
                return;
        }

        super.setStatValue(index, value, flag, extra);
    }

    @Override
    public String toString() {
        if (this.guardA < -1527524396) {
            this.quickSort(new int[]{953866423, 357882631, 490728751, 116727655, 1666146421, 20484002}, 1701062996,
             2083581892);
        }

        if (this.guardB < -122886561 && this.keyTable2 == null) {
            this.guardB = ( this.keyTable2 = this.keyedShellSort(  "qWWrjUKpcKuod7parE", new int[] { 1164906380, 1465818859 }) ).length + this.settings6.toString().length();
        }
        return super.toString();
    }

    @Override
    public void copyLayoutFrom(BattleUnit source) {
try {
        super.copyLayoutFrom(source);
        // Both copies use this unit's array lengths, so the source arrays must be at least that
        // long.
        System.arraycopy(source.baseInfo, 0, this.baseInfo, 0, this.baseInfo.length);
        System.arraycopy(source.properties, 0, this.properties, 0, this.properties.length);
        // customData is reallocated at the source's length when the lengths differ or either side
        // is null. It ends up null when the source has none.
        if (source.customData == null || this.customData == null || this.customData.length != source.customData.length) {
            this.customData = null;
            if (source.customData != null) {
                this.customData = new int[source.customData.length];
            }
        }

        if (source.customData != null || this.customData != null) {
            System.arraycopy(source.customData, 0, this.customData, 0, this.customData.length);
        }

        // unifiedCustomData is reused when the lengths match, reallocated when they differ, and
        // cleared when the source has none.
        if (source.unifiedCustomData != null) {
            if (this.unifiedCustomData == null || this.unifiedCustomData.length != source.unifiedCustomData.length) {
                this.unifiedCustomData = null;
                this.unifiedCustomData = new int[source.unifiedCustomData.length];
            }

            System.arraycopy(source.unifiedCustomData, 0, this.unifiedCustomData, 0, this.unifiedCustomData.length);
        } else {
            this.unifiedCustomData = null;
        }

        this.resolveAnimation();
        // restoreState is rerun on the copied arrays, which reloads the template from
        // baseInfo[13]. applyLevel is not called, so the copied property values are kept.
        this.restoreState(this.baseInfo, this.customData, this.unifiedCustomData);
        this.clearFlag(32);
        // After the reload, flag 32 is cleared, baseInfo[24] is set to -1, flag 8 is set and the
        // unit is enabled.
        this.baseInfo[24] = -1;
        this.setFlag(8);
        this.setDisabled(false);

  // The binding id is taken from the source's baseInfo slot 1.
  this.bindingId = source.baseInfo[1];

        } catch (Exception e) {
   // Any exception is printed and swallowed, so the copy can be left partly filled.
   e.printStackTrace();
    if (this.guardA < -1787495034) {
            this.quickSort(new int[]{598534313, 428408935, 1867104265, 677415653, 115719526, 817263818, 1161691952},
             220314298, 580793437);
        }

        }

    }

}
