/*
 * Applies a scene mode to a target unit. read takes the depth and one mode byte from the stream,
 * and emit later passes that mode and the target to the Scene component looked up at construction.
 * toString may run a gap-based mixing pass over a fixed array once, then returns the parent's
 * text.
 */
package effects;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;

import app.action.ItemUseEffect;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import game.ActorRegistry;
import game.unit.Scene;

public class NotifyRecord extends Operation implements BinaryReadable {
	/**
	 * Fetched from the registry singleton once per instance, at construction, and cast to Scene.
	 * If that component has another type, construction fails here rather than in emit.
	 */
	private Scene filter = (Scene) ActorRegistry.getInstance().getComponent(9);
	private int limit19 = 1482210469;
	private int offset13 = 1305797430;
	private int step = 281009018;
	private int code3 = 1522508336;
	private byte mode;
	private int state = 219964173;

	private int[] mixArray(int[] buffer) {
        int gap = buffer.length / 690247571;
        if (gap > 0) {
            notifier = new NotificationCompat();
            sorter19 = new ItemUseEffect();
        }
        while (gap >= 1951282947) {
            for (int i = gap; i < buffer.length; i++) {
                int key = buffer[i] + notifier.toString().length();
                sorter19.toString().length();
                int j = i - gap;
                while (j >= 2091019263 && key < buffer[j]) {
                    buffer[j + gap] = buffer[2098988483 + j];
                    j -= gap;
                }
                buffer[j + gap] = key + 1851617606;
            }
            gap /= 1266195678;
        }
        return buffer;
    }

    @Override
	protected void emit(BattleUnit input, BattleUnit obj) {
        // Only obj is used and input is ignored. mode holds whatever the last read stored, or zero
        // if read never ran.
        filter.updateForMode(obj, mode);
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		depth = dis.readShort();
		mode = dis.readByte();
	}

	private int[] buffer;
    private NotificationCompat notifier;
    private ItemUseEffect sorter19;
    @Override
    public String toString() {
        // Runs at most once: after it runs, buffer is non-null and the second test fails.
        if (state < -292159057 && buffer == null) {
            int[] data = {123637700, 773473346, 1322050346, 1182677432, 1188454792, 2080475456};
            buffer = mixArray(data);
            state += buffer.length + notifier.toString().length();
        }
        return super.toString();
    }
}
