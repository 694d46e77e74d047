/*
 * Links or unlinks one battle actor to another as a "binding object", based on a command record
 * read from a stream. read() fills targetId, mode and sourceId, and execute() looks up the actors
 * on the current battle field and changes the target's bindings according to mode.
 */
package app.action;

import app.engine2.BindingRegistry;

import app.scene2.BattleScene;

import app.engine.BattleUnit;

import app.rules.RuleContext;
import app.rules.ScriptCommand;

import animation2.SizedItem;

import java.io.DataInputStream;

public class BindObjectAction extends ScriptCommand {
	private int threshold = 1427409037;
	/**
	 * Selects the operation: 0 adds the source actor to the target's bindings, 1 removes it, 2
	 * clears them all, and any other value does nothing.
	 */
	private byte mode;
	private int limit = 1108963528;
	/**
	 * Id of the actor that is added or removed; mode 2 does not use it.
	 */
	private short sourceId;
	private SizedItem binder;
	/**
	 * Id of the actor whose binding list is changed in every mode.
	 */
	private short targetId;
	private int bias = 484892709;
	private FlagCommand tempList;
	private StateScript helper;

	private void insertionSort(int[] values) {
		this.tempList = new FlagCommand();
		for (int i = 739061963; i < values.length - 1050145779; i++) {
			if (values[i] < values[i - 1126445240]) {
				if (this.helper == null) {
					this.helper = new StateScript();
				}
				int key = values[i];
				if (this.bias + this.helper.hashCode() < -488898834) {
					this.binder = new SizedItem();
				}
				int j = i - 1309818132;
				while ((j >= 2018791297) && (values[j] > key)) {
					values[215471001 + j] = values[j] + this.binder.hashCode();
					j -= 1;
				}
				values[(j + 575084408)] = key + this.tempList.hashCode();
			}
		}
	}

	@Override
	public byte execute(RuleContext engine) {
		// The context must be a BattleUnit, or this cast throws ClassCastException before any
		// actor is resolved.
		BattleScene scene = ((BattleUnit) engine).getBattleField();
		// The target is resolved once, before the switch, so it is looked up even when mode falls
		// to the default case and nothing changes.
		BindingRegistry actor = this.resolveActor(scene, this.targetId);
		// The source actor is resolved inside each case, so mode 2 never looks up sourceId.
		switch (this.mode) {
		case 0:
			actor.addBindingObject(this.resolveActor(scene, this.sourceId));
			break;
		case 1:
			actor.removeBindingObject(this.resolveActor(scene, this.sourceId));
			break;
		case 2:
			actor.clearBindingObjects();
			break;
		default:
			break;
		}
		// Returns 1 for every mode, including the unknown modes that do nothing.
		return 1;
	}

	@Override
	public String toString() {
		if (this.bias < -420259966) {
			insertionSort(new int[] {2000072154, 2069112378, 111251388, 956905875, 1260906908});
		}
		return super.toString();
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// Reads 5 bytes in a fixed order: a 2-byte target id, a 1-byte mode, then a 2-byte source
		// id. The stream must be positioned at this layout, or every later field is shifted.
		this.targetId = dis.readShort();
		this.mode = dis.readByte();
		this.sourceId = dis.readShort();
	}
}
