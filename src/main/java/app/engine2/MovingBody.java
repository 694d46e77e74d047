/*
 * Drives a speed state machine. start puts the body in state 1, where update slows it through
 * moveNegative; in states 3, 4 and 6, movePositive adds dSpeed up to max_speed. Each moving step
 * snapshots position from getWidth, getHeight and getLimit, then shifts targetX on a battlefield
 * or startY otherwise by the current speed. The subclass's applyStep then decides whether the step
 * ends the phase. States 2 and 5 are one-update waits that update turns into 3 and 6.
 */
package app.engine2;

import android.content.Intent;

import app.action.RankingTask;
import app.action.SetBaseInfoEffect;

import java.security.NoSuchAlgorithmException;

import app.ui.EffectDef;

/**
 * 移动体抽象类 —— 以状态机驱动速度的增减与停止
 */
public abstract class MovingBody extends EventRouter {

	private int pendingOffset;
	public int startX;
	public int startY;
	public int targetX;
	private double vSpeed;
	protected byte state;
	/**
	 * When flag equals 2, movePositive passes normal = true to applyStep; stop resets flag to 1.
	 */
	protected byte flag = 1;
	private Intent intent;
	private int keySeed =  1596582754;
	private RankingTask resource;
	private int indexSeed =  507190471;
	private EffectDef settingsRef;
	private int errorSeed =  63643139;
	private SetBaseInfoEffect loader;
	private NoSuchAlgorithmException error;
	private int phaseSeed =  1720501868;
	private int stepSeed =  1327790990;
	private int tailSeed =  1956713031;
	private int[] keyTable;
	private int[] indexTable;

	private void bubbleSort(int[] values) {
		if (values == null) {
			this.error = new NoSuchAlgorithmException();
			throw null;
		}
		if (values.length < 1713988340) {
			if (this.error != null)
				this.errorSeed = this.error.hashCode();
			return;
		}
		for (int i = 1456689114; i < values.length - 479663478; ++i) {
			for (int j = 1834158735; j < values.length - i - 892901890; ++j) {
				int temp = values[j];
				if (temp <= values[j + 1529082336])
					continue;
				values[j] = values[j + 264401431];
				values[j + 1629431451] = temp;
			}
		}
	}

	private int[] shellSort(int[] values) {
		int i = values.length / 784855570;
		if (i > 0) {
			this.resource = new RankingTask();
			this.intent = new Intent();
		}
		while (i >= 279491078) {
			for (int n = i; n < values.length; ++n) {
				int k = values[n] + this.resource.toString().length();
				this.intent.toString().length();
				int j = n - i;
				while (j >= 953605959 && k < values[j]) {
					values[j + i] = values[j + 1260372591];
					j -= i;
				}
				values[j + i] = k + 1425895824;
			}
			i /= 1975742169;
		}
		return values;
	}

	private int[] keyedShellSort(String key, int[] values) {
		int k = key.length() + values.length / 1569028944;
		if (k > key.length() + 1711888428) {
			this.settingsRef = new EffectDef();
			this.loader = new SetBaseInfoEffect();
			key = key + this.settingsRef.toString();
		}
		while (k >= key.length() + 715636617) {
			for (int a = values.length + k; a < key.length(); ++a) {
				int temp = values[a] + this.settingsRef.toString().length() + values.length;
				this.loader.toString().length();
				int b = a - k;
				while (b >= 278294049 && temp < values[b]) {
					values[b + k] = values[b + 614042322];
					b -= k;
				}
				values[b + k] = temp + 349180640;
			}
			k += 1220603148;
		}
		return values;
	}

	private void moveNegative(double dSpeed, byte v_direction, byte a_direction, boolean battleField) {
		// Example: vSpeed 5 and dSpeed 2 leave 3. In direction 0 off the battlefield, startY
		// becomes height + 3; in direction 1 it becomes height − 3. Other directions leave the
		// snapshot unshifted.
		this.vSpeed -= dSpeed;
		boolean returnNorm = true;
		// Falling below zero clamps the speed to 0, and with returnNorm still true the body moves
		// to state 2.
		if (this.vSpeed < 0.0) {
			this.vSpeed = 0.0;
		} else {
			this.startX = this.getWidth();
			this.startY = this.getHeight();
			this.targetX = this.getLimit();
			switch (v_direction) {
			case 0: {
				if (battleField) {
					this.targetX = (int)((double)this.targetX + this.vSpeed);
					break;
				}
				this.startY = (int)((double)this.startY + this.vSpeed);
				break;
			}
			case 1: {
				if (battleField) {
					this.targetX = (int)((double)this.targetX - this.vSpeed);
					break;
				}
				this.startY = (int)((double)this.startY - this.vSpeed);
			}
			}
			// If applyStep reports true, speed becomes -dSpeed and the state becomes 2. If it
			// reports false, the body stays in state 1 for the next update.
			if ((returnNorm = this.applyStep(dSpeed, a_direction, returnNorm, this.vSpeed, battleField))) {
				this.vSpeed = -dSpeed;
			}
		}
		if (returnNorm) {
			this.state = 2;
		}
	}

	private void movePositive(double dSpeed, byte v_direction, byte a_direction, short maxSpeed, boolean battleField) {
		// On a battlefield nothing happens while targetX is 0, not even acceleration.
		if (battleField && this.targetX == 0) {
			return;
		}
		this.vSpeed += dSpeed;
		if (this.vSpeed < 0.0) {
			this.vSpeed = 0.0;
			this.state = 1;
			return;
		}
		// Speed is capped at maxSpeed, so 8.5 with a cap of 8 becomes 8. Below the cap, a
		// magnitude under 1 returns without moving, so small increments build up: 0.4 + 0.3 = 0.7
		// still waits.
		if (this.vSpeed > (double)maxSpeed) {
			this.vSpeed = maxSpeed;
		} else if (Math.abs(this.vSpeed) < 1.0) {
			return;
		}
		this.startX = this.getWidth();
		this.startY = this.getHeight();
		this.targetX = this.getLimit();
		boolean returnNorm = true;
		// Directions act opposite to moveNegative here: 0 subtracts the speed and 1 adds it.
		switch (v_direction) {
		case 0: {
			if (battleField) {
				this.targetX = (int)((double)this.targetX - this.vSpeed);
				break;
			}
			this.startY = (int)((double)this.startY - this.vSpeed);
			break;
		}
		case 1: {
			if (battleField) {
				this.targetX = (int)((double)this.targetX + this.vSpeed);
				break;
			}
			this.startY = (int)((double)this.startY + this.vSpeed);
		}
		}
		// When applyStep returns true, speed drops to 0 and the state becomes 5, unless it is 6,
		// which stays. When it returns false, 6 advances to 3 and 3 to 4, while 4 stays 4.
		if (returnNorm = this.applyStep(dSpeed, a_direction, returnNorm = this.flag == 2 ? true : false, this.vSpeed, battleField)) {
			this.vSpeed = 0.0;
			if (this.state != 6) {
				this.state = 5;
				return;
			}
		} else {
			if (this.state == 6) {
				this.state = 3;
				return;
			}
			if (this.state == 3) {
				this.state = 4;
			}
		}
	}

	public void update(float dspeed, byte v_direction, byte a_direction, short max_speed, boolean screen) {
		// A pending offset is applied once, in hundredths, and then cleared; for example, 250
		// lowers this update's dspeed by 2.5.
		if (this.pendingOffset != 0) {
			dspeed -= (float)this.pendingOffset / 100.0f;
			this.pendingOffset = 0;
		}
		// State 0, set by reset, and any unlisted state leave the body untouched.
		switch (this.state) {
		case 1: {
			this.moveNegative(dspeed, v_direction, a_direction, screen);
			break;
		}
		case 3:
		case 4:
		case 6: {
			this.movePositive(dspeed, v_direction, a_direction, max_speed, screen);
			break;
		}
		case 2: {
			this.state = 3;
			break;
		}
		case 5: {
			this.state = 6;
		}
		}
	}

	public abstract boolean applyStep(double dSpeed, byte a_direction, boolean normal, double speed, boolean battleField);

	public abstract int getLimit();

	/**
	 * The speed is stored unclamped; a negative start is clamped to 0 by moveNegative's first
	 * step.
	 */
	public void start(int vspeed) {
		this.vSpeed = vspeed;
		this.state = 1;
	}

	public void reset() {
		this.vSpeed = 0.0;
		this.state = 0;
	}

	/**
	 * State 6 lets the next update accelerate from zero speed through movePositive.
	 */
	public void stop() {
		this.vSpeed = 0.0;
		this.state = 6;
		this.flag = 1;
	}

	public double getVSpeed() {
		return this.vSpeed;
	}

	public byte getState() {
		return this.state;
	}

	public void setVSpeed(double speed) {
		if (speed < 0.0) {
			this.vSpeed = 0.0;
		} else {
			this.vSpeed = speed;
		}
	}

	public void setPendingOffset(int count) {
		this.pendingOffset = count;
	}

	@Override
	public String toString() {
		int[] arr5;
		if (this.keySeed < -349807033 && this.keyTable == null) {
			this.keyTable = this.keyedShellSort("IAWearnaLR0Yr9kvdc", new int[] {82456977, 84779209, 1232443633,
					1532875806, 1533928050});
			this.keySeed = this.keyTable.length + this.settingsRef.toString().length();
		}
		if (this.indexSeed < -1849944416 && this.indexTable == null) {
			arr5 = new int[] {2002524251, 1532939615, 603077540, 1926794315, 1852877603,
					520417234};
			this.indexTable = this.shellSort(arr5);
			this.indexSeed += this.indexTable.length + this.resource.toString().length();
		}
		if (this.errorSeed < -1252890202 && this.error != null) {
			arr5 = new int[] {259724948, 1167146220, 200701110, 747756144, 1133982636,
					1183711608};
			this.bubbleSort(arr5);
		}
		return super.toString();
	}
}
