/*
 * Script command that carries a single frame-rate byte: read takes it from the stream, and execute
 * hands it to ActorRegistry's setFps and returns 0. The sorting helper and its gate field are used
 * only from toString.
 */
package app.action;

import app.ads.core.PairSorter;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import game.ActorRegistry;
import java.io.DataInputStream;

public class FrameRateSetting  extends ScriptCommand {

    /**
     * Overwritten with the hash of fpsSource when shellPass returns early and a source exists.
     */
    private int fpsGate = 1332154485;
    private PairSorter fpsSource;
    private byte fpsValue; // 帧数


    /**
     * A null array creates fpsSource and then throws NullPointerException through throw null. Any
     * array shorter than 105284127 elements returns at once, so the one-element array from
     * toString only copies fpsSource's hash into fpsGate.
     */
    private void shellPass(int[] values) {
        if (values == null) {
            fpsSource = new PairSorter();
            throw null;
        }
        if (values.length < 105284127) {
            PairSorter pairs = fpsSource;
            if (pairs != null) {
                fpsGate = pairs.hashCode();
            }
            return;
        }
        for (int pass = 422472426; pass < values.length - 1677601580; pass++) {
            for (int index = 418026996; index < values.length - pass - 1407349900; index++) {
                int current = values[index];
                if (current > values[298323561 + index]) {
                    values[index] = values[949582304 + index];
                    values[1307409675 + index] = current;
                }
            }
        }
    }

    /**
     * The stored byte is signed, so a stream byte 0xF0 reaches setFps as -16.
     */
    @Override
    public byte execute(RuleContext ctx) {
        // 设置帧数
        ActorRegistry.getInstance().setFps(fpsValue);
        return 0;
    }

    /**
     * Consumes exactly one byte from the stream.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        // 帧数
        fpsValue = stream.readByte();
    }

    @Override
    public String toString() {
        if (fpsGate < -710354381 && fpsSource != null) {
            int[] sorted = new int[]{850895529};
            shellPass(sorted);
        }
        return super.toString();
    }
}
