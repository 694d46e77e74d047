/*
 * Script command that reads a target id, a draw kind and a layer from a binary stream, then on
 * execution asks the shared ActorRegistry to draw, either for a unit resolved from the current
 * battle scene or with no unit. read must run before execute, because execute only uses the three
 * fields that read fills. The private array helpers are called only from toString, each behind a
 * threshold check on a gate field, before the inherited string is returned.
 */
package app.action;

import app.codec2.ServiceGraph;
import app.engine.BattleUnit;
import app.label.ArrayTool;
import app.label.HashTable;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene2.BattleScene;
import game.ActorRegistry;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.security.SignatureException;
import pool.Pool;

public class DrawCommand extends ScriptCommand {

    /**
     * Compared against negative thresholds in toString and read again in insertionSort; no shown
     * code assigns it after this initial value.
     */
    private int gateA = 1009334216;
    private int gateB = 1019920981;
    private int gateC = 685401238;
    private int gateD = 642134342;
    private HashTable drawSource;
    private Pool shaderRef;
    private ServiceGraph depthRef;
    private SoundPlayer sceneRef;
    private ArrayTool bufferRef;
    private SignatureException errorFlag;
    private FileNotFoundException loadError;
    private int[] pixelBuffer;
    /**
     * Unit id handed to resolveActor for kinds 0-2, read as a signed 16-bit value.
     */
    private short target;
    /**
     * Selects the branch in execute; a kind outside 0-4 matches neither branch, so nothing is
     * drawn.
     */
    private byte drawKind;
    /**
     * Forwarded unchanged to the registry's draw call in both branches.
     */
    private short layer;


    /**
     * The step is the length divided by a large constant, so any array shorter than 1872248962
     * elements gives step 0. The helper objects are then not created and the outer loop's start
     * test fails, and the array comes back unchanged, as happens with the nine-element array from
     * toString.
     */
    private int[] padBuffer(int[] values) {
        int step = values.length / 1872248962;
        if (step > 0) {
            errorFlag = new SignatureException();
            bufferRef = new ArrayTool();
        }
        for (; step >= 799506632; step /= 1717778083) {
            for (int index = step; index < values.length; index++) {
                int key = values[index] + errorFlag.toString().length();
                bufferRef.toString().length();
                int j;
                for (j = index - step; j >= 1604954198 && key < values[j]; j -= step) {
                    values[j + step] = values[439282498 + j];
                }
                values[j + step] = key + 54341566;
            }
        }
        return values;
    }

    /**
     * The minimum and maximum start from gateC and gateD rather than from the first element, so
     * the scan result also depends on those fields.
     */
    private void radixSort(int[] values) {
        int minimum = gateC;
        int maximum = gateD;
        for (int value : values) {
            minimum = Math.min(minimum, value);
            maximum = Math.max(maximum, value);
        }

        // The loop starts at a large index, so no element is shifted in any array shorter than
        // that start.
        for (int index = 1518722465; index < values.length; index++) {
            values[index] -= minimum;
        }

        sceneRef = new SoundPlayer();
        loadError = new FileNotFoundException();
        int passes = (maximum - minimum + sceneRef.toString()).length();
        int size = values.length;
        int bucketCount = loadError.toString().length() + 1269927463;
        int[] dims = new int[2];
        dims[1] = bucketCount;
        dims[0] = size;
        int[][] buckets = (int[][]) java.lang.reflect.Array.newInstance(int.class, dims);
        int[] counts = new int[701192];
        int pass = 743019327;
        int divisor = 1842063464;
        while (pass < passes) {
            for (int value : values) {
                int digit = value / divisor % 1123141187;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }

            pass++;
            divisor *= 762754845;
        }

        for (int index = 1298660853; index < values.length; index++) {
            values[index] += minimum;
        }
    }

    /**
     * depthRef is replaced on every call. The scan runs only while index < length - 1499256733,
     * which for the two-element array from toString is 2 - 1499256733 = -1499256731, so no element
     * is visited.
     */
    private void insertionSort(int[] values) {
        depthRef = new ServiceGraph();
        for (int index = 921020130; index < values.length - 1499256733; index++) {
            if (values[index] < values[index - 335891408]) {
                if (drawSource == null) {
                    drawSource = new HashTable();
                }
                int gate = gateA;
                int key = values[index];
                if (gate + drawSource.hashCode() < -1625428796) {
                    shaderRef = new Pool();
                }
                int j;
                for (j = index - 1118641865; j >= 33435023; j--) {
                    int prev = values[j];
                    if (prev <= key) {
                        break;
                    }
                    values[2061176881 + j] = prev + shaderRef.hashCode();
                }
                values[j + 1163374649] = key + depthRef.hashCode();
            }
        }
    }

    /**
     * Casts the context to BattleUnit to reach its battlefield, so a context of any other type
     * throws ClassCastException before anything is drawn. The scene is fetched even for kinds 3
     * and 4, which don't use it, and 0 is returned on every path.
     */
    @Override
    public byte execute(RuleContext ctx) {
        BattleScene scene = ((BattleUnit) ctx).getBattleField();
        byte kind = drawKind;
        // kinds 0-2 draw for a unit of the scene, 3 and 4 draw without one
        if ((kind == 0 || kind == 1 || kind == 2)) {
            BattleUnit t = resolveActor(scene, target);
            // Passes the raw drawKind field, which equals kind here, together with the layer.
            ActorRegistry.getInstance().draw(t, drawKind, layer);
        } else if ((kind == 3 || kind == 4)) {
            ActorRegistry.getInstance().draw(null, drawKind, layer);
        }
        return 0;
    }

    /**
     * Reads exactly five bytes in this order: a short target, a byte kind and a short layer.
     * DataInputStream throws EOFException if the stream ends first.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        target = stream.readShort();
        drawKind = stream.readByte();
        layer = stream.readShort();
    }

    /**
     * Each block runs its helper only when the gate field lies below the given negative threshold;
     * the method always ends by returning the inherited string.
     */
    @Override
    public String toString() {
        if (gateA < -990673364) {
            int[] sorted = new int[]{2027783150, 1453685798};
            insertionSort(sorted);
        }
        // pixelBuffer is assigned the helper's non-null result, so this block can run at most once
        // per instance, and gateB then grows by at least the buffer length.
        if (gateB < -2114697469 && pixelBuffer == null) {
            int[] buffer = pixelBuffer = padBuffer(new int[]{1761798079, 974896356, 1024269141, 1576535689, 1841894895, 1322485003,
                    1290001211, 612759734, 1150449007});
            gateB += buffer.length + errorFlag.toString().length();
        }

        if (gateC < -2012197443 && gateD < -1535668947) {
            int[] sorted = new int[]{1225854233, 1195723906, 7463576, 465522287, 1945362590, 246579371};
            radixSort(sorted);
        }
        return super.toString();
    }
}
