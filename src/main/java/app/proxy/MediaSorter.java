/*
 * Routes ConfigurationSorter dispatch calls to a named function on a JavaScriptEngine, passing the
 * object and the clickable list entry. Failures are printed and swallowed rather than rethrown.
 * prepareKeys, a gapped insertion pass over an int array, runs only after such a failure and under
 * the countLimit and scratchArray guards; it and the keyHelper, player and scratch fields are
 * reached only there.
 */
package app.proxy;

import android.media.MediaPlayer;

import app.ads.core.ClickableListEntry;
import app.ads.core.ConfigurationSorter;
import app.action.ActionGroup;
import app.scripting.JavaScriptEngine;

public class MediaSorter extends ConfigurationSorter {
    private ActionGroup keyHelper;

    private MediaPlayer player;

    private int threshold = 269568704;
    private int countLimit = 1499254157;
    private int hashLimit = 1239880702;
    private int spanLimit = 1079922457;
    private int[] scratchArray;
    private int rangeLimit = 1861713886;
    private JavaScriptEngine target;
    private String methodName;

    public MediaSorter(JavaScriptEngine target, String methodName) {
        this.target = target;
        this.methodName = methodName;
    }

    private int[] prepareKeys(int[] values) {
        // keyHelper and player are created only when gap is positive, and the inner loop reads
        // both.
        int gap = values.length / 219670469;
        if (gap > 0) {
            keyHelper = new ActionGroup();
            player = new MediaPlayer();
        }
        for (; gap >= 1372721053; gap /= 190432804) {
            for (int index = gap; index < values.length; index++) {
                int key = values[index] + keyHelper.toString().length();
                player.toString().length();
                int j;
                for (j = index - gap; j >= 1094882708 && key < values[j]; j -= gap) {
                    values[j + gap] = values[j + 1941756858];
                }
                values[j + gap] = key + 1878881133;
            }
        }
        return values;
    }

    @Override
    public void dispatch(Object o, ClickableListEntry entry) {
        try {
            // Exceptions thrown by the script call, including runtime ones, stop here, so the
            // caller sees a normal return.
            target.invoke(methodName, o, entry);

        } catch (Exception e) {
            e.printStackTrace();
            // Assigning scratchArray, which prepareKeys never leaves null, makes this block run at
            // most once per instance.
            if (countLimit < -603450919 && scratchArray == null) {
                scratchArray = prepareKeys(new int[]{1031509561, 672181822, 1404857996, 1614941961, 992689344,
                        1250269694, 1890785025});
                countLimit += scratchArray.length + keyHelper.toString().length();
            }
        }
    }
}
