// Stand-in for Firebase Messaging's protocol-buffer encoder (Firebase, not served), as messages/Envelope names it:
// encodes a message object from its getters tagged with i4.ProtoTag, in tag order, in the protobuf wire format
// (numbers as varints, float/double fixed, strings, byte arrays and nested messages length-delimited; defaults left out).
package com.google.firebase.messaging;

import i4.ProtoTag;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public final class m4s55ksYv8330 {
    private m4s55ksYv8330() {
    }

    /** Encodes a message. */
    public static byte[] tOY352(Object message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<Integer, Method> fields = new TreeMap<>();
        for (Method method : message.getClass().getMethods()) {
            ProtoTag tag = method.getAnnotation(ProtoTag.class);
            if (tag != null && method.getParameterCount() == 0) {
                fields.put(tag.tag(), method);
            }
        }
        try {
            for (Map.Entry<Integer, Method> field : fields.entrySet()) {
                writeField(out, field.getKey(), field.getValue().invoke(message));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot encode " + message.getClass().getName(), e);
        }
        return out.toByteArray();
    }

    private static void writeField(ByteArrayOutputStream out, int tag, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Boolean) {
            if ((Boolean) value) {
                writeVarint(out, tag << 3);
                writeVarint(out, 1);
            }
        } else if (value instanceof Float) {
            if ((Float) value != 0f) {
                writeVarint(out, tag << 3 | 5);
                writeFixed(out, Float.floatToIntBits((Float) value), 4);
            }
        } else if (value instanceof Double) {
            if ((Double) value != 0d) {
                writeVarint(out, tag << 3 | 1);
                writeFixed(out, Double.doubleToLongBits((Double) value), 8);
            }
        } else if (value instanceof Number || value instanceof Enum) {
            long number = value instanceof Enum ? ((Enum<?>) value).ordinal() : ((Number) value).longValue();
            if (number != 0) {
                writeVarint(out, tag << 3);
                writeVarint(out, number);
            }
        } else {
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8)
                    : value instanceof byte[] ? (byte[]) value : tOY352(value);
            if (bytes.length > 0 || !(value instanceof String || value instanceof byte[])) {
                writeVarint(out, tag << 3 | 2);
                writeVarint(out, bytes.length);
                out.write(bytes, 0, bytes.length);
            }
        }
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static void writeFixed(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }
}
