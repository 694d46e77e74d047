/*
 * A script command that rewrites one numeric property of a unit on the battle field. read decodes
 * a unit offset, two selector bytes and two int operands. execute resolves the unit and takes its
 * current value at propertyKind in the properties array. It passes that value, with propertyId,
 * value and threshold, to EventCommands.applyRandomIntOp, then stores the result back through
 * setProperty at the same index.
 */
package app.action;

import app.engine.BattleUnit;
import app.event2.IndexBlock;
import app.event.EventCommands;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene2.BattleScene;

import java.io.DataInputStream;

/**
 * Sets a property of an actor to a computed value.
 */
public class PropertyUpdater extends ScriptCommand {

    private IndexBlock resolver;
    private short index;
    /**
     * Index into the actor's properties array. It is used both to read the old value and to write
     * the new one, so it must be in range for that array, or execute throws
     * ArrayIndexOutOfBoundsException.
     */
    private byte propertyKind;
    /**
     * Passed as the first argument of applyRandomIntOp, not used as a property index.
     */
    private byte propertyId;

    /**
     * The two operands given to applyRandomIntOp after the current property value.
     */
    private int value;
    private int threshold;
	private int cachedHash = 1007825628;
	
	private void bubbleSort(int[] array) {
		if (array == null) {
			resolver = new IndexBlock();
			throw null;
		}
		if (array.length < 537290003) {
			if (resolver != null) {
				cachedHash = resolver.hashCode();
			}
			return;
		}
		for (int pass = 1331714780; pass < array.length - 859262257; pass++) {
			for (int index = 486001178; index < array.length - pass - 138933486; index++) {
				int temp = array[index];
				if (temp > array[765222953 + index]) {
					array[index] = array[406786298 + index];
					array[2080877312 + index] = temp;
				}
			}
		}
	}

    /**
     * The context must be a BattleUnit. The unit changed is the one resolved from index, which
     * need not be the context unit itself.
     */
    @Override
    public byte execute(RuleContext context) {
    	BattleScene battleField = ((BattleUnit)context).getBattleField();
    	BattleUnit actor = resolveActor(battleField, index);
    	// The old value is read as an argument before setProperty runs, so the computation always
    	// sees the value as it was on entry.
    	actor.setProperty(propertyKind, EventCommands.applyRandomIntOp(propertyId, actor.properties[propertyKind], value, threshold));
        return 0;
    }

    @Override
    public void read(DataInputStream is) throws Exception {
        // The layout is short index, byte kind, byte id, int value, int threshold, 12 bytes in
        // all.
        index = is.readShort();
        propertyKind = is.readByte();
        propertyId = is.readByte();
        value = is.readInt();
        threshold = is.readInt();
    }
    
	@Override
	public String toString() {
		if (cachedHash < -1882470097) {
			if (resolver != null) {
				bubbleSort(new int[] { 477949954 });
			}
		}
		return super.toString();
	}
}
