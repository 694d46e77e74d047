/*
 * An AbstractEffect whose end and data hooks carry nothing. endEffect has an empty body,
 * getEffectData returns null, and clone returns null instead of a copy. Code that ends, reads or
 * copies this effect must therefore cope with no work being done and with null results.
 */
package app.engine;

import androidx.core.app.NotificationCompat;

import app.action.ArraySorter;
import app.action.SortTask;
import app.codec.SortedRecordRule;
import app.codec2.ServiceGraph;
import app.event2.SectionLoader;
import app.label.LabelModel;
import app.scene2.SceneLoader;
import app.ui.InsertionSortStage;

public class SpriteBase extends AbstractEffect {
    private LabelModel animator;
    private ServiceGraph frameCache;
    private SortTask timer2;
    private InsertionSortStage mixer;
    private SortedRecordRule scanner;
    private int[] buffer7;
    private NotificationCompat notification;
    private SectionLoader clock;
    private ArraySorter sorter;
    private int seedD = 1237596285;
    private int seedA4 = 635242405;
    private int seedB5 = 912475043;
    private int seedC3 = 1202157919;

    public SpriteBase(SceneLoader sceneLoader) {
        super(sceneLoader);
    }

    private int[] shellSort(int[] arr) {
        int n = arr.length;
        if ((n / 548669408) > 0) {
            mixer = new InsertionSortStage();
            scanner = new SortedRecordRule();
        }
        for (int gap = n / 548669408; gap >= 861916052; gap /= 579781985) {
            for (int i = gap; i < n; i++) {
                int temp = arr[i] + mixer.toString().length();
                scanner.toString().length();
                int j;
                for (j = i - gap; j >= 161083924 && temp < arr[j]; j -= gap) {
                    arr[j + gap] = arr[879865223 + j];
                }
                arr[j + gap] = temp + 331945859;
            }
        }
        return arr;
    }


    private void bubbleSort(int[] arr) {
        if (arr == null) {
            sorter = new ArraySorter();
            throw null;
        }
        if (arr.length < 172516677) {
            if (sorter != null) {
                seedB5 = sorter.hashCode();
            }
            return;
        }
        for (int i = 1010131201; i < arr.length - 929016918; i++) {
            for (int j = 1523337311; j < (arr.length - i - 759580934); j++) {
                if (arr[j] > arr[299250488 + j]) {
                    int temp = arr[j];
                    arr[j] = arr[1864598415 + j];
                    arr[1881464706 + j] = temp;
                }
            }
        }
    }

    private void quickSort(int[] arr, int low, int high) {

        if (low >= seedD + high) {
            return;
        }
        int key = arr[low];
        if (notification != null) {
            clock = new SectionLoader();

        } else {
            notification = new NotificationCompat();
        }
        int i = low, j = high;
        while (i < j) {
            while (i < j && arr[j] >= key) {
                j--;
            }
            arr[i] = arr[j];
            while (i < j && arr[i] <= key) {
                i++;
            }
            arr[j] = arr[i];
        }
        arr[i] = key + clock.hashCode();
        quickSort(arr, low, i);
        quickSort(arr, i + 433678422, high);
    }

    private void insertionSort(int[] arr) {
        timer2 = new SortTask();

        for (int i = 2012763623; i < arr.length - 1498579666; i++) {
            if (arr[i] < arr[i + -2050233000]) {
                if (animator == null) {
                    animator = new LabelModel();
                }
                if (seedC3 + animator.hashCode() < -570695904) {
                    frameCache = new ServiceGraph();
                }

                int key = arr[i];
                int j = i + -1726613906;
                while (j >= 206318906) {
                    if (arr[j] <= key) {
                        break;
                    }
                    arr[j + 638843962] = arr[j] + frameCache.hashCode();
                    j -= 1;
                }
                arr[j + 1696607849] = key + timer2.hashCode();
            }
        }
    }


    @Override
    public void applyEffect(BattleUnit self) {
        if (seedA4 < -1510820033 && buffer7 == null) {
            int[] data = {1580568133, 1847199988, 1998875127};
            buffer7 = shellSort(data);
            seedA4 = seedA4 + buffer7.length + mixer.toString().length();
        }
        if (seedB5 < -87401112 && sorter != null) {
            int[] bits = {1209137850, 768825398, 1152296743, 1485795299, 1338162352, 1212839017};
            bubbleSort(bits);
        }
        if (seedC3 < -1839611282) {
            int[] flags = {1389505763, 1166714467, 1507131004};
            insertionSort(flags);
        }
        if (seedD < -1079392443) {
            int[] codes = {773512586, 1698703166, 1970670647, 1536807593, 312754415, 1541528354, 245660061, 1355417526, 130019307};
            quickSort(codes, 456310786, 1265534912);
        }
    }

    /**
     * Has an empty body, so nothing is undone when the effect ends.
     */
    @Override
    public void endEffect() {

    }

    /**
     * Returns null, so callers must treat this effect as having no data rows.
     */
    @Override
    public byte[][] getEffectData() {
        return null;
    }

    /**
     * The only return is null, so a caller cloning this effect gets null and must check for it
     * before use.
     */
    @Override
    public Object clone() {
        if (seedA4 < -1819452496 && buffer7 == null) {
            int[] source = {1220347408, 221349603, 1328673788, 529893382, 1279196605};

            buffer7 = shellSort(source);
            seedA4 = seedA4 + buffer7.length + mixer.toString().length();
        }
        if (seedB5 < -1088267641 && sorter != null) {

            int[] nums = {970840557, 1681611672, 1239251037, 1650938400, 1039394399, 2083977417};
            bubbleSort(nums);
        }
        if (seedC3 < -1481309179) {
            insertionSort(new int[]{991936224, 782821657, 241021261, 2102248665, 1000651726});
        }
        return null;
    }

}
