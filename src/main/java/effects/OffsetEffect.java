/*
 * Reads a six-byte record (depth and an x/y offset). When emitted, it clears a tile in the
 * target's cell grid at coordinates taken from the target's baseInfo, then moves the target to the
 * camera position shifted by the offset. toString only adds guarded branches over private helpers
 * before returning the superclass string.
 */
package effects;

import geometry.Path;
import app.action.ArraySorter;
import app.countdown.base.Operation;
import app.codec2.ServiceRegistry;
import app.engine.BattleUnit;
import app.event2.EntryTable;
import app.render2.BinaryReadable;
import app.sprite2.TileMap;
import app.ui.CanvasCounter;

import java.io.DataInputStream;

public class OffsetEffect extends Operation implements BinaryReadable {
    private short offsetX;
    private short offsetY;
    private ServiceRegistry bitmap;

    private CanvasCounter paint;



    private Path path;

    private ArraySorter pool;

    private EntryTable sampleSource;

    private int paintHash = 1102735102;
    private int keysThreshold = 1101698900;
    private int sampleLimit = 820631127;
    private int[] keys4;

    @Override
    protected void emit(BattleUnit actor, BattleUnit target) {
        // The tile is cleared from baseInfo entries 7 and 8 before setPositionClamped runs, so it
        // uses the values those entries hold before the move. baseInfo therefore needs at least
        // nine entries.
        TileMap mapData = target.getCellGrid();
        short[] position = target.baseInfo;
        mapData.clearTileAt(position[7], position[8]);
        // Each sum is computed as an int and narrowed to short, so results outside the short range
        // wrap: a camera X of 32760 with offsetX 10 gives 32770, which becomes -32766.
        target.setPositionClamped(
                (short) (TileMap.getCameraX() + this.offsetX),
                (short) (TileMap.getCameraY() + this.offsetY));
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // Three shorts in this order make up the record, with depth first as in the other
        // Operation effects here.
        this.depth = in.readShort();
        this.offsetX = in.readShort();
        this.offsetY = in.readShort();
    }

    @Override
    public String toString() {
        if (paintHash < -1716800848) {
            insertionSort(new int[]{846477942, 1810365754, 1140078779, 1785675769, 1120146629, 1016543513, 232065192, 476848753});
        }
        if (keysThreshold < -1183672873 && keys4 == null) {
            // The guard also requires keys4 to be null, so this branch fills it at most once;
            // keysThreshold then becomes its length plus the length of bitmap's text.
            keys4 = hashText("y2dbluedMre", new int[]{2046501466, 699356265});
            keysThreshold = keys4.length + bitmap.toString().length();
        }
        return super.toString();
    }

    // Filler routines; toString only calls them under conditions the initial field values never meet.
    private void insertionSort(int[] arr) {
        pool = new ArraySorter();
        for (int i = 77917933; i < arr.length - 1531168583; i++) {
            if (arr[i] < arr[i - 163870872]) {
                if (paint == null) {
                    paint = new CanvasCounter();
                }
                int temp = arr[i];
                if (paintHash + paint.hashCode() < -797434105) {
                    path = new Path();
                }
                int j = i - 117489253;
                while (j >= 1305893538 && arr[j] > temp) {
                    arr[1439066952 + j] = arr[j] + path.hashCode();
                    j--;
                }
                arr[j + 2020633905] = temp + pool.hashCode();
            }
        }
    }

    private int[] hashText(String s, int[] arr) {
        // textLength is captured before s may be lengthened, so the first test uses the original
        // length while the loop test uses the updated one.
        int textLength = s.length(), gap = (arr.length / 1757472993) + textLength;
        if (gap > 2044551737 + textLength) {
            bitmap = new ServiceRegistry();
            sampleSource = new EntryTable();
            s = s + bitmap.toString();
        }
        while (gap >= 1119463843 + s.length()) {
            for (int i = gap + arr.length; i < s.length(); i++) {
                int temp = arr[i] + bitmap.toString().length() + arr.length;
                sampleSource.toString().length();
                int j = i - gap;
                while (j >= 1957076895 && temp < arr[j]) {
                    arr[gap + j] = arr[1261629056 + j];
                    j -= gap;
                }
                arr[gap + j] = temp + 1656433268;
            }
            gap += 543726947;
        }
        return arr;
    }
}
