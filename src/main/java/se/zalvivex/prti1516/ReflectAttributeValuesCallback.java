/*
 * Holds the arguments of one reflect-attribute-values delivery so that the call can be made later
 * against a federate. The constructor captures the object handle, attribute values, tag,
 * orderings, transport, time, retraction handle and regions. invoke passes them unchanged to the
 * federate's ambassador. When the ambassador throws one of five checked exceptions,
 * reportException writes one log entry that names the exception, the federate handle and every
 * stored argument, and the callback then returns normally.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.AttributeNotSubscribed;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateInternalError;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.MessageRetractionHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.OrderType;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.TransportationType;

class ReflectAttributeValuesCallback extends FederateCallback {
    private AttributeHandleValueMap attributeValues;

    private byte[] tag;

    private LogicalTime time;

    private MessageRetractionHandle retractionHandle;

    private ObjectInstanceHandle objectHandle;

    private OrderType sentOrder;

    private TransportationType transportation;

    private OrderType receivedOrder;

    private RegionHandleSet regions;

    /**
     * Read once and used to split the log entry into a header line and an argument line.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Each reference is stored as given, with no copy or null check, so the map, the tag array and
     * the region set stay shared with the caller.
     */
    ReflectAttributeValuesCallback(ObjectInstanceHandle theObject,
                                   AttributeHandleValueMap theAttributes,
                                   byte[] userSuppliedTag,
                                   OrderType sentOrdering,
                                   TransportationType theType,
                                   LogicalTime theTime,
                                   OrderType receivedOrdering,
                                   MessageRetractionHandle retractionHandle,
                                   RegionHandleSet theRegions) {
        objectHandle = theObject;
        attributeValues = theAttributes;
        tag = userSuppliedTag;
        sentOrder = sentOrdering;
        transportation = theType;
        time = theTime;
        receivedOrder = receivedOrdering;
        this.retractionHandle = retractionHandle;
        regions = theRegions;
    }

    /**
     * Takes only the exception's name, so the log shows neither its message nor its stack trace;
     * the arguments follow in the same order that invoke passes them.
     */
    void reportException(String e, FederateContext federate) {
        String msg =
            "Exception " + e + "occured in federate " +
            federate.getFederateHandle() + LINE_SEPARATOR;
        RTI.logLine(
            msg
                +
            "   reflectAttributeValues(" + objectHandle +
            ", " + attributeValues +
            ", " + tag +
            ", " + sentOrder +
            ", " + transportation +
            ", " + time +
            ", " + receivedOrder +
            ", " + retractionHandle +
            ", " + regions +
            ")");
    }

    void invoke(FederateContext federate) {
        FederateAmbassador fam = federate.getAmbassador();
        // Each catch below logs and swallows the exception, so a failing ambassador does not stop
        // the caller; unchecked exceptions are not caught and still propagate.
        try {
            fam.reflectAttributeValues(objectHandle,
                                       attributeValues,
                                       tag,
                                       sentOrder,
                                       transportation,
                                       time,
                                       receivedOrder,
                                       retractionHandle,
                                       regions);
        } catch (ObjectInstanceNotKnown e) {
            reportException("ObjectInstanceNotKnown", federate);
        } catch (AttributeNotRecognized e) {
            reportException("AttributeNotRecognized", federate);
        } catch (AttributeNotSubscribed e) {
            reportException("AttributeNotSubscribed", federate);
        } catch (InvalidLogicalTime e) {
            reportException("InvalidLogicalTime", federate);
        } catch (FederateInternalError e) {
            reportException("FederateInternalError", federate);
        }
    }
}
