/*
 * Wraps an int id as an HLA interaction class handle that compares and hashes by id and encodes as
 * four big-endian bytes. resolveRoute looks the class up in a context's federation model.
 */
package se.zalvivex.prti1516;

import hla.rti1516.InteractionClassHandle;

public class InteractionClassHandleImpl implements InteractionClassHandle {
   private final int id;
   private InteractionClass cachedRoute;

   public InteractionClassHandleImpl(int id) {
      this.id = id;
   }

   Integer toInteger() {
      return new Integer(id);
   }

   int getId() {
      return id;
   }

   /**
    * Queries the model on every call and overwrites cachedRoute with the result, even when that
    * result is null.
    */
   synchronized InteractionClass resolveRoute(FederateContext context) {
      cachedRoute = context.federationModel.getInteractionClass(toInteger());
      return cachedRoute;
   }

   public boolean equals(Object other) {
      if (other != null && other instanceof InteractionClassHandleImpl) {
         InteractionClassHandleImpl that = (InteractionClassHandleImpl) other;
         return this.id == that.id;
      }
      return false;
   }

   public int hashCode() {
      return id;
   }


   public int encodedLength() {
      return 4;
   }

   public void encode(final byte[] buffer, final int offset) {
      // Most significant byte first: id 258 writes 0, 0, 1, 2 into offset through offset+3, so the
      // buffer must hold those four bytes.
      int i = offset;
      buffer[i++] = (byte) ((id >> 24) & 0xFF);
      buffer[i++] = (byte) ((id >> 16) & 0xFF);
      buffer[i++] = (byte) ((id >> 8) & 0xFF);
      buffer[i++] = (byte) ((id >> 0) & 0xFF);
   }

   public String toString() {
      return "Interaction class<" + Integer.toString(id) + ">";
   }

}
