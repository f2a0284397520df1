/*
 * Readable bytes live in data from head to head + size. Reads advance head, and writes append at
 * head + size. When the array lacks room, a write copies the live bytes to the front of a larger
 * array. Lookups index relative to head, so position 0 is the next byte to be read.
 */
package app.core;

import java.util.Arrays;
import java.util.NoSuchElementException;

/** Growable byte buffer that is read from the front and appended at the back. */
public final class ByteBuffer {
    private byte[] data = new byte[16];
    private int head;
    public long size;

    public ByteBuffer() {
    }

    public boolean rangeEquals(long offset, Segment s, int byteCount) {
        // An out-of-range request returns false instead of throwing, and so does a segment shorter
        // than byteCount.
        if (offset < 0 || byteCount < 0 || byteCount > s.size() || offset + byteCount > size) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[head + (int) offset + i] != s.byteAt(i)) {
                return false;
            }
        }
        return true;
    }

    public byte readByte() {
        if (size == 0) {
            throw new NoSuchElementException("buffer is exhausted");
        }
        byte b = data[head++];
        size--;
        return b;
    }

    public ByteBuffer write(Segment s) {
        byte[] bytes = s.toByteArray();
        int byteCount = bytes.length;
        int tail = head + (int) size;
        if (tail + byteCount > data.length) {
            // The array either doubles or grows to the exact need, whichever is larger. With 16
            // slots, 10 bytes held and 20 bytes to add, the new size is max(32, 30) = 32.
            byte[] grown = new byte[Math.max(data.length * 2, (int) size + byteCount)];
            System.arraycopy(data, head, grown, 0, (int) size);
            data = grown;
            // Only the live bytes are copied to index 0, which drops the prefix already read, so
            // head restarts at 0.
            head = 0;
            tail = (int) size;
        }
        System.arraycopy(bytes, 0, data, tail, byteCount);
        size += byteCount;
        return this;
    }

    public long indexOf(Segment set, long from) {
        // Returns the first position at or after from whose byte matches any byte of set, or -1 if
        // there is none. A negative from starts the search at 0.
        for (long i = Math.max(from, 0L); i < size; i++) {
            byte b = data[head + (int) i];
            for (int j = 0; j < set.size(); j++) {
                if (b == set.byteAt(j)) {
                    return i;
                }
            }
        }
        return -1L;
    }

    public byte getByte(long pos) {
        if (pos < 0 || pos >= size) {
            throw new IndexOutOfBoundsException("pos=" + pos + " size=" + size);
        }
        return data[head + (int) pos];
    }

    public void copyTo(ByteBuffer src, long n) {
        // Moves n bytes: they are consumed from src and appended here, and the call throws if src
        // holds fewer than n.
        write(src.readByteString(n));
    }

    public boolean exhausted() {
        return size == 0;
    }

    public Segment readByteString(long n) {
        if (n < 0 || n > size) {
            throw new IndexOutOfBoundsException("n=" + n + " size=" + size);
        }
        // The segment holds its own copy of the bytes, separate from this buffer's array.
        Segment s = new Segment(Arrays.copyOfRange(data, head, head + (int) n));
        head += (int) n;
        size -= n;
        return s;
    }
}
