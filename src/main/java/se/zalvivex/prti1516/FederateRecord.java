/*
 * Stands for one joined federate on the RTI side. Its type and handle are kept through
 * FederateDetails, and each outgoing message is relayed to the FederateProxy given at
 * construction. The send methods pass their arguments on unchanged, so encoding and delivery
 * belong to the proxy. Apart from sendHello, callers get no signal that a proxy call failed,
 * because the method returns normally after the stack trace is printed. close disconnects the same
 * proxy that every send uses, so it belongs after the last send.
 */
package se.zalvivex.prti1516;

import hla.rti1516.LogicalTime;
import hla.rti1516.OrderType;
import hla.rti1516.RTIinternalError;
import hla.rti1516.TransportationType;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Forwards the requests of one federate to its FederateProxy. Except for
 * sendHello, an RTIinternalError from the proxy is printed, not rethrown.
 */
class FederateRecord extends FederateDetails {

  /**
   * The one proxy for this federate; it is final, so a record never switches targets.
   */
  private final FederateProxy target;

  FederateRecord(String federateType, Integer federateHandle,
      FederateProxy target) throws RTIinternalError {
    // The declared RTIinternalError can only come from the FederateDetails constructor, since
    // storing the proxy cannot throw.
    super(federateType, federateHandle);
    this.target = target;
  }

  void close() {
    target.disconnect();
  }

  /**
   * This is the one send whose RTIinternalError reaches the caller. The stream is returned
   * straight from the proxy for the caller to read.
   */
  DataInputStream sendHello(Integer joinFedHandle, String replyAddress,
      InetAddress hostName, int port) throws RTIinternalError {

    return target.sendHello(joinFedHandle, replyAddress, hostName, port);
  }

  void sendGoodbye(Integer leavingFederate) {
    try {
      // A failure is printed to standard error and the method returns. A caller sending to several
      // records therefore keeps going past one failure.
      target.sendGoodbye(leavingFederate);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendNewInstance(Integer requestingFedHandle, String adress, Integer classHandle,
      Integer objectHandle, AttributeHandleSetImpl attributes,
      boolean isRegisterObjectClass) {
    try {
      // All arguments are forwarded as given; isRegisterObjectClass is not interpreted here.
      target.sendNewInstance(requestingFedHandle, adress, classHandle,
          objectHandle, attributes, isRegisterObjectClass);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendNewInstanceWithRegion(Integer requestingFedHandle, String adress, Integer classHandle,
      Integer objectHandle, AttributeHandleSetImpl attributes,
      AttributeSetRegionSetPairList2 regions, boolean isRegisterObjectClass) {
    try {
      // Same as sendNewInstance, but the region pair list is passed along too. Neither method
      // checks its arguments before forwarding.
      target.sendNewInstanceWithRegion(requestingFedHandle, adress,
          classHandle, objectHandle, attributes, regions,
          isRegisterObjectClass);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendReportKnownClass(Integer federateHandle, Integer objectId, Integer classHandle) {
    try {
      target.sendReportKnownClass(federateHandle, objectId, classHandle);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendAttributeUpdates(Integer federateHandle, ArrayList updateRequestPairs,
      LogicalTime time, OrderType order, byte[] userTag, int offset,
      int length, TransportationType type) {
    try {
      // Only this guard adds logic: an empty list makes no proxy call at all, so zero pairs send
      // nothing. The tag, offset and length go through untouched.
      if (!updateRequestPairs.isEmpty())
        target.sendAttributeUpdates(federateHandle, updateRequestPairs,
            time, order, userTag, offset, length, type);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendRequestClassUpdate(Integer federateHandle, AttributeHandleSetImpl attributes,
      byte[] userTag) {
    try {
      target.sendRequestClassUpdate(federateHandle, attributes, userTag);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendRequestClassUpdateWithRegion(Integer federateHandle, AttributeHandleSetImpl attributes,
      Region region, Integer objectHandle, byte[] userTag) {
    try {
      // The region and object handle are passed in the order the proxy expects; nothing is
      // validated here.
      target.sendRequestClassUpdateWithRegion(federateHandle, attributes,
          region, objectHandle, userTag);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendRequestAttributeUpdates(Integer federateHandle, AttributeHandleSetImpl attributeList,
      byte[] userTag) {
    try {
      target.sendRequestAttributeUpdates(federateHandle, attributeList,
          userTag);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendAssociateRegionForUpdates(Integer federateHandle, AttributeSetRegionSetPairList2 tuples,
      Integer objectHandle) {
    try {
      target.sendAssociateRegionForUpdates(federateHandle, tuples,
          objectHandle);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendUnassociateRegionForUpdates(Integer federateHandle, AttributeSetRegionSetPairList2 tuples,
      Integer objectHandle) {
    try {
      target.sendUnassociateRegionForUpdates(federateHandle, tuples,
          objectHandle);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendSubscribeObjectClassAttributesWithRegion(Integer classHandle, Integer federateHandle,
      AttributeHandleSetImpl attrList, Integer regionToken,
      boolean isInstanceUpdate) {
    try {
      // Both flags and the region token are forwarded exactly as received.
      target.sendSubscribeObjectClassAttributesWithRegion(classHandle,
          federateHandle, attrList, regionToken, isInstanceUpdate);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendSubscribeObjectClassWithRegion(Integer federateHandle,
      AttributeSetRegionSetPairList2 attributeClassPairs, Integer regionToken,
      boolean isInstanceUpdate) {
    try {
      target.sendSubscribeObjectClassWithRegion(federateHandle,
          attributeClassPairs, regionToken, isInstanceUpdate);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendUnsubscribeObjectClassRegion(Integer federateHandle, Region region, Integer classHandle,
      boolean active, boolean isInstanceUpdate) {
    try {
      target.sendUnsubscribeObjectClassRegion(federateHandle, region,
          classHandle, active, isInstanceUpdate);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendUnsubscribeObjectClassAttributes(Integer classHandle, AttributeHandleSetImpl attributes,
      Integer requestingFederate) {
    try {
      target.sendUnsubscribeObjectClassAttributes(classHandle, attributes,
          requestingFederate);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendUnsubscribeObjectClassAttributesWithRegion(Integer classHandle,
      AttributeSetRegionSetPairList2 attributeClassPairs,
      Integer requestingFederate) {
    try {
      target.sendUnsubscribeObjectClassAttributesWithRegion(classHandle,
          attributeClassPairs, requestingFederate);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendInteraction(Integer federateHandle, ParameterHandleValueMapImpl parameterList,
      LogicalTime time, OrderType order, byte[] userTag, RegionHandleSetImpl
      userTag2, int offset, int length, TransportationType type) {
    try {
      // The second tag argument is a region handle set; it goes to the proxy right after the byte
      // tag, followed by offset, length and transport type.
      target.sendInteraction(federateHandle, parameterList, time, order,
          userTag, userTag2, offset, length, type);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendInteractionSubscription(Integer interactionHandle, Region region, Integer parameterHandle,
      boolean regionToken) {
    try {
      target.sendInteractionSubscription(interactionHandle, region,
          parameterHandle, regionToken);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendInteractionUnsubscription(Integer interactionHandle, Region region, Integer parameterHandle) {
    try {
      target.sendInteractionUnsubscription(interactionHandle, region,
          parameterHandle);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendDeleteObject(Integer objectHandle, LogicalTime time, OrderType order,
      byte[] userTag, MessageRetractionHandleImpl
      messageRetractionHandle, int class_) {
    try {
      // class_ is forwarded as a plain int next to the retraction handle, with no check on its
      // range.
      target.sendDeleteObject(objectHandle, time, order, userTag,
          messageRetractionHandle, class_);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendRetraction(int serial, int counter) {
    try {
      // serial and counter go to the proxy unchanged. On failure only a stack trace records that
      // the call did not complete.
      target.sendRetraction(serial, counter);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendNewRegion(Region region) {
    try {
      // The three region messages below share one shape: only the Region object is forwarded, so
      // the proxy sees the region as it is at the moment of the call.
      target.sendNewRegion(region);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendModifyRegion(Region region) {
    try {
      target.sendModifyRegion(region);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void sendDeleteRegion(Region region) {
    try {
      target.sendDeleteRegion(region);
    } catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }
}
