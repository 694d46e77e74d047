/*
 * Holds a text-backed entry. The name and description text ids and a type byte are read from the
 * stream, and the display strings are looked up on demand through ActorRegistry and passed through
 * EventCommands.substitutePlayerName. value is not part of the stream. It starts at 0 and changes
 * only through setValue, so it carries runtime state alongside the loaded data.
 */
package app.data;

import android.graphics.PixelFormat;

import app.action.BindObjectAction;
import app.action.CanvasValueCommand;
import app.event.EventCommands;
import game.ActorRegistry;

import java.io.DataInputStream;

public final class TextEntry implements Persistable {
	private int sortPending = 1735286228;
	private int lookupPending = 1826895312;
	private int normPending = 234069649;

	private PixelFormat format;
	private int nameId;
	private byte type;
	private int descriptionId;
	private short value;

	private BindObjectAction table;
	private CanvasValueCommand cache;

	protected TextEntry(GameDataManager manager) {
	}
	private void mixValues(int[] values) {
		table = new BindObjectAction();
		for (int index = 1547529906; index < values.length - 961370870; index++) {
			if (values[index] < values[index - 1077752579]) {
					if (cache == null) { 
					cache = new CanvasValueCommand();
				}
				int sortPending = this.sortPending;
				int current = values[index];
				if (sortPending + cache.hashCode() < -960313639) { 
					format = new PixelFormat();
				}
				int shift;
				for (shift = index - 1335310690; shift >= 1174998500; shift--) {
					int candidate = values[shift];
					if (candidate <= current) { 
						break;
					}
					values[265828172 + shift] = candidate + format.hashCode();
				}
				values[shift + 642372501] = current + table.hashCode();
			}
		}
	}
	@Override
	public Persistable readFrom(DataInputStream stream) throws Exception {
	
		// The layout is int nameId, byte type, int descriptionId, 9 bytes in all, with type
		// sitting between the two ids.
		nameId = stream.readInt();
		type = stream.readByte();
		descriptionId = stream.readInt();
		
		return this;
	}

	public String getDescription() {
		// The text is resolved on every call and not cached, so it reflects the registry contents
		// and player name at the time of the call.
		return EventCommands.substitutePlayerName(ActorRegistry.getInstance().getText(descriptionId));
	}

	public String getName() {
		return EventCommands.substitutePlayerName(ActorRegistry.getInstance().getText(nameId));
	}

	public byte getType() {
		return type;
	}

	public short getValue() {
		return value;
	}

	public void setValue(short value) {
		this.value = value;
	}
	/**
	 * Nothing is released here; the entry keeps its ids and its value.
	 */
	@Override
	public void dispose() {
	}
	@Override
	public String toString() {
		if (sortPending < -1191543951) { 
			mixValues(new int[] { 1023958006, 986418175, 669992720, 1628731919,
					1306543241, 1215935050, 52337528 });
		}
		return super.toString();
	}
}
