/*
 * Holds one attributes-out-of-scope notification, made of the object instance handle and attribute
 * handle set given at construction, and delivers it when invoke is called with a federate context.
 * The call goes to that federate's ambassador. Each of the four checked exceptions the ambassador
 * may throw is caught and turned into one log entry with the exception name, the federate handle
 * and the call's arguments, so none of them reaches the caller.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.AttributeNotSubscribed;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class AttributesOutOfScopeCallback extends FederateCallback {
  private static final String NEWLINE = System.getProperty("line.separator");

  private ObjectInstanceHandle objectHandle;
  private AttributeHandleSet attributeHandles;

  AttributesOutOfScopeCallback(ObjectInstanceHandle objectHandle,
      AttributeHandleSet attributeHandles) {
    this.objectHandle = objectHandle;
    this.attributeHandles = attributeHandles;
  }

  void reportException(String name, FederateContext federate) {
    String id = "Exception " + name
        + "occured in federate "
        + federate.getHandle()
        + NEWLINE;

    RTI.logLine(id
        + "   attributesOutOfScope("
        + objectHandle + ", "
        + attributeHandles + ")");
  }

  /**
   * Only the listed checked exceptions are handled here; a runtime exception from the ambassador
   * still propagates out of invoke.
   */
  void invoke(FederateContext federate) {
    FederateAmbassador ambassador = federate.getAmbassador();

    try {
      ambassador.attributesOutOfScope(objectHandle, attributeHandles);
    }
    catch(ObjectInstanceNotKnown objectInstanceNotKnown) {
      reportException("ObjectInstanceNotKnown", federate);
    }
    catch(AttributeNotRecognized attributeNotRecognized) {
      reportException("AttributeNotRecognized", federate);
    }
    catch(AttributeNotSubscribed attributeNotSubscribed) {
      reportException("AttributeNotSubscribed", federate);
    }
    catch(FederateInternalError federateInternalError) {
      reportException("FederateInternalError", federate);
    }
  }
}
