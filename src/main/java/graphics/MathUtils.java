/*
 * Thin float wrappers over Math's trigonometry; the Deg variants first multiply by pi/180 to
 * convert degrees to radians, so sinDeg(90) computes sin(about 1.5708), roughly 1.0.
 */
package graphics;

public class MathUtils {
    static public float sinDeg (float degrees) {
        return (float)Math.sin(degrees * 0.017453292f);
    }

    public static float sin(float y) {
        return (float)Math.sin(y);
    }

    public static float cos(float vel) {
        return (float)Math.cos(vel);
    }

    public static float atan2(float i, float v) {
        return (float)Math.atan2(i, v);
    }

    public static float cosDeg(float ang) { return (float)Math.cos(ang * 0.017453292f);
    }
}
