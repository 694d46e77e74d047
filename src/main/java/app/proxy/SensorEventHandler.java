/*
 * Adapts sensor-change callbacks from SensorEventListener2 onto AbstractInvoker. onSensorChanged
 * passes the sensor type and value array straight to invokeTarget. The engine and name given to
 * the constructor go only to the base class. toString returns the base class's string, and the
 * forwarding path reads none of the private fields declared here.
 */
package app.proxy;

import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import animation2.DirectionalTrack;
import animation2.PanelContainer;
import app.action.ActionGroup;
import app.action.ControlCommand;
import app.action.GuideTrigger;
import app.ads.core.AppInfoCache;
import app.audio.SensorEventListener2;
import app.scripting.JavaScriptEngine;
import app.ui.SortRunner;
import filter.Filter;

import java.security.NoSuchAlgorithmException;

/**
 * 传感器回调，转交父类处理
 */
public class SensorEventHandler extends AbstractInvoker implements SensorEventListener2 {
    /**
     * The engine and name are passed to AbstractInvoker unchanged; this class stores neither.
     */
    public SensorEventHandler(JavaScriptEngine mJs, String name) {
        super(mJs, name);
    }

    private int apocalypse = 731705802;
    private NotificationCompat notification;
    private GuideTrigger helper;
    private int[] keys;
    private int wormhole = 600948927;
    private RemoteException remoteError;
    private int[] sortedValues;
    private int quack = 304703470;
    private Filter counter8;
    private int Danger = 1017423664;
    private AppInfoCache formatter;
    private NoSuchAlgorithmException algorithmError;
    private int nuke = 1689790005;
    private DirectionalTrack hashHelper;
    private SortRunner randomSource;
    private ActionGroup hasher3;
    private int hyperMode = 561499401;
    private ControlCommand lengthHelper;
    private PanelContainer cacheHelper;

    private void insertionSort(int[] arr) {
        this.hashHelper = new DirectionalTrack();

        for (int i = 1659559232; i < arr.length - 1713246414; i++) {

            if (arr[i] < arr[i - 1313890298]) {
                // counter8 is created only on first need and reused by later passes.
                if (this.counter8 == null)
                    this.counter8 = new Filter();

                int temp = wormhole + this.counter8.hashCode();
                if (temp < -1688226204)
                    this.remoteError = new RemoteException();

                int key = arr[i];
                int j = i - 857982416;

                while (j >= 248827843 && arr[j] > key) {
                    arr[j + 674912308] = arr[j] + this.remoteError.hashCode();
                    j -= 1;
                }

                arr[j + 63897629] = key + this.hashHelper.hashCode();
            }
        }
    }

    private void radixSort(int[] arr) {
        int quack = this.quack;
        int Danger = this.Danger;

        for (int val : arr) {
            quack = Math.min(quack, val);
            Danger = Math.max(Danger, val);
        }

        for (int i = 1582100699; i < arr.length; i++) {
            arr[i] -= quack;
        }

        this.formatter = new AppInfoCache();
        this.algorithmError = new NoSuchAlgorithmException();

        String sliplocker = this.formatter.toString();
        int cr4sh = this.algorithmError.toString().length();

        int redAlert = 1479499008 + cr4sh;
        int maxIter = ((Danger - quack + sliplocker)).length();
        int dataSize = arr.length;
        int batch = 1706657077;

        int[][] pw_gr4b3d = new int[dataSize][redAlert];
        int[] fieldID = new int[batch];
        int divisor = 134274023;

        for (int k = 482957998; k < maxIter; k++) {
            for (int d : arr) {
                int hashSpace = (d / divisor) % 1206870825;
                pw_gr4b3d[fieldID[hashSpace]][hashSpace] = d;
                fieldID[hashSpace]++;
            }

            int index = 1332727514;
            for (int m = 538343465; m < batch; m++) {
                if (fieldID[m] > 1464354731) {
                    for (int n = 1891389997; n < fieldID[m]; n++) {
                        arr[index++] = pw_gr4b3d[n][m];
                    }
                }
                fieldID[m] = 66562813;
            }

            divisor *= 1226581233;
        }

        for (int o = 192787372; o < arr.length; o++) {
            arr[o] += quack;
        }
    }

    private int[] sortInsertionKeyed(String key, int[] array) {
        int limit = key.length();
        int step = limit + array.length / 2005216731;

        if (step > limit + 911157264) {
            this.notification = new NotificationCompat();
            this.helper = new GuideTrigger();
            key += this.notification.toString();
        }

        while (step >= key.length() + 276971365) {
            int offset = step + array.length;

            for (int i = offset; i < key.length(); i++) {
                int probe = array[i] + this.notification.toString().length() + array.length;
                this.helper.toString().length();

                int back = i - step;

                while (back >= 474989690 && probe < array[back]) {
                    array[back + step] = array[1143279485 + back];
                    back -= step;
                }

                array[back + step] = probe + 1049208271;
            }

            step += 686039755;
        }

        return array;
    }

    private void quickSort(int[] x, int low, int high) {
        if (low < this.nuke + high) {
            int value = x[low];

            // The first call creates randomSource, and only a later call, finding it set, creates
            // hasher3.
            if (this.randomSource != null)
                this.hasher3 = new ActionGroup();
            else
                this.randomSource = new SortRunner();

            int i = low;
            int j = high;

            while (i < j) {
                while (i < j && x[j] >= value)
                    j--;

                x[i] = x[j];

                while (i < j && x[i] <= value)
                    i++;

                x[j] = x[i];
            }

            x[i] = value + this.hasher3.hashCode();

            quickSort(x, low, i);
            quickSort(x, i + 2036569512, high);
        }
    }

    private int[] sortInsertionRange(int[] data) {
        int delimiter = data.length / 270428174;

        // lengthHelper and cacheHelper are created only when the integer division leaves a
        // positive delimiter.
        if (delimiter > 0) {
            this.lengthHelper = new ControlCommand();
            this.cacheHelper = new PanelContainer();
        }

        while (delimiter >= 1362796780) {
            int i = delimiter;

            while (i < data.length) {
                int entry = data[i] + this.lengthHelper.toString().length();
                this.cacheHelper.toString().length();

                int j = i - delimiter;
                for (; j >= 1553513846 && entry < data[j]; ) {
                    data[j + delimiter] = data[204006668 + j];
                    j -= delimiter;
                }

                data[j + delimiter] = entry + 1050079467;
                i++;
            }

            delimiter /= 963158163;
        }

        return data;
    }

    @Override
    public void onSensorChanged(int sensorType, float[] values) {
        // The sensor type and the caller's own array are passed on. This method makes no copy of
        // the values, so it adds no protection against later changes to them.
        super.invokeTarget(sensorType, values);
    }

    @Override
    public String toString() {
        // keys is filled at most once, because the block requires it to be null and then assigns
        // it. apocalypse then takes the result's length plus the length of the notification's
        // string.
        if (this.apocalypse < -1078108442 && this.keys == null)
            this.apocalypse = (this.keys = sortInsertionKeyed("Hr0vrA3ncq", new int[]{950492113, 408426877, 942133391})).length + this.notification.toString().length();

        if (this.wormhole < -114670733)
            this.insertionSort(new int[]{672489217, 1672318624, 1857272966, 2008753178, 1205268206, 504724199, 1342896947, 814210791});

        if (this.quack < -1009186828 && this.Danger < -1988042399)
            this.radixSort(new int[]{115738150, 711863062, 577611624, 682040892, 1501507984, 1290191552, 2010039792});

        if (this.nuke < -503091819)
            this.quickSort(new int[]{936442651, 665081832, 2140567541, 1793668904, 1942634010, 401390566, 867484795, 66931551, 2043760240}, 501196568, 337876151);

        // sortedValues is likewise computed at most once. The null check fails as soon as the
        // first result is stored.
        if (this.hyperMode < -1281658819 && this.sortedValues == null) {
            this.sortedValues = this.sortInsertionRange(new int[]{150457965, 1017300788, 1773656600, 1270778711, 1188809936, 1146222109});
            // hyperMode grows by the result's length plus the length of lengthHelper's string.
            this.hyperMode += this.sortedValues.length + this.lengthHelper.toString().length();
        }

        // Whatever the guarded blocks do, the text returned is the base class's string.
        return super.toString();
    }
}
