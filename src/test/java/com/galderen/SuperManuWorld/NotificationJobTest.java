package com.galderen.SuperManuWorld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

    /** The manifest's androidx.startup provider, which Android creates at the start and Robolectric doesn't: it initialises WorkManager. */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.galderen.SuperManuWorld.androidx-startup");
    }

    private static void deliver(Intent message) {
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 1);
    }

    private static Set<UUID> workers() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosByTag(NotificationService.MyWorker.class.getName()).get();
        Set<UUID> ids = new HashSet<UUID>();
        for (WorkInfo info : infos) {
            ids.add(info.getId());
        }
        return ids;
    }

    @Test
    public void messagePostsNotificationThatOpensTheGameAndDataEnqueuesTheWorker() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        message.putExtra("gcm.n.title", "Super Manu");
        message.putExtra("gcm.n.body", "A new world is open");
        message.putExtra("world", "2");
        Set<UUID> before = workers();
        deliver(message);

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Super Manu", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new world is open", posted.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(PluginActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(shadowOf(posted.contentIntent).isActivityIntent());

        Set<UUID> added = workers();
        added.removeAll(before);
        assertEquals(1, added.size());
        WorkInfo worker = WorkManager.getInstance(app).getWorkInfoById(added.iterator().next()).get();
        for (int i = 0; i < 200 && !worker.getState().isFinished(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
            worker = WorkManager.getInstance(app).getWorkInfoById(worker.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, worker.getState());
    }

    @Test
    public void onlyDataEnqueuesTheWorkerAndOnlyANotificationIsPosted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Intent dataOnly = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        dataOnly.putExtra("world", "2");
        int enqueued = workers().size();
        deliver(dataOnly);
        assertEquals(0, notifications.size());
        assertEquals(enqueued + 1, workers().size());

        Intent notificationOnly = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        notificationOnly.putExtra("gcm.n.title", "Super Manu");
        deliver(notificationOnly);
        assertEquals(1, notifications.size());
        assertEquals(enqueued + 1, workers().size());
    }
}
