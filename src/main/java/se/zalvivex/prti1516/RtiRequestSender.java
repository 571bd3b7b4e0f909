/*
 * Turns client-side RTI calls into binary requests sent over a Connection. Some are one-way
 * messages and some are request/reply exchanges whose replies are decoded here. Most methods write
 * their arguments through requestStream into the shared requestBuffer, pass it with a numeric
 * request code to connection.sendMessage or connection.request, and reset the buffer in a finally
 * block so the next call starts empty. Those methods are synchronized on the instance because they
 * share that buffer. Every reply starts with a status byte: zero means success and is followed by
 * any result, while nonzero is followed by an exception class name and a message. The name is
 * resolved with Class.forName and compared against lazily cached static Class fields to rethrow
 * the matching hla.rti1516 exception.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.CouldNotOpenFDD;
import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.FederatesCurrentlyJoined;
import hla.rti1516.FederationExecutionAlreadyExists;
import hla.rti1516.FederationExecutionDoesNotExist;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.NoAcquisitionPending;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.ResignAction;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import se.zalvivex.explorer.Descriptor;
import se.zalvivex.prti1516.net.Connection;

/**
 * Pairs one Connection with one reusable payload buffer. Calls made after close dereference a null
 * connection, so an instance must not be used once closed.
 */
class RtiRequestSender
{
  /**
   * Transport for every message and request; close sets it to null.
   */
  Connection connection;
  /**
   * Payload buffer shared by the synchronized methods. Each one fills it, sends it and resets it
   * in finally, so at any moment its bytes belong to a single call.
   */
  ByteArrayOutputStream requestBuffer;
  /**
   * Writes straight into requestBuffer with no buffering of its own, so nothing has to be flushed
   * before the buffer is handed to the connection. Ints, longs and UTF lengths are written
   * big-endian.
   */
  DataOutputStream requestStream;

  RtiRequestSender (Connection connection)
  {
    this.connection = connection;
    requestBuffer = new ByteArrayOutputStream();
    requestStream = new DataOutputStream(requestBuffer);
  }

  /**
   * Closes the transport and drops the reference; the payload buffer is left as it is.
   */
  void close ()
  {
    connection.close();
    connection = null;
  }

  /**
   * Request/reply call. The payload is the federation name as modified UTF-8, the FOM URL in its
   * string form, then the time implementation bytes prefixed by their int length. A zero status
   * byte means success, and nothing more is read from the reply.
   */
  synchronized void createFederationExecution (
    String  federationExecutionName,
    URL     fomModule,
    byte[]  logicalTimeImplementationName)
      throws FederationExecutionAlreadyExists,
             CouldNotOpenFDD,
             ErrorReadingFDD,
             RTIinternalError
  {
    String url = fomModule.toString();
    try {
      requestStream.writeUTF(federationExecutionName);
      requestStream.writeUTF(url);
      // The array must not be null, because its length is read here before anything is sent.
      requestStream.writeInt(logicalTimeImplementationName.length);
      requestStream.write(logicalTimeImplementationName);
      DataInputStream dis = connection.request(
        1,
        requestBuffer);
      // The status byte tells the two reply layouts apart: 0 ends the reply, and any other value
      // means a class name and a message follow as UTF strings.
      byte error = dis.readByte();
      // If the remote class loads but matches none of the checked classes, RTIinternalError is
      // thrown with the class name and message.
      if (error != 0) {
        String exceptionClassName = dis.readUTF();
        String message = dis.readUTF();
        // Resolves the reported name in this JVM. A name with no local class raises
        // ClassNotFoundException, which the catch below turns into a generic RTIinternalError.
        Class exceptionClass = Class.forName(exceptionClassName);
        // Each conditional loads its Class on first use, stores it in the static field and reuses
        // it afterwards. The test is identity, so only an exact class matches, not a subclass.
        // Example: a reply naming hla.rti1516.ErrorReadingFDD fails this test and is thrown as
        // ErrorReadingFDD by the next branch.
        if (exceptionClass == (federationExecutionAlreadyExistsClass !=null ?
            federationExecutionAlreadyExistsClass :
            (federationExecutionAlreadyExistsClass =
               loadClass(
                 "hla.rti1516.FederationExecutionAlreadyExists")))) {
          throw new FederationExecutionAlreadyExists(message);
        } else
        if (exceptionClass == (errorReadingFddClass !=null ?
            errorReadingFddClass :
            (errorReadingFddClass =
               loadClass("hla.rti1516.ErrorReadingFDD")))) {
          throw new ErrorReadingFDD(message);
        } else
        if (exceptionClass == (rtiInternalErrorClass !=null ?
            rtiInternalErrorClass :
            (rtiInternalErrorClass =
               loadClass("hla.rti1516.RTIinternalError")))) {
          throw new RTIinternalError(message);
        } else {
          throw new RTIinternalError (
            "Unknown exception class " + exceptionClassName +
            " msg: " + message + " (999888777)");
        }
      }
    } catch (ClassNotFoundException e) {
      throw new RTIinternalError ("Unknown exception class (999888777)");
    } catch (IOException e) {
      // A short reply, a malformed UTF string or a failed write all arrive here as IOException. A
      // string whose modified UTF-8 form exceeds 65535 bytes also fails in writeUTF.
      e.printStackTrace();
      throw new RTIinternalError(
        "Unable to parse return value (909041001)");
    } finally {
      // Reset runs on success and on every exception, so the next caller never sends stale bytes.
      requestBuffer.reset();
    }
  }

  /**
   * Sends only the name. After a zero status, the reply carries one boolean that becomes the
   * result.
   */
  synchronized boolean checkFederationExists (String federationExecutionName)
      throws RTIinternalError
  {
    try {
      // Modified UTF-8 with a two-byte length prefix. Example: "fed" is sent as 0x0003 followed by
      // three bytes.
      requestStream.writeUTF(federationExecutionName);
      DataInputStream dis = connection.request(
        128,
        requestBuffer);
      byte error = dis.readByte();
      if (error != 0) {
        String exceptionClassName = dis.readUTF();
        String message = dis.readUTF();
        Class exceptionClass = Class.forName(exceptionClassName);
        if (exceptionClass == (rtiInternalErrorClass !=null ?
            rtiInternalErrorClass :
            (rtiInternalErrorClass =
               loadClass("hla.rti1516.RTIinternalError")))) {
          throw new RTIinternalError(message);
        } else {
          throw new RTIinternalError ("Unknown exception class (999888777)");
        }
      } else {
        return dis.readBoolean();
      }
    } catch (ClassNotFoundException e) {
      throw new RTIinternalError ("Unknown exception class (999888777)");
    } catch (IOException e) {
      e.printStackTrace();
      throw new RTIinternalError(
        "Unable to parse return value (909041001)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Sends only the name; on success the reply is the status byte alone, and the outcome is logged
   * through RTI.logLine.
   */
  synchronized void destroyFederationExecution (String federationExecutionName)
      throws FederatesCurrentlyJoined,
             FederationExecutionDoesNotExist,
             RTIinternalError
  {
    try {
      requestStream.writeUTF(federationExecutionName);
      DataInputStream dis = connection.request(
        5,
        requestBuffer);
      byte error = dis.readByte();
      if (error != 0) {
        String exceptionClassName = dis.readUTF();
        String message = dis.readUTF();
        Class exceptionClass = Class.forName(exceptionClassName);
        if (exceptionClass == (federatesCurrentlyJoinedClass != null ?
            federatesCurrentlyJoinedClass :
            (federatesCurrentlyJoinedClass =
               loadClass("hla.rti1516.FederatesCurrentlyJoined")))) {
          throw new FederatesCurrentlyJoined(message);
        } else
        if (exceptionClass == (federationExecutionDoesNotExistClass !=null ?
            federationExecutionDoesNotExistClass :
            (federationExecutionDoesNotExistClass =
               loadClass("hla.rti1516.FederationExecutionDoesNotExist")))) {
          throw new FederationExecutionDoesNotExist(message);
        } else
        if (exceptionClass == (rtiInternalErrorClass !=null ?
            rtiInternalErrorClass :
            (rtiInternalErrorClass =
               loadClass("hla.rti1516.RTIinternalError")))) {
          throw new RTIinternalError(message);
        }
      } else {
        RTI.logLine("Federation destroyed");
      }
    } catch (ClassNotFoundException e) {
      throw new RTIinternalError ("Unknown exception class (999888777)");
    } catch (IOException e) {
      throw new RTIinternalError (
        "Unable to parse return value (909041002)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Not synchronized: it builds its payload in a local buffer and never touches requestBuffer, so
   * no reset is needed. The payload order is type, federation name, build id, display name, voice,
   * address and port, and the receiver must read them in that order. On success the reply stream
   * is returned positioned just after the status byte, so the caller reads the rest of the join
   * data from it.
   */
  DataInputStream joinFederationExecution (
    String federateType,
    String federationName,
    String buildId,
    String displayName,
    String voice,
    InetAddress frontRtiAddress,
    int rtiUdpPort)
      throws FederationExecutionDoesNotExist,
             SaveInProgress,
             RestoreInProgress,
             RTIinternalError
  {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      dos.writeUTF(federateType);
      dos.writeUTF(federationName);
      dos.writeUTF(buildId);
      dos.writeUTF(displayName);
      dos.writeUTF(voice);
      dos.writeUTF(frontRtiAddress.getHostAddress());
      // The UDP port is sent as a four-byte int.
      dos.writeInt(rtiUdpPort);
      DataInputStream dis = connection.request(
        3,
        baos);
      byte error = dis.readByte();
      if (error != 0) {
        String exceptionClassName = dis.readUTF();
        String message = dis.readUTF();
        Class exceptionClass = Class.forName(exceptionClassName);
        if (exceptionClass == (federationExecutionDoesNotExistClass != null ?
            federationExecutionDoesNotExistClass :
            (federationExecutionDoesNotExistClass = loadClass(
               "hla.rti1516.FederationExecutionDoesNotExist")))) {
          throw new FederationExecutionDoesNotExist(message);
        } else
        if (exceptionClass == (saveInProgressClass != null ?
            saveInProgressClass :
            (saveInProgressClass =
               loadClass("hla.rti1516.SaveInProgress")))) {
          throw new SaveInProgress(message);
        } else
        if (exceptionClass == (restoreInProgressClass != null ?
            restoreInProgressClass :
            (restoreInProgressClass =
               loadClass("hla.rti1516.RestoreInProgress")))) {
          throw new RestoreInProgress(message);
        } else
        if (exceptionClass == (rtiInternalErrorClass != null ?
            rtiInternalErrorClass :
            (rtiInternalErrorClass =
               loadClass("hla.rti1516.RTIinternalError")))) {
          throw new RTIinternalError(message);
        }
        return null;
      } else {
        return dis;
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new RTIinternalError ("Unknown exception class (999888777)");
    } catch (IOException e) {
      throw new RTIinternalError (
        "Unable to parse return value (909041003)");
    }
  }

  /**
   * The payload is a single int produced by writeResignAction, and subject is not written. On
   * success the reply is only the status byte.
   */
  synchronized void resignFederationExecution (
    ResignAction resignAction,
    FederateContext subject)
      throws FederateOwnsAttributes,
             FederateNotExecutionMember,
             RTIinternalError
  {
    try {
      writeResignAction(resignAction, requestStream);
      // The reply holds the error byte and, on error, the exception class name and message.
      DataInputStream dis = connection.request(
        4,
        requestBuffer);
      byte error = dis.readByte();
      if (error != 0) {
        String exceptionClassName = dis.readUTF();
        String message = dis.readUTF();
        Class exceptionClass = Class.forName(exceptionClassName);
        // These comparisons call loadClass by name on every error reply instead of going through
        // the cached static fields.
        if (exceptionClass == loadClass("hla.rti1516.FederateOwnsAttributes")) {
          throw new FederateOwnsAttributes(message);
        } else
        if (exceptionClass == loadClass("hla.rti1516.FederateNotExecutionMember")) {
          throw new FederateNotExecutionMember(message);
        } else
        if (exceptionClass == loadClass("hla.rti1516.RTIinternalError")) {
          throw new RTIinternalError(message);
        } else {
          throw new RTIinternalError (
            "Unknown exception class " + exceptionClassName +
            " msg: " + message + " (999888777)");
        }
      }

      // No return value
    } catch (ClassNotFoundException e) {
      throw new RTIinternalError ("Unknown exception class (999888777)");
    } catch (IOException e) {
      throw new RTIinternalError (
        "Unable to Resign Federation Execution (909041004)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * One-way send; no reply is read. The trailing zero count gives the same byte layout as
   * registerSynchronizationPointWithSet with an empty set, which is why both use request code 20.
   */
  synchronized void registerSynchronizationPoint (
    String label,
    byte[] tag,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeUTF(label);
      writeByteArray(tag, requestStream);
      requestStream.writeInt(0);        // No federate set
      connection.sendMessage(
        20, 
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError (
        "Unable to Register Federation Synchronization Point (909041005)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Layout: label, tag (length or -1, then bytes), federate count, then one int per federate.
   * Example: label "a", tag null and federates {4, 7} give 0x0001 and 'a', then -1, 2, 4 and 7 as
   * four-byte ints, 19 bytes in all.
   */
  synchronized void registerSynchronizationPointWithSet (
    String label,
    byte[] tag,
    int[] federates,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeUTF(label);
      writeByteArray(tag, requestStream);
      // A null array is sent as count 0, which yields exactly the bytes
      // registerSynchronizationPoint writes.
      int length = federates != null ? federates.length : 0;
      requestStream.writeInt(length);
      for (int i = 0; i < length; i++) {
        requestStream.writeInt(federates[i]);
      }

      connection.sendMessage(
        20,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError (
        "Unable to Register Federation Synchronization Point (909041006)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Sends the label alone; subject is not part of the payload.
   */
  synchronized void synchronizationPointAchieved (
    String label,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeUTF(label);
      connection.sendMessage(
        23,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError (
        "Error when Synchronization Point Achieved (909041007)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * One-way message carrying only the label as modified UTF-8.
   */
  synchronized void requestFederationSave (String label)
      throws RTIinternalError
  {
    try {
      requestStream.writeUTF(label);
      connection.sendMessage(
        30,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError (
        "Error when Request Federation Save (909041008)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * The label comes first, then the time as a length and its encoded bytes. A null time is sent as
   * length 0 with no bytes.
   */
  synchronized void requestFederationSaveWithTime (
    String label,
    LogicalTime logicalTime)
      throws RTIinternalError
  {
    try {
      requestStream.writeUTF(label);
      writeLogicalTime(logicalTime, requestStream);
      connection.sendMessage(
        31,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError (
        "Error when Request Federation Save (909041009)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * The payload is empty: the finally blocks keep requestBuffer empty between calls, so only the
   * request code goes out.
   */
  synchronized void flushMessages ()
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        39,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Same pattern as flushMessages, a request code with an empty payload; the reset keeps the
   * buffer empty even if sendMessage throws.
   */
  synchronized void pauseExecution ()
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        32,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  synchronized void resumeExecution ()
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        33,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  synchronized void abortRestore ()
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        34,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Code-only message; no arguments are written.
   */
  synchronized void requestSave ()
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        38,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  synchronized void requestFederationRestore (String label)
      throws RTIinternalError
  {
    try {
      requestStream.writeUTF(label);
      connection.sendMessage(
        35,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError ("Error when Request Federation Restore "+
        "(909041010)");
    } finally {
      requestBuffer.reset();
    }
  }

  synchronized void resumeSave ()
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        40,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Another code-only message; nothing is read back.
   */
  synchronized void tickRequest ()
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        36,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Code-only message; the connection object itself stays open and referenced.
   */
  synchronized void disconnectFederate ()
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        37,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Writes the lookahead as a length-prefixed encoding. Unlike writeLogicalTime there is no null
   * case, so lookahead must not be null or the encoding step throws before anything is sent.
   */
  synchronized void enableTimeRegulation (LogicalTimeInterval lookahead)
      throws RTIinternalError
  {
    try {
      writeLogicalTimeInterval(lookahead, requestStream);
      connection.sendMessage(
        6,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError (
        "Unable to enable time regulation (909041011)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * subject is not written; the request code alone is sent with an empty payload.
   */
  synchronized void disableTimeRegulation (FederateContext subject)
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        7,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  synchronized void enableTimeConstrained (FederateContext subject)
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        9,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  synchronized void disableTimeConstrained (FederateContext subject)
      throws RTIinternalError
  {
    try {
      connection.sendMessage(
        10,
        requestBuffer);
      // No return value
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Sends theTime length-prefixed; a null time goes out as length 0.
   */
  synchronized void nextEventRequest (
    LogicalTime theTime,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      writeLogicalTime(theTime, requestStream);
      connection.sendMessage(
        14,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError (
        "Error when Next Event Request (909041012)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Same payload as nextEventRequest, sent under a different request code.
   */
  synchronized void nextEventRequestAvailable (
    LogicalTime theTime,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      writeLogicalTime(theTime, requestStream);
      connection.sendMessage(
        15,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError (
        "Error when Next Event Request Available (909041013)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Fixed field order: time, lookahead, minimal next event time and starting time, each
   * length-prefixed, then one boolean byte. Only lookahead must be non-null; the three times may
   * be null and are then sent as length 0.
   */
  synchronized void setFederateTimeParameters (
    LogicalTime logicalTime,
    LogicalTimeInterval lookahead,
    LogicalTime minimalNextEventTime,
    LogicalTime startingTime,
    boolean    reliable)
      throws RTIinternalError
  {
    try {
      writeLogicalTime(logicalTime, requestStream);
      writeLogicalTimeInterval(lookahead, requestStream);
      writeLogicalTime(minimalNextEventTime, requestStream);
      writeLogicalTime(startingTime, requestStream);
      requestStream.writeBoolean(reliable);

      connection.sendMessage(
        29,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041014)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * One-way: the name goes out as modified UTF-8, and no result of the reservation is read here.
   */
  synchronized void reserveObjectInstanceName (
    String theObjectName,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeUTF(theObjectName);
      connection.sendMessage(
        126,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError(
        "Error in reserveObjectInstanceName (909041007)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Not synchronized; it uses its own local buffer. The payload is class handle, name and restore
   * flag. After a zero status the reply's next int is the new object handle. classHandle must be
   * non-null for unboxing and objectName non-null for writeUTF.
   */
  Integer registerObjectInstance (
    Integer classHandle,
    String objectName,
    boolean restoreObjectHandle)
      throws RTIinternalError
  {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);

      dos.writeInt(classHandle);
      dos.writeUTF(objectName);
      dos.writeBoolean(restoreObjectHandle);

      DataInputStream dis = connection.request(
        25,
        baos);

      byte error = dis.readByte();
      // Both error branches throw, so any value returned here was read from a successful reply.
      int objectHandle = 0;
      if (error != 0) {
        String exceptionClassName = dis.readUTF();
        String message = dis.readUTF();
        Class exceptionClass = Class.forName(exceptionClassName);
        if (exceptionClass == (rtiInternalErrorClass !=null ?
            rtiInternalErrorClass :
            (rtiInternalErrorClass =
               loadClass("hla.rti1516.RTIinternalError")))) {
          throw new RTIinternalError(message);
        } else {
          throw new RTIinternalError (
            "Unknown exception class " + exceptionClassName +
            " msg: " + message + " (999888777)");
        }
      } else {
        objectHandle = dis.readInt();
      }
      return new Integer(objectHandle);
    } catch (ClassNotFoundException e) {
      throw new RTIinternalError ("Unknown exception class (999888777)");
    } catch (IOException e) {
      throw new RTIinternalError(
        "Unable to registerObjectInstance (909041015)");
    }
  }

  /**
   * Object handle, then the handle set as a count plus ints, then the tag; subject is not written.
   */
  synchronized void sendAttributeValues (
    Integer objectHandle,
    AttributeHandleSetImpl attributes,
    byte[] tag,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(objectHandle);
      writeAttributeHandleSet(attributes, requestStream);
      writeByteArray(tag, requestStream);

      connection.sendMessage(
        101,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041016)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Same layout as sendAttributeValues without the trailing tag.
   */
  synchronized void sendAttributeOwnership (
    Integer objectHandle,
    AttributeHandleSetImpl attributes,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(objectHandle);
      writeAttributeHandleSet(attributes, requestStream);
      connection.sendMessage(
        102,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041017)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Request/reply without the instance lock, using a local buffer. After a zero status the reply
   * is a pair count followed by that many (class handle, attribute handle) int pairs. They are
   * appended in order to the caller's lists, so index i of classHandles pairs with index i of
   * attributeHandles. Example: count 2 then 3, 11, 3, 12 adds [3, 3] and [11, 12]. The lists are
   * not cleared first.
   */
  void collectAttributeHandlePairs (
    Integer objectHandle,
    AttributeHandleSetImpl attributes,
    ArrayList classHandles,
    ArrayList attributeHandles,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);

      dos.writeInt(objectHandle);
      writeAttributeHandleSet(attributes, dos);

      DataInputStream dis = connection.request(
        103,
        baos);

      byte error = dis.readByte();
      if (error == 0) {
        int size = dis.readInt();
        for (int i = 0; i < size; i++) {
          classHandles.add(new Integer(dis.readInt()));
          attributeHandles.add(new Integer(dis.readInt()));
        }
      } else {
        String exceptionClassName = dis.readUTF();
        String message = dis.readUTF();
        Class exceptionClass = Class.forName(exceptionClassName);
        if (exceptionClass == (rtiInternalErrorClass !=null ?
            rtiInternalErrorClass :
            (rtiInternalErrorClass =
               loadClass("hla.rti1516.RTIinternalError")))) {
          throw new RTIinternalError(message);
        }
      }
    } catch (ClassNotFoundException e) {
      throw new RTIinternalError ("Unknown exception class (999888777)");
    } catch (IOException e) {
      throw new RTIinternalError(
        "attributeOwnershipReleaseResponse (909041018)");
    }
  }

  /**
   * Same payload as sendAttributeValues, but it waits for a status reply instead of sending
   * one-way.
   */
  synchronized void attemptAttributeAcquisition (
    Integer objectHandle,
    AttributeHandleSetImpl attributes,
    byte[] tag,
    FederateContext subject)
      throws NoAcquisitionPending,
             RTIinternalError
  {
    try {
      requestStream.writeInt(objectHandle);
      writeAttributeHandleSet(attributes, requestStream);
      writeByteArray(tag, requestStream);

      DataInputStream dis = connection.request(
        129,
        requestBuffer);

      byte error = dis.readByte();
      // NoAcquisitionPending is mapped here, and any other remote exception class is raised as
      // RTIinternalError.
      if (error != 0) {
        String exceptionClassName = dis.readUTF();
        String message = dis.readUTF();
        Class exceptionClass = Class.forName(exceptionClassName);
        if (exceptionClass == (noAcquisitionPendingClass !=null ?
            noAcquisitionPendingClass :
            (noAcquisitionPendingClass =
              loadClass("hla.rti1516.NoAcquisitionPending")))) {
          throw new NoAcquisitionPending(message);
        } else
        if (exceptionClass == (rtiInternalErrorClass !=null ?
            rtiInternalErrorClass :
            (rtiInternalErrorClass =
               loadClass("hla.rti1516.RTIinternalError")))) {
          throw new RTIinternalError(message);
        } else {
          throw new RTIinternalError (
            "Unknown exception class " + exceptionClassName +
            " msg: " + message + " (999888777)");
        }
      }
    } catch (ClassNotFoundException e) {
      throw new RTIinternalError ("Unknown exception class (999888777)");
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041016)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Object handle and handle set only; no tag.
   */
  synchronized void requestAttributeOwnershipRelease (
    Integer objectHandle,
    AttributeHandleSetImpl attributes,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(objectHandle);
      writeAttributeHandleSet(attributes, requestStream);
      connection.sendMessage(
        104,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041019)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Same layout as requestAttributeOwnershipRelease under another request code.
   */
  synchronized void cancelAttributeOwnership (
    Integer objectHandle,
    AttributeHandleSetImpl attributes,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(objectHandle);
      writeAttributeHandleSet(attributes, requestStream);
      connection.sendMessage(
        105,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041020)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * The leading int here is a class handle rather than an object handle; the rest matches
   * sendAttributeValues.
   */
  synchronized void sendAttributeUpdate (
    Integer classHandle,
    AttributeHandleSetImpl attributes,
    byte[] tag,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(classHandle);
      writeAttributeHandleSet(attributes, requestStream);
      writeByteArray(tag, requestStream);
      connection.sendMessage(
        106,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041021)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Two ints, both unboxed, so neither value may be null.
   */
  synchronized void sendIntegerPair (
    Integer value1,
    Integer value2,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(value1);
      requestStream.writeInt(value2);
      connection.sendMessage(
        107,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041022)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Handle and attribute set only; subject is not sent.
   */
  synchronized void sendAttributeRequest (
    Integer objectHandle,
    AttributeHandleSetImpl attributes,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(objectHandle);
      writeAttributeHandleSet(attributes, requestStream);
      connection.sendMessage(108, requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041023)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * federateDetails is not written; only the object handle and the set go out.
   */
  synchronized void sendAttributeDelivery (
    Integer objectHandle,
    AttributeHandleSetImpl attributes,
    FederateDetails federateDetails)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(objectHandle);
      writeAttributeHandleSet(attributes, requestStream);
      connection.sendMessage(109, requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041024)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Same bytes as sendAttributeDelivery, sent under a different request code.
   */
  synchronized void sendAttributeQuery (
    Integer objectHandle,
    AttributeHandleSetImpl attributes,
    FederateDetails federateDetails)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(objectHandle);
      writeAttributeHandleSet(attributes, requestStream);
      connection.sendMessage(
        127,
        requestBuffer);
      // No return value
    } catch (IOException e) {
      throw new RTIinternalError("Error in setFederateMNET (909041024)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Payload: message id, instance handle, then the time (length 0 if null). It catches Exception
   * rather than IOException, so runtime failures while encoding, such as unboxing a null handle,
   * also become RTIinternalError.
   */
  synchronized void scheduleDeleteObjectInstance (
    int deleteMessageId,
    Integer objectInstanceHandle,
    LogicalTime   theTime)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(deleteMessageId);
      requestStream.writeInt(objectInstanceHandle);
      writeLogicalTime(theTime, requestStream);
      connection.sendMessage(
        115,
        requestBuffer);
      // No return value
    } catch (Exception e) {
      throw new RTIinternalError(
        "Schedule Delete Object Instance failed (909041025)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Sends only the id that was passed to scheduleDeleteObjectInstance, and catches Exception in
   * the same way.
   */
  synchronized void unscheduleDeleteObjectInstance (int deleteMessageId)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(deleteMessageId);
      connection.sendMessage(
        116,
        requestBuffer);
      // No return value
    } catch (Exception e) {
      throw new RTIinternalError(
        "Unschedule Delete Object Instance failed (909041026)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Three ints: instance, class and attribute handle. A successful reply holds only the status
   * byte.
   */
  synchronized void queryObjectInstance (
    Integer objectInstanceHandle,
    Integer classHandle,
    Integer attributeHandle)
      throws ObjectInstanceNotKnown,
             RTIinternalError
  {
    try {
      requestStream.writeInt(objectInstanceHandle);
      requestStream.writeInt(classHandle);
      requestStream.writeInt(attributeHandle);
      DataInputStream dis = connection.request(
        112,
        requestBuffer);
      byte error = dis.readByte();
      if (error != 0) {
        String exceptionClassName = dis.readUTF();
        String message = dis.readUTF();
        Class exceptionClass = Class.forName(exceptionClassName);
        if (exceptionClass == (objectInstanceNotKnownClass !=null ?
            objectInstanceNotKnownClass :
            (objectInstanceNotKnownClass =
               loadClass("hla.rti1516.ObjectInstanceNotKnown")))) {
          throw new ObjectInstanceNotKnown(message);
        } else
        if (exceptionClass == (rtiInternalErrorClass !=null ?
            rtiInternalErrorClass :
            (rtiInternalErrorClass =
               loadClass("hla.rti1516.RTIinternalError")))) {
          throw new RTIinternalError(message);
        }
      }
      // No return value
    } catch (ClassNotFoundException e) {
      throw new RTIinternalError ("Unknown exception class (999888777)");
    } catch (IOException e) {
      throw new RTIinternalError(
        "Unable to parse return value (909041027)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Sends the given message id to the RTI.
   */
  synchronized void reportReceivedMessage (
    long messageId,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      // The id is written as an eight-byte long.
      requestStream.writeLong(messageId);
      connection.sendMessage(121, requestBuffer);
    } catch (IOException e) {
      throw new RTIinternalError(
        "Unable to report sent message (909041030)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Sends the given message id to the RTI.
   */
  synchronized void reportSentMessage (
    long messageId,
    FederateContext subject)
      throws RTIinternalError
  {
    try {
      // Same eight-byte layout as reportReceivedMessage under another code.
      requestStream.writeLong(messageId);
      connection.sendMessage(122, requestBuffer);
    } catch (IOException e) {
      throw new RTIinternalError(
        "Unable to report sent message (909041031)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Class, instance and attribute handles are sent in that order as ints.
   */
  synchronized void modifyAttributeState (
    Integer objectClassHandle,
    Integer objectInstanceHandle,
    Integer attributeHandle)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(objectClassHandle);
      requestStream.writeInt(objectInstanceHandle);
      requestStream.writeInt(attributeHandle);
      connection.sendMessage(123, requestBuffer);
    } catch (IOException e) {
      throw new RTIinternalError(
        "modifyAttributeState failed (909041035)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Code-only message with an empty payload.
   */
  synchronized void flushQueue ()
      throws RTIinternalError
  {
    try {
      connection.sendMessage(124, requestBuffer);
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Sends class, instance and attribute ints. After a zero status the reply holds one more byte,
   * and the result is true exactly when that byte is 0.
   */
  synchronized boolean isOwnedByFederate (
    int objectClass, 
    int objectInstanceHandle, 
    int theHandle)
      throws RTIinternalError
  {
    try {
      requestStream.writeInt(objectClass);
      requestStream.writeInt(objectInstanceHandle);
      requestStream.writeInt(theHandle);
      DataInputStream dis = connection.request(
        125,
        requestBuffer);
      byte error = dis.readByte();
      if (error != 0) {
        String exceptionClassName = dis.readUTF();
        String message = dis.readUTF();
        Class exceptionClass = Class.forName(exceptionClassName);
        if (exceptionClass == (rtiInternalErrorClass !=null ?
            rtiInternalErrorClass :
            (rtiInternalErrorClass =
               loadClass("hla.rti1516.RTIinternalError")))) {
          throw new RTIinternalError(message);
        } else {
          throw new RTIinternalError (
            "Unknown exception class " + exceptionClassName +
            " msg: " + message + " (999888777)");
        }
      }
      // Example: status 0 then 0 returns true, while status 0 then 1 returns false.
      return (dis.readByte() == 0);
    } catch (ClassNotFoundException e) {
      throw new RTIinternalError ("Unknown exception class (999888777)");
    } catch (IOException e) {
      e.printStackTrace();
      throw new RTIinternalError(
        "Unable to parse return value (909041001)");
    } finally {
      requestBuffer.reset();
    }
  }

  /**
   * Java-serializes theMessage into requestBuffer and sends it one-way. A fresh ObjectOutputStream
   * per call means each message carries its own stream header, so the receiver can read each one
   * with a new ObjectInputStream. A non-serializable object makes writeObject throw
   * NotSerializableException, which is reported as RTIinternalError.
   */
  synchronized void sendSerializedObject (Descriptor theMessage)
      throws RTIinternalError
  {
    try {
      ObjectOutputStream oos = new ObjectOutputStream(requestStream);
      oos.writeObject(theMessage);
      // Pushes the ObjectOutputStream's internal block buffer into requestBuffer; without it part
      // of the object could be missing from the payload.
      oos.flush();
      connection.sendMessage(130, requestBuffer);
    } catch (IOException e) {
      e.printStackTrace();
      throw new RTIinternalError(
        "Unable to parse return value (909041001)");
    } finally {
      requestBuffer.reset();
    }
  }

  private final void writeResignAction (
    ResignAction type,
    DataOutputStream dos)
      throws IOException
  {
    // Sends the int index that ResignActionMapper assigns to the action; the receiver must map the
    // index back in the same way.
    dos.writeInt(ResignActionMapper.indexOf(type));
  }

  private final void writeByteArray (
    byte[] value,
    DataOutputStream dos)
      throws IOException
  {
    // A length of -1 marks null so the receiver can tell it apart from an empty array, which is
    // sent as length 0. Example: {1, 2, 3} becomes int 3 then three bytes, seven bytes in all.
    if (value != null) {
      dos.writeInt(value.length);
      dos.write(value, 0, value.length);
    } else {
      dos.writeInt(-1);
    }
  }

  private final void writeLogicalTime (
    LogicalTime logicalTime,
    DataOutputStream dos)
      throws IOException
  {
    // Null becomes a lone int 0. Otherwise encodedLength sizes the array that encode fills from
    // offset 0, and that length prefixes the bytes.
    if (logicalTime == null) {
      dos.writeInt(0);
    } else {
      byte[] logicalTimeA = new byte[logicalTime.encodedLength()];
      logicalTime.encode(logicalTimeA, 0);
      dos.writeInt(logicalTimeA.length);
      dos.write(logicalTimeA);
    }
  }

  private final void writeLogicalTimeInterval (
    LogicalTimeInterval logicalTimeInterval,
    DataOutputStream dos)
      throws IOException
  {
    // There is no null branch, so the interval must be present; the length prefix has the same
    // layout as writeLogicalTime.
    byte[] logicalTimeIntervalA = new byte[logicalTimeInterval.encodedLength()];
    logicalTimeInterval.encode(logicalTimeIntervalA, 0);
    dos.writeInt(logicalTimeIntervalA.length);
    dos.write(logicalTimeIntervalA);
  }

  private final void writeAttributeHandleSet (
    AttributeHandleSet attributeHandles,
    DataOutputStream dos)
      throws IOException
  {
    // A count, then each handle as an int in iterator order. Every element must be an
    // AttributeHandleImpl or the cast throws ClassCastException. Example: handles 5 and 9 give the
    // ints 2, 5, 9.
    dos.writeInt(attributeHandles.size());
    Iterator i = attributeHandles.iterator();
    while (i.hasNext()) {
      AttributeHandleImpl handle = (AttributeHandleImpl) i.next();
      dos.writeInt(handle.getHandle());
    }
  }

  //----------------------------------------------------------
  //                     CLASS METHODS
  //----------------------------------------------------------

  static Class loadClass (String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // Rethrown as NoClassDefFoundError, an Error, so a missing hla.rti1516 class escapes the
      // callers' ClassNotFoundException handlers instead of becoming an RTIinternalError.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  //----------------------------------------------------------
  //                   STATIC VARIABLES
  //----------------------------------------------------------

  static Class federationExecutionAlreadyExistsClass;
  /**
   * These static caches, with the one just above, are filled on first use by the conditional
   * expressions in the request methods. They are shared by all instances, and each stays null
   * until a reply first needs it.
   */
  static Class errorReadingFddClass;
  static Class rtiInternalErrorClass;
  static Class federatesCurrentlyJoinedClass;
  static Class federationExecutionDoesNotExistClass;
  static Class saveInProgressClass;
  static Class restoreInProgressClass;
  static Class noAcquisitionPendingClass;
  static Class objectInstanceNotKnownClass;
}
