/*
 * An immutable federate handle that wraps one int. Equality and the hash code both use that int,
 * so two handles with the same value are interchangeable as map keys. The handle encodes to
 * exactly four big-endian bytes.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateHandle;

class FederateHandleImpl implements FederateHandle {

  private final int value;

  FederateHandleImpl(int value) {
    this.value = value;
  }

  /**
   * Unboxes the argument, so a null value throws NullPointerException.
   */
  FederateHandleImpl(Integer value) {
    this.value = value.intValue();
  }

  int getValue() {
    return value;
  }

  /**
   * Allocates a new Integer on each call.
   */
  Integer getValueObject() {
    return new Integer(value);
  }

  // implements java.lang.Object

  public boolean equals(Object arg) {
    if (arg == null || !(arg instanceof FederateHandleImpl)) {
      return false;
    }
    FederateHandleImpl localArg = (FederateHandleImpl) arg;
    return value == localArg.value;
  }

  public int hashCode() {
    return value;
  }

  // implements hla.rti1516.FederateHandle

  public int encodedLength() {
    return 4;
  }

  /**
   * Writes the bytes most significant first, and the caller must supply room for offset + 4 bytes;
   * for example, 258 (0x00000102) is written as 00 00 01 02.
   */
  public void encode(byte[] buffer, int offset) {
    int base = offset;
    buffer[base++] = (byte) ((value >> 24) & 0xFF);
    buffer[base++] = (byte) ((value >> 16) & 0xFF);
    buffer[base++] = (byte) ((value >>  8) & 0xFF);
    buffer[base++] = (byte) ((value >>  0) & 0xFF);
  }

  public String toString() {
    StringBuffer sbuf = new StringBuffer();
    sbuf.append("federate<");
    sbuf.append(Integer.toString(value));
    sbuf.append(">");
    return sbuf.toString();
  }
}
