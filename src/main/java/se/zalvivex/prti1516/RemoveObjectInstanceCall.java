/*
 * Carries the arguments of one removeObjectInstance callback and delivers them to a federate's
 * ambassador. invoke passes the stored handle, tag, order types, time and retraction handle
 * unchanged, and catches the three checked exceptions the call declares. Each caught exception is
 * logged by name together with the federate type and the full argument list, so invoke never
 * propagates them. Time, order types and retraction handle are passed as given, including null.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;

class RemoveObjectInstanceCall extends FederateCallback {

    private static final String lineSeparator =
        System.getProperty("line.separator");

    private ObjectInstanceHandle objectInstance;
    private byte[] tag;
    private OrderType sentOrderType;
    private LogicalTime time;
    private OrderType receivedOrderType;
    private MessageRetractionHandle retractionHandle;
        
    RemoveObjectInstanceCall(
        ObjectInstanceHandle objectInstance,
        byte[] tag,
        OrderType sentOrderType,
        LogicalTime time,
        OrderType receivedOrderType,
        MessageRetractionHandle retractionHandle
    ) {
        super();
        this.objectInstance = objectInstance;
        this.tag = tag;
        this.sentOrderType = sentOrderType;
        this.time = time;
        this.receivedOrderType = receivedOrderType;
        this.retractionHandle = retractionHandle;
    }

    /**
     * Writes the exception name and federate type, then every stored argument in constructor
     * order, so a logged failure can be matched to the callback that caused it.
     */
    void logException(String exceptionName, FederateContext federate) {
        String message = 
            "Exception " +exceptionName + "occured in federate "
            + federate.getFederateType() + lineSeparator;
        RTI.logLine(
            message + "   removeObjectInstance("
            + objectInstance + ", "
            + tag + ", "
            + sentOrderType + ", "
            + time + ", "
            + receivedOrderType + ", "
            + retractionHandle + ")");
    }

    /**
     * Each handled exception is logged under its own name and invoke then returns normally; other
     * runtime exceptions from the ambassador still propagate.
     */
    void invoke(FederateContext context) {
        FederateAmbassador ambassador = context.getAmbassador();
        final String EXCEPTION_NAME = "ObjectInstanceNotKnown";
        try {
            ambassador.removeObjectInstance(objectInstance,
                                            tag,
                                            sentOrderType,
                                            time,
                                            receivedOrderType,
                                            retractionHandle);
        } catch(ObjectInstanceNotKnown e) {
            logException(EXCEPTION_NAME, context);
        } catch(InvalidLogicalTime e) {
            logException("InvalidLogicalTime", context);
        } catch(FederateInternalError internalError) {
            logException("FederateInternalError", context);
        }
    }
}
