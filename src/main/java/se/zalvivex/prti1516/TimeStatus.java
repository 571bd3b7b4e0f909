/*
 * Holds a time status as an int value plus integer lower and upper bounds, with ENABLED, PENDING
 * and DISABLED as the status codes.
 */
package se.zalvivex.prti1516;

import hla.rti1516.LogicalTime;

class TimeStatus {

  /**
   * The status codes are 1, 2 and 3; the int field's default of 0 matches none of them.
   */
  public final static int ENABLED = 1;
  public final static int PENDING = 2;
  public final static int DISABLED = 3;

  private int value;
  private int lowerBound, upperBound;

  int getValue() {
    return value;
  }

  int getUpperBound() {
    return upperBound;
  }

  int getLowerBound() {
    return lowerBound;
  }

  void setValue(int value) { }
  void setLowerBound(int time) { }

  int getLowerBoundCopy() {
    return 0;
  }
  int getStatusCode() {
    return 0;
  }
  void setStatusCode(int statusCode) { }

  void setUpperBound(int time) { }
  int getUpperBoundCopy() {
    return 0;
  }


  void setTime(LogicalTime logicalTime) { }

  LogicalTime getTime() {
    return null;
  }

  void setCount(int count) { }
  int getCount() {
    return 0;
  }
}
