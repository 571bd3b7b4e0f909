/*
 * Maps each key to a set of values, creating the set on the first add for that key. entries
 * exposes the underlying key-to-HashSet map entries directly. EntryIterator walks the same entries
 * as Pair objects that carry the key and an iterator over that key's values.
 */
package se.zalvivex.prti1516;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class MultiMap {
  private HashMap map = new HashMap();

  /**
   * Adding the same value twice for one key keeps a single copy, since the values live in a
   * HashSet.
   */
  void add(Object k, Object v) {
    HashSet h = (HashSet) map.get(k);

    if (h == null) {
      h = new HashSet();
      map.put(k, h);
    }

    h.add(v);
  }

  /**
   * The returned set is backed by the map, so changes made through it act on the map itself.
   */
  Set entries() {
    return map.entrySet();
  }

  private class EntryIterator implements Iterator {
    Iterator i = map.entrySet().iterator();

    public boolean hasNext() {
      return i.hasNext();
    }

    public Object next() {
      Map.Entry e = (Map.Entry) i.next();

      HashSet h = (HashSet) e.getValue();

      Iterator hi = h.iterator();

      return new Pair(e.getKey(), hi);
    }

    /**
     * Removal through this iterator is not supported and throws.
     */
    public void remove() {
      throw new IllegalStateException();
    }
  }

  /**
   * Read-only entry built by EntryIterator; setValue always throws.
   */
  private static class Pair implements Map.Entry {
    private Object k;

    private Object v;

    Pair(Object k, Object v) {
      this.k = k;
      this.v = v;
    }

    public Object getKey() {
      return k;
    }

    public Object getValue() {
      return v;
    }

    public Object setValue(Object o) {
      throw new UnsupportedOperationException();
    }
  }
}
