package se.zalvivex.prti1516;

/**
 * One attribute or parameter value as it travels: its handle and its bytes.
 */
class TransferBuffer {

  final Integer handle;
  final byte[] value;

  TransferBuffer(Integer handle, byte[] value) {
    this.handle = handle;
    // Keeps the caller's array itself; later changes to it show through.
    this.value = value;
  }
}
