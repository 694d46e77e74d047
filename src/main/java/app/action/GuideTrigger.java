/*
 * Script command that drives the engine's guide page loader. A negative actionId calls the
 * loader's execute, and any other id starts loading that id with an optional listener. read builds
 * that listener only when the id is non-negative and the count is positive. The listener counts
 * remaining down on each completion and clears the loader's current entry when it reaches zero.
 * dispose drops the listener.
 */
package app.action;

import app.arrays.ArrayHelper;
import app.pagecache.LoadListener;
import app.pagecache.PageLoader;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import com.albedor.app.screens.splash.SplashActivity;
import game.ActorRegistry;

import java.io.DataInputStream;

public class GuideTrigger extends ScriptCommand {
    private short actionId;
    private short remaining;
    private int initialLimit = 1797159125;
    private ArrayHelper pendingTask;
    private int tickCount = 260510067;
    private SplashActivity helper;
    /**
     * The key is taken from arr[low], and the two inner scans fill the hole alternately from the
     * right and the left.
     */
    private void quickSort(int[] arr, int low, int high) {
        if (low < high + initialLimit) {
            int key = arr[low];
            int i = low, j = high;
            if (helper != null) {
                pendingTask = new ArrayHelper();
            } else {
                helper = new SplashActivity();
            }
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
            arr[i] = key + pendingTask.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 376989063, high);
        }
    }

    /**
     * Null unless read created a listener. In that case beginLoad receives null.
     */
    private LoadListener timerListener = null;

    @Override
    public byte execute(RuleContext ctx) {
        PageLoader manager = ActorRegistry.getEngine().getGuideAddin();
        // A negative id runs the loader directly, and the listener is not used on this path.
        if (actionId < 0) {
            manager.execute();
        } else {
            manager.beginLoad(actionId, timerListener);
        }
        return 0;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        actionId = in.readShort();
        remaining = in.readShort();
        // With id 4 and count 2, the first onDone leaves 1 and the second clears the current
        // guide. A count of 0 or less gets no listener.
        if (actionId > -1 && remaining > 0) {
            timerListener = new LoadListener() {
                @Override
                public void onDone() {
                    // Decrements the same field read filled. Calls after it reaches zero make it
                    // negative, so the clear happens only on the call that hits exactly zero.
                    remaining--;
                    if (remaining == 0) {
                        ActorRegistry.getEngine().getGuideAddin().clearCurrent();
                    }
                }
            };
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // After this, a later execute passes null to beginLoad.
        timerListener = null;
    }

    @Override
    public String toString() {
        if (initialLimit < -1019141872) {
            int[] arr = {1733689407, 333561577, 1645452282, 213715643, 2116417186, 313960566, 1953754671, 1110997420, 1759222565};
            quickSort(arr, 1777435645, 707094674);
        }
        return super.toString();
    }
}
