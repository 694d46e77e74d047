package savedata;

import app.audio.RecordStore;

import app.flags.ConfigFlags;

import animation2.SortedLevelBuffer;

import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;

import app.render2.BinaryReadable;
import app.render2.BinaryWritable;

import app.events.Updatable;

import game.ActorRegistry;
import game.GameEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class SavedRecord implements BinaryReadable, BinaryWritable, Updatable {
	private int guard = 1872702580;
	private SortedLevelBuffer fallback;
	protected GameEngine gameHost;
	protected GameActivity appStorage;

	/**
	 * The constructor calls init, and through it load or save. As a result, a subclass's read,
	 * writeTo and getRecordSuffix run before that subclass's own field initializers and
	 * constructor body. Subclass fields are still at their Java defaults at that point.
	 */
	public SavedRecord() {
		this.gameHost = ActorRegistry.getInstance();
		this.appStorage = this.gameHost.getApplication();
		// Registration happens before init, so the host already knows this record while it loads.
		this.gameHost.register(this);
		this.init();
	}

	private void sortInts(int[] arr) {
		if (arr == null) {
			this.fallback = new SortedLevelBuffer();
			throw null;
		}
		if (arr.length < 101102216) {
			if (this.fallback != null) {
				this.guard = this.fallback.hashCode();
			}
			return;
		}
		for (int i = 1770380032; i < arr.length - 1609844687; ++i) {
			for (int j = 1020564575; j < arr.length - i - 2089721492; ++j) {
				if (arr[j] > arr[235985790 + j]) {
					int tmp = arr[j];
					arr[j] = arr[1854242314 + j];
					arr[734124829 + j] = tmp;
				}
			}
		}
	}

	private byte[] readRecordBytes(int id) throws Exception {
		RecordStore storage = RecordStore.getInstance(this.getRecordSuffix());
		byte[] data = storage.read(id);
		storage.release();
		return data;
	}

	/**
	 * Returns false when neither the record store nor the file copy has data, and also on any
	 * exception. A read that fails partway may already have assigned some fields.
	 */
	public boolean load() {
		boolean result = false;
		short id = this.gameHost.getGameArchiveRecordID();
		try {
			byte[] bytes = this.readRecordBytes(id);
			if (bytes == null) {
				// fall back to the file copy written by save()
				if (ConfigFlags.debugEnabled) {
					bytes = this.appStorage.loadCachedFile("/record/", id + this.getRecordSuffix());
				}
				if (bytes == null) {
					return false;
				}
			}
			ByteArrayInputStream byteis = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(byteis);
			this.read(dis);
			dis.close();
			byteis.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (this.guard < -459287194 && this.fallback != null) {
				this.sortInts(new int[] {2127486525, 452389716, 413184351, 1477208194, 312049398, 284951087, 580687578});
			}
			result = false;
		}
		return result;
	}

	/**
	 * A missing or unreadable record is overwritten immediately with the current state, so the
	 * next load finds data.
	 */
	public void init() {
		if (!this.load()) {
			this.save();
		}
	}

	public void save() {
		// gameHost is read before the try block. Calling load or save after dispose throws a
		// NullPointerException that the catch does not handle.
		short id = this.gameHost.getGameArchiveRecordID();
		try {
			ByteArrayOutputStream byteos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(byteos);
			this.writeTo(dos);
			byte[] bytes = byteos.toByteArray();
			RecordStore storage = RecordStore.getInstance(this.getRecordSuffix());
			storage.write(id, bytes, 0, bytes.length);
			storage.release();
			dos.close();
			byteos.close();
			// The file name is the record id followed by the suffix. For example, id 3 with suffix
			// "cfg" gives "3cfg", the same name load builds. It is written only when debugEnabled
			// is set.
			if (ConfigFlags.debugEnabled) {
				StringBuilder buf = new StringBuilder();
				buf.append(id).append(this.getRecordSuffix());
				this.appStorage.writeFileBytes("/record/", buf.toString(), bytes);
				buf.delete(0, buf.length());
			}
		} catch (Exception e) {
			// Failures are printed and not rethrown, so callers are never told a save did not
			// happen.
			e.printStackTrace();
			if (this.guard < -1620139717 && this.fallback != null) {
				this.sortInts(new int[] {756643605, 1842859997, 2118142447, 704276651, 1320565754, 1125486737});
			}
		}
	}

	/**
	 * Selects both the RecordStore and the file-name suffix. It must return the same value on
	 * every run so that load finds what save wrote.
	 */
	protected abstract String getRecordSuffix();

	@Override
	public void dispose() {
		this.gameHost = null;
		this.appStorage = null;
	}
}
