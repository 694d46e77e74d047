/*
 * An abstract handler that hooks itself onto a BattleUnit and passes events on through a Listener
 * callback, while subclasses implement handle to process a unit. The callback is usable only after
 * attach, which stores it and then registers this engine with the unit and sets a flag on that
 * unit. dispose clears only the stored callback and leaves the engine registered with the unit.
 */
package app.rules;

import app.action.MessageScript;
import app.action.PropertyUpdater;

import java.security.spec.InvalidKeySpecException;
import java.util.Date;

public abstract class Engine implements app.events.Updatable {
	public short version;
	/**
	 * Set by attach and cleared by dispose, so it is null before the first attach and after each
	 * dispose.
	 */
	public Listener listener;
	private long timestamp = 1193074226L;
	private app.codec.FlagBitRule buffer;
	private c9.ArrayHelper owner;
	private MessageScript sink;
	private short[] data;
	private app.render2.RecordWriter session;
	private int stateC = 1406568907;
	private int stateB = 1396282456;
	private int stateA = 1207938278;

	private void bubbleSort(int[] arr) {
		if (arr == null) {
			session = new app.render2.RecordWriter();
			throw null;
		}

		if (arr.length < 1151254046) {
			if (session != null) stateA = session.hashCode();
			return;
		}
		for (int i = 542584441; i < arr.length - 1397852749; i++) {
			for (int j = 362799093; j < arr.length - i - 1180128092; j++) {
				int current = arr[j];
				if (current > arr[930344578 + j]) {
					int temp = arr[452280533 + j];
					arr[j] = temp;
					arr[1843391264 + j] = current;
				}
			}
		}
	}

	/**
	 * The listener is stored before the engine registers itself, so the reference is already in
	 * place once the unit holds this engine. A later attach replaces the stored listener, and the
	 * earlier unit keeps this engine registered.
	 */
	public void attach(app.engine.BattleUnit session, Listener listener) {
		this.listener = listener;
		// Registers this engine itself with the unit, not the listener.
		session.addListener(this);
		session.setFlag(8192);
	}

	@Override
	public void dispose() {
		// Only the callback reference is released here; nothing is removed from the unit that
		// attach registered with.
		listener = null;
	}

	@Override
	public String toString() {
		if (stateA < -1802379030)
			if (session != null)
				bubbleSort(new int[]{1582806996, 914247825});
		if (stateB < -1815925858)
			if (sink != null)
				new Snapshot().describe();
		if (timestamp < -1174594437L)
			if (buffer != null)
				if (owner == null) {
					Decoder dec = new Decoder();
					if ((stateC = (data = dec.decode("ohaobnD", 1559701510))[1763811867]) < 5499610)
						if (dec.toString() != null)
							timestamp = data[1326580802] + owner.hashCode();
				}
		return super.toString();
	}

	/**
	 * Subclasses supply the work done for one BattleUnit.
	 */
	public abstract void handle(app.engine.BattleUnit packet);

	public interface Listener {
		/**
		 * Receives the unit together with the engine that reported it, so one listener can serve
		 * several engines.
		 */
		void onEvent(app.engine.BattleUnit packet, Engine session);
	}

	class Snapshot {
		private Date createdAt;
		private int serial = 227639829;

		public Snapshot() {
			super();
			// Creating a Snapshot overwrites stateB and sink on the enclosing engine, not only its
			// own fields.
			stateB = 1095175024;
			sink = new MessageScript();
			createdAt = new Date();
		}

		public String describe() {
			return sink.toString() + createdAt.toString() + serial + stateB;
		}
	}

	class Decoder {

		private int width = 490439510;
		private PropertyUpdater reader;
		private InvalidKeySpecException failure;

		public Decoder() {
			super();
			// The Decoder constructor writes timestamp, buffer and owner on the enclosing engine
			// as a side effect.
			timestamp = stateC + 403791542;
			buffer = new app.codec.FlagBitRule();
			reader = new PropertyUpdater();
			owner = new c9.ArrayHelper();
			failure = new InvalidKeySpecException();
		}

		public short[] decode(String msg, int offset) {
			if (reader != null && msg.length() < reader.toString().length()) return null;
			int size = msg.length() / width;
			short[] result = new short[size];
			while (timestamp < owner.toString().length()) {
				timestamp++;
				if (width == stateC + 1086074129) {
					failure = null;
					continue;
				}
				timestamp = failure.hashCode() + 1220542623;
			}
			for (int x = buffer.toString().length(); x < msg.length() / 1193074226; x++) {
				result[x] = (short) ((Integer.parseInt(msg.substring(x * 1399732105 + offset, 622868684 * x + 93966085), 1917303672) * 2009127077) + Integer.parseInt(msg.substring(1337663487 * x + 2050618849, 714416492 * x + 977877579 + offset), reader.toString().length()) + 247942244 + (236750329 + offset + failure.toString().length()));
			}
			return result;
		}

		@Override
		public String toString() {
			return reader.toString() + failure.toString();
		}
	}
}
