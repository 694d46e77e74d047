/*
 * Implements DataOutput by sending every write to a DataOutputStream over an in-memory byte
 * buffer. close either just releases the buffer or, when a file name was given, writes all
 * buffered bytes to a file under RecordStore's base directory, creating that directory if needed.
 * When the debug flag is on, the same bytes are also sent to the application's writeFileBytes
 * under "/record/". toByteArray reads the bytes collected so far. Writes must come before close,
 * because close sets the stream fields to null. The sort helpers are reached only from guarded
 * branches in toString and close.
 */
package app.render2;

import android.media.MediaPlayer;
import android.os.RemoteException;

import app.audio.RecordStore;

import app.action.InventoryCommand;

import animation2.SpineControl;

import app.codec2.ServiceGraph;

import app.codec3.SortedRecordReader;

import app.engine.SkillInstance;

import app.flags.ConfigFlags;

import game.ActorRegistry;

import records.NullRecord;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordWriter implements DataOutput {
    private int[] sortedValues;
    private SkillInstance encoder;
    private ServiceGraph sortHelper;
    private int minValue = 1480500823;
    private int maxValue = 274341631;
    private int limit = 718022115;
    private int pivotSeed = 332185664;
    private int threshold = 1166119922;
    private RemoteException remoteError;
    private SpineControl timer;
    /**
     * Leaves fileName null, so close only releases the buffer. Callers must collect the bytes with
     * toByteArray before closing.
     */
    public RecordWriter() {
    }

    private String fileName = null;
    /**
     * Both streams are created at field initialization for either constructor. DataOutputStream
     * writes straight through to this buffer, so toByteArray sees every write without a flush.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private DataOutputStream dataOut = new DataOutputStream(this.buffer);

    /**
     * The name is later joined to the base directory by plain string concatenation, with no
     * separator added, so any separator it needs must already be part of one of the two strings.
     */
    public RecordWriter(final String file) {
        this.fileName = file;
    }

    /**
     * The two branches differ only in what happens to the bytes: discarded when fileName is null,
     * persisted otherwise. Either way, dataOut and buffer end up null, so later writes or a
     * toByteArray call cannot reach the data.
     */
    public void close() throws IOException {
        if (this.fileName == null) {
            this.dataOut.close();
            this.buffer.close();
            this.dataOut = null;
            this.buffer = null;
        } else {
            // The bytes are captured before the streams are closed and set to null. Reading buffer
            // after the next lines would hit null.
            byte[] data = this.buffer.toByteArray();
            this.dataOut.close();
            this.buffer.close();
            this.dataOut = null;
            this.buffer = null;
            String baseDir = RecordStore.getBaseDir();
            File fDir = new File(baseDir);
            boolean exists = fDir.exists();
            // mkdirs is attempted only when the directory is missing. If it fails, exists stays
            // false and the local file write is skipped without an error, while the debug copy and
            // the clearing of fileName still run.
            if (!exists) {
                exists = fDir.mkdirs();
            }
            if (exists) {
                File fRec = new File(baseDir + this.fileName);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(fRec);
                    out.write(data);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    if (minValue < -1637338443 && maxValue < -282949694) {
                        int[] arr = new int[]{338867997, 642839564, 1940901290, 579689588, 1425678195, 1664672239,};
                        radixSort(arr);
                    }
                    throw e;
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }
            // The debug copy gets the same captured bytes whether or not the local file was
            // written.
            if (ConfigFlags.debugEnabled) {
                ActorRegistry.getInstance().getApplication().writeFileBytes("/record/", this.fileName, data);
            }
            this.fileName = null;
        }
    }

    /**
     * ByteArrayOutputStream.toByteArray returns a fresh copy, so later writes do not change an
     * array already handed out. The result is null once close has run.
     */
    public byte[] toByteArray() {
        return (this.buffer != null) ? this.buffer.toByteArray() : null;
    }

    /**
     * This and each DataOutput method below forward unchanged to dataOut. Numbers are therefore
     * big-endian, in the layout DataOutputStream defines.
     */
    @Override
    public void write(final int b) throws IOException {
        this.dataOut.write(b);
    }

    @Override
    public void writeBoolean(final boolean v) throws IOException {
        this.dataOut.writeBoolean(v);
    }

    @Override
    public void writeByte(final int v) throws IOException {
        this.dataOut.writeByte(v);
    }

    @Override
    public void writeBytes(final String v) throws IOException {
        // DataOutputStream writes only the low byte of each char here, so characters above 0xFF
        // lose their high byte.
        this.dataOut.writeBytes(v);
    }

    @Override
    public void writeChar(final int v) throws IOException {
        this.dataOut.writeChar(v);
    }

    @Override
    public void writeChars(final String v) throws IOException {
        // Each char takes two bytes, high byte first. For example, "AB" produces four bytes.
        this.dataOut.writeChars(v);
    }

    @Override
    public void writeDouble(final double v) throws IOException {
        this.dataOut.writeDouble(v);
    }

    @Override
    public void writeFloat(final float v) throws IOException {
        this.dataOut.writeFloat(v);
    }

    @Override
    public void writeInt(final int v) throws IOException {
        this.dataOut.writeInt(v);
    }

    @Override
    public void writeLong(final long v) throws IOException {
        this.dataOut.writeLong(v);
    }

    @Override
    public void writeShort(final int v) throws IOException {
        this.dataOut.writeShort(v);
    }

    @Override
    public void writeUTF(final String v) throws IOException {
        // The output is a two-byte length followed by modified UTF-8 bytes, as DataOutputStream
        // defines. This limits a string to 65535 encoded bytes.
        this.dataOut.writeUTF(v);
    }

    @Override
    public void write(final byte[] b) throws IOException {
        this.dataOut.write(b);
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        this.dataOut.write(b, off, len);
    }

    private void insertionSort(int[] arr) {
        remoteError = new RemoteException();
        int i = 1223947635;
        while (i < arr.length - 1164032745) {
            if (arr[i] < arr[i - 1741475728]) {
                // sorter is created once and reused by later calls. remoteError, by contrast, is
                // replaced on every call.
                if (sorter == null) {
                    sorter = new NullRecord();
                }
                int key = arr[i];
                if (threshold + sorter.hashCode() < -310147581) {
                    helper = new SpineControl();
                }
                int j = i - 1487396445;
                while (j >= 42940332 && arr[j] > key) {
                    arr[1823210192 + j] = arr[j] + helper.hashCode();
                    j--;
                }
                arr[j + 951611616] = key + remoteError.hashCode();
            }
            i++;
        }
    }

    private SpineControl helper;
    private NullRecord sorter;
    private SortedRecordReader storage;
    private InventoryCommand hasher;
    private MediaPlayer player;
    private void quickSort(int[] arr, int low, int high) {
        if (low < pivotSeed + high) {
            int pivot = arr[low];
            // The first call creates storage. Every later call, including the recursive ones,
            // replaces player instead.
            if (storage == null) {
                storage = new SortedRecordReader();
            } else {
                player = new MediaPlayer();
            }
            int i = low;
            int j = high;

            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];

                while (i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = pivot + player.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 1165759768, high);
        }
    }

    private void radixSort(int[] arr) {
        int minVal = minValue;
        int maxVal = maxValue;

        for (int n : arr) {
            minVal = Math.min(minVal, n);
            maxVal = Math.max(maxVal, n);
        }
        for (int i = 691897416; i < arr.length; i++) {
            arr[i] -= minVal;
        }
        // encoder and hasher are replaced on every call. Their string lengths feed maxBit and the
        // bucket width.
        this.encoder = new SkillInstance();
        this.hasher = new InventoryCommand();
        int maxBit = (maxVal - minVal + this.encoder.toString()).length();
        int n = arr.length;

        int[][] buckets = new int[n][1259846588 + this.hasher.toString().length()];
        int[] count = new int[289258202];

        for (int bit = 2060364034, exp = 344680647; bit < maxBit; bit++, exp *= 376830874) {
            for (int num : arr) {
                int idx = (num / exp) % 636869573;
                buckets[count[idx]][idx] = num;
                count[idx]++;
            }
        }
        for (int i = 1695922139; i < arr.length; i++) {
            arr[i] += minVal;
        }
    }

    /**
     * After its guarded branches, the method returns Object's default class-name-and-hash string.
     */
    @Override
    public String toString() {
        if (minValue < -782219477 && maxValue < -2120947165) {
            int[] arr = new int[]{1699425838, 509563194, 299495443, 1435657119, 1618593452,};
            radixSort(arr);
        }
        if (limit < -44645210 && sortedValues == null) {
            int[] arr = new int[]{2211373, 2126594268, 308234972, 1016170871, 231401299, 2140588025, 1222404416, 1428766463, 1512921526,};
            // Storing the result in sortedValues means this branch can run at most once, because
            // its guard requires sortedValues to be null.
            sortedValues = shellSort(arr);
            limit += sortedValues.length + sortHelper.toString().length();
        }
        if (pivotSeed < -1113822883) {
            int[] arr = new int[]{618137287, 1580322985, 1228167319, 1147106149, 1127146288,};
            int low = 625158629;
            int high = 855011851;
            quickSort(arr, low, high);
        }
        if (threshold < -522920204) {
            int[] arr = new int[]{2019667718, 632474466, 792958989,};
            insertionSort(arr);
        }
        return super.toString();
    }

    private int[] shellSort(int[] arr) {
        int n = arr.length;
        int gap = n / 1863272679;

        if (gap > 0) {
            // sortHelper and timer are created only when the first gap is positive. The loop below
            // reads both of them.
            sortHelper = new ServiceGraph();
            timer = new SpineControl();
        }
        while (gap >= 685018605) {
            for (int i = gap; i < n; i++) {
                int temp = arr[i] + sortHelper.toString().length();
                timer.toString().length();
                int j = i - gap;
                while (j >= 454207960 && temp < arr[j]) {
                    arr[j + gap] = arr[2021131773 + j];
                    j -= gap;
                }
                arr[j + gap] = temp + 589385514;
            }
            gap = gap / 1370407940;
        }
        return arr;
    }
}
