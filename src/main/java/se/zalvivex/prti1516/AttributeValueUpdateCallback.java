/*
 * Carries an object instance, attribute set and byte array, and on invoke passes them to the
 * context's ambassador as provideAttributeValueUpdate. ObjectInstanceNotKnown,
 * AttributeNotRecognized, AttributeNotOwned and FederateInternalError are each caught and logged
 * via RTI.logLine with the federate type and the call text. Other exceptions are not caught here.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class AttributeValueUpdateCallback extends FederateCallback {

  private static final String NEWLINE = System.getProperty("line.separator");

  private ObjectInstanceHandle objectInstance;

  private AttributeHandleSet attributeSet;

  private byte[] attributeValues;

  AttributeValueUpdateCallback(
      ObjectInstanceHandle objectInstance,
      AttributeHandleSet attributeSet,
      byte[] attributeValues) {

    // Arguments are kept by reference until invoke, with no copy or null check.
    this.objectInstance = objectInstance;
    this.attributeSet = attributeSet;
    this.attributeValues = attributeValues;
  }



  /**
   * The first line names the exception and the federate type; the second repeats the
   * provideAttributeValueUpdate call with its three arguments.
   */
  void reportError(String exceptionName, FederateContext federate) {

    String message = "Exception " + exceptionName
        + "occured in federate " + federate.getFederateType() + NEWLINE;

    RTI.logLine(
        message
        + "   provideAttributeValueUpdate("
        + objectInstance + ", "
        + attributeSet + ", "
        + attributeValues
        + ")");
  }


  void invoke(FederateContext federate) {

    // The ambassador comes from the context passed to invoke, not from construction.
    FederateAmbassador ambassador = federate.getAmbassador();

    try {

      ambassador.provideAttributeValueUpdate(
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
    } finally {
    }
  }

}
