/*
 * Serializable record of a federate handle together with either a label or a federate name and
 * count, depending on which constructor builds it. Fields that the chosen constructor leaves out
 * stay null or zero until a setter fills them.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RTIinternalError;

import java.io.Serializable;

class FederateDetails implements Serializable {
  private String label;
  private Integer handle;
  private String federate;
  private int count;

  FederateDetails() {
  }

  FederateDetails(Integer handle, String federate, int count) throws RTIinternalError {
    this.handle = handle;
    this.federate = federate;
    this.count = count;
  }

  FederateDetails(String label, Integer handle) throws RTIinternalError {
    this.label = label;
    this.handle = handle;
  }

  void setHandle(Integer i) {
    handle = i;
  }

  Integer getHandle() {
    return handle;
  }

  String getLabel() {
    return label;
  }

  void setFederateCount(String federate, int newCount) {
    this.federate = federate;
    count = newCount;
  }

  String getFederate() {
    return federate;
  }

  int getCount() {
    return count;
  }

  void dump(String indentation) {
    // The class does not override toString, so this prints the default object string rather than
    // the label or handle, followed by the federate name and count.
    System.out.println(indentation + this.toString() + " on " + federate + ":" + count);
  }
}
