/*
 * Checks the default logical time and interval with no CRC: exact addition and subtraction with
 * carry, distance, ordering, the final time absorbing an addition, the text form, and encoding at
 * an offset into a shared buffer. It then checks how the order and transportation codecs map
 * between types, wire indices and names.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hla.rti1516.OrderType;
import hla.rti1516.TransportationType;

import org.junit.Test;

/** The default logical time's arithmetic and wire forms, and the codecs' wire integers. */
public class LogicalTimeDoubleTest {

  @Test
  public void timeArithmeticIsExactAndSurvivesEncoding() throws Exception {
    // Fractions here are millionths of a second, as the text form shows: 0 s 700000 plus 0 s
    // 500000 gives 1200000, which carries into 1 s 200000 and prints as 1.2.
    LogicalTimeDouble t = new LogicalTimeDouble(0, 700000);
    LogicalTimeDouble sum = t.add(new LogicalTimeIntervalDouble(0, 500000));
    assertEquals(new LogicalTimeDouble(1, 200000), sum);
    assertEquals(new LogicalTimeDouble(0, 700000), sum.subtract(new LogicalTimeIntervalDouble(0, 500000)));
    // 1.2 minus 1 is 0.2, and the distance from 0.7 to it comes out as 0.5, not negative.
    assertEquals(new LogicalTimeIntervalDouble(0, 500000), t.distance(sum.subtract(new LogicalTimeIntervalDouble(1, 0))));
    assertTrue(t.compareTo(sum) < 0 && sum.compareTo(t) > 0);
    assertSame(LogicalTimeDouble.FINAL, LogicalTimeDouble.FINAL.add(new LogicalTimeIntervalDouble(5, 0)));
    assertEquals("time<1.2>", sum.toString());

    // The three spare leading bytes show that encode and decode honour the offset; the interval
    // then reuses the same buffer at offset 1.
    byte[] buffer = new byte[3 + sum.encodedLength()];
    sum.encode(buffer, 3);
    assertEquals(sum, new LogicalTimeFactoryDouble().decode(buffer, 3));
    LogicalTimeIntervalDouble lookahead = new LogicalTimeIntervalDouble(2, 250000);
    lookahead.encode(buffer, 1);
    assertEquals(lookahead, new LogicalTimeIntervalFactoryDouble().decode(buffer, 1));
  }

  /** The wire integer is the codec's array index, on both sides of a connection. */
  @Test
  public void codecsMapTypesToTheirWireIndices() {
    assertEquals(0, OrderTypeCodec.indexOf(OrderType.RECEIVE));
    assertSame(OrderType.TIMESTAMP, OrderTypeCodec.fromIndex(OrderTypeCodec.indexOf(OrderType.TIMESTAMP)));
    assertEquals(-1, OrderTypeCodec.indexOf(null));
    assertSame(OrderType.TIMESTAMP, OrderTypeCodec.fromName("timestamp"));
    assertEquals(1, TransportationTypeCodec.toIndex(TransportationType.HLA_RELIABLE));
    assertSame(TransportationType.HLA_BEST_EFFORT, TransportationTypeCodec.byIndex(0));
    assertSame(TransportationType.HLA_RELIABLE, TransportationTypeCodec.fromName("HLAreliable"));
    assertNull(TransportationTypeCodec.fromName("HLAsomething"));
  }
}
