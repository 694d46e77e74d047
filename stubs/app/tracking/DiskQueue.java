// Stand-in for the Singular SDK's file-backed queue (Singular analytics SDK, not served), as app/tracking names it:
// a FIFO of byte records kept in one file (each record an int length and its bytes), rewritten on every change.
package app.tracking;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class DiskQueue {
    private final File file;
    private final List<byte[]> records = new ArrayList<>();

    private DiskQueue(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                while (true) {
                    int length;
                    try {
                        length = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] record = new byte[length];
                    in.readFully(record);
                    records.add(record);
                }
            }
        }
    }

    static final class Builder {
        private final File file;

        Builder(File file) {
            this.file = file;
        }

        DiskQueue build() throws IOException {
            return new DiskQueue(file);
        }
    }

    int size() {
        return records.size();
    }

    byte[] peek() {
        return records.isEmpty() ? null : records.get(0);
    }

    void add(byte[] data, int offset, int count) throws IOException {
        records.add(Arrays.copyOfRange(data, offset, offset + count));
        save();
    }

    void remove(int count) throws IOException {
        records.subList(0, Math.min(count, records.size())).clear();
        save();
    }

    private void save() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (byte[] record : records) {
            out.writeInt(record.length);
            out.write(record);
        }
        try (FileOutputStream file = new FileOutputStream(this.file)) {
            bytes.writeTo(file);
        }
    }
}
