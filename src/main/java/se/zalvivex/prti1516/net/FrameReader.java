/*
 * Reads frames with a length prefix from a SocketChannel, switching between two states. First it
 * reads a 4-byte big-endian length header, then a body of that many bytes. readAvailable reads
 * whatever the channel yields. Each time the buffer reaches its limit it switches state, and it
 * returns when a read gives zero bytes or end of stream. A partial header or body stays in the
 * buffer, along with the state, for the next call.
 */
package se.zalvivex.prti1516.net;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class FrameReader {

    SocketChannel channel;
    ByteBuffer buffer;

    private static final int STATE_HEADER = 1;
    private static final int STATE_BODY = 2;

    int state;

    public FrameReader(SocketChannel channel, ReceiveHandler handler) {
        this.channel = channel;
        buffer = allocateBuffer();
        resetForHeader();
    }

    private void resetForHeader() {
        state = STATE_HEADER;
        // A limit of 4 makes the channel fill only the header, so the bytes of the next body are
        // not read into the header.
        buffer.limit(4);
    }

    private void resetForBody(int length) {
        state = STATE_BODY;
        // A body longer than the current capacity, 2000 at first, gets a new buffer of exactly
        // that length. Shorter bodies reuse the buffer.
        if (length > buffer.capacity()) {
            buffer = ByteBuffer.allocate(length);
        }
        buffer.clear();
        buffer.limit(length);
    }

    public void readAvailable() {
        while (true) {
            int count;
            try {
                count = channel.read(buffer);
                // Zero means no bytes are available now, and minus one means end of stream. Both
                // end this call.
                if (count <= 0) {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            if (buffer.remaining() == 0) {
                switch (state) {
                    case STATE_HEADER:
                        buffer.flip();
                        // flip sets the position back to zero, so getInt reads the four header
                        // bytes just received. For example, bytes 00 00 00 0A give a 10-byte body.
                        resetForBody(buffer.getInt());
                        break;
                    case STATE_BODY:
                        buffer.flip();
                        deliver(buffer);
                        // A new buffer is allocated for every header that follows a body, so the
                        // delivered buffer is not overwritten.
                        buffer = allocateBuffer();
                        resetForHeader();
                        break;
                }
            }
        }
    }

    private void deliver(ByteBuffer frame) {
        // frames are currently discarded
    }

    private ByteBuffer allocateBuffer() {
        return ByteBuffer.allocate(2000);
    }

}
