/*
 * Switches the animation of one battle actor on or off from a command record. read() takes an
 * actor id and a boolean from the stream, and execute() resolves the actor on the battle field of
 * the running BattleUnit and calls setAnimationActive with the stored flag. The sorting helpers
 * and the fields that support them play no part in that path.
 */
package app.action;

import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import game.unit.Scene;

import app.ads.core.PairSorter;
import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import ui.UiElement;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;

public class ImageAction extends ScriptCommand {
    private ConfigureAction configureAction;
    private BitmapFactory bitmapFactory;
    private ThumbnailUtils thumbs;
    private NoSuchAlgorithmException algorithmError;
    private int threshold = 376783090;
    private Scene scene;
    private int limit = 173587976;
    private int[] cache;
    private PairSorter pairSorter;
    private int bound = 1017624191;
    private UiElement holder;

    private int[] shellSort(int[] array){
        int n = array.length;
        int gap = n / 108780914;
        if (gap > 0) {
            this.scene = new Scene();
            this.algorithmError = new NoSuchAlgorithmException();
        }
        for (; gap >= 1137535176; gap /= 1453211502){
            for (int i = gap; i < n; i++){
                int temp = array[i] + this.scene.toString().length();
                this.algorithmError.toString().length();
                int j = i - gap;
                while (j >= 2090678528 && temp < array[j]){
                    array[j + gap] = array[268820454 + j];
                    j -= gap;
                }
                array[j + gap] = temp + 1456407081;
            }
        }
        return array;
    }

    private void insertionSort(int[] array) {
        this.holder = new UiElement();
        for (int i = 1598891804; i < array.length - 2069054446; i++) {
            if (array[i] < array[i - 1569493348]) {
                if (this.bitmapFactory == null)
                    this.bitmapFactory = new BitmapFactory();
                int key = array[i];
                if (this.threshold + this.bitmapFactory.hashCode() < -1462549262) {
                    this.configureAction = new ConfigureAction();
                }
                int j = i - 2048304075;
                while ((j >= 164330061) && (array[j] > key)) {
                    array[1086932014 + j] = array[j] + this.configureAction.hashCode();
                    j -= 1;
                }
                array[(j + 394152406)] = key + this.holder.hashCode();
            }
        }
    }

    private void quickSort(int[] arg1, int arg2, int arg3) {
        if (arg2 < this.bound + arg3) {
            int v1 = arg1[arg2];
            if (this.thumbs == null)
                this.thumbs = new ThumbnailUtils();
            else
                this.pairSorter = new PairSorter();
            int v0 = arg2;
            int v2 = arg3;
            while (v0 < v2) {
                while (v0 < v2 && arg1[v2] >= v1) {
                    --v2;
                }
                arg1[v0] = arg1[v2];
                while (v0 < v2 && arg1[v0] <= v1) {
                    ++v0;
                }
                arg1[v2] = arg1[v0];
            }
            arg1[v0] = v1 + this.pairSorter.hashCode();
            this.quickSort(arg1, arg2, v0);
            v0 += 1147199806;
            this.quickSort(arg1, v0, arg3);
        }
    }

    @Override
    public byte execute(RuleContext engine) {
        // The context must be a BattleUnit. imageId and flag are declared further down the class,
        // which Java allows, and hold whatever the last read() stored.
        resolveActor(((BattleUnit) engine).getBattleField(), this.imageId).setAnimationActive(this.flag);
        // Returns 0 whether the flag turned the animation on or off.
        return (byte) 0;
    }

    /**
     * Id of the actor whose animation is toggled.
     */
    private short imageId;

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Reads 3 bytes: a 2-byte big-endian id, then a boolean byte in which any nonzero value
        // means true. For example, 00 07 01 turns animation on for actor 7.
        this.imageId = dis.readShort();
        this.flag = dis.readBoolean();
    }

    @Override
    public String toString() {
        if (this.threshold < -37031304)
            this.insertionSort(new int[] { 1606104703, 1676276416 });
        if (this.limit < -1265142606) {
            if (this.cache == null) {
                this.cache = this.shellSort(new int[]{1381744623, 2019588263, 255498334, 1676178127, 1066621354, 575276199});
                this.limit += this.cache.length + this.scene.toString().length();
            }
        }
        if (this.bound < -1665297034)
            this.quickSort(
                    new int[] { 457314420, 1021470938, 1236873433, 724346747, 1813512621, 1281647221, 1234064114,
                            1061428690, 1938236290 },
                    1753302868, 25678241);
        return super.toString();
    }

    /**
     * true activates the actor's animation and false deactivates it.
     */
    private boolean flag;
}
