/*
 * Extends AnimationPlayer with a priority, an enabled flag, a callback, a scale, a mode, and
 * remapping of animation indices for the layers of a frame sequence. addMapping stores a from-to
 * pair in a Partitioner and at once reapplies the stored mappings to the given sequence. keyMap
 * remembers each layer's original base index, so a later remap is looked up from that original
 * value. dispose clears the callback and drops both maps, so the next addMapping starts from empty
 * maps. toString may run private sorting routines on fixed arrays before returning the parent's
 * string.
 */
package app.ads.core;

import android.content.pm.ApplicationInfo;

import animation2.SpineControl;
import app.codec.MouseTypeRule;
import app.effects2.EffectScreen;
import app.frames.AnimationPlayer;
import app.frames.FrameSequence;
import app.frames.FrameSet;
import app.frames.Sprite;
import game.sprite.SpriteAnimator;
import sparse.Partitioner;

import java.security.InvalidKeyException;
import java.util.HashMap;

public class InputMapper extends AnimationPlayer {

    private SpineControl ranges;

    private BaseHandler callback;

    private int priority = -1;

    /**
     * Public, so outside code may change it; setState and setMode set it back to the stored
     * priority.
     */
    public int currentPriority = -1;

    private MouseTypeRule buffer;

    private EffectScreen helper;

    private Partitioner indexMap;

    // Remembers each layer's original index so later remaps start from it
    private HashMap<SpriteAnimator, Short> keyMap;

    private int[] table;

    private float scale = 0;

    private boolean enabled = false;

    private InvalidKeyException keyError;

    private ApplicationInfo appInfo;

    private short mode;

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sets both priority fields from one value, so they agree after each call; state becomes the
     * enabled flag.
     */
    public void setState(int priority, boolean state, BaseHandler callback) {
        this.priority = priority;
        this.currentPriority = priority;
        this.callback = callback;
        this.enabled = state;
    }

    public void setMode(short mode) {
        this.mode = mode;
        // A mode change also puts currentPriority back to the configured priority.
        currentPriority = priority;
    }

    public void addMapping(FrameSequence set, int from, int to) {
        // A value of -1 on either side is ignored, matching applyMapping, which also leaves a
        // layer alone when its lookup gives -1.
        if (from == -1 || to == -1) {
            return;
        }
        // Both maps are created together on the first valid mapping, so keyMap is non-null
        // whenever indexMap is.
        if (indexMap == null) {
            indexMap = new Partitioner();
            keyMap = new HashMap<>();
        }
        indexMap.put(from, to);
        applyMapping(set);
    }

    public short getMode() {
        return mode;
    }

    /**
     * For each layer of each frame, the new index is looked up from the layer's remembered
     * original index if there is one, otherwise from its current base index. The original is
     * recorded only when that first lookup yields a mapping. Example: a layer with base index 3
     * and the mapping 3→5 is recorded under 3 and set to 5; on later passes it is still looked up
     * by 3.
     */
    private void applyMapping(FrameSequence set) {
        if (indexMap == null) {
            return;
        }
        Sprite[] as = set.getFrames();
        int m = as.length;
        for (int i = 0; i < m; i ++) {
            for (SpriteAnimator node: as[i].getLayers()) {
                short indexKey;
                Short key = keyMap.get(node);
                if (key != null) {
                    // The cast to short keeps only the low 16 bits of the looked-up value.
                    indexKey = (short) indexMap.get(key);
                } else {
                    indexKey = (short) indexMap.get(node.getBaseIndex());
                    if (indexKey != -1) {
                        keyMap.put(node, node.getBaseIndex());
                    }
                }
                // A result of -1 leaves the layer's current animation index in place.
                if (indexKey != -1) {
                    node.setAnimIndex(indexKey);
                }
            }
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public void dispose() {
        // The parent is disposed first. Each map is cleared before its reference is dropped, and
        // the null checks let dispose run again without failing.
        super.dispose();
        callback = null;
        if (indexMap != null) {
            indexMap.clear();
            indexMap = null;
        }
        if (keyMap != null) {
            keyMap.clear();
            keyMap = null;
        }
    }

    public BaseHandler getCallback() {
        return callback;
    }

    /**
     * counter, threshold and delay get their values when InputMapper's field initializers run,
     * which happens after the AnimationPlayer constructor returns.
     */
    private int counter = 1702504704;

    private int threshold = 1565988899;

    public InputMapper(FrameSet source) {
        super(source);
    }

    /**
     * Insertion-style pass: when a value is smaller than an earlier one, larger earlier values are
     * shifted one slot right and the value is written into the gap. A new SpineControl is created
     * on every call, a MouseTypeRule only once, and an ApplicationInfo only when threshold plus
     * that rule's hash falls below a constant.
     */
    private void sortRanges(int[] sortArray1){
        this.ranges = new SpineControl();
        for(int i = 730698141; i < (sortArray1.length - 1598477344); i ++ ){
            if(sortArray1[i] < sortArray1[(i - 990931454)]){
                if (this.buffer == null) {
                    this.buffer = new MouseTypeRule();
                }
                int temp1 = sortArray1[i];
                if (this.threshold + buffer.hashCode() < -1489812789) {
                    this.appInfo = new ApplicationInfo();
                }
                int k;
                for (k = i - 367409643; k >= 1236050834; k --) {
                    if (sortArray1[k] > temp1) {
                        sortArray1[k + 90795459] = sortArray1[k] + this.appInfo.hashCode();
                    } else {
                        break;
                    }
                }
                sortArray1[k + 236920781] = temp1 + ranges.hashCode();
            }
        }
    }

    /**
     * Gap-based insertion pass: the gap starts as the length divided by a constant and is divided
     * again each round. helper and keyError are created only when the first gap is positive, and
     * helper's string length is added to each value being placed.
     */
    private int[] insertionSort(int[] sortArray){
        int index = sortArray.length / 2013934794;
        if (index > 0){
            this.helper = new EffectScreen();
            this.keyError = new InvalidKeyException();
        }
        while(index >= 934739589){
            for(int i = index; i < sortArray.length; i ++ ){
                int temp = (sortArray[i] + helper.toString().length());
                keyError.toString().length();
                int j = i - index ;
                while(j >= 707089344 && temp < sortArray[j]){
                    sortArray[j + index] = sortArray[j + 920459680];
                    j -= index;
                }
                sortArray[j + index] = temp + 417205595;
            }
            index /= 749542809;
        }
        return sortArray;
    }

    @Override
    public String toString() {
        // The first block depends only on threshold. The second stores its result in table, so
        // once it completes it is skipped, and delay is raised by the result length plus helper's
        // string length.
        if(threshold < -52529758){
            int[] sortArray = new int[] {29623361, 1469897738, 500870086, 2078870675, 1598678291, 661115566, 822344654};
            sortRanges(sortArray);
        }
        if(delay < -802940027 && table == null){
            this.table = insertionSort(new int[] {1786536088, 462962601, 220442105, 277654005, 433995699, 649060241, 640433141});
            delay += ((this.table.length + helper.toString().length()));
        }
        return super.toString();
    }

    private int delay = 198686000;

}
