/**
 * Stand-in: the project's own copy of the IEEE 1516 Java API (hla.rti1516), which no registry serves.
 * Written from its callers in this tree: only the types and members the project's code uses,
 * implements or catches.
 */
package hla.rti1516;
