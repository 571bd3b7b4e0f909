/*
 * Keeps a reusable byte array with a data input stream that reads from it. Callers fill the array
 * from getBuffer, read it through getDataStream, and call resetStream to rewind reading to the
 * start.
 */
package se.zalvivex.prti1516;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

class PooledBuffer {
  private byte[] buffer;
  private ByteArrayInputStream byteStream;
  private DataInputStream dataStream;

  PooledBuffer(int length) {
    buffer = new byte[length];
    byteStream = new ByteArrayInputStream(buffer);
    dataStream = new DataInputStream(byteStream);
  }

  void ensureCapacity(int length) {
    // The array only grows: a larger request replaces the array and both streams and drops the old
    // contents, while a smaller request keeps the existing, possibly longer, array.
    if( buffer.length < length ) {
      buffer = new byte[length];
      byteStream = new ByteArrayInputStream(buffer);
      dataStream = new DataInputStream(byteStream);
    }
  }

  void resetStream() {
    byteStream.reset();
  }

  final byte[] getBuffer() {
    return buffer;
  }

  byte[] copyBuffer() {
    // Copies the whole array, including any bytes past the length last requested.
    byte[] bytes = new byte[buffer.length];
    System.arraycopy(buffer, 0, bytes, 0, buffer.length);
    return bytes;
  }

  final DataInputStream getDataStream() {
    return dataStream;
  }
}
