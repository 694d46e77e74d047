/*
 * Overlay command: read decodes an enable flag and, only when it is set, nine colour and transform
 * parameters, and execute applies them to the overlay held by the inherited resolver. The
 * inherited ready field links the two calls, because read stores it and execute uses it both to
 * enable the overlay and to decide whether the parameters are pushed. The private sorting helpers
 * and their gate fields are called only from toString, each behind a negative threshold.
 */
package app.action;

import app.ads.core.QuickSortTask;
import app.animation2.HashSorter;
import app.rules.RuleContext;
import app.rules.SortingView;
import java.io.DataInputStream;
import passes.Overlay;

public class LightEffect  extends SortingView {

    private int sizeFactor = 213285596;
    private int paletteLen = 1886642920;
    private int sortLimit = 567323525;
    private int spare = 516321037;
    private ShortStatEffect pivot;
    private QuickSortTask glow;
    private HashSorter decay;
    private ResetTargetCommand blend;
    private PlayerSession shadow;
    private DelayedAction tint;
    private int[] lightIndex;
    private int[] vertexIndex;
    /**
     * Colour channels are kept as signed bytes and widened with & 0xff in execute.
     */
    private byte redChannel;
    private byte greenChannel;
    private byte blueChannel;
    private float alphaLevel;
    private float xOffset;
    private float yOffset;
    private float contrast;
    private float gamma;
    private float hueShift;



    /**
     * For the six-element array from toString, 6 / 1723524838 is 0, so no session or command
     * object is created and the step test fails, returning the array unchanged.
     */
    private int[] padBuffer(int[] values) {
        int step = values.length / 1723524838;
        
        if (step > 0) {
            shadow = new PlayerSession();
            blend = new ResetTargetCommand();
        }
        
        // 主排序循环 - 步长递减
        for (; step >= 2009887661; step /= 16503973) {
            // 从当前步长开始遍历
            for (int index = step; index < values.length; index++) {
                int key = values[index] + shadow.toString().length();
                
                blend.toString().length();
                
                int j;
                for (j = index - step; j >= 415048409 && key < values[j]; j -= step) {
                    values[j + step] = values[1887625126 + j];
                }
                
                values[j + step] = key + 2037647496;
            }
        }
        
        return values;
    }

    /**
     * Partitions around values[low] and recurses only while low < sortLimit + high. toString calls
     * it only when sortLimit < -2012734140, so sortLimit + 1097324340 stays at or below
     * -915409801, the start 1441956871 fails the test, and the array is left untouched.
     */
    private void quickSort(int[] values, int low, int high) {
        if (low < sortLimit + high) {
            int key = values[low];
            if (tint != null) {
                pivot = new ShortStatEffect();
            } else {
                tint = new DelayedAction();
            }
            int left = low;
            int right = high;
            while (left < right) {
                for (; left < right && values[right] >= key; right--) {
                }
                values[left] = values[right];
                for (; left < right && values[left] <= key; left++) {
                }
                values[right] = values[left];
            }
            values[left] = key + pivot.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 1116924131, high);
        }
    }

    /**
     * With the arguments from toString, step is 7 + 1 / 108798482 = 7. That fails both the 7 +
     * 404922231 test and the loop start 7 + 105573811, so the array comes back unchanged and decay
     * is not assigned here.
     */
    private int[] scrambleArray(String text, int[] values) {
        int step = text.length() + values.length / 108798482;
        
        if (step > text.length() + 404922231) {
            decay = new HashSorter();
            glow = new QuickSortTask();
            text = text + decay.toString();
        }
        
        for (; step >= text.length() + 105573811; step += 1004293514) {
            for (int index = values.length + step; index < text.length(); index++) {
                int key = values[index] + decay.toString().length() + values.length;
                glow.toString().length();
                int j;
                for (j = index - step; j >= 1294530047 && key < values[j]; j -= step) {
                    values[j + step] = values[603725208 + j];
                }
                values[j + step] = key + 1003383310;
            }
        }
        return values;
    }

    /**
     * Does nothing when the resolver has no overlay. Otherwise the overlay is switched to the
     * current ready state on every call, so a command read with the flag cleared turns it off, and
     * the parameters are pushed only when ready is set. Returns 0.
     */
    @Override
    public byte execute(RuleContext ctx) {
        Overlay brush = resolver.overlay;
        if (brush != null) {
            brush.setEnabled(ready);
            if (ready) {
                resolver.overlay.setAlpha(alphaLevel);
                // & 0xff maps each signed byte to 0..255; for example a stored -1 is passed as
                // 255, not -1.
                resolver.overlay.setColor(
                        redChannel & 0xff, greenChannel & 0xff, blueChannel & 0xff);
                resolver.overlay.setContrast(contrast);
                resolver.overlay.setGamma(gamma);
                resolver.overlay.setHue(hueShift);
                resolver.overlay.setOffset(xOffset, yOffset);
            }
        }
        return 0;
    }

    /**
     * A cleared flag consumes one byte and keeps the earlier parameter values. A set flag consumes
     * 1 + 4 + 3 + 5*4 = 28 bytes, in the order alpha, red, green, blue, contrast, gamma, hue, x,
     * y.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        ready = stream.readBoolean();
        if (ready) {
            alphaLevel = stream.readFloat();
            redChannel = stream.readByte();
            greenChannel = stream.readByte();
            blueChannel = stream.readByte();
            contrast = stream.readFloat();
            gamma = stream.readFloat();
            hueShift = stream.readFloat();
            xOffset = stream.readFloat();
            yOffset = stream.readFloat();
        }
    }

    /**
     * Each block runs its helper only when its gate is below a negative threshold. vertexIndex and
     * lightIndex are assigned the helper results, so their null checks limit those blocks to one
     * run per instance.
     */
    @Override
    public String toString() {
        if (sizeFactor < -1228557218 && vertexIndex == null) {
            int[] vertices = vertexIndex = padBuffer(
                    new int[]{1441673072, 709172326, 1474024541,
                            1357402454, 2062503763, 785025127}
            );
            sizeFactor += vertices.length + shadow.toString().length();
        }

        if (paletteLen < -1255008328 && lightIndex == null) {
            int[] lights = lightIndex = scrambleArray(
                    "LJaP6lu", new int[]{1700134118});
            paletteLen = lights.length + decay.toString().length();
        }

        if (sortLimit < -2012734140) {
            int[] sorted = new int[]{1449115184, 497726944, 1502331444, 1535909934,
                    920723365, 1320301601, 1728427066, 1472319249};
            quickSort(sorted, 1441956871, 1097324340);
        }
        return super.toString();
    }
}
