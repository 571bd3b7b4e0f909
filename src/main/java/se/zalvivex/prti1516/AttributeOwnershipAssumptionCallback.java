/*
 * Carries the arguments of one requestAttributeOwnershipAssumption callback and, when invoked with
 * a FederateContext, passes them to that context's FederateAmbassador. Each of the five exception
 * types caught there is logged through RTI.logLine with the call's arguments rather than
 * propagated to the caller.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeAlreadyOwned;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeNotPublished;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class AttributeOwnershipAssumptionCallback extends FederateCallback
{
    private static final String lineSeparator =
        System.getProperty("line.separator");

    /**
     * Set once by the constructor and only read afterward, by invoke and by the log message.
     */
    private ObjectInstanceHandle objectHandle;
    private AttributeHandleSet attributeSet;
    private byte[] tag;

    AttributeOwnershipAssumptionCallback(
	ObjectInstanceHandle objectHandle,
	AttributeHandleSet attributeSet,
        byte[] tag)
    {
        this.objectHandle = objectHandle;
        this.attributeSet = attributeSet;
        this.tag = tag;
    }

    /**
     * The log entry has two parts: a line naming the exception and the federate type, then the
     * call with its arguments, indented by three spaces.
     */
    void reportException(String exception, FederateContext context)
    {
	String exceptionMessage =
	    "Exception " + exception + "occured in federate " +
	    context.getFederateType() + lineSeparator;

	String callMessage;

	callMessage =
	    "   " + "requestAttributeOwnershipAssumption" + "(" +
            objectHandle   + ", " +
            attributeSet   + ", " +
	    tag +
	    ")";

	RTI.logLine(exceptionMessage + callMessage);
    }

    /**
     * An exception outside the five caught here still propagates to whoever invokes the callback.
     */
    void invoke(FederateContext context)
    {
        FederateAmbassador ambassador = context.getAmbassador();	
	try {
            ambassador.requestAttributeOwnershipAssumption
               (objectHandle,
		attributeSet,
		tag);

        } catch (ObjectInstanceNotKnown e) {
	    reportException("ObjectInstanceNotKnown", context);

        } catch (AttributeNotRecognized e) {
	    reportException("AttributeNotRecognized", context);

        } catch (AttributeAlreadyOwned e) {
	    reportException("AttributeAlreadyOwned", context);

        } catch (AttributeNotPublished e) {
	    reportException("AttributeNotPublished", context);

        } catch (FederateInternalError e) {
	    reportException("FederateInternalError", context);
        }
    }
}
