/*
 * Holds the arguments of a requestAttributeOwnershipRelease until invoke delivers them to the
 * ambassador of the FederateContext it is given. The four checked exceptions that call can throw
 * are each caught and turned into a log line through RTI.logLine. That line names the exception,
 * the federate type and the call with its arguments, so none of the four reaches the caller of
 * invoke.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class AttributeOwnershipReleaseCallback
extends FederateCallback {

  private static final String NEWLINE = System.getProperty("line.separator");

  private ObjectInstanceHandle objectInstance;

  private AttributeHandleSet attributeSet;

  private byte[] attributeValues;

  AttributeOwnershipReleaseCallback (ObjectInstanceHandle objectInstance,
      AttributeHandleSet attributeSet,
      byte[] attributeValues) {

    // The references are stored as given, so if the owner changes the set or array before invoke,
    // the ambassador sees the changed contents.
    this.objectInstance = objectInstance;
    this.attributeSet = attributeSet;
    this.attributeValues = attributeValues;
  }



  /**
   * Builds two lines: the exception and federate type, then the call text with each argument
   * rendered by string concatenation.
   */
  void reportError(String exceptionName, FederateContext federate) {

    String message = "Exception " + exceptionName
        + "occured in federate " + federate.getFederateType() + NEWLINE;

    RTI.logLine(message
        + "   requestAttributeOwnershipRelease("
        + objectInstance + ", "
        + attributeSet + ", "
        + attributeValues
        + ")");
  }


  void invoke(FederateContext federate) {

    // The ambassador is looked up when invoke runs rather than at construction, so the callback is
    // delivered to whichever context is passed in.
    FederateAmbassador ambassador = federate.getAmbassador();

    try {

      ambassador.requestAttributeOwnershipRelease(
          objectInstance,
          attributeSet,
          attributeValues);

    } catch (ObjectInstanceNotKnown e) {
      reportError("ObjectInstanceNotKnown", federate);
    } catch (AttributeNotRecognized e) {
      reportError("AttributeNotRecognized", federate);
    } catch (AttributeNotOwned e) {
      reportError("AttributeNotOwned", federate);
    } catch (FederateInternalError e) {
      reportError("FederateInternalError", federate);
    }
  }

}
