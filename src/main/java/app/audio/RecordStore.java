/*
 * Stores numbered binary records as separate files under a "record" folder in the activity's files
 * path, one file per index named base directory plus index plus extension. init must set the base
 * directory before the first getInstance, because the constructor creates that directory from it.
 * reset clears the instance and both static strings, so init has to run again afterwards. The
 * extension is static and is overwritten on every getInstance call, so record paths always follow
 * the most recent extension passed in.
 */
package app.audio;

import app.action.ActionEntry;
import animation2.SpinAnimation;

import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class RecordStore {
    private static RecordStore instance;
    /**
     * Set only by init and null until then, ending in a slash so an index can be appended
     * directly.
     */
    private static String baseDir;
    /**
     * Suffix appended to every record file name, replaced on each getInstance call.
     */
    private static String fileExtension;
    private SpinAnimation sortHelper;
    private ActionEntry pivotHelper;
    private int initGuard = 1639927500;
    private int readGuard = 1195945598;

    private void preloadFiles(int[] values, int low, int high) {
        if (low < this.initGuard + high) {
            int pivot = values[low];
            if (this.pivotHelper != null) {
                this.sortHelper = new SpinAnimation();
            } else {
                this.pivotHelper = new ActionEntry();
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
            preloadFiles(values, low, left);
            preloadFiles(values, left + 404252590, high);
        }
    }

    private RecordStore() {
        ensureDirectory();
    }

    /**
     * The instance is built only once, but ext is applied on every call, even when the instance
     * already exists.
     */
    public static RecordStore getInstance(String ext) {
        if (instance == null) {
            instance = new RecordStore();
        }
        fileExtension = ext;
        return instance;
    }

    public static void reset() {
        instance = null;
        fileExtension = null;
        baseDir = null;
    }

    public static String getBaseDir() {
        return baseDir;
    }

    /**
     * For a base directory ending in "/record/", id 3 and extension ".dat", this gives
     * ".../record/3.dat".
     */
    private String recordPath(int id) {
        return baseDir + id + fileExtension;
    }

    /**
     * mkdirs also creates any missing parent folders. Its result is not checked.
     */
    private static void ensureDirectory() {
        File file = new File(baseDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void init(GameActivity origin) {
        baseDir = origin.getFilesPath() + "/record/";
    }

    /**
     * Returns the whole file, or null when no record exists for the index. The buffer is sized
     * from available() and filled with a single read call.
     */
    public byte[] read(int index) throws Exception {
        File file = new File(recordPath(index));
        if (file.exists()) {
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] data = new byte[fileInputStream.available()];
            fileInputStream.read(data);
            fileInputStream.close();
            return data;
        }
        return null;
    }

    /**
     * Replaces any existing file completely, then writes len bytes starting at offset in buffer.
     */
    public void write(int index, byte[] buffer, int offset, int len) throws Exception {
        File file = new File(recordPath(index));
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        fileOutputStream.write(buffer, offset, len);
        fileOutputStream.close();
    }

    public boolean exists2(int index) {
        return new File(recordPath(index)).exists();
    }

    @Override
    public String toString() {
        if (this.initGuard < -1574640058) {
            preloadFiles(new int[]{2140599464, 1724124505, 387668589, 1548939745}, 358537570, 2058317744);
        }
        return super.toString();
    }

    /**
     * A missing record is ignored rather than treated as an error.
     */
    public void delete(int index) throws Exception {
        File file = new File(recordPath(index));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Holds no open resources, so there is nothing to release.
     */
    public void release() {
    }
}
