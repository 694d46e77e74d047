/*
 * Callback that receives a sensor type code together with its float readings.
 */
package app.audio;

public interface SensorEventListener2 {
	public void onSensorChanged(int type, float[] values);
}
