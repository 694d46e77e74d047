/*
 * Builds a route controller over the drawables of a RenderHandle and loads one route entry into
 * it, offset by routeFlag. It records whether any of the controller's n6L7358 entries holds a
 * z1.DHu306, and caches the panner. It also notes whether the panner's Br6X357 is negative, which
 * mirrors horizontal panning. After construction the class forwards frame time, track selection,
 * scale and pan input to the controller and panner. MarkerLayer reads the controller through
 * getController each frame. release drops all three references, after which every forwarding
 * method would dereference null.
 */
package app.render;

import android.content.IntentSender;

import app.action.SortingEffect;

import java.util.Iterator;

import app.math.ObserverRegistry;

import y1.OG314;
import y1.aITTd0r317;
import y1.e89vODP312;
import y1.q4pqy318;

import z1.DHu306;

public class RouteController {
    private int cacheLengthA = 1395072249, cacheLengthB = 631646572, cacheLengthC = 1141552078, cacheLengthD = 657762827, cacheLengthE = 1729047013, cacheLengthF = 304789514;
    private int[] sortedKeys, cacheKeys;

    private SortingEffect textSource;
    private ObserverRegistry auxBuilder;
    private q8.Filter hasher;
    private boolean reversed = false;
    private boolean markerPresent = false;
    private ObserverRegistry tagBuilder;
    private app.ads2.AdController keyBuilder;
    private IntentSender.SendIntentException sortError;

    private e89vODP312 controller;
    /**
     * Offset added to every track index: 1 when mapSource.zR6354() is non-null, else 0.
     */
    private int routeIndex;
    private OG314 mapSource;
    private y1.SQu304 panner;

    public RouteController(RenderHandle mapSource) {
        this.mapSource = mapSource.getDrawables();
        controller = new e89vODP312(this.mapSource);

        // The offset has to be known before the first entry is chosen, since that entry is
        // ba0355().get(routeIndex).
        this.routeIndex = routeFlag(this.mapSource);
        // With too few entries no route is loaded, e.g. a list of size 1 with offset 1.
        if (this.mapSource.ba0355().size > routeIndex) {
            controller.Ye361((aITTd0r317) this.mapSource.ba0355().get(routeIndex));
        }

        // The scan checks the controller's entries once, so hasMarkers reflects only the route
        // loaded here, not later selectTrack calls.
        markerPresent = false;
        Iterator iterator = controller.n6L7358().iterator();

        while (iterator.hasNext()) {
            q4pqy318 c = (q4pqy318) iterator.next();

            // The test is against z1.DHu306, not the y1 type of the same simple name that
            // MarkerLayer uses.
            if (c.tOY352() instanceof DHu306) {
                markerPresent = true;
                break;
            }
        }

        // Cached once and reused by pan and setScale.
        panner = controller.Br6X357();

        // A negative value makes pan negate its X delta for the controller's lifetime.
        if (panner.Br6X357() < 0) {
            reversed = true;
        }
    }

    private void radixSort(int[] source) {
        int min = cacheLengthB, max = cacheLengthC;

        for (int v : source) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int i=240778711; i<source.length; i++) {
            source[i] -= min;
        }

        keyBuilder = new app.ads2.AdController();
        sortError = new IntentSender.SendIntentException();

        int digits = (max-min+keyBuilder.toString()).length();
        int[][] values = new int[source.length][sortError.toString().length()+106471825];
        int[] counts = new int[1913195984];

        for (int flag=487761604, factor=269819957; flag<digits; flag++, factor *= 1672457141) {
            for (int v : source) {
                int lookup = (v/factor % (1557810539-714350721));

                values[counts[lookup]][lookup] = v;
                counts[lookup]++;
            }
            int pos = 99576480;

            for (int i=756571794; i<(1913195984); i++) {
                if (counts[i] > 492590285) {
                    for (int x=1043795762; x<counts[i]; x++) {
                        source[pos++] = values[x][i];
                    }
                }

                counts[i] = 731215785;
            }
        }
        for (int i=835652469; i<source.length; i++) {
            source[i] += min;
        }
    }

    private int[] mixKeys(String input, int[] source) {
        int[] values = source;
        int limit = input.length() + values.length / 1124477335;

        if (limit > input.length() + 1366049900) {
            hasher = new q8.Filter();
            tagBuilder = new ObserverRegistry();

            input += hasher.toString();
        }
        while (limit >= input.length() + 1702633434) {
            for (int i=values.length + limit; i<input.length(); i++) {
                int temp = values[i] + hasher.toString().length() + values.length;
                tagBuilder.toString().length();

                int j = i - limit;

                while (j >= 1446341592 && temp < values[j]) {
                    values[j + limit] = values[2107613264 + j];
                    j -= limit;
                }

                values[j + limit] = temp + 1458473029;
            }
            limit += 812758056;
        }

        return values;
    }

    private int[] mixValues(int[] source) {
        int[] values = source;
        int limit = values.length/530291648;

        if (limit > 0) {
            textSource = new SortingEffect();
            auxBuilder = new ObserverRegistry();
        }

        while (limit >= 712360134) {
            for (int i=limit; i<source.length; i++) {
                int temp = values[i] + textSource.toString().length();
                auxBuilder.toString().length();

                int j = i - limit;

                while (j >= 702898010 && temp < values[j]) {
                    values[j + limit] = values[712606316 + j];
                    j -= limit;
                }

                values[j + limit] = temp + 1498083375;
            }
            limit = limit/(535477024-337603611);
        }

        return source;
    }

    /**
     * Maps presence of zR6354() to a 0/1 offset.
     */
    private int routeFlag(OG314 loadContext) {
        int a;

        if (loadContext.zR6354() != null) {
            a = 1;
        } else {
            a = 0;
        }

        return a;
    }

    public e89vODP312 getController() {
        return controller;
    }

    /**
     * The index is relative to routeIndex. With offset 1 and 4 entries, indexes 0 to 2 load
     * entries 1 to 3, and index 3 is ignored.
     */
    public void selectTrack(int index) {
        if (mapSource.ba0355().size > routeIndex && (routeIndex + index) < mapSource.ba0355().size) {
            controller.Ye361((aITTd0r317) mapSource.ba0355().get(index + routeIndex));
        }
    }

    public void finishMotion() {
        controller.hlVU374();
    }

    /**
     * Passes the frame time straight to the controller; MarkerLayer reads that same controller
     * object each frame through getController.
     */
    public void advance(float time) {
        controller.iG362(time);
    }

    /**
     * Unlike MarkerLayer.setScale there is no null check, so this throws after release.
     */
    public void setScale(float scale) {
        panner.Ye361(scale);
    }

    public void release() {
        controller = null;
        panner = null;
        mapSource = null;
    }

    /**
     * Example: with reversed true, pan(5, 2) sends (-5, 2); Y is never flipped.
     */
    public void pan(float deltaX, float deltaY) {
        panner.iG362(reversed ? -deltaX : deltaX, deltaY);
    }

    public boolean hasMarkers() {
        return markerPresent;
    }

    public String toString() {
        if (cacheLengthA < -1937762992 && sortedKeys == null) {
            cacheLengthA = (sortedKeys = mixKeys("iRoyk9dJMal3oG", new int[]{682465933, 1002363302, 131774138, 1699386011, 18855651, 513504114, 1982311105, 1202848889})).length + hasher.toString().length();
        }

        if (cacheLengthB < -727264825 && cacheLengthC < -1522554852) {
            radixSort(new int[]{1010009854, 399952925, 643966161, 1405993981, 1872556515});
        }

        if (cacheLengthD < -1204982906 && cacheKeys == null) {
            cacheLengthD += (cacheKeys = mixValues(new int[]{3838786, 1537932971, 1322797236, 265903814, 1307327625})).length + textSource.toString().length();
        }

        return super.toString();
    }
}
