/*
 * Pairs a byte array with a DataInputStream over it. A transport fills the array, and a handler
 * then parses the same bytes through the stream. ensureCapacity only grows the array. It replaces
 * both streams so they read the new array. rewind moves reading back to the stream's mark, which
 * is the start unless mark was called.
 */
package se.zalvivex.prti1516.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

class ReusableBuffer {
    private byte[] bytes;
    private ByteArrayInputStream stream;
    private DataInputStream dataStream;

    ReusableBuffer(int initialSize) {
        bytes = new byte[initialSize];
        stream = new ByteArrayInputStream(bytes);
        dataStream = new DataInputStream(stream);
    }

    void ensureCapacity(int size) {
        if (bytes.length < size) {
            // Growing discards the old contents, so it must happen before the buffer is filled, as
            // BufferPool.acquire does.
            bytes = new byte[size];
            stream = new ByteArrayInputStream(bytes);
            dataStream = new DataInputStream(stream);
        }
    }

    void rewind() {
        stream.reset();
    }

    final byte[] getBytes() {
        return bytes;
    }

    /**
     * Copies the whole array, including any bytes past the end of the last message.
     */
    byte[] copyBytes() {
        byte[] copy = new byte[bytes.length];
        System.arraycopy(bytes, 0, copy, 0, bytes.length);
        return copy;
    }

    final DataInputStream getDataStream() {
        return dataStream;
    }
}
