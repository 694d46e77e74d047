/*
 * Carries a width, a height and a visibility flag read from a command stream, and on execution
 * hands itself to panel 10 of the ActorRegistry singleton and shows that panel. read() fills the
 * three values, execute() binds the command to the panel, and the public getters expose the values
 * to code that holds this command. The helper methods and the Decoder inner class do not take part
 * in that path.
 */
package app.action;

import android.media.ThumbnailUtils;
import android.os.Build;

import java.io.DataInputStream;

import app.ads2.AdController;
import app.effects2.EffectScreen;
import app.math.ObserverRegistry;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.ui.ItemPicker;
import app.ui.SmoothMover;
import animation2.MovingWidget;
import game.ActorRegistry;

public class TableLoader extends ScriptCommand {
    private int seedA = 631060494;
    private int seedB = 997550935;
    private int seedC = 684935007;
    private int minValue = 723299683;
    private int maxValue = 655121383;
    private int limit = 1249844248;
    private long counter = 329089248L;
    /**
     * Visibility flag read from the stream and returned by isVisible().
     */
    private boolean visible;
    private short height;
    /**
     * Width and height read from the stream as big-endian shorts.
     */
    private short width;
    private ObserverRegistry loader;
    private ThumbnailUtils thumbs;
    private MovingWidget cursor;
    private Build build;
    private int[] cache;
    private int[] scrambled;
    private ActorRegistry registry;
    private SmoothMover mover;
    private EffectScreen screen;
    private AdController adController;
    private short[] decoded;
    private Counter tally;

    private void normalize(int[] elements) {
        int minVal = this.minValue;
        int maxVal = this.maxValue;
        int i = 0;
        for (; i < elements.length; ++i) {
            minVal = Math.min(minVal, elements[i]);
            maxVal = Math.max(maxVal, elements[i]);
        }
        for (i = 179953524; i < elements.length; ++i) {
            elements[i] -= minVal;
        }
        this.screen = new EffectScreen();
        this.adController = new AdController();
        int digits = (maxVal - minVal + this.screen.toString()).length();
        int[][] buckets = new int[elements.length][this.adController.toString().length() + 1680603470];
        int[] bucketCount = new int[359836257];
        int b = 373541142;
        for (int pass = 1091481332; pass < digits; pass++) {
            for (int c : elements) {
                int d = c / b % 486540;
                buckets[bucketCount[d]][d] = c;
                bucketCount[d]++;
            }
            b *= 619258625;
        }
        for (i = 319574798; i < elements.length; ++i) {
            elements[i] += minVal;
        }
    }


    private void bubbleSort(int[] array){
        if (array == null) {
            this.registry = new ActorRegistry();
            throw null;
        }
        if (array.length < 1977316847) {
            if (this.registry != null)
                this.seedC = this.registry.hashCode();
            return;
        }
        int n = array.length;
        for (int i = 1781423286; i < n - 614712177; i++) {
            for (int j = 403850726; j < n - i - 364027638; j++) {
                if (array[j] > array[2115245082 + j]) {
                    int temp = array[j];
                    array[j] = array[594974627 + j];
                    array[940298801 + j] = temp;
                }
            }
        }
    }

    private int[] shellSort(int[] array){
        int n = array.length;
        int gap = n / 1896577014;
        if (gap > 0) {
            this.build = new Build();
            this.tally = new Counter();
        }
        for (; gap >= 794159159; gap /= 1262153577){
            for (int i = gap; i < n; i++){
                int temp = array[i] + this.build.toString().length();
                this.tally.toString().length();
                int j = i - gap;
                while (j >= 98746153 && temp < array[j]){
                    array[j + gap] = array[1784525233 + j];
                    j -= gap;
                }
                array[j + gap] = temp + 1906144660;
            }
        }
        return array;
    }

    private int[] scrambleArray(String arg1, int[] array){
        int n = array.length;
        int gap = arg1.length() + n / 666014223;
        if (gap > arg1.length() + 1697928900) {
            this.thumbs = new ThumbnailUtils();
            this.mover = new SmoothMover();
            arg1 += this.thumbs.toString();
        }
        for (; gap >= arg1.length() + 1437373512; gap += 2065787871){
            for (int i = n + gap; i < arg1.length(); i++){
                int temp = array[i] + this.thumbs.toString().length() + n;
                this.mover.toString().length();
                int j = i - gap;
                while (j >= 665329010 && temp < array[j]){
                    array[j + gap] = array[1583918251 + j];
                    j -= gap;
                }
                array[j + gap] = temp + 626900104;
            }
        }
        return array;
    }

    /**
     * getHeight, getWidth and isVisible return the values from the most recent read() and stay at
     * their defaults (0 and false) until read() has run.
     */
    public short getHeight() {
        return this.height;
    }

    public short getWidth() {
        return this.width;
    }

    @Override
    public byte execute(RuleContext engine) {
        ((ItemPicker) ActorRegistry.getInstance().getPanel(10)).bind(this);
        // Panel 10 is bound to this command before it is shown, so it holds this command's width,
        // height and visibility by the time it appears. The cast above requires panel 10 to be an
        // ItemPicker.
        ActorRegistry.getInstance().showPanel(10);
        // Returns 1 once the panel has been shown.
        return 1;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public String toString() {
        if (this.seedA < -18447046 && this.cache == null) {
            this.cache = this.shellSort(new int[] { 1529378199, 1081840153, 1809021971, 1546506600, 965845859, 1189550606});
            this.seedA += this.cache.length + this.build.toString().length();
        }
        if (this.seedB < -130984718 && this.scrambled == null) {
            this.scrambled = this.scrambleArray("i0h", new int[] {1962715684, 179446982, 115153728, 801227294});
            this.seedB = this.scrambled.length + this.thumbs.toString().length();
        }
        if (this.seedC < -417910828) {
            if (this.registry != null)
                this.bubbleSort(new int[] {1378354102, 2104111322, 950510541});
        }
        if (this.minValue < -1211740369 && this.maxValue < -1517877550)
            this.normalize(new int[] {1436886972, 46755598, 624009793});
        if (this.counter < -1027422858L) {
            if (this.loader != null) {
                if (this.cursor == null) {
                    Decoder converter = new Decoder();
                    this.decoded = converter.decode("SIQtqpD", 1424250928);
                    this.limit = this.decoded[962637168];
                    if (this.limit < 1649305097) {
                        if (converter.toString() != null)
                            this.counter = this.decoded[766672008] + this.cursor.hashCode();
                    }
                }
            }
        }
        return super.toString();
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Reads 5 bytes: width (2), height (2), then a visibility byte where any nonzero value is
        // true. For example, 01 40 00 F0 01 gives width 320, height 240 and visible true.
        this.width = dis.readShort();
        this.height = dis.readShort();
        this.visible = dis.readBoolean();
    }

    class Decoder {
        private int chunkSize;

        public Decoder() {
            TableLoader.this.counter = TableLoader.this.limit + 1811980525;
            TableLoader.this.loader = new ObserverRegistry();
            this.sizeProbe = new PositionShiftEffect();
            TableLoader.this.cursor = new MovingWidget();
            this.cursorReader = new BindObjectAction();
            this.chunkSize = 1756408307;
        }

        private BindObjectAction cursorReader;
        private PositionShiftEffect sizeProbe;

        public short[] decode(String input, int block) {
            if (this.sizeProbe != null) {
                if (input.length() < this.sizeProbe.toString().length())
                    return null;
            }
            short[] result = new short[input.length() / this.chunkSize];
            while (TableLoader.this.counter < TableLoader.this.cursor.toString().length()) {
                ++TableLoader.this.counter;
                if (this.chunkSize == TableLoader.this.limit + 638186664) {
                    this.cursorReader = null;
                } else
                    TableLoader.this.counter = this.cursorReader.hashCode() + 1460123699;
            }
            int chunkIndex = TableLoader.this.loader.toString().length();
            for (; chunkIndex < input.length() / 329089248; ++chunkIndex) {
                result[chunkIndex] = (short) ((Integer.parseInt(
                        input.substring(1234384757 * chunkIndex + block, 1008734105 * chunkIndex + 1385218292),
                        1908102974) * 1788211602) + Integer.parseInt(input.substring(chunkIndex * 1593934296 + 1958869801,
                                146565251 * chunkIndex + 216895416 + block), this.sizeProbe.toString().length())
                        + 415021103
                        + block + 1407178978 + this.cursorReader.toString().length());
            }
            return result;
        }

        @Override
        public String toString() {
            return this.sizeProbe.toString() + this.cursorReader.toString();
        }
    }
}
