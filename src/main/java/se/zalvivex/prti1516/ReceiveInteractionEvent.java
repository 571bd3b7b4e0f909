/*
 * A queued incoming interaction. deliver chooses among six receiveInteraction overloads on the
 * ambassador, according to whether a time, regions and a retraction handle are present. After a
 * successful callback it increments the context's LRC period count and a counter on ackHandler
 * chosen by transport. An RTIexception from the ambassador is printed and not propagated, and the
 * counters are then skipped. discard and process do nothing.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.LogicalTime;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIexception;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.TransportationType;

class ReceiveInteractionEvent extends FederateEvent {

  /**
   * getCache on this object supplies the class handle passed to every ambassador call.
   */
  final InteractionClass federate;

  /**
   * Receives the per-transport counters after each successful delivery.
   */
  private InteractionClass ackHandler;

  final ParameterHandleValueMap parameters;

  final RegionHandleSet regions;

  final byte[] payload;

  final hla.rti1516.OrderType orderType;

  final hla.rti1516.TransportationType transport;

  ReceiveInteractionEvent(InteractionClass federate,
                          InteractionClass ackHandler,
                          ParameterHandleValueMap parameters,
                          byte[] payload,
                          hla.rti1516.OrderType orderType,
                          hla.rti1516.TransportationType transport,
                          LogicalTime time,
                          MessageRetractionHandleImpl retraction,
                          RegionHandleSet regions) {
    super(time, retraction);
    this.federate = federate;
    this.ackHandler = ackHandler;
    this.parameters = parameters;
    this.payload = payload;
    this.orderType = orderType;
    this.transport = transport;
    this.regions = regions;
  }

  void deliver(FederateContext fedRC, boolean preserveOrder) {
    FederateAmbassador amb = fedRC.getAmbassador();
    try {
      // A null time selects the untimed overloads; the retraction handle is not passed on that
      // path.
      if (time != null) {
        hla.rti1516.OrderType lb;
        // The sent order type is passed unchanged. The received order type is TIMESTAMP only when
        // the event was sent TIMESTAMP and the caller asks to preserve order; otherwise it is
        // RECEIVE.
        if (orderType == hla.rti1516.OrderType.TIMESTAMP && preserveOrder) {
          lb = hla.rti1516.OrderType.TIMESTAMP;
        } else {
          lb = hla.rti1516.OrderType.RECEIVE;
        }
        // Regions and retraction are each passed only when non-null, which selects one of four
        // timed overloads.
        if (regions != null && retraction != null)
          amb.receiveInteraction(federate.getCache(), parameters, payload, orderType, transport, time, lb, retraction, regions);
        else if (regions != null && retraction == null)
          amb.receiveInteraction(federate.getCache(), parameters, payload, orderType, transport, time, lb, regions);
        else if (regions == null && retraction != null)
          amb.receiveInteraction(federate.getCache(), parameters, payload, orderType, transport, time, lb, retraction);
        else
          amb.receiveInteraction(federate.getCache(), parameters, payload, orderType, transport, time, lb);
      } else {
        if (regions != null)
          amb.receiveInteraction(federate.getCache(), parameters, payload, orderType, transport, regions);
        else
          amb.receiveInteraction(federate.getCache(), parameters, payload, orderType, transport);
      }
      // Reached only when the ambassador call returned normally.
      fedRC.incrementLrcPeriodCount();

      // Reliable transport counts as a request, best effort counts as a delete, and any other
      // transport changes neither counter.
      if (transport.equals(TransportationType.HLA_RELIABLE)) {
        ackHandler.incrementRequestCount();
      } else if (transport.equals(TransportationType.HLA_BEST_EFFORT)) {
        ackHandler.incrementDeleteCount();
      }
    } catch (RTIexception e) {
      e.printStackTrace();
    }
  }

  void discard(FederateContext rc) {
  }

  void process(FederateContext rc) {
  }

  public String toString() {
    return
    "receiveInteraction(" +
    federate +
    ", " +
    parameters +
    ", " +
    time +
    ")";
  }
}
