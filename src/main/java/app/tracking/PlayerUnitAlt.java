/*
 * Keeps a bounded first-in-first-out queue of non-empty strings in a file-backed DiskQueue. The
 * strings are encoded to bytes and read back as UTF-8. create places the file in the app's files
 * directory and reuses it if it already exists, so queued items persist. Every method is
 * synchronized on the instance.
 */
package app.tracking;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class PlayerUnitAlt implements StringQueue {
    private static final Logger log = Logger.of(PlayerUnitAlt.class.getSimpleName());

    private final DiskQueue queue;
    private final int capacity;

    private final ExposedByteStream buffer = new ExposedByteStream();

    static PlayerUnitAlt create(final Context context, final String filename, final int capacity)
            throws IOException {
        final File file = new File(context.getFilesDir(), filename);
        if (file.exists()) {
            log.debugFormat("FYI - file %s already exists, will reuse.", file.getName());
        }
        return new PlayerUnitAlt(new DiskQueue.Builder(file).build(), capacity);
    }

    PlayerUnitAlt(final DiskQueue queue, final int capacity) {
        this.queue = queue;
        this.capacity = capacity;
    }

    synchronized int size() throws IOException {
        return queue.size();
    }

    synchronized void removeHead(final int items) throws IOException {
        // Asking for more items than are queued removes nothing.
        if (items <= size()) {
            queue.remove(items);
        }
    }

    @Override
    public synchronized String peek() throws IOException {
        final byte[] data = queue.peek();
        return data == null ? null : new String(data, "UTF-8");
    }

    @Override
    public synchronized void remove() throws IOException {
        removeHead(1);
    }

    @Override
    public synchronized void add(final String item) throws IOException {
        // Null or empty strings are skipped and never take a slot.
        if (Utils.isEmptyOrNull(item)) {
            return;
        }
        // When full, drop the oldest entry to make room
        if (queue.size() >= capacity) {
            queue.remove(1);
        }
        // Reusing the single buffer depends on add being synchronized, so two writes never
        // interleave in it.
        buffer.reset();
        final Writer writer = new OutputStreamWriter(buffer);
        writer.write(item);
        // Closing the writer flushes its encoded bytes into the buffer before the buffer's size is
        // read.
        writer.close();
        // Only the first size() bytes are passed, since the backing array can be longer than the
        // written data.
        queue.add(buffer.getBuffer(), 0, buffer.size());
    }

    synchronized boolean isEmpty() throws IOException {
        return size() == 0;
    }

    // Exposes the internal buffer to avoid copying it
    private static class ExposedByteStream extends ByteArrayOutputStream {
        public byte[] getBuffer() {
            return buf;
        }
    }
}
