/*
 * Serializes a federate's requests to the RTI into one shared byte buffer and sends each with a
 * numeric message type. All send methods are synchronized and write through the same output, so
 * only one message is built at a time. Each converts IOException to RTIinternalError and resets
 * the buffer in finally, so the next message starts empty even after a failure. Reliable or timed
 * traffic uses the connection, and untimed non-reliable updates and interactions go as datagrams.
 * sendHello alone waits for a reply.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeRegionAssociation;
import hla.rti1516.AttributeSetRegionSetPairList;
import hla.rti1516.LogicalTime;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RegionHandleSet;
import hla.rti1516.TransportationType;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class FederateProxy
{
    /**
     * Null for a group proxy and after disconnect; any method that then reaches it throws
     * NullPointerException.
     */
    se.zalvivex.prti1516.net.Connection channel;
    /**
     * When set, datagram sends go through it to address and port; otherwise unicastChannel is
     * used.
     */
    BestEffortChannel multicastChannel;
    MulticastChannel unicastChannel;
    InetAddress address;
    int port;
    /**
     * Zero for a connection proxy, the given number for a group proxy.
     */
    int handle;
    /**
     * Must be set before any TIMESTAMP-ordered send, because getTime reads it without a null
     * check; updateTime tolerates null.
     */
    TsoMessageCounter timeManager;
    /**
     * Scratch space for the message being built; output writes big-endian data into it.
     */
    ExposedByteStream buffer;
    DataOutputStream output;

    /**
     * Connection-based proxy: requests go over the connection, and unreliable untimed traffic goes
     * by the best-effort UDP channel to the given address and port. The first argument is not
     * stored.
     */
    FederateProxy(
        Integer integer, se.zalvivex.prti1516.net.Connection connection,
        BestEffortChannel multicastchannel, InetAddress inetaddress, int i)
    {
        channel = connection;
        multicastChannel = multicastchannel;
        address = inetaddress;
        port = i;
        unicastChannel = null;
        handle = 0;
        // 5000 bytes is only the starting capacity; the stream grows for larger messages.
        buffer = new ExposedByteStream(5000);
        output = new DataOutputStream(buffer);
    }

    /**
     * Group proxy: channel stays null, so only methods that fall back to the multicast group
     * channel can be used on it.
     */
    FederateProxy(MulticastChannel unicastchannel, int i)
    {
        // address stays null and port 0. The datagram branches test multicastChannel, which is
        // null here, before they would use them.
        channel = null;
        multicastChannel = null;
        port = 0;
        unicastChannel = unicastchannel;
        handle = i;
        buffer = new ExposedByteStream(5000);
        output = new DataOutputStream(buffer);
    }

    void disconnect()
    {
        // Closes first, then drops the reference, so later connection sends fail with
        // NullPointerException.
        channel.close();
        channel = null;
    }

    void updateTime(long l)
    {
        // Reports a stamp back to the counter; skipped when no timeManager is set.
        if(timeManager != null)
            timeManager.reportReceived(l);
    }

    long getTime()
    {
        // Throws NullPointerException if timeManager has not been set.
        return timeManager.getCountStamp();
    }

    synchronized DataInputStream sendHello(Integer integer, String s, InetAddress inetaddress, int i)
        throws RTIinternalError
    {
        try
        {
            try
            {
                // Hello layout is an int, a UTF name, the host address as a UTF string, then an
                // int; writeUTF puts a two-byte length before each string.
                output.writeInt(integer.intValue());
                output.writeUTF(s);
                output.writeUTF(inetaddress.getHostAddress());
                output.writeInt(i);
                // The request is sent as type 1, and the call blocks until a reply stream is
                // available; the buffer is reset only after that, in finally.
                DataInputStream datainputstream = channel.request(1, buffer);
                try
                {
                    // a non-zero status byte is followed by the exception class name and its message
                    byte byte0 = datainputstream.readByte();
                    // Only RTIinternalError is rethrown by name; any other reported class is
                    // reported as an RTIinternalError carrying the class name and message.
                    if(byte0 != 0)
                    {
                        String s1 = datainputstream.readUTF();
                        String s2 = datainputstream.readUTF();
                        // The name is resolved only to compare it with RTIinternalError, whose
                        // class is cached in rtiInternalErrorClass after first use. A name that
                        // cannot be loaded ends in the ClassNotFoundException handler.
                        Class throwable = Class.forName(s1);
                        if(throwable == (
                            rtiInternalErrorClass != null ? rtiInternalErrorClass : 
                            (rtiInternalErrorClass = FederateProxy.classForName("hla.rti1516.RTIinternalError"))))
                            throw new RTIinternalError(s2);
                        throw new RTIinternalError(s1 + ": " + s2);
                    }
                }
                catch(ClassNotFoundException _ex)
                {
                    throw new RTIinternalError("Unknown exception class (999888777)");
                }
                // Returned positioned just after the zero status byte, so the caller reads the
                // rest of the reply.
                return datainputstream;
            }
            catch(IOException _ex)
            {
                // Covers failures while writing the request and while reading the status or names,
                // including a reply that ends early.
                throw new RTIinternalError("hello failed (909047001)");
            }
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendGoodbye(Integer integer)
        throws RTIinternalError
    {
        try
        {
            // Only the first argument is sent; no reply is read.
            output.writeInt(integer.intValue());
            channel.sendMessage(6, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("goodbye failed (909047002)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendNewInstance(
        Integer integer, String s, Integer integer1, Integer integer2,
        AttributeHandleSetImpl attributehandleset, boolean flag)
        throws RTIinternalError
    {
        try
        {
            // Layout is an int, a UTF name, two ints, the attribute handle set (count, then
            // handles) and a boolean, sent as type 2.
            output.writeInt(integer.intValue());
            output.writeUTF(s);
            output.writeInt(integer1.intValue());
            output.writeInt(integer2.intValue());
            writeAttributeHandleSet(attributehandleset, output);
            output.writeBoolean(flag);
            channel.sendMessage(2, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("newInstance failed (909047003)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendNewInstanceWithRegion(
        Integer integer, String s, Integer integer1, Integer integer2,
        AttributeHandleSetImpl attributehandleset,
        AttributeSetRegionSetPairList2 attributesetregionsetpairlist2, boolean flag)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            output.writeUTF(s);
            output.writeInt(integer1.intValue());
            output.writeInt(integer2.intValue());
            writeAttributeHandleSet(attributehandleset, output);
            // Same layout as sendNewInstance with the pair list inserted before the flag, sent as
            // type 24.
            attributesetregionsetpairlist2.writeTo(output);
            output.writeBoolean(flag);
            channel.sendMessage(24, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("newInstance failed (909047003)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendReportKnownClass(Integer integer, Integer integer1, Integer integer2)
        throws RTIinternalError
    {
        try
        {
            // Three ints in argument order, type 25.
            output.writeInt(integer.intValue());
            output.writeInt(integer1.intValue());
            output.writeInt(integer2.intValue());
            channel.sendMessage(25, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("reportKnownClass failed (909047003)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendDeleteObject(
        Integer integer, LogicalTime logicaltime, OrderType ordertype, byte abyte0[],
        MessageRetractionHandleImpl messageretractionhandleimpl, int i)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            writeLogicalTime(logicaltime, output);
            // The order type is written before the optional stamp, so a reader can tell from it
            // whether a long follows.
            writeOrderType(ordertype, output);
            if(ordertype == OrderType.TIMESTAMP)
            {
                // Only TIMESTAMP messages carry a count stamp; it comes from timeManager and is
                // reported back as received in the same step.
                long l = getTime();
                updateTime(l);
                output.writeLong(l);
            }
            writeBytes(abyte0, output);
            // 0 stands for no retraction handle.
            if(messageretractionhandleimpl != null)
                output.writeInt(messageretractionhandleimpl.getSequence());
            else
                output.writeInt(0);
            output.writeInt(i);
            channel.sendMessage(5, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("deleteObject failed (909047004)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendAttributeUpdates(
        Integer integer, ArrayList arraylist, LogicalTime logicaltime, OrderType ordertype,
        byte abyte0[], int i, int j, TransportationType transportationtype)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            // Attribute count first, then each value's handle id, length and bytes. Example: two
            // values of 4 and 0 bytes add 4 + (4+4+4) + (4+4+0) = 24 bytes.
            output.writeInt(arraylist.size());
            AttributeValue attributevalue;
            for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
            {
                attributevalue = (AttributeValue)iterator.next();
                // A null value array throws NullPointerException here, and nothing is sent.
                output.writeInt(attributevalue.attribute.getHandleId());
                output.writeInt(attributevalue.value.length);
                output.write(attributevalue.value, 0, attributevalue.value.length);
            }

            writeLogicalTime(logicaltime, output);
            writeOrderType(ordertype, output);
            if(ordertype == OrderType.TIMESTAMP)
            {
                long l = getTime();
                updateTime(l);
                output.writeLong(l);
            }
            writeBytes(abyte0, output);
            // The two ints go as given, followed by the transportation type index.
            output.writeInt(i);
            output.writeInt(j);
            // Datagram paths send toByteArray(), a copy of exactly the bytes written, with the
            // same type 3 as the connection path.
            writeTransportationType(transportationtype, output);
            // untimed best-effort updates bypass the reliable connection
            if(transportationtype.equals(TransportationType.HLA_RELIABLE) || logicaltime != null)
                channel.sendMessage(3, buffer);
            else
            if(multicastChannel != null)
                multicastChannel.send3((short)3, buffer.toByteArray(), address, port);
            else
                unicastChannel.send2((short)3, buffer.toByteArray());
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("attributeUpdates failed (909047005)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendRequestClassUpdate(Integer integer, AttributeHandleSetImpl attributehandleset, byte abyte0[])
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            // Handle set then tag bytes, type 8.
            writeAttributeHandleSet(attributehandleset, output);
            writeBytes(abyte0, output);
            channel.sendMessage(8, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("requestClassUpdate failed (909047006)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendRequestClassUpdateWithRegion(
        Integer integer, AttributeHandleSetImpl attributehandleset,
        Region region, Integer integer1, byte abyte0[])
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            writeAttributeHandleSet(attributehandleset, output);
            // Same layout as sendRequestClassUpdate with the region id between the set and the
            // tag, type 20; region must not be null.
            output.writeInt(region.getRegionId());
            writeBytes(abyte0, output);
            channel.sendMessage(20, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("requestClassUpdateWithRegion failed (909047007)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendRequestAttributeUpdates(Integer integer, AttributeHandleSetImpl attributehandleset, byte abyte0[])
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            writeAttributeHandleSet(attributehandleset, output);
            writeBytes(abyte0, output);
            // Same layout as sendRequestClassUpdate, but type 9.
            channel.sendMessage(9, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("requestClassUpdate failed (909047008)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendAssociateRegionForUpdates(
        Integer integer, AttributeSetRegionSetPairList2 attributesetregionsetpairlist2, Integer integer1)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            // The pair list writes its own layout between the two ints; type 16.
            attributesetregionsetpairlist2.writeTo(output);
            output.writeInt(integer1.intValue());
            channel.sendMessage(16, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("Federate_Proxy.newAssociateRegionForUpdates failed (909047009)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendUnassociateRegionForUpdates(
        Integer integer, AttributeSetRegionSetPairList2 attributesetregionsetpairlist2, Integer integer1)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            attributesetregionsetpairlist2.writeTo(output);
            output.writeInt(integer1.intValue());
            // Same layout as sendAssociateRegionForUpdates, type 17.
            channel.sendMessage(17, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("Federate_Proxy.newUnassociateRegionForUpdates failed (909047010)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendSubscribeObjectClassAttributesWithRegion(
        Integer integer, Integer integer1, AttributeHandleSetImpl attributehandleset,
        Integer integer2, boolean flag)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            output.writeInt(integer1.intValue());
            writeAttributeHandleSet(attributehandleset, output);
            // Region id, then the flag, after the handle set; type 18.
            output.writeInt(integer2.intValue());
            output.writeBoolean(flag);
            channel.sendMessage(18, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("Federate_Proxy.newSubscribeObjectClassAttributesWithRegion failed (909047011)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendSubscribeObjectClassWithRegion(
        Integer integer, AttributeSetRegionSetPairList2 attributesetregionsetpairlist2,
        Integer integer1, boolean flag)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            attributesetregionsetpairlist2.writeTo(output);
            output.writeInt(integer1.intValue());
            output.writeBoolean(flag);
            // Pair list between the ints, then the flag; type 22.
            channel.sendMessage(22, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("Federate_Proxy.newSubscribeObjectClassAttributesWithRegion failed (909047011)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendUnsubscribeObjectClassRegion(
        Integer integer, Region region, Integer integer1, boolean flag, boolean flag1)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            // A null region is sent as id 0.
            if(region != null)
                output.writeInt(region.getRegionId());
            else
                output.writeInt(0);
            output.writeInt(integer1.intValue());
            output.writeBoolean(flag);
            output.writeBoolean(flag1);
            channel.sendMessage(19, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("Federate_Proxy.newUnsubscribeObjectClassRegion failed (909047012)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendUnsubscribeObjectClassAttributes(
        Integer integer, AttributeHandleSetImpl attributehandleset, Integer integer1)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            writeAttributeHandleSet(attributehandleset, output);
            output.writeInt(integer1.intValue());
            // Same as the region variant minus the pair list, type 21.
            channel.sendMessage(21, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("Federate_Proxy.codeUnsubscribeObjectClassAttributes failed (909047011)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendUnsubscribeObjectClassAttributesWithRegion(
        Integer integer, AttributeSetRegionSetPairList2 attributesetregionsetpairlist2, Integer integer1)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            attributesetregionsetpairlist2.writeTo(output);
            output.writeInt(integer1.intValue());
            // Pair list between the two ints, type 23.
            channel.sendMessage(23, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("Federate_Proxy.codeUnsubscribeObjectClassAttributes failed (909047011)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendInteraction(
        Integer integer, ParameterHandleValueMapImpl parameterhandlevaluemapimpl, LogicalTime logicaltime,
        OrderType ordertype, byte abyte0[], RegionHandleSetImpl regionhandlesetimpl,
        int i, int j, TransportationType transportationtype)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(integer.intValue());
            // Parameter count, then handle, length and bytes for each entry, in the map's
            // iteration order.
            writeParameters(parameterhandlevaluemapimpl, output);
            writeLogicalTime(logicaltime, output);
            writeOrderType(ordertype, output);
            if(ordertype == OrderType.TIMESTAMP)
            {
                long l = getTime();
                updateTime(l);
                output.writeLong(l);
            }
            writeBytes(abyte0, output);
            // Routing as in sendAttributeUpdates: reliable or timed interactions use the
            // connection, the rest go by datagram. On either path a region set gives type 13 with
            // the region handles before the two ints; without one it is type 4.
            if(transportationtype.equals(TransportationType.HLA_RELIABLE) || logicaltime != null)
                if(regionhandlesetimpl != null)
                {
                    writeRegionHandleSet(regionhandlesetimpl, output);
                    output.writeInt(i);
                    output.writeInt(j);
                    writeTransportationType(transportationtype, output);
                    channel.sendMessage(13, buffer);
                } else
                {
                    output.writeInt(i);
                    output.writeInt(j);
                    writeTransportationType(transportationtype, output);
                    channel.sendMessage(4, buffer);
                }
            else
            if(regionhandlesetimpl != null)
            {
                writeRegionHandleSet(regionhandlesetimpl, output);
                output.writeInt(i);
                output.writeInt(j);
                writeTransportationType(transportationtype, output);
                // Same channel choice as in sendAttributeUpdates.
                if(multicastChannel != null)
                    multicastChannel.send3((short)13, buffer.toByteArray(), address, port);
                else
                    unicastChannel.send2((short)13, buffer.toByteArray());
            } else
            {
                output.writeInt(i);
                output.writeInt(j);
                writeTransportationType(transportationtype, output);
                if(multicastChannel != null)
                    multicastChannel.send3((short)4, buffer.toByteArray(), address, port);
                else
                    unicastChannel.send2((short)4, buffer.toByteArray());
            }
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("interaction failed (909047013)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendInteractionSubscription(Integer integer, Region region, Integer integer1, boolean flag)
        throws RTIinternalError
    {
        try
        {
            // The write order differs from the parameter order (region id, then integer1, then
            // integer), and region must not be null.
            output.writeInt(region.getRegionId());
            output.writeInt(integer1.intValue());
            output.writeInt(integer.intValue());
            output.writeBoolean(flag);
            channel.sendMessage(14, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("newInteractionSubscription failed (909047014)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendInteractionUnsubscription(Integer integer, Region region, Integer integer1)
        throws RTIinternalError
    {
        try
        {
            // Same order as the subscription without the flag, type 15.
            output.writeInt(region.getRegionId());
            output.writeInt(integer1.intValue());
            output.writeInt(integer.intValue());
            channel.sendMessage(15, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("newInteractionSubscription failed (909047015)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendNewRegion(Region region)
        throws RTIinternalError
    {
        try
        {
            // The region writes its full layout itself.
            region.writeRegion(output);
            channel.sendMessage(10, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("newRegion failed (909047017)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendModifyRegion(Region region)
        throws RTIinternalError
    {
        try
        {
            output.writeInt(region.getRegionId());
            // Only the id and the committed bounds are sent.
            region.writeCommittedBounds(output);
            channel.sendMessage(11, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("modifyRegion failed (909047019)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendDeleteRegion(Region region)
        throws RTIinternalError
    {
        try
        {
            // Only the region id, type 12.
            output.writeInt(region.getRegionId());
            channel.sendMessage(12, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("deleteRegion failed (909047020)");
        }
        finally
        {
            buffer.reset();
        }
    }

    synchronized void sendRetraction(int i, int j)
        throws RTIinternalError
    {
        try
        {
            // Two ints in argument order, type 7.
            output.writeInt(i);
            output.writeInt(j);
            channel.sendMessage(7, buffer);
        }
        catch(IOException _ex)
        {
            throw new RTIinternalError("Retraction failed (909047021)");
        }
        finally
        {
            buffer.reset();
        }
    }

    final void writeAttributeRegionPairs(AttributeSetRegionSetPairList attributesetregionsetpairlist, DataOutputStream dataoutputstream)
        throws IOException
    {
        // Pair count, then each pair as its attribute handle set followed by its region handle
        // set, using the same helpers as the send methods.
        dataoutputstream.writeInt(attributesetregionsetpairlist.size());
        for(Iterator iterator = attributesetregionsetpairlist.iterator(); iterator.hasNext();)
        {
            AttributeRegionAssociation attributeregionassociation = (AttributeRegionAssociation)iterator.next();
            AttributeHandleSet attributehandleset = attributeregionassociation.ahset;
            RegionHandleSet regionhandleset = attributeregionassociation.rhset;
            writeAttributeHandleSet(attributehandleset, dataoutputstream);
            writeRegionHandleSet(regionhandleset, dataoutputstream);
        }

    }

    final void writeAttributeHandleSet(AttributeHandleSet attributehandleset, DataOutputStream dataoutputstream)
        throws IOException
    {
        // Count, then each handle as an int; an empty set writes only 0. Elements must be
        // AttributeHandleImpl, or the cast throws ClassCastException.
        dataoutputstream.writeInt(attributehandleset.size());
        for(Iterator iterator = attributehandleset.iterator(); iterator.hasNext();)
        {
            AttributeHandleImpl attributehandleimpl = (AttributeHandleImpl)iterator.next();
            dataoutputstream.writeInt(attributehandleimpl.getHandle());
        }

    }

    final void writeRegionHandleSet(RegionHandleSet regionhandleset, DataOutputStream dataoutputstream)
        throws IOException
    {
        dataoutputstream.writeInt(regionhandleset.size());
        for(Iterator iterator = regionhandleset.iterator(); iterator.hasNext();)
        {
            RegionHandleImpl regionhandleimpl = (RegionHandleImpl)iterator.next();
            // Elements must be RegionHandleImpl; each is written as its int value.
            dataoutputstream.writeInt(regionhandleimpl.getValue());
        }

    }

    final void writeLogicalTime(LogicalTime logicaltime, DataOutputStream dataoutputstream)
        throws IOException
    {
        if(logicaltime == null)
        {
            // A null time is sent as length 0 with no bytes.
            dataoutputstream.writeInt(0);
        } else
        {
            // The array is sized by encodedLength; for example, length 8 writes the int 8 and then
            // 8 bytes.
            byte abyte0[] = new byte[logicaltime.encodedLength()];
            logicaltime.encode(abyte0, 0);
            dataoutputstream.writeInt(abyte0.length);
            dataoutputstream.write(abyte0);
        }
    }

    final void writeBytes(byte abyte0[], DataOutputStream dataoutputstream)
        throws IOException
    {
        // a length of -1 marks a missing array
        if(abyte0 != null)
        {
            // A 3-byte tag writes 3 and then the bytes, and an empty array writes 0, so empty and
            // null stay distinct.
            dataoutputstream.writeInt(abyte0.length);
            dataoutputstream.write(abyte0, 0, abyte0.length);
        } else
        {
            dataoutputstream.writeInt(-1);
        }
    }

    final void writeTransportationType(TransportationType transportationtype, DataOutputStream dataoutputstream)
        throws IOException
    {
        // Written as the codec's int index.
        dataoutputstream.writeInt(TransportationTypeCodec.toIndex(transportationtype));
    }

    final void writeOrderType(OrderType ordertype, DataOutputStream dataoutputstream)
        throws IOException
    {
        // Written as the codec's int index for the order type.
        dataoutputstream.writeInt(OrderTypeCodec.indexOf(ordertype));
    }

    final void writeParameters(ParameterHandleValueMap parameterhandlevaluemap, DataOutputStream dataoutputstream)
        throws IOException
    {

        dataoutputstream.writeInt(parameterhandlevaluemap.size());
        for(Iterator iterator = parameterhandlevaluemap.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Keys must be AttributeSpec and values byte arrays, or the casts throw
            // ClassCastException.
            AttributeSpec parameterhandle = (AttributeSpec)entry.getKey();
            byte abyte0[] = (byte[])entry.getValue();
            dataoutputstream.writeInt(parameterhandle.intValue());
            dataoutputstream.writeInt(abyte0.length);
            dataoutputstream.write(abyte0, 0, abyte0.length);
        }

    }

    /**
     * ByteArrayOutputStream that exposes its internal array.
     */
    private static class ExposedByteStream extends ByteArrayOutputStream
    {

        public ExposedByteStream(int i)
        {
            super(i);
        }

        byte[] getBuffer()
        {
            // Returns the live internal array, not a copy; it may be longer than size(), and only
            // the first size() bytes are valid.
            return buf;
        }
    }

    /**
     * Looks up a class that must exist; a missing class surfaces as NoClassDefFoundError, which
     * callers need not declare.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Filled with RTIinternalError's class by sendHello on first need.
     */
    static Class rtiInternalErrorClass;
}
