/*
 * Supplies parameter maps through one shared factory instance; create ignores the requested count
 * and returns a new, empty ParameterHandleValueMapImpl on each call.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.ParameterHandleValueMapFactory;

class ParameterMapFactory implements
         ParameterHandleValueMapFactory {

   static ParameterMapFactory instance = new ParameterMapFactory();

   static ParameterMapFactory getInstance() {
      return instance;
   }

   public ParameterHandleValueMap create(int count) {
      return new ParameterHandleValueMapImpl();
   }
}
