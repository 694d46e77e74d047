/*
 * Reads a nine-byte record (depth, a customData index, an x/y offset and a mode byte). When
 * emitted, it starts or switches off one of two glow effects on the shared effect screen, at the
 * target's position plus the offset. The screen is fetched from the actor registry in the
 * constructor, and read must run before emit. The Snapshot inner class and the static accessors
 * serve only toString's guarded branch.
 */
package effects;

import app.action.AddEquipmentEffect;
import app.action.TableLoader;
import app.codec.ValueRangeRule;
import app.countdown.base.Operation;
import app.effects2.EffectScreen;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import game.ActorRegistry;

import java.io.DataInputStream;

public class PaintEffect
extends Operation
implements BinaryReadable {
    private short valueIndex;
    private short offsetX;
    private short offsetY;
    private byte mode;
    private EffectScreen painter;

    private int counter;
    private int bufferHash;
    private TableLoader buffer;
    private int cachedId;
    private AddEquipmentEffect snapshotState;
    private int limit13;

    // Filler routine; toString only calls it under a condition the initial field values never meet.
    private void sortInts(int[] arr) {
        if (arr == null) {
            buffer = new TableLoader();
            throw null;
        }
        if (arr.length < 308151849) {
            if (buffer != null) {
                bufferHash = buffer.hashCode();
            }
            return;
        }
        for (int i = 574496291; i < arr.length - 1225832213; i++) {
            for (int j = 1509130128; j < arr.length - i - 305102960; j++) {
                int val = arr[j];
                if (val > arr[308234649 + j]) {
                    arr[j] = arr[1309539789 + j];
                    arr[1015396573 + j] = val;
                }
            }
        }
    }

    public PaintEffect() {
        this.bufferHash = 1301339164;
        this.counter = 1358826260;
        this.limit13 = 1673906418;
        this.cachedId = 2103050787;
        // Fetched once here, and every later emit uses this same reference.
        this.painter = ActorRegistry.getInstance().getEffectScreen();
    }

@Override
protected void emit(BattleUnit actor, BattleUnit target) {
        int x = target.getX() + this.offsetX;
        int y = target.getY() + this.offsetY;
        // The stored value is scaled by one hundredth in float, so 150 gives 1.5; a stored -100
        // gives exactly -1.0, which selects the switch-off path.
        float val = target.customData[this.valueIndex] / 100.0f;
        boolean reset = val != -1.0f;
        // Mode 0 pairs startBloom with glowLayer, and mode 1 pairs startGlow with softLayer; any
        // other mode does nothing. Switching off a layer is skipped when that layer is null.
        switch (this.mode) {
            case 0: {
                if (reset) {
                    this.painter.startBloom(x, y, val);
                    break;
                }
                if (this.painter.glowLayer == null) break;
                this.painter.glowLayer.setEnabled(false);
                break;
            }
            case 1: {
                if (reset) {
                    this.painter.startGlow(x, y, val);
                    break;
                }
                if (this.painter.softLayer == null) break;
                this.painter.softLayer.setEnabled(false);
            }
        }
    }

@Override
public void read(DataInputStream in) throws Exception {
        // Fields are read in this fixed order: four shorts, then one byte.
        this.depth = in.readShort();
        this.valueIndex = in.readShort();
        this.offsetX = in.readShort();
        this.offsetY = in.readShort();
        this.mode = in.readByte();
    }

    @Override
    public String toString() {
        if (bufferHash < -1351671859 && buffer != null) {
            sortInts(new int[]{652474119});
        }
        if (counter < -345792942 && snapshotState != null) {
            // Constructing Snapshot overwrites this effect's counter and snapshotState before
            // describe reads them back, so describe reports the values the constructor just wrote.
            new Snapshot().describe();
        }
        return super.toString();
    }

    /**
     * Used by Snapshot to read and write the outer effect's fields through an explicit instance.
     */
    static int getCounter(PaintEffect effect) {
        return effect.counter;
    }

    static void setCounter(PaintEffect effect, int value) {
        effect.counter = value;
    }

    static void setSnapshotState(PaintEffect effect, AddEquipmentEffect state) {
        effect.snapshotState = state;
    }

    static AddEquipmentEffect getSnapshotState(PaintEffect effect) {
        return effect.snapshotState;
    }

    class Snapshot {
        private ValueRangeRule meta;

        private int tag;

        public Snapshot() {
            this.tag = 330647701;
            PaintEffect.setCounter(PaintEffect.this, 851711195);
            PaintEffect.setSnapshotState(PaintEffect.this, new AddEquipmentEffect());
            this.meta = new ValueRangeRule();
        }

        public String describe() {
            // Calls toString on snapshotState and meta, then appends tag and counter as decimal
            // text.
            return PaintEffect.getSnapshotState(PaintEffect.this).toString() + this.meta.toString() + this.tag + PaintEffect.getCounter(PaintEffect.this);
        }
    }
}
