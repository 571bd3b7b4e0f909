/*
 * Represents an HLA logical time interval as normalized seconds and micros, with exact comparison
 * and subtraction. It also owns the big-endian 12-byte codec that LogicalTimeDouble calls. EPSILON
 * is one microsecond, the smallest nonzero interval this form can hold.
 */
package se.zalvivex.prti1516;

import hla.rti1516.LogicalTimeInterval;

import se.zalvivex.explorer.model.NormalizedInterval;

/**
 * Logical time interval held as whole seconds and microseconds (micros in 0..999999, so a negative
 * interval has negative seconds); encoded like LogicalTimeDouble.
 */
public class LogicalTimeIntervalDouble implements LogicalTimeInterval, NormalizedInterval {

  static final LogicalTimeIntervalDouble ZERO = new LogicalTimeIntervalDouble(0, 0);
  static final LogicalTimeIntervalDouble EPSILON = new LogicalTimeIntervalDouble(0, 1);

  private final long seconds;
  private final int micros;

  public LogicalTimeIntervalDouble(long seconds, int micros) {
    // Keeps micros in 0..999999, so -0.5 s is stored as -1 s plus 500000 us; (0, -500000) yields
    // exactly that.
    this.seconds = seconds + Math.floorDiv(micros, 1000000);
    this.micros = Math.floorMod(micros, 1000000);
  }

  LogicalTimeIntervalDouble(byte[] buffer, int offset) {
    this(readSeconds(buffer, offset), Encoder.toInt(buffer, offset + 8));
  }

  public long getSeconds() {
    return seconds;
  }

  public int getMicros() {
    return micros;
  }

  public double getValue() {
    return seconds + micros / 1000000.0;
  }

  public double getNormalizedInterval() {
    return getValue();
  }

  public int compareTo(LogicalTimeInterval other) {
    LogicalTimeIntervalDouble i = (LogicalTimeIntervalDouble) other;
    if (seconds != i.seconds) {
      return seconds < i.seconds ? -1 : 1;
    }
    return Integer.compare(micros, i.micros);
  }

  public boolean isZero() {
    return seconds == 0 && micros == 0;
  }

  public LogicalTimeInterval subtract(LogicalTimeInterval subtrahend) {
    LogicalTimeIntervalDouble i = (LogicalTimeIntervalDouble) subtrahend;
    return new LogicalTimeIntervalDouble(seconds - i.seconds, micros - i.micros);
  }

  public int encodedLength() {
    return 12;
  }

  public void encode(byte[] buffer, int offset) {
    write(seconds, micros, buffer, offset);
  }

  static long readSeconds(byte[] buffer, int offset) {
    // The low word is masked with 0xffffffffL so its sign bit does not spread into the high 32
    // bits when OR-ed; without the mask, a low word of -1 would set every bit of the result.
    return ((long) Encoder.toInt(buffer, offset) << 32) | (Encoder.toInt(buffer, offset + 4) & 0xffffffffL);
  }

  static void write(long seconds, int micros, byte[] buffer, int offset) {
    for (int i = 0; i < 8; i++) {
      // Byte i takes bits 56 - 8i upward, most significant first; the cast keeps only the low 8
      // bits of each shift.
      buffer[offset + i] = (byte) (seconds >>> (56 - 8 * i));
    }
    for (int i = 0; i < 4; i++) {
      // Micros follow the eight seconds bytes at offset + 8, most significant byte first, where
      // the buffer constructor reads them back.
      buffer[offset + 8 + i] = (byte) (micros >>> (24 - 8 * i));
    }
  }

  public boolean equals(Object o) {
    if (!(o instanceof LogicalTimeIntervalDouble)) {
      return false;
    }
    LogicalTimeIntervalDouble i = (LogicalTimeIntervalDouble) o;
    return seconds == i.seconds && micros == i.micros;
  }

  public int hashCode() {
    return (int) (seconds ^ (seconds >>> 32)) * 31 + micros;
  }

  public String toString() {
    return "interval<" + getValue() + ">";
  }
}
