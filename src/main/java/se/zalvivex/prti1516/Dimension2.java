/*
 * A serializable record of a handle, a name and three int values, with a lazily built
 * DimensionHandleImpl for the handle. The cache is transient, so after deserialization it is null
 * and getCache rebuilds it on the next call.
 */
package se.zalvivex.prti1516;

class Dimension2 implements java.io.Serializable {

  private Integer handle;

  private String name;
  private int valueA;
  private int valueB;
  private int valueC;

  Dimension2(Integer handle, String name, int valueA, int valueB, int valueC) {
    this.handle = handle;
    this.name = name;
    this.valueA = valueA;
    this.valueB = valueB;
    this.valueC = valueC;
  }

  private transient DimensionHandleImpl cache;

  /**
   * Synchronized so that concurrent first callers share one cached instance instead of each
   * creating one.
   */
  synchronized DimensionHandleImpl getCache() {
    if (cache == null) {
      cache = new DimensionHandleImpl(handle);
    }
    return cache;
  }

  Integer getHandle() {
    return handle;
  }

  String getName() {
    return name;
  }
  
  /**
   * Returns 0 no matter what the stored values are.
   */
  int getDefaultValue() { return 0; }

  int getValueA() {
    return valueA;
  }

  int getValueB() {
    return valueB;
  }

  int getValueC() {
    return valueC;
  }
}
