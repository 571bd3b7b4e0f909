/*
 * Pairs an Integer handle with a name and builds one AttributeSpec for the handle on first use.
 * The cache is transient, so it is built again after deserialization.
 */
package se.zalvivex.prti1516;

import java.io.Serializable;

class NamedHandle implements Serializable {

  NamedHandle(Integer handle, String name) {
    this.handle = handle;
    this.name = name;
  }

  /**
   * synchronized, so concurrent first calls on one object create only a single AttributeSpec.
   */
  synchronized AttributeSpec getCache() {
    if (cache == null) {
      cache = new AttributeSpec(handle);
    }
    return cache;
  }

  Integer getHandle() {
    return handle;
  }

  String getName() {
    return name;
  }

  private transient AttributeSpec cache;
  private Integer handle;
  private String name;

}
