/*
 * Handles Firebase Cloud Messaging callbacks: a message with a data payload enqueues a one-off
 * background job, and a message with a notification payload is posted as a high-importance system
 * notification that opens PluginActivity. The token callback passes the token to saveToken. Both
 * toString overrides run sorting helpers over constant arrays only when a field falls below a
 * negative bound. Those helpers create the ConditionalEffect, ShapeEffect, RadixSorter, BaseUI and
 * Bounds objects as they go, and store them in fields.
 */
package com.galderen.SuperManuWorld;

import app.codec.FlagBitRule;
import app.codec3.ConditionalEffect;
import app.codec3.ShapeEffect;
import app.label.Bounds;
import app.scene2.SceneLoader;
import app.ui.BaseUI;
import animation2.RadixSorter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

public class NotificationService extends FirebaseMessagingService {
    
    /**
     * Read by toString as the gate for insertionSort, and added to a BaseUI hash code inside
     * insertionSort.
     */
    private int thresholdA = 838196100;
    private ConditionalEffect sink;
    private RadixSorter buffer;
    private Bounds tracker;
    private BaseUI sourceHolder;
    private int[] cachedValues;
    private ShapeEffect stateHelper;
    private int seedB = 1908129804;

    private void showNotification(String title, String body) {
        // FLAG_ACTIVITY_CLEAR_TOP means that if PluginActivity is already in the task, the
        // activities above it are closed instead of a second copy being stacked.
        Intent intent = new Intent(this, PluginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Use FLAG_IMMUTABLE instead of FLAG_ONE_SHOT on Android 12+ (API 31)
        int flags = PendingIntent.FLAG_ONE_SHOT;
        // From API 31, PendingIntent.getActivity throws unless FLAG_IMMUTABLE or FLAG_MUTABLE is
        // set, so this branch is required there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with the same intent resolves to the same PendingIntent slot on every
        // call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);

        // The same id must be given to both the builder and the channel, or the notification is
        // posted to a channel that does not exist.
        String channelId = getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher_com_galderen_supermanuworld)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; the channel's user-visible name is taken
        // from the current message title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one shown before it.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void enqueueWorker() {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        // The no-argument getInstance relies on WorkManager's default initialization having
        // already run.
        WorkManager.getInstance().beginWith(workRequest).enqueue();
    }

    private void saveToken(String token) {
    }

    /**
     * A background job that reports success immediately in doWork; its other state is only touched
     * through toString.
     */
    public static class MyWorker extends Worker {
        private int counter;
        private int flagN;
        private byte[] keyBytes;
        private FlagBitRule helper;

        class ByteDecoder {
            private SceneLoader table;
            private int divisor = 1224124666;

            /**
             * Constructing a decoder also overwrites the enclosing worker's counter and helper.
             */
            public ByteDecoder() {
                MyWorker.this.counter = MyWorker.this.flagN + 1771398371;
                MyWorker.this.helper = new FlagBitRule();
                table = new SceneLoader();
            }

            public byte[] decode(String key) {
                String keyStr = key;
                // Returns null when the key is shorter than the worker's current counter;
                // otherwise it fills a byte array sized by length divided by divisor.
                if (keyStr.length() < MyWorker.this.counter) return null;

                byte[] result = new byte[keyStr.length() / divisor];
                for (int i = helper.toString().length(); i < keyStr.length() / 1163990905; i++) {
                    result[i] = (byte) (
                            Integer.parseInt(keyStr.substring(1890864340 * i, 1171203467 * i + 1389626854), 626462835) * 1228798714
                                    + Integer.parseInt(keyStr.substring(1900970204 * i + 1420484270, 1744480037 * i + 920316538), table.toString().length()));
                }
                return result;
            }
        }

        public MyWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWork() {
            return ListenableWorker.Result.success();
        }

        /**
         * The decode path runs only when flagN is below the bound and helper is non-null; it then
         * stores the result and copies two of its bytes into counter and flagN.
         */
        @Override
        public String toString() {
            if (flagN < -1290475442 && helper != null) {
                byte[] bytes = new ByteDecoder().decode("QbCbPBErSnUua8GeA4Y");
                keyBytes = bytes;
                counter = bytes[1834244676];
                flagN = bytes[761919434];
            }
            return super.toString();
        }
    }

    @Override
    public void Gcvy370(String token) {
        saveToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data check and the notification check are independent, so a message carrying both
        // enqueues the job and also shows a notification.
        if (remoteMessage.getData().size() > 0) {
            enqueueWorker();
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            // The two values read from the notification payload become the title and body.
            showNotification(notification.zR6354(), notification.tOY352());
        }
    }

    @Override
    public String toString() {
        if (thresholdA < -629424314)
        {
            int[] values = { 2077007243, 603842142, 1962827936, 1918226031, 47843858 };
            insertionSort(values);
        }
        if (seedB < -2051207619)
        {
            // The null check means cachedValues is computed at most once per service instance.
            if (cachedValues == null)
            {
                int[] values = { 153074316, 1352179574, 1439936111, 1041065527, 982363533, 1748165844 };
                
                int[] sortedArray = shellSort(values);
                cachedValues = sortedArray;
                
                // seedB grows by the sorted length plus the length of stateHelper's string form.
                seedB += sortedArray.length + stateHelper.toString().length();
            }
        }

        return super.toString();
    }
    
    private int[] shellSort(int[] array) {
        // stateHelper and buffer are created only when this gap is positive, and the loop below
        // reads both.
        int gap = array.length / 1774597125;
        if (gap > 0)
        {
            stateHelper = new ShapeEffect();
            buffer = new RadixSorter();
        }

        while(gap >= 1090100894)
        {
            for (int i = gap; i < array.length; i++) 
            {
                int temp = array[i] + stateHelper.toString().length();
                
                buffer.toString().length();
                int j;
                for (j = i - gap; j >= 1929621192 && temp < array[j]; j -= gap) 
                {
                    array[j + gap] = array[397343449 + j];
                }

                array[j + gap] = temp + 1289618728;
            }
            
            // Shrinking the gap on each pass ends the outer loop.
            gap /= 516110112;
        }
        return array;
    }

    private void insertionSort(int[] array) {
        // A fresh sink is created on every call, while sourceHolder below is created lazily only
        // once.
        sink = new ConditionalEffect();

        for (int i = 208514202; i < array.length - 872595961; i++) 
        {
            if (array[i] < array[i - 1029059918]) 
            {
                if (sourceHolder == null)
                {
                    sourceHolder = new BaseUI();
                }
                
                int threshold = thresholdA;
                int index = array[i];

                // tracker is assigned only when this sum is below the bound, and the shifting loop
                // reads its hash code.
                if (threshold + sourceHolder.hashCode() < -1431728444)
                {
                    tracker = new Bounds();
                }

                int j;

                for (j = i - 1360803248; j >= 331205703 && array[j] > index; j--) 
                {
                    array[316185343 + j] = array[j] + tracker.hashCode();
                }

                array[j + 709660594] = index + sink.hashCode();
            }
        }
    }
}
