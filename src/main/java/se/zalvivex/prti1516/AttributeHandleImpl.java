/*
 * Wraps an int attribute handle as an immutable value. Equality and hash code come from the int
 * alone, so two instances built from the same number are interchangeable as map keys. encode
 * writes the int as four big-endian bytes, which matches encodedLength.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;

class AttributeHandleImpl implements AttributeHandle {

  private final int handle;

  AttributeHandleImpl(int handle) {
    this.handle = handle;
  }

  int getHandle() {
    return handle;
  }

  Integer toInteger() {
    return new Integer(handle);
  }


  public boolean equals(Object o) {

    if (o == null || !(o instanceof AttributeHandleImpl)) return false;

    AttributeHandleImpl other = (AttributeHandleImpl) o;
    return handle == other.handle;
  }

  public int hashCode() {
    return handle;
  }


  public int encodedLength() {
    return 4;
  }

  /**
   * Writes bytes offset through offset+3, most significant first. For example, handle 258 gives 0,
   * 0, 1, 2. The buffer needs four free bytes from offset, or ArrayIndexOutOfBoundsException is
   * thrown partway through.
   */
  public void encode (byte[] buffer, int offset) {

    int value = handle;
    int buf = offset;

    buffer[buf++] = (byte) ((value >> 24) & 0xff);
    buffer[buf++] = (byte) ((value >> 16) & 0xff);
    buffer[buf++] = (byte) ((value >> 8) & 0xff);
    buffer[buf++] = (byte) ((value >> 0) & 0xff);
  }


  public String toString() {
    return "attribute<" + Integer.toString(handle) + ">";
  }

}
