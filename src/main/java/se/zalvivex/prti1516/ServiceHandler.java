/*
 * Serves one client connection of an HLA 1516 RTI server. onMessage maps each numeric service id
 * to a handler that reads the request fields from the stream in a fixed, untagged order. Each
 * handler then forwards them to the shared RtiContext (its clock, its ownership part or the
 * context itself) or to the current Federate. The federate field is the per-connection state:
 * joinFederation or setNew sets it, resignFederation and onDisconnect clear it, and many handlers
 * dereference it, so those services need a successful join first. Some handlers answer on the call
 * id with sendResponse or sendException; the rest only print failures and send nothing back.
 */
package se.zalvivex.prti1516;

import hla.rti1516.CouldNotDecode;
import hla.rti1516.FederateInternalError;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.NoAcquisitionPending;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.ResignAction;

import se.zalvivex.explorer.Descriptor;
import se.zalvivex.prti1516.net.Connection;
import se.zalvivex.prti1516.net.ReceiveHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.URL;

/**
 * A ReceiveHandler for one Connection's session; the connection layer calls onConnect, then
 * onMessage once per request, then onDisconnect.
 */
class ServiceHandler implements ReceiveHandler {

  /**
   * The federate joined through this connection, or null before a join and after a resign or
   * disconnect; handlers that touch it must only run while it is non-null.
   */
  private Federate federate;
  /**
   * Shared server state; this class reaches federation lifecycle and time services through
   * context.clock and attribute transfer services through context.ownership.
   */
  private RtiContext context;

  ServiceHandler( RtiContext c ) {
    this.context = c ;
  }

  /**
   * Each new session starts with no federate, so one from an earlier session on this handler is
   * not acted on.
   */
  @Override
  public void onConnect() {
    federate = null;
  }

  /**
   * A connection that drops while still joined is resigned here, so the federation does not keep a
   * federate whose client is gone.
   */
  @Override
  public void onDisconnect() {
    if ( federate != null ) {
      RTI.logLine("Federate has disappeared");
      try {
        // Uses the HLA action that deletes the federate's objects and then divests the rest, the
        // same call resignFederation makes with a client-chosen action.
        context.clock.resignFederation(ResignAction.DELETE_OBJECTS_THEN_DIVEST, federate);
      }
      catch (RTIinternalError e) {
        e.printStackTrace();
      }
      // Cleared even when the resign failed, so a repeated disconnect does nothing.
      federate = null;
    }
  }

  public void ignoreMessage( short service, int c_id, Message message, DataInputStream data_in ) {
  }

  /**
   * Called once per request with the service id, the call id c_id to answer on, the connection,
   * and a stream positioned at the request's payload. Ids are not contiguous, and every case
   * passes the same three arguments so a handler can reply on server using c_id.
   */
  @Override
  public void onMessage ( short    service
                        , int      c_id
                        , Connection  server
                        , DataInputStream data_in ) {
    // dispatch on the service id sent by the client
    switch ( service ) {
      case 1: {
        createFederation( server, c_id, data_in) ;
        break;
      }
      case 3: {
        joinFederation( server, c_id, data_in);
        break;
      }
      case 4: {
        resignFederation( server, c_id, data_in);
        break;
      }
      case 5: {
        destroyFederation( server, c_id, data_in);
        break;
      }
      case 6: {
        setLookahead( server, c_id, data_in);
        break;
      }
      case 7: {
        tick( server, c_id, data_in);
        break;
      }
      case 9: {
        requestTick( server, c_id, data_in);
        break;
      }
      case 10: {
        tickNotify( server, c_id, data_in);
        break;
      }
      case 20: {
        announceSyncPoint( server, c_id, data_in);
        break;
      }
      case 23: {
        achieveSyncPoint( server, c_id, data_in);
        break;
      }
      case 25: {
        registerObjectInstance( server, c_id, data_in);
        break;
      }
      case 29: {
        modifyTimeRegion( server, c_id, data_in);
        break;
      }
      case 30: {
        requestUntimed( server, c_id, data_in);
        break;
      }
      case 31: {
        requestFederationTime( server, c_id, data_in);
        break;
      }
      case 32: {
        requestTimeControl( server, c_id, data_in);
        break;
      }
      case 33: {
        enableAsynchronousDelivery( server, c_id, data_in);
        break;
      }
      case 34: {
        disableAsynchronousDelivery( server, c_id, data_in);
        break;
      }
      case 35: {
        unsubscribeFromSync( server, c_id, data_in);
        break;
      }
      case 36: {
        enableAttributeRelevance( server, c_id, data_in);
        break;
      }
      case 37: {
        disableAttributeRelevance( server, c_id, data_in);
        break;
      }
      case 38: {
        tickRequest( server, c_id, data_in);
        break;
      }
      case 39: {
        enableTimeRegulation( server, c_id, data_in);
        break;
      }
      case 40: {
        enableTimeConstrained( server, c_id, data_in);
        break;
      }
      case 101: {
        publishObjectClass( server, c_id, data_in);
        break;
      }
      case 102: {
        unpublishObjectClass( server, c_id, data_in);
        break;
      }
      case 103: {
        requestUpdate( server, c_id, data_in);
        break;
      }
      case 104: {
        unsubscribeObjects( server, c_id, data_in);
        break;
      }
      case 105: {
        subscribeObjects( server, c_id, data_in);
        break;
      }
      case 106: {
        updateAttributeValues( server, c_id, data_in);
        break;
      }
      case 107: {
        deleteObjectInstance( server, c_id, data_in);
        break;
      }
      case 108: {
        requestAttributeOwnership( server, c_id, data_in);
        break;
      }
      case 109: {
        requestClassAttributes( server, c_id, data_in);
        break;
      }
      case 112: {
        setInstanceOwner( server, c_id, data_in);
        break;
      }
      case 115: {
        sendTimeStamped( server, c_id, data_in);
        break;
      }
      case 116: {
        sendTimeRegulation( server, c_id, data_in);
        break;
      }
      case 121: {
        setTime( server, c_id, data_in);
        break;
      }
      case 122: {
        requestTimeAdvance( server, c_id, data_in);
        break;
      }
      case 123: {
        setOwnerTransfer( server, c_id, data_in);
        break;
      }
      case 124: {
        tickFederate( server, c_id, data_in);
        break;
      }
      case 125: {
        handshakeVersion( server, c_id, data_in); 
        break;
      }
      case 126: {
        setFederateName( server, c_id, data_in);
        break;
      }
      case 127: {
        unconditionallyDivest( server, c_id, data_in);
        break;
      }
      case 128: {
        existsFederation( server, c_id, data_in);
        break;
      }
      case 129: {
        acquireAttributeOwnership( server, c_id, data_in);
        break;
      }
      case 130: {
        receiveObject( server, c_id, data_in);
        break;
      }
      // An id with no case, such as 2 or 8, throws IllegalArgumentException out of onMessage
      // instead of sending any answer on c_id.
      default: {
        throw new IllegalArgumentException("Unknown service");
      }
    }
  } //end on message

  /**
   * Reads the federation name, a URL string and a length-prefixed byte blob, creates the
   * federation through the clock and replies with RTI.emptyBytes. A badly formed URL string makes
   * new URL throw MalformedURLException, which is an IOException, so it gets the same internal
   * error reply as a short read.
   */
  void createFederation ( Connection  server,
                          int      c_id,
                          DataInputStream data_in) {
    try {
      String federationExecutionName = data_in.readUTF();
      String URLstr = data_in.readUTF();
      URL url = new URL(URLstr);
      // The blob is a 4-byte length followed by exactly that many bytes; readFully throws
      // EOFException if the stream ends first, which lands in the IOException clause.
      int size = data_in.readInt();
      byte[] blob = new byte[size];
      data_in.readFully(blob);

      context.clock.createFederation( federationExecutionName
          , url
          , blob
          );
      server.sendResponse(c_id, RTI.emptyBytes);
    }
    catch (RTIexception e) {
      server.sendException(c_id, e);
    }
    catch (IOException e) {
        server.sendException(c_id
            , new RTIinternalError("Unable to create federation. (909033001)"));
    }
  }

  /**
   * Needs no joined federate. The reply is the single byte writeBoolean produces, 1 when the named
   * federation exists and 0 otherwise.
   */
  void existsFederation ( Connection  server,
                          int      c_id,
                          DataInputStream data_in) {
    try {
      String federationExecutionName = data_in.readUTF();
      boolean result = context.clock
          .federationExists(federationExecutionName);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutputStream data_out = new DataOutputStream(bos);
      data_out.writeBoolean(result);
      server.sendResponse(c_id, bos.toByteArray());
    }
    catch (RTIexception e) {
      server.sendException(c_id, e);
    }
    catch (IOException e) {
      server.sendException(c_id
          , new RTIinternalError("Unable to create federation. (909033001)"));
    }
  }

  /**
   * Reads seven fields in order: connection settings, federation name, federate type, federate
   * name, additional federates, a host string and an int request port. The clock writes its reply
   * into data_out, and the Federate it returns becomes this connection's federate.
   */
  void joinFederation ( Connection  server,
                        int      c_id,
                        DataInputStream data_in) {
    try {
      String connectionSettings = data_in.readUTF();
      String federationExecutionName = data_in.readUTF();
      String federateType = data_in.readUTF();
      String federateName = data_in.readUTF();
      String additionalFederates = data_in.readUTF();
      // getByName resolves a host name or parses a literal address; an unknown host throws
      // UnknownHostException, which the catch-all clause reports as a join failure.
      InetAddress federateHostAddress = InetAddress
          .getByName(data_in.readUTF());
      int federateRequestPort = data_in.readInt();

      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutputStream data_out = new DataOutputStream(bos);

      federate = context.clock.joinFederation( connectionSettings
                             , federationExecutionName
                             , federateType
                             , federateName
                             , additionalFederates
                             , federateHostAddress
                             , federateRequestPort
                             , data_out
                             , server
                             );
      // Links the federate back to this handler.
      federate.ambassadorLink = this;
      // Flushed before toByteArray so every byte the clock wrote through data_out is in bos when
      // the reply is built.
      data_out.flush();
      server.sendResponse(c_id, bos.toByteArray());
    }
    catch (RTIexception e) {
      server.sendException(c_id, e);
    }
    catch (Exception e) {
      server.sendException(c_id
          , new RTIinternalError("Unable to join federation. (909033001)"));
    }
  }

  /**
   * Sets this connection's federate without a join request; later handlers act on f.
   */
  void setNew(Federate f) {
    federate = f;
  }

  /**
   * Reads a 4-byte resign action code and resigns the current federate with it. federate is
   * cleared only after the resign and the reply both succeed; if the clock throws, the exception
   * goes back on c_id and the connection stays joined.
   */
  void resignFederation ( Connection  server,
                          int      c_id,
                          DataInputStream data_in) {
    try {
      ResignAction r_action = readResignAction(data_in);
      context.clock.resignFederation(r_action, federate);
      server.sendResponse(c_id, RTI.emptyBytes);
      federate = null;
    }
    catch (RTIinternalError e) {
      server.sendException(c_id, e);
    }
    catch (IOException e) {
      server.sendException(c_id, new RTIinternalError("Error unmarshaling in resignFederationExecution (909033002)"));
    }
  }

  /**
   * Destroys a federation by name and replies with emptyBytes; it does not use federate, so a
   * connection that never joined may call it.
   */
  void destroyFederation ( Connection  server,
                           int      c_id,
                           DataInputStream data_in) {
    try {
      String name = data_in.readUTF();
      context.clock.destroyFederation(name);
      server.sendResponse(c_id, RTI.emptyBytes);
    }
    catch (RTIexception e) {
      server.sendException(c_id, e);
    }
    catch (IOException e) {
      server.sendException(c_id, new RTIinternalError("Error unmarshaling in destroyFederationExecution (909033002)"));
    }
  }

  /**
   * Reads a label, a tag (length -1 for null) and a count of federate handles, then registers the
   * sync point for this federate. A count of 0 leaves the set null rather than an empty array; a
   * count of 2 followed by ints 3 and 7 gives {3, 7}. No reply is sent, and all three caught
   * failure kinds are only printed.
   */
  void announceSyncPoint ( Connection server,
                           int c_id,
                           DataInputStream data_in) {
    try {
      String label = data_in.readUTF();
      byte[] tag = readByteArray(data_in);
      int length = data_in.readInt();
      Integer[] federateHandleSet = null;
      if (length != 0) {
        federateHandleSet = new Integer[length];
        for (int i = 0; i < length; i++) {
          federateHandleSet[i] = new Integer(data_in.readInt());
        }
      }
      context.clock.registerSyncPoint(label, tag, federateHandleSet, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (FederateInternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reports one label as achieved for this connection's federate; nothing is sent back on c_id.
   */
  void achieveSyncPoint ( Connection  server,
      int      c_id,
      DataInputStream data_in) {
    try {
      String label = data_in.readUTF();
      context.clock.syncPointAchieved(label, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads one length-prefixed interval, decoded with the federation's interval factory, and passes
   * it to federate.enableTimeRegulation. Decoding reads federate.federation, so this needs a
   * joined federate, and failures are only printed.
   */
  void setLookahead ( Connection  server,
                           int      c_id,
                           DataInputStream data_in) {
    try {
      LogicalTimeInterval li = readLogicalTimeInterval(data_in);
       federate.enableTimeRegulation(li);
    }
    catch (RTIinternalError|CouldNotDecode e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads no payload and sends no reply; it only calls federate.disableTimeRegulation, and nothing
   * here catches what that call throws.
   */
  void tick ( Connection  server,
              int      c_id,
              DataInputStream data_in) {
    federate.disableTimeRegulation();
  }
  /**
   * No payload; turns time-constrained mode on for the federate, with failures only printed.
   */
  void requestTick ( Connection  server,
                     int      c_id,
                     DataInputStream data_in) {
    try {
      federate.enableTimeConstrained();
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  /**
   * No payload; the counterpart of requestTick that turns time-constrained mode off.
   */
  void tickNotify ( Connection  server,
                    int      c_id,
                    DataInputStream data_in) {
    try {
      federate.disableTimeConstrained();
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads one string and passes it with the federate to context.handleCommand; nothing is sent
   * back.
   */
  void setFederateName ( Connection  server,
                         int      c_id,
                         DataInputStream data_in) {
    try {
      String name = data_in.readUTF();
      context.handleCommand(name, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the class handle, the instance name and a boolean flag. Registers the instance through
   * the context with this federate's id and federation, then replies with the new object handle as
   * one 4-byte int. Failures are sent back as exceptions on c_id.
   */
  void registerObjectInstance ( Connection  server,
                                int      c_id,
                                DataInputStream data_in) {
    Integer objectClassHandle = new Integer(0);
    try {
      objectClassHandle = new Integer(data_in.readInt());
      String objectInstanceName = data_in.readUTF();
      boolean as_instance = data_in.readBoolean();
      Integer oid = context.registerObjectInstance(objectClassHandle,
                                          objectInstanceName,
                                          federate.getFederateId(),
                                          federate.federation,
                                          (as_instance == true) ? true : false
                                         );
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(bos);
      // writeInt makes the reply exactly 4 bytes, high byte first, so handle 258 arrives as 0, 0,
      // 1, 2.
      dos.writeInt(oid.intValue());
      server.sendResponse(c_id, bos.toByteArray());
    }
    catch (RTIinternalError e) {
      server.sendException(c_id, e);
    }
    catch (IOException e) {
      server.sendException(c_id,
          new RTIinternalError("Error unmarshaling in registerObjectInstance (909033002)"));
    }
  }

  /**
   * Reads four length-prefixed encoded values in a fixed order: federate time, lookahead, granted
   * time and mnet. Then comes a boolean, and all five go to federate.updateTimes. The three times
   * use the federation's time factory and the lookahead its interval factory. Unlike
   * readLogicalTime, a zero length gets no null shortcut here, and no reply is sent.
   */
  void modifyTimeRegion ( Connection  server,
      int      c_id,
      DataInputStream data_in) {
    try {
      int length = data_in.readInt();
      byte[] loc = new byte[length];
      data_in.readFully(loc);
      LogicalTime  federateTime = federate.federation
          .getTimeFactory().decode(loc, 0);
      length = data_in.readInt();
      loc = new byte[length];
      data_in.readFully(loc);
      LogicalTimeInterval lookahead = federate.federation
          .getIntervalFactory().decode(loc, 0);
      length = data_in.readInt();
      loc = new byte[length];
      data_in.readFully(loc);
      LogicalTime grantedTime = federate.federation
          .getTimeFactory().decode(loc, 0);
      length = data_in.readInt();
      loc = new byte[length];
      data_in.readFully(loc);
      LogicalTime mnet = federate.federation
          .getTimeFactory().decode(loc, 0);
      // The boolean is the last field and must be read after the fourth value, since fields carry
      // no tags.
      boolean softMnet = data_in.readBoolean();

      federate.updateTimes ( federateTime, lookahead, grantedTime, mnet, softMnet);
    }
    catch (CouldNotDecode e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads a class handle, then an int count and that many attribute handles, then a tag with
   * length -1 for null, and passes them to ownership.handleRelease. A count of 2 followed by 11
   * and 12 gives a set holding 11 and 12. The other ownership handlers below use the same handle,
   * count and handle layout, some without the tag.
   */
  void publishObjectClass ( Connection  server,
                                int      c_id,
                                DataInputStream data_in) {
    try {
      Integer classHandle = new Integer(data_in.readInt());
      AttributeHandleSetImpl m_attributes = new AttributeHandleSetImpl();
      int length = data_in.readInt();
      for( int i = 0; i < length; i++)
        m_attributes.addHandle(data_in.readInt());

      // The tag comes after the last attribute handle, so the count must match what the client
      // wrote or the tag is read from the wrong bytes.
      byte[] tag = readByteArray(data_in);

      context.ownership.handleRelease(classHandle, m_attributes, tag, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Same handle and attribute set layout without a tag, passed to ownership.withdrawRequests; no
   * reply is sent.
   */
  void unpublishObjectClass ( Connection  server,
                                  int      c_id,
                                  DataInputStream data_in) {
    try {
      Integer classHandle = new Integer(data_in.readInt());
      AttributeHandleSetImpl attrset = new AttributeHandleSetImpl();
      int length = data_in.readInt();
      for( int i = 0; i < length; i++)
        attrset.addHandle(data_in.readInt());

      context.ownership.withdrawRequests(classHandle, attrset, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads an object handle, an attribute set and a tag, then calls ownership.cancelAcquisition. On
   * success it replies with emptyBytes, and NoAcquisitionPending or RTIinternalError is sent back
   * as an exception on c_id.
   */
  void acquireAttributeOwnership ( Connection  server,
                                   int      c_id,
                                   DataInputStream data_in) {
    try {
      Integer oid = new Integer(data_in.readInt());
      AttributeHandleSetImpl attrselected = new AttributeHandleSetImpl();
      int length = data_in.readInt();
      for (int i = 0; i < length; i++)
        attrselected.addHandle(data_in.readInt());
      byte[] tag = readByteArray(data_in);
      context.ownership
      .cancelAcquisition(oid, attrselected, tag, federate);
      server.sendResponse(c_id, RTI.emptyBytes);
    }
    catch (NoAcquisitionPending e) {
      server.sendException(c_id, e);
    }
    catch (RTIinternalError e) {
      server.sendException(c_id, e);
    }
    catch (IOException e) {
      server.sendException(c_id, new RTIinternalError("Error unmarshaling in attributeOwnershipAcquisition (909033002)"));
    }
  }

  /**
   * Reads an object handle and an attribute set. It sends nothing itself and passes server and
   * c_id on to ownership.releaseAttributes, the only ownership call in this class that receives
   * them.
   */
  void requestUpdate ( Connection  server,
                                 int      c_id,
                                 DataInputStream data_in) {
    try {
      Integer oid = new Integer(data_in.readInt());
      AttributeHandleSetImpl attributes = new AttributeHandleSetImpl();
      int length = data_in.readInt();
      for( int i = 0; i < length; i++)
        attributes.addHandle(data_in.readInt());

      context.ownership
      .releaseAttributes(oid, attributes, federate, server, c_id);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Class handle and attribute set, no tag, passed to ownership.divestUnconditionally; no reply.
   */
  void unsubscribeObjects ( Connection  server,
                                int      c_id,
                                DataInputStream data_in) {
    try {
      Integer classHandle = new Integer(data_in.readInt());
      AttributeHandleSetImpl ahs = new AttributeHandleSetImpl();
      int length = data_in.readInt();
      for( int i = 0; i < length; i++)
        ahs.addHandle(data_in.readInt());

      context.ownership.divestUnconditionally(classHandle, ahs, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Class handle and attribute set, no tag, passed to ownership.confirmRelease; no reply.
   */
  void subscribeObjects ( Connection  server,
                          int      c_id,
                          DataInputStream data_in) {
    try {
      Integer classHandle = new Integer(data_in.readInt());
      AttributeHandleSetImpl attributes = new AttributeHandleSetImpl();
      int length = data_in.readInt();
      for( int i = 0; i < length; i++)
        attributes.addHandle(data_in.readInt());

      context.ownership.confirmRelease(classHandle, attributes, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Object handle, attribute set and a tag with length -1 for null, passed to
   * ownership.requestAcquisition; no reply.
   */
  void updateAttributeValues (Connection server,
                          int c_id,
                          DataInputStream data_in) {
    try {
      Integer objectHandle = new Integer(data_in.readInt());
      AttributeHandleSetImpl ahvm = new AttributeHandleSetImpl();
      int length = data_in.readInt();
      for( int i = 0; i < length; i++) {
        ahvm.addHandle(data_in.readInt());
      }
      byte[] tag = readByteArray(data_in);
      context.ownership.requestAcquisition(objectHandle, ahvm, tag, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads two ints, an object handle and a second value passed as the tag argument, and calls
   * ownership.queryOwnership; no reply.
   */
  void deleteObjectInstance ( Connection  server,
                              int      c_id,
                              DataInputStream data_in) {
    try {
      Integer objectHandle = new Integer(data_in.readInt());
      // Unlike the other tags here, this one is a plain 4-byte int, not a length-prefixed byte
      // array.
      Integer tag = new Integer(data_in.readInt());
      context.ownership.queryOwnership(objectHandle, tag, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Object handle and attribute set, passed to ownership.divestIfWanted; no reply.
   */
  void requestAttributeOwnership ( Connection  server,
                                   int      c_id,
                                   DataInputStream data_in) {
    try {
      Integer objectHandle = new Integer(data_in.readInt());
      AttributeHandleSetImpl attributes = new AttributeHandleSetImpl();
      int length = data_in.readInt();
      for( int i = 0; i < length; i++)
        attributes.addHandle(data_in.readInt());

      context.ownership.divestIfWanted(objectHandle, attributes, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Handle and attribute set, passed to context.publishObjectClass rather than to the ownership
   * part; no reply.
   */
  void requestClassAttributes ( Connection  server,
                                int      c_id,
                                DataInputStream data_in) {
    try {
      Integer objectHandle = new Integer(data_in.readInt());
      AttributeHandleSetImpl attributes = new AttributeHandleSetImpl();
      int length = data_in.readInt();
      for( int i = 0; i < length; i++)
        attributes.addHandle(data_in.readInt());

      context.publishObjectClass(objectHandle, attributes, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Handle and attribute set, passed to context.unpublishObjectClass; no reply.
   */
  void unconditionallyDivest ( Connection  server,
                               int      c_id,
                               DataInputStream data_in) {
    try {
      Integer object = new Integer(data_in.readInt());
      AttributeHandleSetImpl ahs = new AttributeHandleSetImpl();
      int length = data_in.readInt();
      for( int i = 0; i < length; i++)
        ahs.addHandle(data_in.readInt());

      context.unpublishObjectClass(object, ahs, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads an int service id, an object handle and a length-prefixed time, then hands them to
   * federation.scheduleDelete. The catch-all Exception clause also absorbs runtime failures such
   * as a missing federate and only prints them.
   */
  void sendTimeStamped ( Connection  server,
      int      c_id,
      DataInputStream data_in) {
    try {
      int service_id = data_in.readInt();
      Integer oid = new Integer(data_in.readInt());
      byte[] loc;
      int length = data_in.readInt();

      // no time is sent when the length is zero
      LogicalTime  tag = null;

      // A length of 0 or less skips decoding and leaves tag null. A length of 8 reads 8 bytes and
      // decodes them from offset 0.
      if(length > 0) {
        loc = new byte[length];
        data_in.readFully(loc);
        tag = federate.federation
            .getTimeFactory().decode(loc, 0);
      }

      federate.federation.scheduleDelete(service_id, oid, tag);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads one int service id, in the same form sendTimeStamped reads it, and passes it to
   * cancelScheduledDelete; every failure is only printed.
   */
  void sendTimeRegulation ( Connection  server,
      int      c_id,
      DataInputStream data_in) {
    try {
      int service_id = data_in.readInt();
      federate.federation.cancelScheduledDelete(service_id);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads object, class and federate ints and calls ownership.assignProprietor, replying with
   * emptyBytes on success. setOwnerTransfer reads the same three ints but calls updateProprietor
   * and sends nothing.
   */
  void setInstanceOwner ( Connection  server,
                          int      c_id,
                          DataInputStream data_in) {
    try {
      Integer oid = new Integer(data_in.readInt());
      Integer cl  = new Integer(data_in.readInt());
      Integer fed = new Integer(data_in.readInt());
      context.ownership.assignProprietor(oid, cl, fed, federate);
      server.sendResponse(c_id, RTI.emptyBytes);
    }
    catch (RTIinternalError e) {
      server.sendException(c_id, e);
    }
    catch (IOException e) {
      server.sendException(c_id, new RTIinternalError("Error unmarshaling in internalSetOwner (909033002)"));
    }
  }

  /**
   * Reads only a label and passes null as the time to updateTimeState; requestFederationTime is
   * the form that also reads and decodes a time.
   */
  void requestUntimed ( Connection  server,
                    int      c_id,
                    DataInputStream data_in) {
    try {
      String tag = data_in.readUTF();
      context.clock.updateTimeState(tag, null, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads a label, then a length-prefixed time decoded by the federation's time factory, and
   * passes both to updateTimeState. A zero length is still decoded here, with no null shortcut.
   */
  void requestFederationTime ( Connection  server,
                                int      c_id,
                                DataInputStream data_in) {
    try {
      String tag = data_in.readUTF();
      int length = data_in.readInt();
      byte[] loc = new byte[length];
      data_in.readFully(loc);
      LogicalTime  fte = federate.federation
          .getTimeFactory().decode(loc, 0);
      context.clock.updateTimeState(tag, fte, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (CouldNotDecode e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * No payload; calls clock.tick for this federate, and failures are only printed.
   */
  void requestTimeControl ( Connection  server,
                            int      c_id,
                            DataInputStream data_in) {
    try {
      context.clock.tick(federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  /**
   * No payload; services 39 and 124 both end in clock.checkTimeAdvance for this federate.
   */
  void enableTimeRegulation ( Connection  server,
                              int      c_id,
                              DataInputStream data_in) {
    try {
      context.clock.checkTimeAdvance(federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  /**
   * No payload; services 33 and 34 differ only in the flag passed to pauseFederation, true here
   * and false in disableAsynchronousDelivery.
   */
  void enableAsynchronousDelivery ( Connection  server,
                                    int      c_id,
                                    DataInputStream data_in) {
    try {
      context.clock.pauseFederation(true, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  void disableAsynchronousDelivery ( Connection  server,
                                     int      c_id,
                                     DataInputStream data_in) {
    try {
      context.clock.pauseFederation(false, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  /**
   * No payload; calls clock.resumeFederation for this federate.
   */
  void tickRequest ( Connection  server,
                                   int      c_id,
                                   DataInputStream data_in) {
    try {
      context.clock.resumeFederation(federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads one label and passes it to clock.restoreFederation; no reply.
   */
  void unsubscribeFromSync ( Connection  server,
                             int      c_id,
                             DataInputStream data_in) {
    try {
      String label = data_in.readUTF();
      context.clock.restoreFederation(label, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * No payload. Sets the federation's time-constrained flag to true and replies with emptyBytes.
   * There is no try block, so any runtime exception leaves onMessage before the reply is sent.
   */
  void enableTimeConstrained ( Connection  server,
                               int      c_id,
                               DataInputStream data_in) {
      federate.federation.setTimeConstrained(true);
      server.sendResponse(c_id, RTI.emptyBytes);
  }

  /**
   * No payload; services 36 and 37 differ only in the flag passed to federateRestoreComplete.
   */
  void enableAttributeRelevance ( Connection  server,
                                  int      c_id,
                                  DataInputStream data_in) {
    try {
      context.clock.federateRestoreComplete(true, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }
  void disableAttributeRelevance ( Connection  server,
                                   int      c_id,
                                   DataInputStream data_in) {
    try {
      context.clock.federateRestoreComplete(false, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads one 8-byte long and passes it to federate.updateTimeNotified; requestTimeAdvance reads
   * the same field but calls updateTime.
   */
  void setTime ( Connection  server,
                         int      c_id,
                         DataInputStream data_in) {
    try {
      long nanos = data_in.readLong();
      federate.updateTimeNotified(nanos);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Same single long as setTime, passed to federate.updateTime; no reply.
   */
  void requestTimeAdvance ( Connection  server,
                            int      c_id,
                            DataInputStream data_in) {
    try {
      long nanos = data_in.readLong();
      federate.updateTime(nanos);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }
  /**
   * Reads object, class and federate ints and calls ownership.updateProprietor without replying.
   */
  void setOwnerTransfer ( Connection  server,
                          int      c_id,
                          DataInputStream data_in) {
    try {
      Integer oid = new Integer(data_in.readInt());
      Integer cl = new Integer(data_in.readInt());
      Integer fed = new Integer(data_in.readInt());
      context.ownership.updateProprietor(oid, cl, fed, federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }
  /**
   * Same call as enableTimeRegulation, reached through service 124.
   */
  void tickFederate ( Connection  server,
                      int      c_id,
                      DataInputStream data_in) {
    try {
      context.clock.checkTimeAdvance(federate);
    }
    catch (RTIinternalError e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects three ints, major, minor and release, and accepts only an exact match on all three. A
   * client whose minor number differs by one gets an exception reply, and a match gets the single
   * byte 0. Closing the connection is not done here; logging and the exception reply are all this
   * method does on a mismatch.
   */
  void handshakeVersion ( Connection  server,
      int      c_id,
      DataInputStream data_in) {
    try {
      int major = data_in.readInt();
      int minor = data_in.readInt();
      int revis = data_in.readInt();
      // Compares each part for equality, so a newer client is rejected just like an older one.
      if(  major != RTI.majorVersion
          || minor != RTI.minorVersion
          || revis != RTI.releaseNumber)
      {
        RTI.logLine("Connection terminated. Incompatible versions.");
        server.sendException(c_id
                ,new RTIinternalError("Incompatible version (909111111)"));
      }
      else
        server.sendResponse(c_id, new byte[]{0});
    }
    catch (IOException e) {
      server.sendException(c_id
              , new RTIinternalError("Error unmarshaling in hello (909033002)"));
    }
  }

  /**
   * Reads one serialized Descriptor from the rest of the stream and passes it to
   * context.notifyModel. The overridden resolveClass runs for the class descriptors in the stream,
   * field and array types included, and throws InvalidClassException before any class fails
   * isDescriptorClass. That exception is an IOException and is dropped without output, like other
   * read errors. No reply is sent either way.
   */
  private void receiveObject( Connection connection, int i, DataInputStream message ) {
    try {
      // Wraps the request stream directly, so the object is read from the bytes right after the
      // message header.
      ObjectInputStream ois = new ObjectInputStream(message) {
        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc)
            throws IOException, ClassNotFoundException {
          // Rejects before super.resolveClass, so a disallowed class is never loaded.
          if (!isDescriptorClass(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "Unexpected class in descriptor");
          }
          return super.resolveClass(desc);
        }
      };
      Descriptor descriptor = (Descriptor) ois.readObject();
      context.notifyModel(descriptor);
    } catch (IOException e) {
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Strips array prefixes first, so "[[I" becomes "I" and passes as a one-letter primitive code,
   * and "[Ljava.util.List;" becomes "java.util.List". Within java.lang only direct members pass:
   * "java.lang.Integer" passes, but "java.lang.invoke.SerializedLambda" fails because a dot
   * follows the prefix. Names under se.zalvivex. or java.util. pass, subpackages included, so
   * "java.util.concurrent.ConcurrentHashMap" passes too; every other name fails.
   */
  private static boolean isDescriptorClass(String name) {
    String n = name;
    // Each leading "[" marks one array dimension; removing them all leaves the element type name.
    while (n.startsWith("[")) {
      n = n.substring(1);
    }
    if (n.length() == 1) {
      return true;
    }
    // An object element type is written as "L" plus the class name plus ";", so both ends are cut
    // to leave the plain class name.
    if (n.startsWith("L") && n.endsWith(";")) {
      n = n.substring(1, n.length() - 1);
    }
    if (n.startsWith("java.lang.")) {
      // indexOf starts just past "java.lang.", so it finds a further dot only in subpackage names.
      return n.indexOf('.', "java.lang.".length()) < 0;
    }
    // startsWith checks include the trailing dot, so a package such as "java.utility" does not
    // match "java.util.".
    return n.startsWith("se.zalvivex.") || n.startsWith("java.util.");
  }

  /**
   * Reads a 4-byte code and turns it into a ResignAction through ResignActionMapper.actionAt.
   */
  private final ResignAction readResignAction(DataInputStream data_in) throws IOException {
    int action = data_in.readInt();
    return ResignActionMapper.actionAt(action);
  }

  // a length of -1 stands for a null array
  private final byte[] readByteArray(DataInputStream data_in) throws IOException {
    // A length of 3 followed by three data bytes gives a 3-element array; a length of 0 gives an
    // empty array, not null.
    int loc_length = data_in.readInt();
    byte[] loc = null;
    if (loc_length != -1) {
      loc = new byte[loc_length];
      data_in.readFully(loc, 0, loc.length);
    }
    return loc;
  }

  /**
   * A length of 0 means no time and returns null without decoding. Otherwise the bytes are decoded
   * by the federation's time factory, so federate must be joined.
   */
  private final LogicalTime readLogicalTime(DataInputStream data_in)
      throws CouldNotDecode, IOException {
    int loc_length = data_in.readInt();
    if (loc_length == 0) {
      return null;
    }
    byte[] loc = new byte[loc_length];
    data_in.readFully(loc, 0, loc.length);
    return federate.federation
             .getTimeFactory()
             .decode(loc, 0);
  }

  /**
   * Unlike readLogicalTime, a zero length has no null shortcut; the empty array still goes to the
   * interval factory's decode, which may throw CouldNotDecode.
   */
  private final LogicalTimeInterval readLogicalTimeInterval(DataInputStream data_in)
      throws CouldNotDecode, IOException {
    int length = data_in.readInt();
    byte[] loc = new byte[length];
    data_in.readFully(loc, 0, loc.length);
    return federate.federation
         .getIntervalFactory()
         .decode(loc, 0);
  }

}
