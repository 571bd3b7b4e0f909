/*
 * Pairs a federate handle and a Region with a boolean. The handle and region are fixed at
 * construction, while the flag can be changed later through setFlag.
 */
package se.zalvivex.prti1516;

import java.io.Serializable;

/**
 * Holds a federate handle together with a region request and a flag.
 **/
class RequestEntry implements Serializable {

  private final Integer federateHandle;
  private final Region request;
  /**
   * The only mutable field, so code sharing an entry sees flag changes made through any reference
   * to it.
   */
  private boolean flag;

  RequestEntry(Integer federateHandle,
      Region request,
      boolean flag) {
    this.federateHandle = federateHandle;
    this.request = request;
    this.flag = flag;
  }

  Region getRequest() {
    return request;
  }

  public Integer getFederateHandle() {
    return federateHandle;
  }

  void setFlag(boolean flag) {
    this.flag = flag;
  }

  boolean isFlag() {
    return flag;
  }
}
