/*
 * A runnable, serializable task tied to a CharHandler and to the FederateContext that handler
 * supplies. The constructor stores only the owner, so context stays null until bind is called.
 * run, reset, log, report, handleAttributes and dispatch do nothing. isAllowed and checkRegions
 * always return true, and getCount always returns 0.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RTIinternalError;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class FederateTask implements Runnable, java.io.Serializable {

  private CharHandler owner;
  private FederateContext context;
  
  FederateTask(CharHandler owner) throws RTIinternalError {
      this.owner = owner;
  }
  
  void reset() { }

  Integer getCount() {
    return new Integer(0);
  }
  
  public synchronized void run() {
  }
  
  void log(int char1, String res) {
  }

  void report(Integer charSpace, String res, int value, boolean disconnect, String hlaInteractionClassX, String charTypes2, String charTypes1, String side, String className4, String hlaInstanceTSX1, String charHandlerX, String charTypes3, String dummyX, String hlaResignActionX1, String hlaVoidX) {
  }
  
  void handleAttributes(AttributeHandleSetImpl attrs) {
  }

  boolean isAllowed(Integer sourceFederate, ParameterHandleValueMapImpl params) {
    return true;
  }

  private boolean checkRegions(Integer sendingFederate,
                               TransferBuffer[] charRegions,
                               boolean deleteMessage) {
    return true;
  }
  
  public void dispatch(Integer hlaEventTypeX, ParameterHandleValueMapImpl parameters) {
  }

  /**
   * writeObject and readObject write and read nothing, so neither owner nor context survives
   * serialization. A deserialized task needs bind before either field is set.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
  }

  /**
   * Sets the owner and derives the context from owner.getFederate(); this is the only place
   * context is assigned.
   */
  void bind(CharHandler owner) {
    this.owner = owner;
    this.context = owner.getFederate();
  }
}
