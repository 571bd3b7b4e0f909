/*
 * Single shared factory, reached through getInstance, that returns a new, empty
 * AttributeHandleValueMapImpl on every create call.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeHandleValueMapFactory;

class AttributeMapFactory implements
         AttributeHandleValueMapFactory {

   static AttributeMapFactory instance = new AttributeMapFactory();

   static AttributeMapFactory getInstance() {
      return instance;
   }

   public AttributeHandleValueMap create(int count) {
      return new AttributeHandleValueMapImpl();
   }
}
