/*
 * Shared factory that builds a new AttributeHandleSetImpl on each create call; its single instance
 * is made at class load and returned by getInstance.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleSetFactory;

class AttributeHandleSetFactoryImpl implements AttributeHandleSetFactory {
  static AttributeHandleSetFactoryImpl instance = new AttributeHandleSetFactoryImpl();

  static AttributeHandleSetFactoryImpl getInstance() {
    return instance;
  }

  public AttributeHandleSet create() {
    return new AttributeHandleSetImpl();
  }
}
