/*
 * Represents an HLA logical time as a pair of whole seconds and micros, with exact ordering and
 * arithmetic against LogicalTimeIntervalDouble. Its 12-byte encoding goes through the static
 * readSeconds and write helpers of that interval class. Both constructors normalize micros, so
 * equal times always have equal fields, which equals, hashCode and compareTo rely on. FINAL
 * absorbs any addition.
 */
package se.zalvivex.prti1516;

import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;

import se.zalvivex.explorer.model.NormalizedTime;

/**
 * Logical time held as whole seconds and microseconds, so sums and comparisons are exact.
 * Micros are kept in 0..999999; encoded as 8 bytes of seconds then 4 bytes of micros, big-endian.
 */
public class LogicalTimeDouble implements LogicalTime, NormalizedTime {

  static final LogicalTimeDouble INITIAL = new LogicalTimeDouble(0, 0);
  static final LogicalTimeDouble FINAL = new LogicalTimeDouble(Long.MAX_VALUE, 999999);

  private final long seconds;
  private final int micros;

  public LogicalTimeDouble(long seconds, int micros) {
    // floorDiv and floorMod carry excess or negative micros into seconds: (3, 1500000) becomes 4 s
    // 500000 us, and (3, -1) becomes 2 s 999999 us.
    this.seconds = seconds + Math.floorDiv(micros, 1000000);
    this.micros = Math.floorMod(micros, 1000000);
  }

  LogicalTimeDouble(byte[] buffer, int offset) {
    this(LogicalTimeIntervalDouble.readSeconds(buffer, offset),
         Encoder.toInt(buffer, offset + 8));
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

  public double getNormalizedTime() {
    return getValue();
  }

  public int compareTo(LogicalTime other) {
    // The cast means comparing with another LogicalTime implementation throws ClassCastException.
    LogicalTimeDouble t = (LogicalTimeDouble) other;
    if (seconds != t.seconds) {
      return seconds < t.seconds ? -1 : 1;
    }
    return Integer.compare(micros, t.micros);
  }

  /**
   * The final time stays final whatever is added.
   */
  public LogicalTimeDouble add(LogicalTimeInterval val) {
    // Without this check, adding a positive interval to FINAL would push Long.MAX_VALUE seconds
    // past the long range and wrap negative.
    if (isFinal()) {
      return FINAL;
    }
    LogicalTimeIntervalDouble i = (LogicalTimeIntervalDouble) val;
    return new LogicalTimeDouble(seconds + i.getSeconds(), micros + i.getMicros());
  }

  public LogicalTimeDouble subtract(LogicalTimeInterval val) {
    LogicalTimeIntervalDouble i = (LogicalTimeIntervalDouble) val;
    return new LogicalTimeDouble(seconds - i.getSeconds(), micros - i.getMicros());
  }

  /**
   * The distance is never negative.
   */
  public LogicalTimeInterval distance(LogicalTime val) {
    LogicalTimeDouble t = (LogicalTimeDouble) val;
    // The smaller time is always subtracted from the larger. For example, 2 s 100000 us and 1 s
    // 900000 us give 1 s -800000 us, which is normalized to 0 s 200000 us.
    if (compareTo(t) >= 0) {
      return new LogicalTimeIntervalDouble(seconds - t.seconds, micros - t.micros);
    }
    return new LogicalTimeIntervalDouble(t.seconds - seconds, t.micros - micros);
  }

  public boolean isInitial() {
    return equals(INITIAL);
  }

  public boolean isFinal() {
    return equals(FINAL);
  }

  public int encodedLength() {
    return 12;
  }

  public void encode(byte[] buffer, int offset) {
    LogicalTimeIntervalDouble.write(seconds, micros, buffer, offset);
  }

  public boolean equals(Object o) {
    if (!(o instanceof LogicalTimeDouble)) {
      return false;
    }
    LogicalTimeDouble t = (LogicalTimeDouble) o;
    return seconds == t.seconds && micros == t.micros;
  }

  public int hashCode() {
    return (int) (seconds ^ (seconds >>> 32)) * 31 + micros;
  }

  public String toString() {
    return "time<" + getValue() + ">";
  }
}
