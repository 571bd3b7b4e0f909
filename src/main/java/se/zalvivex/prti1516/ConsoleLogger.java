/*
 * Log sink that writes directly to standard output, shared through a lazily created single
 * instance.
 */
package se.zalvivex.prti1516;

class ConsoleLogger implements LogSink {

   private static ConsoleLogger instance = null;

   static ConsoleLogger getInstance() {
      if (instance == null) {
         instance = new ConsoleLogger();
      }
      return instance;
   }

   /**
    * printLine and printObject append a line separator, while print emits none.
    */
   public void printLine(String text) {
      System.out.println(text);
   }

   public void print(String text) {
      System.out.print(text);
   }

   public void printObject(Object object) {
      System.out.println(object);
   }

   /**
    * Output goes straight to System.out, so this flush does nothing.
    */
   public void flush() { }

}
