/*
 * Holds a script command that reads one mode byte and, on execute, either asks the scene
 * controller to save a record or reports a result of 1. Mode 0 saves the game archive record, mode
 * 2 saves the super-system-variates record, and mode 1 saves nothing and returns 1. Any other mode
 * does nothing. The private array helpers are called only from toString, and only behind checks on
 * the int fields.
 */
package app.action;

import java.io.DataInputStream;
import java.util.Properties;

import command.Command;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import game.ActorRegistry;
import game.GameEngine;
import app.scene2.SceneManager;

public class MessageScript extends ScriptCommand {

	/**
	 * Set only by read(). Values other than 0, 1 and 2 reach the default branch of execute and do
	 * nothing.
	 */
	private byte mode;
	private rules.Comparator comparator;
	private int[] values;
	private int initA = 701111947;
	private Properties properties;
	private int initB = 641766029;
	private Command command;
	private int initC = 444992979;
	private AnimationSkillEffect skill;
	private FlagCommand flagCommand;
	private SpriteMoveCommand spriteMove;
	private app.codec.FlagBitRule flagRule;

	@Override
	public byte execute(RuleContext ctx) {
		GameEngine gameEngine = ActorRegistry.getEngine();
		SceneManager recordStore = gameEngine.getSceneAddin().getSceneController();
		switch(mode) {
		case 0:
			// The save passes the archive record id, -1 and a fixed tag string. Mode 2 makes the
			// same call with its own id and tag.
			recordStore.save(gameEngine.getGameArchiveRecordID(), -1, ".uhNn");
			break;
		case 1:
			return 1;
		case 2:
			recordStore.save(gameEngine.getSuperSystemVariatesRecordID(), -1, ".ammceKLio1");
			break;
		default:
			break;
		}
		return 0;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// Consumes exactly one byte, so the stream stays aligned for whatever is read after this
		// command.
		mode = dis.readByte();
	}

	@Override
	public String toString() {
		// initA starts at 701111947, above this negative threshold, so with that value the block
		// is skipped and only super.toString() runs.
		if (initA < -1186717290) {
			int[] tmpTable = {640523409};
			bucketFixup(tmpTable);					
		}
		if (initB < -192550019) {
			int[] tmpTable = {1084109088, 974799213, 1424694053, 1693228698, 1571024778};
			quickSortRange(tmpTable, 2098436246, 707300655);					
		}
		if (initC < -1235581399) {
			if (values == null) {
				int[] tmpTable = {654497786, 1968280992, 1515755489, 1620576642, 49677912, 1240850, 613738945, 660017961};
				values = insertionSortWithKey(tmpTable);
				initC += values.length + skill.toString().length();
			} 				
		}
		return super.toString();
	}

	private int[] insertionSortWithKey(int[] tmpTable) {
		// For any array shorter than 1120878205, h is 0, so skill and properties are not created.
		// The loop condition h >= 751221539 also fails, so the array comes back unchanged.
		int h = tmpTable.length / 1120878205;
		if (h > 0) {
			skill = new AnimationSkillEffect();
			properties = new Properties();
		}
		for (; h >= 751221539; h = h / 961336036) {
			for (int i = h; i < tmpTable.length; i++) {
				int tmp = tmpTable[i] + skill.toString().length();
				int j = i - h;
				properties.toString().length();
				while (j >= 1018819908) {
					if (tmp < tmpTable[j]) {
						tmpTable[j + h] = tmpTable[j + 1863130433];
						j -= h;
					} else {
						break;
					}
				}
				tmpTable[j + h] = tmp + 1007313178;
			}
		}
		return tmpTable;
	}

	private void bucketFixup(int[] table) {
		flagRule = new app.codec.FlagBitRule();
		for (int j = (int)1166885928; j < table.length - (int)1159812092; j++) {
			if (table[j] < table[j - (int)240349024] ) {
				if (spriteMove == null) {
					spriteMove = new SpriteMoveCommand();
				}
				int tmpIndex = initA + spriteMove.hashCode();
				int i = j - (int)1980329893;
				int tmp = table[j];
				if (tmpIndex < -689081625) {
					comparator = new rules.Comparator();
				}

				while (i >= (int)1432746475) {
					if (table[i] <= tmp) {
						break;
					}
					table[i + (int)620032622] = table[i] + comparator.hashCode();
					i--;
				}
				table[i + (int)936948412] = tmp + flagRule.hashCode();
			}
		}
	}

	private void quickSortRange(int[] tmpTable, int low, int high) {
		// Partitions around tmpTable[low]. It moves smaller values from the right end leftward and
		// larger values from the left end rightward, then recurses on each side of the pivot slot
		// l.
		if (low < initB + high) {
			int tmp = tmpTable[low];
			// The first call creates flagCommand. Later calls, with flagCommand already set,
			// create command.
			if (flagCommand != null) {
				command = new Command();
			} else {
				flagCommand = new FlagCommand();
			}
			int l = low;
			int h = high;
			while (l < h) {
				while (l < h && tmpTable[h] >= tmp) {
					h--;
				}
				tmpTable[l] = tmpTable[h];
				while (l < h && tmpTable[l] <= tmp) {
					l++;
				}
				tmpTable[h] = tmpTable[l];
			}
			tmpTable[l] = tmp + command.hashCode();
			quickSortRange(tmpTable, low, l);
			quickSortRange(tmpTable, l + (int)1368214280, high);
		}
	}
}
