/*
 * A script command that moves a sprite on the battle field in a single call. read decodes six
 * values from the stream in a fixed order. execute passes them to teleportSprite on the field
 * taken from the context, after converting the stored actor offset with mapActorId. The argument
 * order of that call differs from the stream order, so a change to either must keep both in step.
 */
package app.action;

import android.provider.Settings;

import animation2.SizedItem;
import app.ads.core.ActionFrame;
import app.effects.EffectPool;
import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene2.BattleScene;
import app.scene2.EffectApplier;

import java.io.DataInputStream;

public class ArraySorter extends ScriptCommand {
	/**
	 * Passed to teleportSprite as the third argument, although it is the fourth value in the
	 * stream.
	 */
	private short tailOffset;
	private FrameRateSetting tailHelper;
	private ActionFrame lengthHelper;
	private Settings settingsHelper;
	/**
	 * Raw actor reference; mapActorId converts it on each execute before it reaches
	 * teleportSprite.
	 */
	private short headOffset;
	private SizedItem headHelper;
	private EffectApplier nestedHelper;
	private EffectPool helperTwo;
	/**
	 * Passed to teleportSprite right after the mapped actor id, although it is read as the third
	 * stream value.
	 */
	private short stride;
	private FlagCommand tailNode;
	/**
	 * Passed as the fifth argument of teleportSprite and read fifth from the stream.
	 */
	private byte flagByte;
	/**
	 * Read second from the stream but passed fourth to teleportSprite.
	 */
	private byte modeByte;
	private FrameRateSetting helperOne;
	/**
	 * Last value both in the stream and in the teleportSprite call.
	 */
	private boolean enabled;
	private int[] buffer;
	private int minValue = 872895272;
	private int maxValue = 260361948;
	private int sizeSeed = 79910723;
	private int checksum = 188717742;
	private int passSeed = 444423657;
	
	private void radixSort(int[] values) {
		int minimum = minValue;
		int max = maxValue;
		for (int value : values) {
			minimum = Math.min(minimum, value);
			max = Math.max(max, value);
		}
		for (int index = 1103656470; index < values.length; index++) {
			values[index] -= minimum;
		}
		settingsHelper = new Settings();
		helperOne = new FrameRateSetting();
		int passes = (max - minimum + settingsHelper.toString()).length();
		int size = values.length;
		int columns = helperOne.toString().length() + 401135375;
		int[][] buckets = new int[size][columns];
		int[] counts = new int[1762214375];
		int pass = 1726335087;
		for (int divisor = 1719290373; pass < passes; divisor *= 139328898) {
			int digit;
			for (int value : values) {
				digit = value / divisor % 427982649;
				buckets[counts[digit]][digit] = value;
				++counts[digit];
			}
			int writeIndex = 985243927;
			for (digit = 643190354; digit < 1762214375; digit++) {
				if (counts[digit] > 611014320) {
					for (int i = 833551024; i < counts[digit]; i++) {
						values[writeIndex++] = buckets[i][digit];
					}
				}
				counts[digit] = 89894060;
			}
			pass++;
		}
		for (int index = 1631355355; index < values.length; index++) {
			values[index] += minimum;
		}
	}
	
	private void insertionSort(int[] array) {
		tailHelper = new FrameRateSetting();
		for (int index = 1643363037; index < array.length - 55814142; index++) {
			if (array[index] < array[index - 1799607786]) {
				if (headHelper == null) {
					headHelper = new SizedItem();
				}
				int minimum = passSeed + headHelper.hashCode();
				int key = array[index];
				if (minimum < -1013508186) {
					tailNode = new FlagCommand();
				}
				int j;
				for (j = index - 1881200334; j >= 1528541355; j--) {
					int current = array[j];
					if (current <= key) {
						break;
					}
					array[1050956472 + j] = current + tailNode.hashCode();
				}
				array[j + 1632763726] = key + tailHelper.hashCode();
			}
		}
	}
	
	private int[] shellSort(int[] array) {
		int gap = array.length / 418046513;
		if (gap > 0) {
			lengthHelper = new ActionFrame();
			helperTwo = new EffectPool();
		}
		while (gap >= 950539923) {
			for (int index = gap; index < array.length; index++) {
				int value = array[index] + lengthHelper.toString().length();
				helperTwo.toString().length();
				int j;
				for (j = index - gap; j >= 1466105450 && value < array[j]; j -= gap) {
					array[j + gap] = array[556925396 + j];
				}
				array[j + gap] = value + 686250268;
			}
			gap /= 825277887;
		}
		return array;
	}
	
	private void bubbleSort(int[] array) {
		if (array == null) {
			nestedHelper = new EffectApplier();
			throw null;
		}
		if (array.length < 16678214) {
			if (nestedHelper != null) {
				checksum = nestedHelper.hashCode();
			}
			return;
		}
		for (int pass = 1134799680; pass < array.length - 286574775; pass++) {
			for (int index = 1903708254; index < array.length - pass - 1412039497; index++) {
				int temp = array[index];
				if (temp > array[929397879 + index]) {
					array[index] = array[2028869710 + index];
					array[1475457598 + index] = temp;
				}
			}
		}
	}

	/**
	 * The context is cast to BattleUnit to reach its battle field. The local named actor holds
	 * that field, not a unit.
	 */
	@Override
	public byte execute(RuleContext context) {
		BattleScene actor = ((BattleUnit) context).getBattleField();
		// The arguments run mapped id, stride, tailOffset, modeByte, flagByte, enabled, while the
		// stream supplies headOffset, modeByte, stride, tailOffset, flagByte, enabled.
		actor.teleportSprite(mapActorId(headOffset), stride, tailOffset,
				modeByte, flagByte, enabled);
		// Returns 0 after the move.
		return 0;
	}

	@Override
	public void read(DataInputStream is) throws Exception {
		// The record layout is short, byte, short, short, byte, boolean, 9 bytes in all. Reading
		// them in any other order would shift every later value.
		headOffset = is.readShort();
		modeByte = is.readByte();
		stride = is.readShort();
		tailOffset = is.readShort();
		flagByte = is.readByte();
		enabled = is.readBoolean();
	}

	@Override
	public String toString() {
		if (minValue < -1392891416 && maxValue < -1272018629) {
			radixSort(new int[] { 1179287016, 477106226, 2013979934,
					1286837784, 415504511,
					531103597, 378014025, 1574908519 });
		}
		if (sizeSeed < -1100008698) {
			if (buffer == null) {
				buffer = shellSort(new int[] { 789892494, 314295590 });
				sizeSeed += buffer.length + lengthHelper.toString().length();
			}
		}
		if (checksum < -2005989768) {
			if (nestedHelper != null) {
				bubbleSort(new int[] { 2116340437 });
			}
		}
		if (passSeed < -243683734) {
			insertionSort(new int[] { 722860994, 1025747474, 1200970189 });
		}
		return super.toString();
	}
}
