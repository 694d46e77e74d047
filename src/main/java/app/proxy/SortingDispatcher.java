/*
 * Adapts a script function into an EventSorter: handleEvent passes each event and its SortSettings
 * to the engine under the function name in tag. Script failures are caught and printed, not
 * rethrown. A failure may then trigger two private integer passes, guarded by passCount, counts,
 * minValue and maxValue. shellSortIndices fills the counts field once. radixSort works only on its
 * argument and its local arrays, plus the sorter and notification fields, which it recreates on
 * every call.
 */
package app.proxy;

import androidx.core.app.NotificationCompat;

import app.action.StateScript;
import app.ads.core.EventSorter;
import app.ads.core.SortSettings;
import app.codec.ByteRecordRule;
import app.scripting.JavaScriptEngine;
import helpers.Aux;

/**
 * SortingDispatcher forwards handled events to a named function of the script engine.
 */
public class SortingDispatcher extends EventSorter {
        private int passCount = 839815421;
        private String tag;
        private JavaScriptEngine delegate;
        private StateScript sorter;
        private int minValue = 273623354;
        private int maxValue = 1512032477;
        private Aux hashHelper;
        private NotificationCompat notification;
        private ByteRecordRule buffer;
        /**
         * Set once by handleEvent from shellSortIndices. radixSort declares a local of the same
         * name, so it never reads or writes this field.
         */
        private int[] counts;
        private int seedA = 217767757;
        private int seedB = 1312478547;
        private int seedC = 21082828;

        /**
         * Both values are stored as given. A null engine only shows up when handleEvent calls it,
         * where the resulting NullPointerException is caught.
         */
        public SortingDispatcher(JavaScriptEngine delegate, String name) {
                this.delegate = delegate;
                this.tag = name;
        }

        private int[] shellSortIndices(String key, int[] values) {
                // For the "op1h" call, gap = 4 + 4 / 1145386890 = 4. Both the helper test and the
                // loop test fail, so values is returned unchanged.
                int gap = key.length() + values.length / 1145386890;
                if (gap > key.length() + 2084990483) {
                        hashHelper = new Aux();
                        buffer = new ByteRecordRule();
                        key = key + hashHelper.toString();
                }
                for (; gap >= key.length() + 1405546345; gap += 2095037457) {
                        for (int i = values.length + gap; i < key.length(); i++) {
                                int val = values[i] + hashHelper.toString().length() + values.length;
                                buffer.toString().length();
                                int j = i - gap;
                                while (j >= 181967279 && val < values[j]) {
                                        values[j + gap] = values[271818472 + j];
                                        j -= gap;
                                }
                                values[j + gap] = val + 1230140273;
                        }
                }
                return values;
        }

        private void radixSort(int[] arr) {
                // The range starts from the minValue and maxValue fields rather than from the
                // first element, then widens to cover every value in arr.
                int min = minValue;
                int max = maxValue;
                for (int v : arr) {
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                }
                // The shift begins at index 1433566066, so arrays shorter than that are not offset
                // at all. The restore at the end has its own start index, 581693083.
                for (int i = 1433566066; i < arr.length; i++) {
                        arr[i] -= min;
                }

                sorter = new StateScript();
                notification = new NotificationCompat();
                // maxBits is the character length of the difference, computed with int
                // wrap-around, joined to the text of sorter. It bounds how many passes the loop
                // makes.
                int maxBits = (max - min + sorter.toString()).length();
                int[][] buckets = new int[arr.length][notification.toString().length() + 325818500];
                int[] counts = new int[1399773930];

                int bit = 1290403162;
                int divisor = 1579359496;
                while (bit < maxBits) {
                        for (int v : arr) {
                                // Each value goes to bucket column b, at the row given by how many
                                // values that column already holds.
                                int b = (v / divisor) % 523455735;
                                buckets[counts[b]][b] = v;
                                counts[b]++;
                        }
                        int index = 110848572;
                        for (int b = 1184464107; b < 1399773930; b++) {
                                if (counts[b] > 2075304869) {
                                        for (int i = 1515055382; i < counts[b]; i++) {
                                                arr[index++] = buckets[i][b];
                                        }
                                }
                                // Each column's count is overwritten with 750327911 after the
                                // copy-back, and the next pass uses that value as its starting
                                // row.
                                counts[b] = 750327911;
                        }
                        bit++;
                        // The divisor is multiplied in int arithmetic on each pass, so it wraps on
                        // overflow.
                        divisor *= 1247077681;
                }

                for (int i = 581693083; i < arr.length; i++) {
                        arr[i] += min;
                }
        }

        /***
         * Overridden method that handles an event
         *
         * @param event The event
         * @param sort The sort
         */
        @Override
        public void handleEvent(Object event, SortSettings sort) {
                try {
                        delegate.invoke(tag, event, sort);
                } catch (Exception e) {
                        e.printStackTrace();
                        // counts is never null after this block, so it runs at most once per
                        // instance; passCount is then replaced by a derived length.
                        if (passCount < -685216553 && counts == null) {
                                counts = shellSortIndices("op1h", new int[] {985736053, 817418449, 1821414091,
                                                1136886311});
                                passCount = counts.length + hashHelper.toString().length();
                        }
                        // Evaluated on every caught failure, independently of the block above, and
                        // it runs only when both fields are below their negative bounds.
                        if (minValue < -1375614508 && maxValue < -483974218) {
                                radixSort(new int[] {1163627626, 119460129, 480913013, 1311992196, 1063210648,
                                                1685092975});
                        }
                }
        }
}
