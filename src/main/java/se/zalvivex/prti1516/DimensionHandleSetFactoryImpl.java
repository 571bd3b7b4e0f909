/*
 * Provides one shared factory instance, reached through getInstance, whose create builds a new
 * HandleSet on every call and returns it as a dimension handle set.
 */
package se.zalvivex.prti1516;

import hla.rti1516.DimensionHandleSet;
import hla.rti1516.DimensionHandleSetFactory;

class DimensionHandleSetFactoryImpl implements DimensionHandleSetFactory
{
  static DimensionHandleSetFactoryImpl INSTANCE = new DimensionHandleSetFactoryImpl();

  static DimensionHandleSetFactoryImpl getInstance()
  {
    return INSTANCE;
  }

  public DimensionHandleSet create()
  {
    return new HandleSet();
  }
}
