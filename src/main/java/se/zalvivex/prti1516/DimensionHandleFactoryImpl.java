package se.zalvivex.prti1516;

import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleFactory;

public class DimensionHandleFactoryImpl implements DimensionHandleFactory {


   /**
    * The field is not final, so package code can replace what getInstance returns.
    */
   static DimensionHandleFactoryImpl INSTANCE = new DimensionHandleFactoryImpl();

   static DimensionHandleFactoryImpl getInstance() {
      return INSTANCE;
   }

   public DimensionHandle decode(final byte[] buffer, final int offset) {
      // Decode the next four bytes in the buffer which is the int representing the DimensionHandle
      int i = Encoder.toInt(buffer,offset);

      // Create and return a new DimensionHandleImpl instance
      return new DimensionHandleImpl(i);
   }
}
