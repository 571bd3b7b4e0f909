/*
 * Holds the object handle and attribute set of one attributesInScope callback and passes them to
 * the context's FederateAmbassador when invoked. The four exception types caught there are logged
 * through RTI.logLine, naming the federate type and the call's arguments, instead of propagating.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.AttributeNotSubscribed;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class AttributesInScopeCallback extends FederateCallback
{
    private static final String lineSeparator =
        System.getProperty("line.separator");

    private ObjectInstanceHandle objectHandle = null;
    private AttributeHandleSet attributeSet = null;

    AttributesInScopeCallback(
            ObjectInstanceHandle objectHandle,
            AttributeHandleSet attributeSet)
    {
        this.objectHandle = objectHandle;
        this.attributeSet = attributeSet;
    }

    /**
     * The message joins a line naming the exception and federate type with an indented copy of the
     * call and its two arguments.
     */
    void reportException(String exception, FederateContext context)
    {
        String exceptionMessage = "Exception " + exception +
            "occured in federate " + context.getFederateType() +
            lineSeparator;

        String callMessage = "   " + "attributesInScope" + "(" + objectHandle
            + ", " + attributeSet + ")";

        RTI.logLine(exceptionMessage + callMessage);
    }

    /**
     * Exceptions other than the four caught here propagate to the caller.
     */
    void invoke(FederateContext context)
    {
        FederateAmbassador ambassador = context.getAmbassador();

        try {
            ambassador.attributesInScope(objectHandle, attributeSet);

        } catch (ObjectInstanceNotKnown e) {
            reportException("ObjectInstanceNotKnown", context);

        } catch (AttributeNotRecognized e) {
            reportException("AttributeNotRecognized", context);

        } catch (AttributeNotSubscribed e) {
            reportException("AttributeNotSubscribed", context);

        } catch (FederateInternalError e) {
            reportException("FederateInternalError", context);
        }
    }
}
