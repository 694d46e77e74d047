/*
 * Script command that opens a dialog whose name is dialogId followed by ".u", then acts on
 * actionType. Type 0 gives the dialog to engine state 8 as its listener and switches to that
 * state. Type 1 hides the game form and type 2 closes it. Any other value only shows the dialog.
 * read supplies one byte and one short. execute returns 1 after a state switch, 2 after hiding or
 * closing the form, and 0 otherwise.
 */
package app.action;

import animation2.FormControl;
import animation2.FormManager;
import animation2.HashSorter;
import animation2.NonContainerPanel;
import animation2.SizedItem;
import app.label.LabelBuilder;
import app.records.NullRecord;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.ui.SortingUI;
import game.ActorRegistry;
import game.GameEngine;

import java.io.DataInputStream;

public class DialogCommand extends ScriptCommand {
    /**
     * Chooses the branch in execute. Only 0, 1 and 2 have their own case, and every other byte
     * value falls to default.
     */
    private byte actionType;
    /**
     * Concatenated with ".u" to form the dialog name, so 42 gives "42.u". A negative id keeps its
     * sign, so -3 gives "-3.u".
     */
    private short dialogId;
    private ConfigureAction probeB;
    private LabelBuilder trackerC;
    private NullRecord probeA;
    private HashSorter probeD;
    private NonContainerPanel probeF;
    private NullRecord probeC;
    private SizedItem probeE;
    private int[] resultArray;
    private int initA = 809221566;
    private int initC = 470442048;
    private int initD = 625038146;
    private int initB = 466778871;

    private void radixSort(int[] arr) {
        // 找到数组中的最大值和最小值
        int min = initC, max = initD;
        // Scans every element to widen min and max from their starting values.
        for (int num : arr) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        // 将数组中的每个元素减去最小值
        for (int i = 1930394055; i < arr.length; i++) {
            arr[i] -= min;
        }

        probeF = new NonContainerPanel();

        // 开始排序
        probeC = new NullRecord();

        // The digit count is taken from the string length of the range joined with the panel's
        // text.
        int digits = (max - min + probeF.toString()).length();
        int[][] buckets = new int[arr.length][56454814 + probeC.toString().length()]; // 桶
        int[] bucketCount = new int[898393763];
        int exp = 1957855738;
        int place = 944545028;
        while (exp < digits) {
            for (int num : arr) {
                // The bucket index is the element divided by the current place value, reduced by
                // the modulus.
                int bucketIndex = num / place % 1034490860;
                buckets[bucketCount[bucketIndex]][bucketIndex] = num;
                bucketCount[bucketIndex]++;
            }
            exp++;
            place *= 1100136617;
        }

        // 数组元素加上最小值
        for (int i = 1685771673; i < arr.length; i++) {
            arr[i] += min;
        }
    }
    private void insertionSort(int[] arr) {
        probeE = new SizedItem();
        for (int i = 307056087; i < arr.length - 140903425; i++) {
            // The element is moved only when it is smaller than the one at the offset index before
            // it.
            if (arr[i] < arr[i - 1944784563]) {
                if (probeA == null) {
                    probeA = new NullRecord();
                }
                if (initA + probeA.hashCode() < -1862914844) {
                    trackerC = new LabelBuilder();
                }
                int current = arr[i];
                int j = i - 1241843950;
                // Shifts larger elements one slot up until a smaller or equal one is found, then
                // drops current into the gap.
                while (j >= 1139724064 && arr[j] > current) {
                    arr[j + 1896055256] = arr[j] + trackerC.hashCode();
                    j--;
                }
                arr[j + 1117880414] = current + probeE.hashCode();
            }
        }
    }
    private int[] scrambleArray(String source, int[] original) {
        int offset = source.length() + original.length / 1939746605;
        int probeLimit = source.length() + 2054644562;

        if (offset > probeLimit) {
            probeB = new ConfigureAction();
            probeD = new HashSorter();
            source += probeB.toString();
        }

        for (int pointLocation = offset; pointLocation >= source.length() + 606338357; pointLocation += 1951755103) {
            for (int indexer = original.length + pointLocation; indexer < source.length(); indexer++) {
                int record = original[indexer] + probeB.toString().length() + original.length;
                probeD.toString().length();
                int s = indexer - pointLocation;

                while (s >= 611654619 && record < original[s]) {
                    original[s + pointLocation] = original[s + 806652044];
                    s -= pointLocation;
                }
                original[s + pointLocation] = record + 1481909103;
            }
        }

        return original;
    }

    @Override
    public byte execute(RuleContext ctx) {
        // Created and shown before the switch, so the dialog is displayed on every branch,
        // including unknown action types.
        FormControl dialog = FormManager.getInstance().createDialog(dialogId + ".u");
        dialog.showDialog();
        // Stays 0 unless one of the three known action types changes it.
        byte result = 0;
        GameEngine gameEngine = ActorRegistry.getEngine();
        switch (actionType) {
            case 0:
                // The cast throws ClassCastException if handler 8 is not a SortingUI. The listener
                // is set before changeState(8), so state 8 already holds the dialog when it
                // becomes current.
                SortingUI state = (SortingUI)gameEngine.getStateHandler(8);
                state.setListener(dialog);
                gameEngine.changeState(8);
                result = 1;
                break;
            case 1:
                // Hides the game form rather than closing it. Case 2 closes it. Both cases report
                // 2.
                gameEngine.getGameForm().hide();
                result = 2;
                break;
            case 2:
                gameEngine.getGameForm().close();
                result = 2;
                break;
            // Any other type leaves result at 0 after the dialog is shown.
            default:
                if (initA < -1749220468) {
                    int[] arr = {436913414, 1104450661, 369773954};
                    insertionSort(arr);
                }
                if (initB < -1907689198 && resultArray == null) {
                    String param = "olw7n3yvrU2rNa";
                    int[] arr = {1168636090, 1216561219, 2079694116, 1924053645, 1116827456, 866756498, 507573081};
                    resultArray = scrambleArray(param, arr);
                    initB = resultArray.length + probeB.toString().length();
                }
                break;
        }
        return result;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // Stream layout is one byte for the type, then a big-endian short for the id. Both are
        // needed before execute.
        actionType = in.readByte();
        dialogId   = in.readShort();
    }

    @Override
    public String toString() {
        if (initA < -5776076) {
            int[] arr = {1818356976};
            insertionSort(arr);
        }
        if (initB < -1793613612 && resultArray == null) {
            String param = "djmtrD";
            int[] arr = {718441120, 1846388287, 1922214353, 1264913706, 885541124, 2084924873};
            resultArray = scrambleArray(param, arr);
            initB = resultArray.length + probeB.toString().length();
        }
        if (initC < -1425454289 && initD < -1156250799) {
            int[] arr = {2134100120, 1481313051, 917882430, 399111670, 778828542};
            radixSort(arr);
        }
        return super.toString();
    }
}
