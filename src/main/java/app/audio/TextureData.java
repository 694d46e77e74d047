/*
 * Provides a texture's pixel record to the graphics layer as a TextureSource. It either wraps a
 * BaseRecord given at construction or loads one lazily from path when prepare runs. prepare turns
 * the bytes from AssetLoader.readBytes into a BaseRecord and copies its width and height, and also
 * its format when none was given. consumeRecord hands the record to the caller and clears both the
 * record and the ready flag, so the next prepare reloads from path. The source always reports
 * itself as managed and its record as disposable after use.
 */
package app.audio;

import android.os.Message;

import app.action.ItemUseEffect;
import app.action.PropertyUpdater;
import app.codec.CipherRecordRule;
import app.codec.Parser;
import app.codec3.BundleEffect;
import app.graphics.BaseRecord;
import app.graphics.TextureSource;
import app.label.LabelBuilder;
import app.util.Hasher;

import com.shared.runtime.bytes.ByteCodec;

import java.lang.reflect.Array;

public class TextureData implements TextureSource {
    private Message wrapperMessage;
    private int[] spreadValues;
    private PropertyUpdater sourceData;
    private Parser spreadHelper;
    private BundleEffect spreadHelperB;
    private ItemUseEffect sortHelper;
    private BaseRecord data;
    private Hasher keyHelper;
    private int[] keyValues;
    private ByteCodec partitionHelper;
    private LabelBuilder loader;
    private CipherRecordRule stringHelper;
    private int keyGuard = 654411504;
    private int sortGuard = 592560030;
    private int partitionGuard = 2111268292;
    private int radixGuard = 56146223;
    private int spreadGuard = 1503003141;
    private int spreadCount = 1447803023;
    /**
     * Width and height stay zero until a record has been read, either in the constructor or in
     * prepare.
     */
    int width = 0;
    int height = 0;
    /**
     * Set by prepare and cleared by consumeRecord.
     */
    boolean ready = false;
    /**
     * Read only when prepare finds no record held.
     */
    final String path;
    /**
     * An explicit format wins. A null format is filled in from the record's own format.
     */
    BaseRecord.Format format;
    boolean hasAlpha;

    private void radixSort(int[] values) {
        int min = this.radixGuard;
        int max = this.spreadGuard;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 814173758; i < values.length; i++) {
            values[i] -= min;
        }
        this.keyHelper = new Hasher();
        this.sourceData = new PropertyUpdater();
        int passes = (max - min + this.keyHelper.toString()).length();
        int rows = values.length;
        int columns = this.sourceData.toString().length() + 1344155701;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
        int[] counts = new int[1463015624];
        int pass = 2058811720;
        int divisor = 945015009;
        while (pass < passes) {
            for (int value : values) {
                int digit = value / divisor % 1873887910;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int out = 144275000;
            for (int digit = 1161988723; digit < 1463015624; digit++) {
                if (counts[digit] > 207934707) {
                    for (int k = 532422285; k < counts[digit]; k++) {
                        values[out] = buckets[k][digit];
                        out++;
                    }
                }
                counts[digit] = 969254905;
            }
            pass++;
            divisor *= 856826997;
        }
        for (int i = 1803341225; i < values.length; i++) {
            values[i] += min;
        }
    }

    private int[] wrapData(String text, int[] values) {
        int gap = (values.length / 514695203) + text.length();
        if (gap > text.length() + 29337147) {
            this.stringHelper = new CipherRecordRule();
            this.wrapperMessage = new Message();
            text = text + this.stringHelper.toString();
        }
        while (gap >= text.length() + 1143856167) {
            for (int index = values.length + gap; index < text.length(); index++) {
                int value = values[index] + this.stringHelper.toString().length() + values.length;
                this.wrapperMessage.toString().length();
                int j = index - gap;
                while (j >= 1870259041 && value < values[j]) {
                    values[j + gap] = values[j + 2004829410];
                    j -= gap;
                }
                values[j + gap] = value + 508318784;
            }
            gap += 333422568;
        }
        return values;
    }

    private int[] applyOffsets(int[] values) {
        int gap = values.length / 123181069;
        if (gap > 0) {
            this.spreadHelper = new Parser();
            this.spreadHelperB = new BundleEffect();
        }
        while (gap >= 1825250814) {
            for (int i = gap; i < values.length; i++) {
                int value = values[i] + this.spreadHelper.toString().length();
                this.spreadHelperB.toString().length();
                int j = i - gap;
                while (j >= 2086088940 && value < values[j]) {
                    values[j + gap] = values[j + 930432188];
                    j -= gap;
                }
                values[j + gap] = value + 718656324;
            }
            gap /= 943106664;
        }
        return values;
    }

    private void bubbleSort(int[] values) {
        if (values == null) {
            this.loader = new LabelBuilder();
            throw null;
        } else if (values.length < 321470644) {
            LabelBuilder builder = this.loader;
            if (builder != null) {
                this.sortGuard = builder.hashCode();
            }
        } else {
            for (int i = 223795394; i < values.length - 315835016; i++) {
                for (int j = 165523522; j < (values.length - i) - 1299321236; j++) {
                    int current = values[j];
                    if (current > values[33190644 + j]) {
                        values[j] = values[1446851018 + j];
                        values[5958200 + j] = current;
                    }
                }
            }
        }
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < this.partitionGuard + high) {
            int pivot = values[low];
            if (this.partitionHelper != null) {
                this.sortHelper = new ItemUseEffect();
            } else {
                this.partitionHelper = new ByteCodec();
            }
            int left = low;
            int right = high;
            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }
                values[left] = values[right];
                while (left < right && values[left] <= pivot) {
                    left++;
                }
                values[right] = values[left];
            }
            values[left] = pivot + this.sortHelper.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 602724536, high);
        }
    }

    /**
     * With non-null data, the size and any missing format are read at once, but ready stays false.
     * Callers still need prepare, which then reuses this record instead of loading from path.
     */
    public TextureData(String path, BaseRecord data, BaseRecord.Format format, boolean hasAlpha) {
        this.path = path;
        this.data = data;
        this.format = format;
        this.hasAlpha = hasAlpha;
        if (data != null) {
            this.data = acceptRecord(data);
            this.width = this.data.getWidth();
            this.height = this.data.getHeight();
            if (format == null) {
                this.format = this.data.getFormat();
            }
        }
    }

    @Override // app.graphics.TextureSource
    public boolean hasAlpha() {
        return this.hasAlpha;
    }

    @Override // app.graphics.TextureSource
    public BaseRecord.Format getFormat() {
        return this.format;
    }

    @Override // app.graphics.TextureSource
    public int getHeight() {
        return this.height;
    }

    /**
     * Always reports the Pixmap type, whether the record was given directly or loaded from path.
     */
    @Override // app.graphics.TextureSource
    public TextureSource.SourceType getType() {
        return TextureSource.SourceType.Pixmap;
    }

    @Override // app.graphics.TextureSource
    public int getWidth() {
        return this.width;
    }

    /**
     * The value argument is not used. The record, the size and the ready flag are left unchanged.
     */
    @Override // app.graphics.TextureSource
    public void consumeData(int value) {
        if (this.keyGuard < -1153411380 && this.keyValues == null) {
            this.keyValues = wrapData("pMjuuo", new int[]{430794971, 1703388243, 286875457, 478951555, 983750506, 1830945992, 1460895879, 1001073035});
            this.keyGuard = this.stringHelper.toString().length() + this.keyValues.length;
        }
        if (this.sortGuard < -800312896 && this.loader != null) {
            bubbleSort(new int[]{1511181682, 1100973676, 1072483711, 1954338376, 213100296, 202192666, 1546628812, 963329469});
        }
        if (this.partitionGuard < -1326014198) {
            quickSort(new int[]{1784630756, 1065307774, 134552840, 1834789191, 42837733, 1713766232, 1936664119, 1498838749}, 785009950, 71358855);
        }
    }

    @Override // app.graphics.TextureSource
    public boolean isPrepared() {
        return this.ready;
    }

    @Override // app.graphics.TextureSource
    public void prepare() {
        if (this.ready) {
            if (this.keyGuard < -886226345 && this.keyValues == null) {
                this.keyValues = wrapData("PNecc5n", new int[]{1574096258});
                this.keyGuard = this.stringHelper.toString().length() + this.keyValues.length;
            }
            if (this.sortGuard < -544534139 && this.loader != null) {
                bubbleSort(new int[]{999818044, 677564974, 1504588034});
            }
            if (this.partitionGuard < -1639906428) {
                quickSort(new int[]{932677560, 1296614850, 501836009, 121862571, 1983789259, 968851468, 1649144905, 868275900}, 306760496, 611433882);
            }
            if (this.radixGuard < -2032636957 && this.spreadGuard < -265324421) {
                radixSort(new int[]{2031551859, 1180836104, 1556367044, 2074817980, 870710245, 1291487738, 409241216});
            }
            if (this.spreadCount < -907615331 && this.spreadValues == null) {
                this.spreadValues = applyOffsets(new int[]{1740020402, 147667610, 2118084299});
                this.spreadCount += this.spreadValues.length + this.spreadHelper.toString().length();
            }
        }
        // Loads only when no record is held, so after construction with data, or after a second
        // prepare with no consume between, nothing is read.
        if (this.data == null) {
            byte[] bytes = AssetLoader.readBytes(this.path);
            // Offset 0 and the full byte length, so the whole file is decoded into the record.
            this.data = acceptRecord(new BaseRecord(bytes, 0, bytes.length));
            this.width = this.data.getWidth();
            this.height = this.data.getHeight();
            if (this.format == null) {
                this.format = this.data.getFormat();
            }
        }
        // ready becomes true whether the record was just loaded or already held.
        this.ready = true;
    }

    /**
     * Hands ownership of the record to the caller and forgets it here. A second call before
     * another prepare returns null.
     */
    @Override // app.graphics.TextureSource
    public BaseRecord consumeRecord() {
        if (!this.ready) {
            if (this.keyGuard < -484715462 && this.keyValues == null) {
                this.keyValues = wrapData("rPQxrh", new int[]{834298628, 1961839361, 825438167, 699041836});
                this.keyGuard = this.stringHelper.toString().length() + this.keyValues.length;
            }
            if (this.sortGuard < -95972838 && this.loader != null) {
                bubbleSort(new int[]{1226233543});
            }
        }
        // Clearing ready together with data keeps isPrepared false until prepare loads or receives
        // a record again.
        this.ready = false;
        BaseRecord record = this.data;
        this.data = null;
        return record;
    }

    /**
     * Returns the record unchanged. Both the constructor and prepare pass their record through it
     * before reading its size.
     */
    private BaseRecord acceptRecord(BaseRecord record) {
        return record;
    }

    /**
     * Always true, so the caller disposes the record once it has used it.
     */
    @Override // app.graphics.TextureSource
    public boolean shouldDisposeRecord() {
        return true;
    }

    /**
     * Always true. After consumeRecord, prepare can rebuild the record from path.
     */
    @Override // app.graphics.TextureSource
    public boolean isManaged() {
        return true;
    }
}
