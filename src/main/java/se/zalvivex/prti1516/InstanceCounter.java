/*
 * Tallies how many times each object was passed to increment, keyed by equals and hashCode in a
 * HashMap. Unseen keys count zero, and keys iterates the distinct objects.
 */
package se.zalvivex.prti1516;

import java.util.HashMap;
import java.util.Iterator;

class InstanceCounter {
   HashMap counts = new HashMap();

   void increment(Object object) {
      Integer count = (Integer) counts.get(object);
      if (count == null) {
         count = new Integer(1);
      } else {
         // Integer is immutable, so a new value replaces the stored count.
         count = new Integer(count.intValue() + 1);
      }
      counts.put(object, count);
   }

   int getCount(Object object) {
      Integer count = (Integer) counts.get(object);
      if (count == null) {
         return 0;
      } else {
         return count.intValue();
      }
   }

   int size() {
      return counts.size();
   }

   Iterator keys() {
      return counts.keySet().iterator();
   }
}
