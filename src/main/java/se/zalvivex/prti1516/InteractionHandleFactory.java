/*
 * Decodes an interaction class handle from bytes: Encoder.toInt reads an int at the given offset,
 * which is wrapped in an InteractionClassHandleImpl, through one shared factory instance.
 */
package se.zalvivex.prti1516;

import hla.rti1516.InteractionClassHandle;
import hla.rti1516.InteractionClassHandleFactory;

public class InteractionHandleFactory implements
         InteractionClassHandleFactory {

   static InteractionHandleFactory instance = new InteractionHandleFactory();

   static InteractionHandleFactory getInstance() {
      return instance;
   }

   public InteractionClassHandle decode(byte[] val, int index) {
      Integer e = new Integer(Encoder.toInt(val, index));
      return new InteractionClassHandleImpl(e.intValue());
   }
}
