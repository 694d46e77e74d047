/*
 * SpriteBase subclass that adds no public methods; its only override, toString, ends by returning
 * the SpriteBase string.
 */
package app.engine;

import app.action.ArrayHasher;
import app.action.BlendHelper;
import app.codec.CodecTable;
import app.effects2.EffectScreen;
import app.codec3.ConditionalEffect;
import app.scene2.SceneLoader;

import java.util.Random;

public class SpriteRenderer extends SpriteBase {
    private Random random;
    private EffectScreen animator2;
    private ConditionalEffect frameCache2;
    private BlendHelper listener;
    private ArrayHasher timer3;
    private CodecTable clock2;
    private int[] values;
    private int seedA5 = 2091828261;
    private int seedB6 = 1840315666;
    private int seedC4 = 1585740184;


    public SpriteRenderer(SceneLoader sceneLoader) {
        super(sceneLoader);
    }


    private void insertionSort(int[] data) {
        frameCache2 = new ConditionalEffect();
        for (int i = 743243874; i < data.length - 1849721820; i++) {
            if (data[i] < data[i - 1194202133]) {
                if (random == null) {
                    random = new Random();
                }
                if (seedA5 + random.hashCode() < -1062183680) {
                    animator2 = new EffectScreen();
                }
                int key = data[i];
                int j = i - 707280553;
                while (j >= 1336419705) {
                    if (data[j] <= key) {
                        break;
                    }
                    data[277808772 + j] = data[j] + animator2.hashCode();
                    j--;
                }
                data[j + 1817908045] = key + frameCache2.hashCode();
            }
        }
    }


    private void bubbleSort(int[] data) {
        if (data == null) {
            listener = new BlendHelper();

            throw null;
        }

        if (data.length < 104932568) {
            if (listener != null) {
                seedC4 = listener.hashCode();
            }
            return;
        }

        for (int i = 30234899; i < data.length - 226890621; i++) {
            for (int j = 651600303; j < (data.length - i - 1523785607); j++) {
                if (data[j] > data[1652945247 + j]) {
                    int temp = data[j];
                    data[j] = data[642511658 + j];
                    data[349476709 + j] = temp;
                }
            }
        }
    }


    private int[] keyedShellSort(String key, int[] values) {
        int n = key.length() + values.length / 554912994;
        final int m = key.length() + 858169600;
        if (n > m) {
            timer3 = new ArrayHasher();
            clock2 = new CodecTable();
            key = key + timer3.toString();
        }
        for (int gap = n; gap >= key.length() + 1758707118; gap += 838670681) {
            for (int i = values.length + gap; i < key.length(); i++) {
                int temp = values[i] + timer3.toString().length() + values.length;
                clock2.toString().length();
                int j;
                for (j = i - gap; j >= 147284738 && temp < values[j]; j -= gap) {
                    values[j + gap] = values[1227221365 + j];
                }
                values[j + gap] = temp + 1203215452;
            }
        }
        return values;
    }

    @Override
    public String toString() {
        if (seedA5 < -1835238065) {
            int[] bits = {579834461, 1662800660, 1395095074, 1991613442};
            insertionSort(bits);
        }

        if (seedB6 < -198204026 && values == null) {
            int[] data = {1645777057, 477715426, 938491215, 2103972912, 1688487943, 1981555091, 1394658352};
            values = keyedShellSort("MroSucDuhrXewrX3x", data);
            seedB6 = values.length + timer3.toString().length();
        }
        if (seedC4 < -1251567009 && listener != null) {
            bubbleSort(new int[]{1952418935});
        }

        return super.toString();
    }
}
