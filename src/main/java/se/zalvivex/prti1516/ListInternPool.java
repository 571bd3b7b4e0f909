/*
 * Interns lists by value so that equal lists share one instance. append and remove work on a copy
 * that holds the change and return its interned form, leaving the argument list unchanged.
 */
package se.zalvivex.prti1516;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ListInternPool
{
  private Map internMap;
  private List sharedList;

  ListInternPool()
  {
    internMap = new HashMap();
    sharedList = new ArrayList();
  }

  List getSharedList()
  {
    return sharedList;
  }

  List intern(List list)
  {
    // Lookup uses the lists' equals and hashCode, so a list mutated after being interned can no
    // longer be found under its new contents.
    List interned = (List)internMap.get(list);
    if( interned != null )
      return interned;

    internMap.put(list, list);
    return list;
  }

  List append(List list, Object o)
  {
    // The cast requires an ArrayList argument; any other List type throws ClassCastException.
    List clone = (List)((ArrayList)list).clone();
    clone.add(o);
    return intern(clone);
  }

  List remove(List list, Object o)
  {
    List clone = (List)((ArrayList)list).clone();
    clone.remove(o);
    return intern(clone);
  }
}
