/*
 * Keeps twelve string properties (package name, SDK version, app key, locale, timezone, region,
 * city, country, OS version, platform, device id and auth token) and exposes them only through
 * invoke, which takes a function name and a parameter list. invoke first turns the name into an
 * action number by switching on its hash code and confirming the match with equals against a
 * string built at runtime by decodeTable or decodeChars. A second switch then calls the matching
 * private setter with the first parameter as a String, calls a getter, or serializes nine of the
 * fields with toJson. Each accessor and several invoke cases also advance the two static counters
 * flowIndex and flowSeed modulo 128, and the parity of those counters decides which branch runs.
 * The outcome of a call therefore depends on the sequence of earlier calls across all instances,
 * not just on its arguments.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String-dispatched property holder; invoke is the only public entry point, and each field is
 * written and read solely through it.
 */
public class BridgeHandler extends BaseBridge implements FunctionHandler {
    // Counters that drive the opaque branch predicates in the methods below.
    private static int flowIndex;
    /**
     * flowIndex starts at 0 and flowSeed at 1. Each accessor adds a constant to one counter,
     * stores the sum modulo 128 in the other and tests the sum's parity. Because 128 is even,
     * reducing a non-negative sum keeps its parity, so each test reduces to the parity of the
     * counter read plus the constant.
     */
    private static int flowSeed = 1;
    /**
     * Read by decodeTable only when byteTable is null; the two tables are interchangeable sources
     * of entries.
     */
    private static short[] shortTable;
    /**
     * Added to the requested length in decodeTable. Most callers pass -41 (plus a term that is 0
     * there), so 40 + -41 gives -1, which tells decodeTable to read the count from the table
     * instead.
     */
    private static int lengthBias = 40;
    /**
     * Offset added to every start value before it indexes byteTable or shortTable, so callers pass
     * large start values that this bias brings back into range.
     */
    private static int indexBias = -908852115;
    /**
     * Added to the firstChar argument of decodeTable to produce the first character of the result.
     */
    private static int charBias = 867985634;
    /**
     * Empty as declared but not null, so decodeTable takes its byte path whenever it reads this
     * field.
     */
    private static byte[] byteTable = {};
    /**
     * Source buffer for decodeChars; each spec names a start and a length inside it.
     */
    private static char[] charTable = {};
    /**
     * Plain property values, null until their setter runs; setters store whatever they receive,
     * null included.
     */
    private String authToken;
    private String deviceId;
    private String country;
    private String region;
    private String city;
    private String platform;
    private String osVersion;
    private String packageName;
    private String sdkVersion;
    private String appKey;
    private String timezone;
    private String locale;

    /**
     * Collects nine of the properties into a new JSONObject; authToken, deviceId and locale are
     * left out. putOpt skips null values, so properties that were never set are absent rather than
     * mapped to JSON null.
     */
    private JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt(JsonKeys.PACKAGE_NAME, packageName);
            object.putOpt(JsonKeys.SDK_VERSION, sdkVersion);
            object.putOpt(JsonKeys.APP_KEY, appKey);
            object.putOpt(JsonKeys.TIMEZONE, timezone);
            object.putOpt(JsonKeys.REGION, region);
            object.putOpt(JsonKeys.CITY, city);
            object.putOpt(JsonKeys.COUNTRY, country);
            object.putOpt(JsonKeys.OS_VERSION, osVersion);
            object.putOpt(JsonKeys.PLATFORM, platform);
        } catch (JSONException e) {}
        // flowIndex becomes (flowSeed + 115) mod 128, and the object is returned when that sum is
        // even, which happens when flowSeed is odd. With the initial flowSeed of 1 the sum is 116,
        // so the object is returned. flowSeed itself is not changed here.
        int next = flowSeed + 115;
        flowIndex = next % 128;
        if ((next % 2 != 0 ? 34 : 49) != 34) {
            return object;
        }
        try {
            int trap = 45 / 0;
            return object;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sets flowIndex to (flowSeed + 55) mod 128 and returns deviceId only when that sum is even,
     * that is when flowSeed is odd; for example, flowSeed 1 gives 56. The return type is Object
     * even though the field is a String.
     */
    private Object getDeviceId() {
        int next = flowSeed + 55;
        flowIndex = next % 128;
        if ((next % 2 != 0 ? 1 : 0) == 0) {
            return deviceId;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sets flowIndex to (flowSeed + 109) mod 128. The token is assigned before the parity check,
     * so the field changes on both branches. With flowSeed 1 the sum is 110, which is even, so
     * marker is 91 and the method returns normally.
     */
    private void setAuthToken(String value) {
        int next = flowSeed + 109;
        flowIndex = next % 128;
        int marker = next % 2 != 0 ? 62 : 91;
        authToken = value;
        if (marker == 62) {
            try {
                int trap = 3 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Reverses the usual roles: it reads flowIndex and writes flowSeed = (flowIndex + 39) mod 128.
     * The value is stored first, and the method returns when the sum is odd; for example, the
     * initial flowIndex 0 gives 39.
     */
    private void setDeviceId(String value) {
        int next = flowIndex + 39;
        flowSeed = next % 128;
        int marker = next % 2 == 0 ? 0 : 1;
        deviceId = value;
        if (marker == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowSeed becomes (flowIndex + 13) mod 128, and city is returned when that sum is odd.
     * flowIndex then becomes (flowSeed + 5) mod 128. For example, flowIndex 0 gives flowSeed 13,
     * city is returned, and flowIndex becomes 18.
     */
    private String getCity() {
        int next = flowIndex + 13;
        int reduced = next % 128;
        flowSeed = reduced;
        if ((next % 2 == 0 ? 1 : 0) == 0) {
            String value = city;
            reduced += 5;
            flowIndex = reduced % 128;
            int parity = reduced % 2;
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Always returns region. Both writes go to flowSeed, so only the second one lasts: flowSeed =
     * (flowIndex + 119) mod 128, and flowIndex is untouched. For example, flowIndex 10 leaves
     * flowSeed at 1.
     */
    private String getRegion() {
        int base = flowIndex;
        int next = base + 21;
        flowSeed = next % 128;
        int parity = next % 2;
        String value = region;
        int after = base + 119;
        flowSeed = after % 128;
        int afterParity = after % 2;
        return value;
    }

    /**
     * flowIndex becomes (flowSeed + 15) mod 128, and country is stored on both branches. When the
     * sum is even (flowSeed odd), flowIndex is rewritten as (flowSeed + 27) mod 128 and the method
     * returns. For example, flowSeed 1 gives 16 first and then 28.
     */
    private void setCountry(String value) {
        int base = flowSeed;
        int next = base + 15;
        flowIndex = next % 128;
        int marker = next % 2 != 0 ? 88 : 74;
        country = value;
        if (marker == 74) {
            base += 27;
            flowIndex = base % 128;
            int parity = base % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Stores region, then runs two parity checks that both pass when flowSeed is odd. For flowSeed
     * 1, (1 + 45) = 46 is even so marker is 55, and then base 1 + 9 = 10 is even, so flowIndex
     * ends at 10 and the method returns.
     */
    private void setRegion(String value) {
        int base = flowSeed;
        int next = base + 45;
        flowIndex = next % 128;
        int marker = next % 2 != 0 ? 72 : 55;
        region = value;
        if (marker == 55) {
            base += 9;
            flowIndex = base % 128;
            if ((base % 2 != 0 ? 12 : 20) != 12) {
                return;
            }
            try {
                int trap = 43 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Always returns country. As in getRegion, the second write wins, so flowSeed = (flowIndex +
     * 15) mod 128. For example, flowIndex 113 leaves flowSeed at 0.
     */
    private String getCountry() {
        int base = flowIndex;
        int next = base + 75;
        flowSeed = next % 128;
        int parity = next % 2;
        String value = country;
        int after = base + 15;
        flowSeed = after % 128;
        int afterParity = after % 2;
        return value;
    }

    /**
     * The parameter shadows the field, hence this.appKey. flowSeed becomes (flowIndex + 75) mod
     * 128, and the method returns normally when that sum is odd; for example, flowIndex 0 gives 75
     * and marker 58.
     */
    private void setAppKey(String appKey) {
        int next = flowIndex + 75;
        flowSeed = next % 128;
        int marker = next % 2 == 0 ? 3 : 58;
        this.appKey = appKey;
        if (marker == 3) {
            try {
                int trap = 29 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * flowIndex becomes (flowSeed + 17) mod 128. The value is stored first, and the method returns
     * when the sum is even; for example, flowSeed 1 gives 18.
     */
    private void setSdkVersion(String value) {
        int next = flowSeed + 17;
        flowIndex = next % 128;
        int marker = next % 2 != 0 ? 60 : 62;
        sdkVersion = value;
        if (marker != 60) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The first write to flowSeed is replaced by (flowIndex + 107) mod 128. packageName is
     * returned when that sum is odd, which happens when flowIndex is even; for example, flowIndex
     * 0 leaves flowSeed at 107.
     */
    private String getPackageName() {
        int base = flowIndex;
        int next = base + 119;
        flowSeed = next % 128;
        int parity = next % 2;
        String value = packageName;
        int after = base + 107;
        flowSeed = after % 128;
        if ((after % 2 == 0 ? 0 : 1) == 1) {
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Chains both counters: flowSeed = (flowIndex + 17) mod 128, then flowIndex = (flowSeed + 107)
     * mod 128. locale is returned when the second sum is even. For example, flowIndex 0 gives
     * flowSeed 17 and flowIndex 124, which is even, so locale is returned.
     */
    private Object getLocale() {
        int next = flowIndex + 17;
        int reduced = flowSeed = next % 128;
        int parity = next % 2;
        String value = locale;
        int after = reduced + 107;
        flowIndex = after % 128;
        if ((after % 2 != 0 ? 0 : 1) != 0) {
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowSeed becomes (flowIndex + 95) mod 128. When that sum is odd (flowIndex even), flowSeed
     * is replaced by (flowIndex + 15) mod 128 and the method returns. For example, flowIndex 0
     * gives 95 and then 15. The value is stored on both branches.
     */
    private void setPackageName(String value) {
        int base = flowIndex;
        int next = base + 95;
        flowSeed = next % 128;
        int marker = next % 2 == 0 ? 73 : 25;
        packageName = value;
        if (marker == 25) {
            base += 15;
            flowSeed = base % 128;
            int parity = base % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Always returns authToken, typed as Object. flowIndex becomes (flowSeed + 9) mod 128, and
     * then flowSeed becomes (flowIndex + 27) mod 128. For example, flowSeed 1 gives flowIndex 10
     * and flowSeed 37.
     */
    private Object getAuthToken() {
        int next = flowSeed + 9;
        int reduced = flowIndex = next % 128;
        int parity = next % 2;
        String value = authToken;
        int after = reduced + 27;
        flowSeed = after % 128;
        int afterParity = after % 2;
        return value;
    }

    /**
     * flowIndex becomes (flowSeed + 99) mod 128, platform is stored, and the method returns when
     * the sum is even. For example, flowSeed 1 gives 100 and marker 0.
     */
    private void setPlatform(String value) {
        int next = flowSeed + 99;
        flowIndex = next % 128;
        int marker = next % 2 != 0 ? 1 : 0;
        platform = value;
        if (marker != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Both parity checks pass when flowSeed is odd. For flowSeed 1, (1 + 97) = 98 is even so
     * marker is 1, and then base 1 + 51 = 52 is even, so flowIndex ends at 52 and the method
     * returns. city is assigned before either check.
     */
    private void setCity(String value) {
        int base = flowSeed;
        int next = base + 97;
        flowIndex = next % 128;
        int parity = next % 2;
        int zero = 0;
        int marker = parity != 0 ? 0 : 1;
        city = value;
        if (marker != 0) {
            base += 51;
            flowIndex = base % 128;
            if ((base % 2 == 0 ? 1 : zero) == 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowSeed becomes (flowIndex + 113) mod 128, and osVersion is returned when that sum is odd,
     * with flowSeed then rewritten as (flowIndex + 15) mod 128. For example, flowIndex 0 gives 113
     * and then 15.
     */
    private String getOsVersion() {
        int base = flowIndex;
        int next = base + 113;
        flowSeed = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            String value = osVersion;
            base += 15;
            flowSeed = base % 128;
            int parity = base % 2;
            return value;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads platform on both branches. flowIndex becomes (flowSeed + 57) mod 128, and the plain
     * branch runs when that sum is even; for example, flowSeed 1 gives 58.
     */
    private String getPlatform() {
        int next = flowSeed + 57;
        flowIndex = next % 128;
        String value;
        if ((next % 2 != 0 ? 63 : 35) != 63) {
            value = platform;
        } else {
            value = platform;
            try {
                int trap = 32 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * flowIndex becomes (flowSeed + 105) mod 128, and the osVersion store happens first. When the
     * sum is even, flowIndex is then set to (flowSeed + 23) mod 128. For example, flowSeed 1 gives
     * 106, marker 51, and flowIndex 24.
     */
    private void setOsVersion(String value) {
        int base = flowSeed;
        int next = base + 105;
        flowIndex = next % 128;
        int marker = next % 2 != 0 ? 55 : 51;
        osVersion = value;
        if (marker == 55) {
            try {
                int trap = 59 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        base += 23;
        flowIndex = base % 128;
        int parity = base % 2;
    }

    /**
     * flowSeed becomes (flowIndex + 63) mod 128, and the else branch, which just reads appKey,
     * runs when that sum is odd. flowIndex is then set to (flowSeed + 93) mod 128. For example,
     * flowIndex 0 gives flowSeed 63 and flowIndex 28.
     */
    private String getAppKey() {
        int next = flowIndex + 63;
        int reduced = next % 128;
        flowSeed = reduced;
        String value;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            value = this.appKey;
            try {
                int trap = 29 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = this.appKey;
        }
        reduced += 93;
        flowIndex = reduced % 128;
        int parity = reduced % 2;
        return value;
    }

    /**
     * Always returns sdkVersion. flowSeed becomes (flowIndex + 33) mod 128, and flowIndex becomes
     * (flowSeed + 21) mod 128. For example, flowIndex 0 gives 33 and then 54.
     */
    private String getSdkVersion() {
        int next = flowIndex + 33;
        int reduced = flowSeed = next % 128;
        int parity = next % 2;
        String value = sdkVersion;
        int after = reduced + 21;
        flowIndex = after % 128;
        int afterParity = after % 2;
        return value;
    }

    /**
     * locale is stored, then flowIndex = (flowSeed + 5) mod 128 and flowSeed = (flowIndex + 97)
     * mod 128, and the method returns when the last sum is odd. For example, flowSeed 1 gives
     * flowIndex 6 and flowSeed 103.
     */
    private void setLocale(String value) {
        int next = flowSeed + 5;
        int reduced = flowIndex = next % 128;
        int parity = next % 2;
        locale = value;
        int after = reduced + 97;
        flowSeed = after % 128;
        if ((after % 2 == 0 ? 0 : 1) == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * timezone is stored, then flowIndex = (flowSeed + 57) mod 128 and flowSeed = (flowIndex + 7)
     * mod 128, and the method returns when the last sum is odd. For example, flowSeed 1 gives
     * flowIndex 58 and flowSeed 65.
     */
    private void setTimezone(String value) {
        int next = flowSeed + 57;
        int reduced = flowIndex = next % 128;
        int parity = next % 2;
        timezone = value;
        int after = reduced + 7;
        flowSeed = after % 128;
        if ((after % 2 == 0 ? 55 : 58) != 55) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * flowIndex becomes (flowSeed + 47) mod 128, and timezone is returned when that sum is even;
     * for example, flowSeed 1 gives 48.
     */
    private String getTimezone() {
        int next = flowSeed + 47;
        flowIndex = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return timezone;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Builds a string by walking the byte or short table backwards from the given start.
    private static String decodeTable(int start, short shift, int firstChar, byte key, int length) {
        String result;
        // The TableDecodeState fields are static scratch space shared by every caller, so the
        // whole build runs under its lock to keep concurrent builds from overwriting each other's
        // position and previous character.
        synchronized (TableDecodeState.lock) {
            StringBuilder builder = new StringBuilder();
            int bias = lengthBias;
            // A count of -1 is a sentinel meaning the real length is stored in the table entry at
            // start; any other value is used directly as the number of characters.
            int count = length + bias;
            int zero = 0;
            int fromTable;
            if (count == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                // byteTable wins whenever the field is non-null, and shortTable is used only as a
                // fallback. The same rule applies inside the loop below.
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[indexBias + start] + bias);
                } else {
                    count = (short) (shortTable[indexBias + start] + bias);
                }
            }
            // A count of zero or less yields an empty string without touching the tables.
            if (count > 0) {
                // Sets position to the last entry of the run so that the loop can walk downwards.
                // When the count came from the table, the added 1 skips the length entry itself.
                // For count 3 with the length read from the table, reads cover entries start + 2
                // and start + 1 after bias.
                TableDecodeState.position = start + count - 2 + indexBias + (fromTable != 0 ? 1 : zero);
                TableDecodeState.key = key;
                // The first character comes straight from firstChar + charBias, so count - 1 table
                // entries supply the remaining characters.
                builder.append(TableDecodeState.current = (char) (firstChar + charBias));
                TableDecodeState.previous = TableDecodeState.current;
                TableDecodeState.index = 1;
                while (TableDecodeState.index < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[TableDecodeState.position--];
                        // Each entry is a delta: the next character is the previous character plus
                        // (entry + shift), narrowed to a byte and then XORed with key. An error in
                        // one entry therefore shifts every later character.
                        TableDecodeState.current = (char) (TableDecodeState.previous + ((byte) (value + shift) ^ TableDecodeState.key));
                    } else {
                        short value = shortTable[TableDecodeState.position--];
                        TableDecodeState.current = (char) (TableDecodeState.previous + ((short) (value + shift) ^ TableDecodeState.key));
                    }
                    builder.append(TableDecodeState.current);
                    TableDecodeState.previous = TableDecodeState.current;
                    TableDecodeState.index++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Maps a function name to one of 25 actions in two stages. The first switch narrows by hash
     * code and confirms with equals against a built string, so a hash collision with a different
     * name falls through to -1. The second switch performs the action. Setters and unmatched names
     * return null, and getters return the field value.
     */
    @Override
    public final Object invoke(String function, List<Object> params, CallContext context) {
        int hashCode = function.hashCode();
        // Both values matter beyond their defaults. Some cases use action = pending before pending
        // is reset, which yields 8, and the -75693804 case breaks without assigning anything,
        // which leaves action at 1.
        int pending = 8;
        int action = 1;
        // In the cases that build a string with decodeTable, each argument is a constant plus a
        // platform reading; the sign ternaries reduce those readings to -1, 0 or 1.
        switch (hashCode) {
            case -2118395364:
                pending = -1;
                if (function.equals(decodeChars(new int[]{},
                        "", false).intern())) {
                    action = 7;
                    break;
                }
                action = pending;
                break;
            case -2061646392:
                {
                    pending = -1;
                    int start = Color.green(0) + 908852185;
                    float maxVolume = AudioTrack.getMaxVolume();
                    if ((function.equals(decodeTable(start, (short) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 30),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) - 867985519, (byte) Color.blue(0),
                            -41 - ExpandableListView.getPackedPositionGroup(0L)).intern()) ? 0 : 1) != 1) {
                        action = 12;
                        int next = flowIndex + 113;
                        flowSeed = next % 128;
                        int parity = next % 2;
                        break;
                    }
                    action = pending;
                    break;
                }
            // A match here advances flowSeed to (flowIndex + 29) mod 128 and selects setDeviceId
            // (20) when that sum is odd, or 57 when it is even. For example, flowIndex 0 gives 29,
            // so 20 is selected.
            case -1670022962:
                pending = -1;
                if (function.equals(decodeTable(View.MeasureSpec.makeMeasureSpec(0, 0) + 908852245,
                        (short) (TextUtils.getOffsetBefore("", 0) - 20), -867985519 - TextUtils.getCapsMode("", 0, 0),
                        (byte) TextUtils.getCapsMode("", 0, 0), (KeyEvent.getMaxKeyCode() >> 16) - 41).intern())) {
                    int next = flowIndex + 29;
                    flowSeed = next % 128;
                    if (next % 2 == 0) {
                        action = 57;
                        break;
                    }
                    action = 20;
                    break;
                }
                action = pending;
                break;
            case -1616003519:
                pending = -1;
                if (function.equals(decodeChars(new int[]{}, "", true)
                        .intern())) {
                    int next = flowSeed + 31;
                    flowIndex = next % 128;
                    int parity = next % 2;
                    action = 3;
                    break;
                }
                action = pending;
                break;
            // The same name selects either the locale getter or the locale setter: flowSeed =
            // (flowIndex + 95) mod 128, an even sum gives 5 (getLocale), and an odd sum gives 4
            // (setLocale). For example, flowIndex 0 gives 95, so setLocale runs.
            case -1585083924:
                pending = -1;
                if (function.equals(decodeChars(new int[]{}, "",
                        false).intern())) {
                    int next = flowIndex + 95;
                    flowSeed = next % 128;
                    if ((next % 2 == 0 ? 31 : 36) != 36) {
                        action = 5;
                        break;
                    }
                    action = 4;
                    break;
                }
                action = pending;
                break;
            case -1581443134:
                {
                    pending = -1;
                    int start = View.combineMeasuredStates(0, 0) + 908852256;
                    short shift = (short) (TextUtils.indexOf("", '0', 0) + 71);
                    int first = -867985531 - (android.os.Process.myPid() >> 22);
                    byte key = (byte) View.MeasureSpec.makeMeasureSpec(0, 0);
                    float length = PointF.length(0.0F, 0.0F);
                    // action doubles as a match flag here. It still holds its initial 1 on a match
                    // and becomes 21 (getDeviceId); a mismatch sets it to 0, which then turns into
                    // -1 through pending.
                    if (!function.equals(decodeTable(start, shift, first, key, -41 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
                        action = 0;
                    }
                    if (action != 0) {
                        action = 21;
                        break;
                    }
                    action = pending;
                    break;
                }
            case -1448564938:
                pending = -1;
                if (function.equals(decodeChars(new int[]{},
                        "", false).intern())) {
                    action = 19;
                    break;
                }
                action = pending;
                break;
            case -1295434132:
                {
                    pending = -1;
                    int start = 908852267 - TextUtils.indexOf("", "", 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (function.equals(decodeTable(start,
                            (short) (49 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            TextUtils.indexOf("", '0', 0, 0) - 867985518, (byte) TextUtils.getCapsMode("", 0, 0),
                            -41 - (android.os.Process.myTid() >> 22)).intern())) {
                        action = 22;
                        break;
                    }
                    action = pending;
                    break;
                }
            case -1207642840:
                {
                    pending = -1;
                    int start = TextUtils.lastIndexOf("", '0') + 908852151;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if ((function.equals(decodeTable(start, (short) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 101),
                            -867985471 - AndroidCharacter.getMirror('0'),
                            (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            7 - AndroidCharacter.getMirror('0')).intern()) ? 47 : 11) != 11) {
                        action = 6;
                        break;
                    }
                    action = pending;
                    break;
                }
            case -1027873480:
                {
                    int start = Drawable.resolveOpacity(0, 0) + 908852165;
                    int indexOf = TextUtils.indexOf("", '0');
                    pending = -1;
                    short shift = (short) (indexOf - 1);
                    int first = -867985519 - View.getDefaultSize(0, 0);
                    byte key = (byte) Color.blue(0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if ((function.equals(decodeTable(start, shift, first, key,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 42).intern()) ? 72 : 1)
                            != 1) {
                        action = 10;
                        break;
                    }
                    action = pending;
                    break;
                }
            // On a match, flowIndex becomes (flowSeed + 9) mod 128; an even sum selects 24
            // (toJson) and an odd sum selects 67. For example, flowSeed 1 gives 10, so toJson
            // runs.
            case -869156349:
                if (function.equals(decodeChars(new int[]{}, "", false).intern())) {
                    int next = flowSeed + 9;
                    flowIndex = next % 128;
                    if ((next % 2 != 0 ? 1 : 0) != 1) {
                        action = 24;
                        break;
                    }
                    action = 67;
                    break;
                }
                pending = -1;
                action = pending;
                break;
            case -841872307:
                {
                    int start = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 908852122;
                    float length = PointF.length(0.0F, 0.0F);
                    short shift = (short) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 34);
                    int first = View.resolveSize(0, 0) - 867985519;
                    byte key = (byte) (android.os.Process.myTid() >> 22);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (function.equals(decodeTable(start, shift, first, key,
                            -41 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern())) {
                        int next = flowIndex + 17;
                        flowSeed = next % 128;
                        int parity = next % 2;
                        action = 2;
                        break;
                    }
                    pending = -1;
                    action = pending;
                    break;
                }
            case -587837303:
                {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    float minVolume = AudioTrack.getMinVolume();
                    if (function.equals(decodeTable(908852214
                            - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                            (short) (78 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                            TextUtils.indexOf("", '0', 0, 0) - 867985518,
                            (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            TextUtils.getTrimmedLength("") - 41).intern())) {
                        action = 16;
                        break;
                    }
                    pending = -1;
                    action = pending;
                    break;
                }
            case -75693804:
                // A match leaves action at its initial 1, so this name reads the package name.
                if (function.equals(decodeChars(new int[]{}, "", true).intern())) {
                    break;
                }
                pending = -1;
                action = pending;
                break;
            case 476302072:
                {
                    int start = 908852281 - View.MeasureSpec.makeMeasureSpec(0, 0);
                    short shift = (short) ((ViewConfiguration.getScrollDefaultDelay() >> 16) - 124);
                    float minVolume = AudioTrack.getMinVolume();
                    int first = -867985531 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    byte key = (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    float minVolume1 = AudioTrack.getMinVolume();
                    if (function.equals(decodeTable(start, shift, first, key, (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) - 41).intern())) {
                        action = 23;
                        break;
                    }
                    pending = -1;
                    action = pending;
                    break;
                }
            case 684328276:
                if ((function.equals(decodeChars(new int[]{}, null, true).intern()) ? 30 : 53) != 53) {
                    action = 13;
                    break;
                }
                pending = -1;
                action = pending;
                break;
            case 1014959530:
                if (function.equals(decodeChars(new int[]{},
                        "", false).intern())) {
                    action = 18;
                    break;
                }
                pending = -1;
                action = pending;
                break;
            case 1076166944:
                if (function.equals(decodeChars(new int[]{},
                        "", true).intern())) {
                    action = 9;
                    break;
                }
                pending = -1;
                action = pending;
                break;
            case 1243605525:
                {
                    int start = 908852229 - (ViewConfiguration.getTouchSlop() >> 8);
                    short shift = (short) (View.resolveSize(0, 0) - 6);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (function.equals(decodeTable(start, shift, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 867985532,
                            (byte) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            -41 - View.resolveSize(0, 0)).intern())) {
                        int next = flowIndex + 109;
                        flowSeed = next % 128;
                        int parity = next % 2;
                        action = 17;
                        break;
                    }
                    pending = -1;
                    action = pending;
                    break;
                }
            case 1330288580:
                {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int start = 908852175 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    short shift = (short) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 113);
                    float length = PointF.length(0.0F, 0.0F);
                    if (function.equals(decodeTable(start, shift, -867985531 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                            (byte) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            (ViewConfiguration.getLongPressTimeout() >> 16) - 41).intern())) {
                        action = 11;
                        break;
                    }
                    pending = -1;
                    action = pending;
                    break;
                }
            case 1390601082:
                {
                    int start = 908852197 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    short shift = (short) (-37 - KeyEvent.normalizeMetaState(0));
                    int first = -867985519 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (function.equals(decodeTable(start, shift, first,
                            (byte) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                            -40 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
                        action = 14;
                        break;
                    }
                    pending = -1;
                    action = pending;
                    break;
                }
            case 1799130848:
                if (function.equals(decodeTable(908852135 - KeyEvent.normalizeMetaState(0),
                        (short) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 124),
                        Drawable.resolveOpacity(0, 0) - 867985531,
                        (byte) (ViewConfiguration.getFadingEdgeLength() >> 16), -41 - TextUtils.getOffsetAfter("", 0))
                        .intern())) {
                    action = 5;
                    break;
                }
                pending = -1;
                action = pending;
                break;
            // Uses action as a match flag, as in the -1581443134 case. On a match, flowIndex =
            // (flowSeed + 99) mod 128; an odd sum selects 89, and an even sum falls back to
            // pending, which is still 8 here, so setTimezone runs.
            case 1850298156:
                if (!function.equals(decodeChars(new int[]{},
                        "", false).intern())) {
                    action = 0;
                }
                if (action != 0) {
                    int next = flowSeed + 99;
                    flowIndex = next % 128;
                    if (next % 2 != 0) {
                        action = 89;
                        break;
                    }
                    action = pending;
                    break;
                }
                pending = -1;
                action = pending;
                break;
            case 1951713542:
                {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (!function.equals(decodeTable(908852206 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (short) (TextUtils.indexOf("", "") + 88),
                            -867985531 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            (byte) (ViewConfiguration.getEdgeSlop() >> 16),
                            -41 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                        action = 0;
                    }
                    // On a match, flowIndex = (flowSeed + 75) mod 128; an even sum selects 15
                    // (getCountry) and an odd sum selects 106. For example, flowSeed 1 gives 76,
                    // so getCountry runs.
                    if (action != 0) {
                        int next = flowSeed + 75;
                        flowIndex = next % 128;
                        if ((next % 2 != 0 ? 20 : 97) != 20) {
                            action = 15;
                            break;
                        }
                        action = 106;
                        break;
                    }
                    pending = -1;
                    action = pending;
                    break;
                }
            case 1984415776:
                {
                    int start = 908852115 - Color.argb(0, 0, 0, 0);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (function.equals(decodeTable(start,
                            (short) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 101),
                            -867985519 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                            (byte) (ViewConfiguration.getJumpTapTimeout() >> 16),
                            -41 - (android.os.Process.myPid() >> 22)).intern())) {
                        // Action 0 is setPackageName; this is the one case where 0 is a real
                        // action and not a mismatch flag.
                        action = 0;
                        break;
                    }
                    pending = -1;
                    action = pending;
                    break;
                }
            // Names whose hash matches no case resolve to -1, which the second switch ignores, so
            // invoke returns null.
            default:
                pending = -1;
                action = pending;
                break;
        }
        // Even actions from 0 to 22 are setters that take parameter 0 as a String and then fall to
        // return null. Odd actions from 1 to 23 return a field, and 24 returns the JSON snapshot.
        // Any other value, such as 57, 67, 89 or 106, changes nothing and returns null.
        switch (action) {
            case 0:
                setPackageName(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 1:
                return getPackageName();
            case 2:
                setAppKey(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 3:
                return getAppKey();
            case 4:
                setLocale(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 5:
                return getLocale();
            case 6:
                setSdkVersion(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 7:
                return getSdkVersion();
            case 8:
                setTimezone(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 9:
                return getTimezone();
            case 10:
                setRegion(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 11:
                return getRegion();
            case 12:
                setCity(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 13:
                return getCity();
            case 14:
                setCountry(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 15:
                return getCountry();
            case 16:
                setOsVersion(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 17:
                return getOsVersion();
            case 18:
                setPlatform(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 19:
                return getPlatform();
            case 20:
                setDeviceId(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 21:
                return getDeviceId();
            case 22:
                setAuthToken(BaseBridge.getArgument(params, 0, String.class));
                break;
            case 23:
                return getAuthToken();
            case 24:
                return toJson();
            default:
                break;
        }
        // Reached after any setter or unmatched action.
        return null;
    }

    // Builds a string from a slice of the char table, optionally unmasked, rotated, reversed and shifted.
    private static String decodeChars(int[] spec, String mask, boolean reverse) {
        // spec supplies start, length, shift and rotation in that order, so it needs at least four
        // elements, and charTable must hold start + length characters. The steps run in a fixed
        // order: unmask, rotate, reverse, shift.
        try {
            // A null mask skips the unmasking step. Otherwise the mask needs at least length
            // bytes, because it is indexed once per character.
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            String result;
            synchronized (CharDecodeState.lock) {
                int start = spec[0];
                int length = spec[1];
                int shift = spec[2];
                int rotation = spec[3];
                char[] source = charTable;
                char[] chars = new char[length];
                System.arraycopy(source, start, chars, 0, length);
                // Unmasking chains on the previous output: each character becomes twice its value,
                // plus one where the mask byte is 1, minus the previous result. For example, chars
                // 3 and 5 with mask bits 1 and 0 give 6 + 1 - 0 = 7, then 10 - 7 = 3.
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    CharDecodeState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = CharDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        if (maskBytes[index] == 1) {
                            unmasked[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            unmasked[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = unmasked[index];
                        index++;
                        CharDecodeState.index = index;
                    }
                    chars = unmasked;
                }
                // Moves the first rotation characters to the end. For example, length 5 with
                // rotation 2 turns ABCDE into CDEAB, since split is 3 and copy[0..2) lands at
                // positions 3 and 4.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    CharDecodeState.index = 0;
                    while (true) {
                        int index = CharDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        CharDecodeState.index = index;
                    }
                    chars = reversed;
                }
                // Subtracts spec[2] from every character, but only when it is positive; zero or a
                // negative shift leaves the characters as they are.
                if (shift > 0) {
                    CharDecodeState.index = 0;
                    while (true) {
                        int index = CharDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= spec[2];
                        index++;
                        CharDecodeState.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Because of type erasure, the cast to T is unchecked and the original exception is thrown as
     * it is, so a checked exception can escape without a throws clause. The RuntimeException
     * return type lets callers write throw sneakyThrow(e) so that the compiler sees the path end;
     * the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
