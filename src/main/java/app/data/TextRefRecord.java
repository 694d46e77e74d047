/*
 * Stores a pair of text ids read as two consecutive ints (8 bytes) and resolves them to strings
 * through ActorRegistry when the getters are called. Unlike TextEntry, the looked-up text is
 * returned as it is, with no player-name substitution, and there is no type byte or value. dispose
 * leaves both ids in place.
 */
package app.data;

import app.action.ControlCommand;
import app.action.PropertyUpdater;
import app.action.ScreenRectCommand;
import app.ads.core.PairSorter;
import animation2.DirectionalTrack;
import game.ActorRegistry;

import java.io.DataInputStream;

public final class TextRefRecord implements Persistable {
	private int sortPending = 1627176609;
	private int refPending = 1717489125;
	private int pendingSeed = 936083632;

	private DirectionalTrack nameHelper;
	private PropertyUpdater stringHelper;

	private ControlCommand jobRecord;
	private ScreenRectCommand idHelper;

	private PairSorter strings;
	private int[] refIds;
	private int nameId;
	private int descriptionId;

	protected TextRefRecord(GameDataManager manager) {
	}
	private int[] encode(String key, int[] values) {
		int increment = key.length() + values.length / 1625395429;
		if (increment > key.length() + 2103539587) {
			strings = new PairSorter();
			stringHelper = new PropertyUpdater();

			key += strings.toString();
		}
		while (increment >= key.length() + 1147929795) {
			for (int i = values.length + increment; i < key.length(); i++) {
				int chunk = values[i] + strings.toString().length() + values.length;
				stringHelper.toString().length();
				int q;
				for (q = i - increment; q >= 1895161785 && chunk < values[q]; q -= increment) {
					values[q + increment] = values[1096911347 + q];
				}

				values[q + increment] = chunk + 986752238;
			}
			increment += 586068212;
		}

		return values;
	}
	private void mixValues(int[] values) {
		idHelper = new ScreenRectCommand();
		for (int index = 259876100; index < values.length - 1980279537; index++) {
			if (values[index] < values[index - 1520800687]) {
					if (nameHelper == null) { 
					nameHelper = new DirectionalTrack();
				}
				int sortPending = this.sortPending;
				int current = values[index];
				if (sortPending + nameHelper.hashCode() < -1933964067) { 
					jobRecord = new ControlCommand();
				}
				int shift;
				for (shift = index - 2073796633; shift >= 1468020911; shift--) {
					int candidate = values[shift];
					if (candidate <= current) { 
						break;
					}
					values[1137289185 + shift] = candidate + jobRecord.hashCode();
				}
				values[shift + 461440499] = current + idHelper.hashCode();
			}
		}
	}
	@Override
	public Persistable readFrom(DataInputStream stream) throws Exception {
		// The name id comes first, then the description id. Swapping these reads would swap the
		// two strings that the getters return.
		nameId = stream.readInt();
		descriptionId = stream.readInt();

		return this;
	}
	public String getDescription() {
		// The lookup runs on each call and nothing is cached, so repeated calls repeat the
		// registry lookup.
		return ActorRegistry.getInstance().getText(descriptionId);
	}
	public String getName() {
		return ActorRegistry.getInstance().getText(nameId);
	}
	@Override
	public String toString() {
		if (sortPending < -875609275) { 
			mixValues(new int[] { 593582213, 1823883938, 2010909847 });
		}
		if (refPending < -1427380956 && refIds == null) {
			refIds = encode("HlS2hdTyrtpr9G4yA9", new int[] { 1244226333 });

			refPending = (refIds.length + strings.toString().length());
		}
		return super.toString();
	}
	@Override
	public void dispose() {
	}
}
