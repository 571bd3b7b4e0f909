/*
 * Factory for attribute-set/region-set pair lists. A single INSTANCE is created when the class
 * loads and getInstance returns it.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeSetRegionSetPairList;
import hla.rti1516.AttributeSetRegionSetPairListFactory;

class AttributeSetRegionSetPairListFactoryImpl
implements AttributeSetRegionSetPairListFactory {

  static AttributeSetRegionSetPairListFactoryImpl INSTANCE =
      new AttributeSetRegionSetPairListFactoryImpl();

  static AttributeSetRegionSetPairListFactoryImpl getInstance() {
    return INSTANCE;
  }


  /**
   * Each call builds a new AttributeSetRegionSetPairList2, so no two callers share a list.
   */
  public AttributeSetRegionSetPairList create (int initialCapacity) {
    return new AttributeSetRegionSetPairList2();
  }
}
