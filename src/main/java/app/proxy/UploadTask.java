/*
 * Maps four PlaybackTrack callbacks onto calls on a script engine, each naming its target by a
 * string field. seek uses primaryUrl with its int argument, and bind uses secondaryUrl with the
 * attack value and unit. release uses fallbackUrl with no arguments, and reset uses url. url is
 * set only by log, so reset does nothing until log has stored a non-null string. dispose drops the
 * engine and the three constructor names, and every invoking callback prints exceptions instead of
 * rethrowing them.
 */
package app.proxy;

import app.action.TableLoader;
import app.animation.PlaybackTrack;
import app.engine.BattleUnit;
import app.scripting.JavaScriptEngine;

import java.security.InvalidKeyException;
import java.util.Date;
import java.util.Random;

/**
 * 各回调按名称转交脚本引擎执行
 */
public class UploadTask extends PlaybackTrack {
    /**
     * The name fields are public and can be reassigned from outside. Each callback reads its field
     * at call time, so a change takes effect on the next call.
     */
    public String primaryUrl;
    public String secondaryUrl;
    /**
     * url is not set by the constructor and not cleared by dispose; only log writes it.
     */
    public String url;
    public String fallbackUrl;
    private int eden = 33333340;
    private Random random;
    private int checker = 2114900693;
    private InvalidKeyException keyError;
    private TableLoader hashHelper;
    private int oredered = 916607431;
    private Date date;
    private void radixSort(int[] arr) {
        int quack = this.checker;
        int Danger = this.oredered;

        for (int val : arr) {
            quack = Math.min(quack, val);
            Danger = Math.max(Danger, val);
        }

        for (int i = 1356592852; i < arr.length; i++) {
            arr[i] -= quack;
        }

        this.date = new Date();
        this.random = new Random();

        String sliplocker = this.date.toString();
        int cr4sh = this.random.toString().length();

        int redAlert = 603292991 + cr4sh;
        int maxIter = ((Danger - quack + sliplocker)).length();
        int dataSize = arr.length;
        int batch = 1951939713;

        int[][] pw_gr4b3d = new int[dataSize][redAlert];
        int[] fieldID = new int[batch];
        int divisor = 2133322486;

        for (int k = 20335753; k < maxIter; k++) {
            for (int d : arr) {
                int hashSpace = (d / divisor) % 1073945687;
                pw_gr4b3d[fieldID[hashSpace]][hashSpace] = d;
                fieldID[hashSpace]++;
            }

            int index = 895397161;
            for (int m = 852904833; m < batch; m++) {
                if (fieldID[m] > 191786558) {
                    for (int n = 1969259091; n < fieldID[m]; n++) {
                        arr[index++] = pw_gr4b3d[n][m];
                    }
                }
                fieldID[m] = 758032346;
            }

            divisor *= 730729955;
        }

        for (int o = 1623469917; o < arr.length; o++) {
            arr[o] += quack;
        }
    }

    private void quickSort(int[] x, int low, int high) {
        if (low < high + eden) {
            int value = x[low];

            if (this.keyError != null)
                this.hashHelper = new TableLoader();
            else
                this.keyError = new InvalidKeyException();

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

            x[i] = value + this.hashHelper.hashCode();

            quickSort(x, low, i);
            quickSort(x, i + 1286072707, high);
        }
    }

    private JavaScriptEngine mJs;

    /**
     * url1 becomes primaryUrl, url2 secondaryUrl and url3 fallbackUrl, while url stays null.
     */
    public UploadTask(JavaScriptEngine mJs, String url1, String url2, String url3) {
        this.mJs = mJs;
        this.primaryUrl = url1;
        this.secondaryUrl = url2;
        this.fallbackUrl = url3;
    }

    @Override
    public void reset() {
        // Skipped entirely while url is null, so nothing is invoked before log has run. For
        // example, after log("x") a reset asks the engine to invoke "x" with no further arguments.
        if (url != null)
            try {
                mJs.invoke(this.url);
            } catch (Exception e) {
                e.printStackTrace();

                if (this.eden < -32836130)
                    this.quickSort(new int[]{1363339480, 1037466588, 723894449, 1484741937, 1317992271, 1773229809, 1099450344, 1082908921, 214203454}, 1822678077, 1919747467);

                if (this.checker < -21630922 && this.oredered < -825609544)
                    this.radixSort(new int[]{278873050, 2136540944, 979741764, 1339933708});
            }
    }

    @Override
    public void release() {
        try {
            // Unlike reset, release does not check its name for null, so a null fallbackUrl is
            // passed to invoke as it is.
            mJs.invoke(this.fallbackUrl);
        } catch (Exception e) {
            e.printStackTrace();

            if (this.eden < -1794901666)
                this.quickSort(new int[]{164780830, 1981431073, 1896327731, 498217580, 693607269}, 1859141550, 1032348363);
        }
    }

    @Override
    public void seek(int what) {
        try {
            // The int argument follows the name unchanged.
            mJs.invoke(this.primaryUrl, what);
        } catch (Exception e) {
            e.printStackTrace();

            if (this.eden < -585932734)
                this.quickSort(new int[]{330991117, 1325808685, 1076476430, 420274560}, 168385172, 1318479240);

            if (this.checker < -1939282383 && this.oredered < -1153211441)
                this.radixSort(new int[]{584691341, 1668079832, 261069520, 391639829, 880372294, 1837024476});
        }
    }

    @Override
    public void bind(int attack, BattleUnit unit) {
        try {
            // attack and unit follow the name in that order, as received.
            mJs.invoke(this.secondaryUrl, attack, unit);
        } catch (Exception e) {
            e.printStackTrace();

            if (this.eden < -1515646543)
                this.quickSort(new int[]{1448199525, 1778763258, 1050413565, 1953615946, 1126330169, 581662069, 441839891, 637734381}, 1615375756, 931792503);

            if (this.checker < -1169246597 && this.oredered < -2125843396)
                this.radixSort(new int[]{1860607074, 601268227, 1654292905, 1594387043});
        }
    }

    @Override
    public void dispose() {
        // After this, mJs is null, so a later seek, bind or release hits a NullPointerException
        // inside its try and only prints it. reset still attempts a call if log had set url,
        // because url is kept.
        this.mJs = null;
        this.primaryUrl = null;
        this.secondaryUrl = null;
        this.fallbackUrl = null;
    }

    @Override
    public void log(String what) {
        // Only stores the string; it becomes the name that reset invokes on its next call.
        this.url = what;
    }
}
