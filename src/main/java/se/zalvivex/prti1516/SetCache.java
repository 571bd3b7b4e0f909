package se.zalvivex.prti1516;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Interns sets so that equal sets share one instance; the interned sets are the map keys, so they
 * must not be mutated after interning.
 */
class SetCache {

    private Map internedSets;
    private Set sets;
    
    SetCache() {
	internedSets = new HashMap();
	sets = new HashSet();
    }

    Set getSets() {
	return sets;
    }

    // Intern set
    Set intern(Set set) {
	// Lookup is by set equality, so a different instance with the same elements returns the first
	// one stored.
	Set interned = (Set) internedSets.get(set);
	if (interned != null) {
	    return interned;
	} else {
	    internedSets.put(set, set);
	    return set;
	}
    }

    // Return set with an element added
    Set with(Set set, Object element) {
	// Clone, add element
	Set newSet = (Set) ((HashSet) set).clone();
	// The argument set is cloned and left unchanged, since it may be an interned instance shared
	// by other users.
	newSet.add(element);
	// Intern new set
	return intern(newSet);
    }
    
    // Return set with an element removed
    Set without(Set set, Object element) {
	// Clone, remove element
	Set newSet = (Set) ((HashSet) set).clone();
	newSet.remove(element);
	// Intern new set
	return intern(newSet);
    }

}
