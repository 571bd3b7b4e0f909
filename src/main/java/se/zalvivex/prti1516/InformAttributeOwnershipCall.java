/*
 * Holds the object instance, attribute and federate handles of one informAttributeOwnership
 * callback and, when invoked for a federate context, passes them to that federate's ambassador.
 * Each of the three checked exceptions the ambassador declares is caught and logged through
 * logFailure with its name, the federate type and the call's arguments, so none of them reaches
 * the caller of invoke.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateInternalError;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;

class InformAttributeOwnershipCall extends FederateCallback
{
    /**
     * Read once per class; it splits each failure entry into a header line and a call line.
     */
    private static final String lineSeparator = System.getProperty("line.separator");
    
    private ObjectInstanceHandle objectInstanceHandle;
    private AttributeHandle attributeHandle;
    private FederateHandle federateHandle;

    InformAttributeOwnershipCall(ObjectInstanceHandle objectInstanceHandle,
                                 AttributeHandle attributeHandle,
                                 FederateHandle federateHandle)
    {
        this.objectInstanceHandle = objectInstanceHandle;
        this.attributeHandle = attributeHandle;
        this.federateHandle = federateHandle;
    }

    /**
     * Builds a two-line log entry: the exception name and federate type, then the call as text,
     * with each handle rendered through its toString.
     */
    void logFailure(String string, FederateContext federate)
    {
        String s = "Exception " + string + "occured in federate " +
            federate.getFederateType() + lineSeparator;
        RTI.logLine(s +
                    "   informAttributeOwnership(" + objectInstanceHandle + ", " +
                    attributeHandle + ", " +
                    federateHandle + ")");
    }

    void invoke(FederateContext federate)
    {
        FederateAmbassador ambassador = federate.getAmbassador();
        try {
            ambassador.informAttributeOwnership(objectInstanceHandle,
                                                attributeHandle,
			                        federateHandle);
        } catch (ObjectInstanceNotKnown object_instance_not_known) {
            logFailure("ObjectInstanceNotKnown", federate);
        } catch (AttributeNotRecognized attribute_not_recognized) {
            logFailure("AttributeNotRecognized", federate);
        } catch (FederateInternalError e) {
            logFailure("FederateInternalError", federate);
        }
    }
}
