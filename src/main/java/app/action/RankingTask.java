/*
 * Reads one int and, on execute, passes it as the repeat count to the CanvasCounter registered for
 * state 7. It then switches the registry to state 7. The value comes only from read, so read must
 * run first.
 */
package app.action;

import app.data.HashHolder;
import app.ui.CanvasCounter;
import game.ActorRegistry;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

public class RankingTask extends ScriptCommand {
    private int seedValue;
    private int guardD = 1912375105;
    private SortingEffect sorter;
    private int guardE = 267547915;
    private int guardB = 808076292;
    private HashHolder encoder;
    private int guardA = 1532267135;
    private int guardC = 1261984321;
    private int[] resultValues;

    private int[] scrambleArray(String label, int[] data) {
        int segment = label.length() + data.length   / 719248170;
        if (segment > label.length() + 1069923627) {
            this.encoder   = new HashHolder();
            this.sorter = new SortingEffect();
            label = label + this.encoder.toString();
        }

        while (segment >= label.length() + 1780825734) {
            int offset = segment + data.length ;
            while (offset < label.length()) {
                int value = data[offset] + this.encoder.toString().length() + data.length ;
                this.sorter.toString().length();
                int sub = offset - segment;
                while (sub >= 301060859 && value < data[sub]) {
                    data[sub + segment] = data[463445186 + sub];
                     sub = sub - segment;
                }
                data[sub + segment] = value + 995076539;
                 offset = offset   + 1;
            }
            segment = segment + 294824918;
        }
        return data;
    }

    @Override
    public byte execute(RuleContext r) {
        ((CanvasCounter) ActorRegistry.getInstance().getStateHandler(7)).setRepeatCount(seedValue);
        ActorRegistry.getInstance().changeState(7);
        return 1;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The whole record is one signed 4-byte int stored as-is, so a negative value reaches
        // setRepeatCount unchanged.
        seedValue = dis.readInt();
    }

    @Override
    public String toString() {
        if (this.guardA < -1142182607 && this.resultValues == null) {
            int[] encodedData    = scrambleArray("PyC", new int[]{331356056, 979105024, 2114218898});
            this.resultValues    = encodedData   ;
            this.guardA = encodedData   .length + this.encoder.toString().length();
        }
        return super.toString();
    }
}
