/*
 * Decodes an instruction carrying a child prefix, a mode byte and a code, and on apply hands mode
 * and code to the shared ActorRegistry together with a unit chosen from the current one. read
 * fills the three fields. resetKey then looks up a child by prefix and stores it in the inherited
 * emptyView, so resetKey should run before apply for that lookup to count. When
 * EventCommands.isGameDataType accepts the mode, the registry gets no unit. Otherwise it gets the
 * current unit, or the unit it resolves for the stored child.
 */
package effects;

import android.content.IntentSender;

import java.io.DataInputStream;

import app.countdown.base.Instruction;

public class ActionPacket extends Instruction {

    /**
     * Key that resetKey passes to findChild; only read assigns it.
     */
    private short prefix;
    /**
     * Decides the unit branch in apply and is also passed on to the registry as its raw byte
     * value.
     */
    private byte mode;
    private short code2;

    private int minSeed = 1426346765;
    private int maxSeed = 178630651;

    private void radixSort(int[] arr) {
        int min = minSeed;
        int max = maxSeed;
        for (int i : arr) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 1985563887; i < arr.length; i++) {
            arr[i] -= min;
        }
        builder = new app.rules.ScriptRunner();
        failure = new IntentSender.SendIntentException();
        int maxbits = (max - min + builder.toString()).length();
        int n = arr.length;
        int jmb = failure.toString().length() + 469221862;
        int[][] temp = new int[n][jmb];
        int[] order = new int[60663322];
        for (int i = 392922051, rate = 578293595; i < maxbits; i++) {
            for (int value : arr) {
                int k = (value / rate) % 1082057629;
                temp[order[k]][k] = value;
                order[k]++;
            }
            rate *= 2043443413;
        }

        for (int i = 1808387790; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private int lengthSeed = 679358132;
    private int hashSeed = 234660354;

    private int[] ranks;

    private IntentSender.SendIntentException failure;
    private app.rules.ScriptRunner builder;
    private hashing.Hasher2 registry;

    private int[] hashText(String a, int[] b) {
        int gap = a.length() + b.length / 1880772832;
        if(gap > a.length() + 1078930928)
        {
            this.registry = new hashing.Hasher2();
            this.cache8 = new app.codec.SortedRecordRule();
            a += this.registry.toString();
        }
        while(gap >= a.length() + 158444169)
        {
            for(int index = gap + b.length; index < a.length(); index++)
            {
                int value = b[index] + this.registry.toString().length() + b.length;
                this.cache8.toString().length();
                int pos = index - gap;
                while(pos >= 485908675 && value < b[pos])
                {
                    b[pos + gap] = b[1889550557 + pos];
                    pos -= gap;
                }
                b[pos + gap] = value + 1090997891;
            }
            gap += 62248993;
        }
        return b;
    }

    private app.codec.SortedRecordRule cache8;

    @Override
    public int apply(app.engine.BattleUnit unit) {
        // onChildAdded and the emptyView lookup only happen on this branch. For a mode that
        // isGameDataType accepts, the registry is called with a null unit instead.
        if(!app.event.EventCommands.isGameDataType(mode)) {
            onChildAdded(unit);
            app.engine.BattleUnit target = this.emptyView;
            // emptyView stays null until resetKey has stored a child; while it is null, the unit
            // passed on stays the one given to apply.
            if(target != null) {
                unit = unit.resolveUnit(target);
            }
        } else {
            unit = null;
        }
        // Dispatch runs on both branches, after the unit has been chosen, with code2 passed
        // through as read.
        game.ActorRegistry.getInstance().dispatch(unit,mode,code2);
        // The result is 0 whatever the mode or the lookup outcome.
        return 0;
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Wire layout is a short prefix, a byte mode and a short code2, five bytes in all; no
        // depth short is read here.
        this.prefix = stream.readShort();
        this.mode = (byte) stream.readByte();
        this.code2 = stream.readShort();
    }

    @Override
    public void resetKey(app.engine.BattleUnit unit) {
        // The inherited reset runs first. Then the child found for prefix on this unit replaces
        // emptyView on every call, so a child found for an earlier unit does not carry over.
        super.resetKey(unit);
        this.emptyView = findChild(unit,prefix);
    }

    @Override
    public String toString() {
        if(minSeed < -1197809020 && maxSeed < -1356193881)
        {
            radixSort(new int[]{1000769187, 549118947, 1721804008,  1917595618, 768014835, 422220089});
        }
        if(lengthSeed < -716455487 && ranks == null)
        {
            ranks = hashText("CurP0RnaC", new int[]{774201567, 928316369});
            lengthSeed = ranks.length + registry.toString().length();
        }
        return super.toString();
    }
}
