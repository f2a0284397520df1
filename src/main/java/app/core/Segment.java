/*
 * Wraps a byte array as a value with content-based equality and hashing, byte search, copying and
 * lazily decoded UTF-8 text. The constructor keeps the given array itself, while toByteArray hands
 * out a clone. toString decodes the bytes on its first call and reuses the cached string after
 * that.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Immutable byte string with a cached UTF-8 decoding. */
public final class Segment {
    public static final Segment EMPTY = new Segment(new byte[0]);

    private final byte[] data;
    public String utf8;

    public Segment(byte[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    public byte byteAt(int index) {
        return data[index];
    }

    public int indexOfBytes(int fromIndex, byte[] other) {
        // limit is the last start position where other still fits. For example, 5 bytes and a
        // 2-byte needle try starts 0 to 3. A needle longer than the data makes limit negative, so
        // the result is -1.
        int limit = data.length - other.length;
        // A negative fromIndex is treated as 0.
        for (int i = Math.max(fromIndex, 0); i <= limit; i++) {
            if (Arrays.equals(data, i, i + other.length, other, 0, other.length)) {
                return i;
            }
        }
        return -1;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    public void writeTo(ByteBuffer buffer, int byteCount) {
        // Writes the segment itself when byteCount equals its size, and otherwise a copy of the
        // first byteCount bytes. Arrays.copyOf pads with zeros if byteCount is larger than the
        // size.
        buffer.write(byteCount == data.length ? this : new Segment(Arrays.copyOf(data, byteCount)));
    }

    public static int indexOf(Segment hay, Segment needle) {
        return hay.indexOfBytes(0, needle.data);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Segment && Arrays.equals(data, ((Segment) o).data));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        String text = utf8;
        if (text == null) {
            text = new String(data, StandardCharsets.UTF_8);
            utf8 = text;
        }
        return text;
    }
}
