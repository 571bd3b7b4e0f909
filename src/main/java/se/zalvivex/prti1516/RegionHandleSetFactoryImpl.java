/*
 * A single shared factory; getInstance() returns the static INSTANCE, and each create() call makes
 * a separate new RegionHandleSetImpl.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionHandleSetFactory;

class RegionHandleSetFactoryImpl implements RegionHandleSetFactory {
   static RegionHandleSetFactoryImpl getInstance() {
      return INSTANCE;
   }

   static RegionHandleSetFactoryImpl INSTANCE = new RegionHandleSetFactoryImpl();

   public RegionHandleSet create() {
      return new RegionHandleSetImpl();
   }
}
