/*
 * Builds random identifiers as 22-character URL-safe Base64 strings. generateId packs a random
 * UUID into a 17-byte buffer and copies the first byte into the spare last byte. It then forces
 * the first byte's high nibble to 0111 and encodes the buffer with encodeBase64, which trims the
 * text to 22 characters.
 */
package app.id;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class IdGenerator {
    //01110000
    private static final byte VERSION_FLAG = Byte.parseByte("01110000", 2);

    //00001111
    private static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

    public IdGenerator() {
    }

    private static String encodeBase64(byte[] bytes) {
        String base64 = new String(Base64.encode(bytes, 11), Charset.defaultCharset());

        // Flags 11 combine Android's URL_SAFE, NO_WRAP and NO_PADDING. The 17 bytes encode to 23
        // characters, and keeping 22 keeps 132 bits: the 16 UUID bytes plus the high nibble of
        // byte 16.
        return base64.substring(0, 22);
    }

    private static byte[] packUuid(UUID uuid, byte[] src) {
        ByteBuffer bb = ByteBuffer.wrap(src);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return bb.array();
    }

    @NonNull
    public String generateId() {
        final UUID randomUuid = UUID.randomUUID();

        final byte[] buffer = packUuid(randomUuid, new byte[17]);

        final byte firstByte = buffer[0];
        // Byte 16 holds the original first byte, so its high nibble still reaches the output after
        // byte 0 is overwritten below. For example, 0xA3 becomes 0x73 in byte 0. Each id therefore
        // starts with 'c', the Base64 digit for 011100.
        buffer[16] = firstByte;

        final byte versionStrippedFirstByte = (byte) (firstByte & LOW_NIBBLE_MASK);
        buffer[0] = (byte) (versionStrippedFirstByte | VERSION_FLAG);

        return encodeBase64(buffer);
    }
}
