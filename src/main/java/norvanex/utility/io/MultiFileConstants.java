package norvanex.utility.io;

/**
 * Constants used internally in MultiFileOutputStream and MultiFileInputStream.
 */
interface MultiFileConstants {
  long MULTIFLE_MAGIC = 15651517171L;
  int  DEFAULT_CAPACITY = Integer.MAX_VALUE;
  int  MAX_CAPACITY   = Integer.MAX_VALUE;
  int  MIN_CAPACITY   = 64;
  /**
   * Header is magic (8 bytes), start position (8), capacity (4), file index (2) and file count
   * (2): 8+8+4+2+2 = 24.
   */
  int HEADER_LENGTH   = 24;
}
