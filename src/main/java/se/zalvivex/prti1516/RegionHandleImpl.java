package se.zalvivex.prti1516;

import hla.rti1516.RegionHandle;

class RegionHandleImpl implements RegionHandle {
  // The high order 16 bits of the value identify the federate
  // that owns the region; the low order bits identify the handle
  // within that federate.
  // NOTE: The integer is encoded in big endian byte order.
  //
  private final int value;

  private Region cachedRegion;

  RegionHandleImpl(int value) {
    this.value = value;
  }

  /**
   * Returns null when the handle belongs to another federate: the high 16 bits must equal this
   * federate's id. For example, 0x00030005 resolves only in federate 3.
   */
  synchronized Region resolveRegion(FederateContext federate) {
    if( (value >> 16) != federate.getHandle().intValue() )
      return null;

    // A found region is cached; a null lookup is retried on the next call.
    if( cachedRegion == null ) {
      Integer key = new Integer(value);
      Region region = federate.federationModel.getRegion(key);
      cachedRegion = region;
    }

    return cachedRegion;
  }

  // Object implementation

  public boolean equals(Object other) {
    if (other == null)
      return false;

    if (!(other instanceof RegionHandleImpl))
      return false;

    RegionHandleImpl otherRegionHandle = (RegionHandleImpl) other;
    return value == otherRegionHandle.value;
  }

  Integer toInteger() {
    return new Integer(value);
  }

  int getValue() {
    return value;
  }

  /**
   * Equal handles have equal values, which keeps hashCode consistent with equals.
   */
  public int hashCode() {
    return value;
  }

  public int encodedLength() {
    return 4;
  }

  /**
   * Writes exactly encodedLength() bytes, most significant first. 0x00030005 becomes 00 03 00 05,
   * so the buffer needs four bytes from offset.
   */
  public void encode(byte[] buffer, int offset) {
    int index = offset;

    buffer[index++] = (byte)((value >> 24) & 0xff);
    buffer[index++] = (byte)((value >> 16) & 0xff);
    buffer[index++] = (byte)((value >> 8) & 0xff);
    buffer[index++] = (byte)((value >> 0) & 0xff);
  }

  public String toString() {
    return "region<"+Integer.toString(value)+">";
  }
}
