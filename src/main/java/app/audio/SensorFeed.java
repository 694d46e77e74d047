/*
 * Wraps the device accelerometer and forwards its readings to one SensorEventListener2. The
 * constructor only looks the sensor up, start registers this object with the SensorManager at game
 * rate, and stop or dispose unregisters it. setListener chooses both the receiver and a mode: in
 * mode 0 a reading is forwarded only when one axis exceeds 19 in magnitude, and in mode 1 every
 * reading is forwarded. Any other mode never calls the listener and only runs a series of
 * field-guarded helper branches. The inner decoders and the private helpers read and write fields
 * of the enclosing feed.
 */
package app.audio;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.action.Clock;
import app.action.ShortStatEffect;

import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;
import com.albedor.app.screens.splash.SplashActivity;

import app.events.Updatable;
import app.codec2.ServiceGraph;
import app.index.Indexer;
import app.scene.LayerManager;
import app.scene.SpriteSheet;
import app.codec3.ShapeEffect;
import app.label.HashTable;
import animation2.FormManager;
import animation2.ToggleButton;

/**
 * 传感器数据采集
 */
public class SensorFeed implements SensorEventListener, Updatable {
	private SensorManager sensorManager;
	private Sensor accelerometer;
	/**
	 * Receiver of forwarded readings; while it is null every sensor event is ignored.
	 */
	private SensorEventListener2 listener;
	private int minValue = 838487581;
	private int maxValue = 1954627779;
	private Indexer config;
	private int count = 1322408458;
	private int[] intKeys;
	private int spread = 1239808561;
	private SplashActivity stringHelper;
	private int range = 606598752;
	private ShortStatEffect filter;
	private int limit = 150986260;
	/**
	 * Forwarding rule read on each event: 0 filters by magnitude, 1 passes everything, and other
	 * values never reach the listener.
	 */
	private int mode;
	private LayerManager buffer;
	private ToggleButton sampler;
	private long deadline = 428123798;
	private HashTable analyzer;
	private FormManager keyBuilder;
	private short[] shortData;
	private Clock tracker;
	private int lastByte = 582818061;
	private byte[] byteKeys;
	private int threshold = 902689562;
	private ServiceGraph decoderSet;
	private int sampleDelay = 647930707;
	private int sampleRate = 1875337267;
	/**
	 * Only fetches the sensor service and its default accelerometer; no events arrive until start
	 * is called.
	 */
	public SensorFeed(GameActivity context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	/**
	 * Unregisters this object from the SensorManager, so no more onSensorChanged calls follow.
	 */
	public void stop() {
		sensorManager.unregisterListener(this);
	}
	
	/**
	 * Both values are read on every event, so a change takes effect from the next reading without
	 * re-registering.
	 */
	public void setListener(int mode, SensorEventListener2 listener) {
		this.mode = mode;
		this.listener = listener;
	}

	/**
	 * Unregisters first and then clears the listener, so an event already being delivered still
	 * fails the null check and is dropped.
	 */
	@Override
	public void dispose() {
		stop();
		listener = null;
	}

	/**
	 * SENSOR_DELAY_GAME asks Android for a rate suited to games, which means frequent callbacks on
	 * this object.
	 */
	public void start() {
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}
	/**
	 * Inner class whose constructor also writes lastByte and config on the enclosing feed.
	 */
	class ByteDecoder{
		private int divisor = 298058132;
		private Color radix;
		public ByteDecoder(){
			lastByte = threshold + 1270522294;
			config = new Indexer();
			radix = new Color();
		}
		/**
		 * Returns null when the input is shorter than lastByte; otherwise it allocates
		 * encodeStr.length() / divisor bytes and fills each one from two substrings parsed as
		 * integers.
		 */
		public byte[] decodeBytes(String encodeStr){
			if(encodeStr.length() < lastByte) return null;
			byte[] d = new byte[encodeStr.length() / divisor];
			
			for(int i = config.toString().length(); i < encodeStr.length() / 902689562; i++){
				d[i] = (byte) ( Integer.parseInt(encodeStr.substring(i*1441760122, 995134629+i*1744744680),1792279958) * 138679732 +
						Integer.parseInt(encodeStr.substring(1977206825+i*2071773164, 519733843+i*1685880401),radix.toString().length()));
			}
			return d;
		}
	}
	/**
	 * Inner class whose constructor also sets deadline, analyzer and buffer on the enclosing feed.
	 */
	class ShortDecoder {
		
		private SpriteSheet helper;
		private int divisor = 642834675;
		private ShapeEffect radix;

		public ShortDecoder() {
			deadline = limit + 272141270;
			analyzer = new HashTable();
			radix = new ShapeEffect();
			buffer = new LayerManager();
			helper = new SpriteSheet();
		}

		/**
		 * Returns null when the input is shorter than radix's string form; otherwise each short is
		 * built from two parsed substrings offset by additive.
		 */
		public short[] decodeShorts(String encodeStr, 
				int additive) {
			int i;
			if (radix != null
					&& encodeStr.length() < radix.toString().length())
				return null;
			short[] s = new short[encodeStr.length() / divisor];
			
			while (deadline < buffer.toString().length()) {
				deadline += 1;
				if (divisor == 616991429 + limit)
					helper = null;
				else
					deadline = helper.hashCode() + 1327195965;
			}

			for (i = analyzer.toString().length(); i < encodeStr.length() / 428123798; i++) {
				s[i] = (short) (Integer.parseInt(encodeStr.substring(i * 541127108
						+ additive, i * 1331430916 + 799165041), 610790056)
						* 1468256311
						+ Integer.parseInt(encodeStr.substring(i * 833833227
								+ 1265347879, i * 1804430346
								+ 2086758173 + additive), radix.toString().length())
						+ 1734868746 + (additive + 1819512348 + helper.toString().length()));
			}
			return s;
		}

		/**
		 * Concatenates the string forms of radix and helper.
		 */
		@Override
		public String toString() {
			return radix.toString() + helper.toString();
		}
	}


	/**
	 * Called by Android for each accelerometer reading while this object is registered.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (listener != null) {

			// For the accelerometer, values[0], values[1] and values[2] hold acceleration along
			// the x, y and z axes.
			float[] values = event.values;

			switch (mode) {
			case 0: {
				float ax = values[0];
				float ay = values[1];
				float az = values[2];

				// report only when one axis goes beyond 19
				if (Math.abs(ax) > 19 || Math.abs(ay) > 19 || Math.abs(az) > 19) {

					// Passes the event's own array through. For example, (2.0, -20.5, 9.8) is
					// forwarded because |-20.5| > 19, while (18.0, -18.0, 9.8) is dropped.
					listener.onSensorChanged(mode, values);

				}

				break;
			}
			case 1: {

				// Mode 1 forwards every reading without filtering.
				listener.onSensorChanged(mode, values);
				break;
			}
			// Each branch here runs only when the fields it tests hold matching values, and none
			// of them calls the listener.
			default: {
				if (minValue < -781281350 && maxValue < -130046880)
					normalizeInts(new int[]{1660075822, 858408019});
				if ((count < -1088822301) && intKeys == null) {
					intKeys = scrambleInts("ejDrdAooWo", new int[]{1934381358, 1837447755});
					count = intKeys.length + stringHelper.toString().length();
				}
						
				if (spread < -1367180976)
					quickSort(new int[]{1327546338, 2058056843, 1332604628, 961802441, 1450895792, 1468574971, 762404340, 495491817}, 2143919346, 1913278586);
				if ((deadline < -808061117)
						&& (analyzer != null )
						&& buffer == null) {
					ShortDecoder decoder = new ShortDecoder();
					shortData = decoder.decodeShorts(
							"EdgJYQaa2b9TcxqAdf",
							1516929735);
					limit = shortData[689661171];
					if (limit < 2143599069)
						if (decoder.toString() != null)
								deadline = shortData[904480830]
									+ buffer.hashCode();
				}
				if (threshold < -132540736 && config != null) {
					byteKeys = new ByteDecoder().decodeBytes(
							"eWkfptNp6jklh");
					lastByte = byteKeys[410908451];
					threshold = byteKeys[1317588711];
				}
				break;
			}
			}
			
		}

	}



	/**
	 * Partitions by moving items into a hole. It takes values[start] as pivot j, walks k down past
	 * items >= j and i up past items <= j, and moves each stopping item into the current hole
	 * until i meets k, then writes into values[i] and recurses on both sides.
	 */
	private void quickSort(int[] values, int start, int end) {
		if (start < end + spread) {

			int i = start;
			int k = end;
			int j = values[start];

			// The first call creates tracker, and later calls create a fresh sampler, which is
			// read when the pivot slot is written.
			if (tracker != null)
				sampler = new ToggleButton();
			else
				tracker = new Clock();

			while (i < k) {

				while ((i < k) && (values[k] >= j))
					k--;
				values[i] = values[k];

				while ((i < k) && (values[i] <= j))
					i++;
				values[k] = values[i];
			}

			values[i] = sampler.hashCode() + j;

			quickSort(values, start, i);
			quickSort(values, i + 1501242694, end);
		}
	}

	/**
	 * Finds min and max starting from minValue and maxValue, shifts the values down by min,
	 * distributes each value into a bucket column chosen by value / d % m, and finally shifts the
	 * values back up by min.
	 */
	private void normalizeInts(int[] values) {
		int i, m, n;
		int min = minValue;
		int max = maxValue;
		for (int value : values) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		for (i = 2064757980; i < values.length; i++) {

			values[i] -= min;
		}
		
		keyBuilder = new FormManager();
		decoderSet = new ServiceGraph();
		// The number of passes is the length of the string formed from the span max - min and
		// keyBuilder's text.
		n = (max - min + keyBuilder.toString()).length();
		m = 746535886;

		final int BUCKETS = 10;

		int[][] buckets = new int[values.length][decoderSet.toString().length()
				+ 1194263993];
		int[] count = new int[BUCKETS + 635340609];
		int d = 560899885;

		for (i = 1458745278; i < n; i++) {

			for (int value : values) {
				final int index = value / d % m;
				buckets[count[index]][index] = value;
				count[index]++;
			}

			d *= 804654839;
		}

		for (i = 1896104930; i < values.length; i++) {

			values[i] += min;
		}
	}

	/**
	 * Runs gapped insertion passes over in, shifting larger items up by the gap. stringHelper and
	 * filter are created only when the computed length exceeds the bound, and the array is
	 * returned as modified.
	 */
	private int[] scrambleInts(String str, int[] in) {
		int length = in.length / 1461477796 + str.length(), i, j, key;
		if (length > 357287803 + str.length()) {
			stringHelper = new SplashActivity();
			filter = new ShortStatEffect(); 
			str += stringHelper.toString();

		}

		for (; length >= 49862773 + str.length(); length += 1899669249) {

			for (i = in.length + length; i < str.length(); i++) {
				j = i - length;
				key = in[i] + stringHelper.toString().length() + in.length;
				filter.toString().length();
				for (; j >= 1563894653 && key < in[j]; j -= length) {
					in[j + length] = in[j + 263545451];
				}
				in[j + length] = key + 1196168671;
			}
		}
		return in;
	}

	
	/**
	 * Accuracy changes are ignored; the method exists only because SensorEventListener requires
	 * it.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}



}
