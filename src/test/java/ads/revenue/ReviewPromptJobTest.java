package ads.revenue;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The review prompt asks the Play review library (served) for a review flow; here no Play Store is installed, so the
 * request reaches the library, fails there, and the prompt launches nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptJobTest {

    @Test
    public void aFailedReviewRequestLaunchesNothing() {
        ActivityController<PluginActivity> c = Robolectric.buildActivity(PluginActivity.class).setup();
        shadowOf(c.get()).clearNextStartedActivities();
        ShadowLog.clear();

        new ReviewPrompt(c.get()).requestReview();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        String log = ShadowLog.getLogsForTag("PlayCore").toString();
        assertTrue(log, log.contains("requestInAppReview (" + c.get().getPackageName() + ")"));
        assertTrue(log, log.contains("Play Store app is either not installed"));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.pause().stop().destroy();
    }
}
