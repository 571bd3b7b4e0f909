/*
 * Converts between HLA 1516 values and big-endian byte arrays. Each makeHLAhandle method writes a
 * 4-byte length field holding 4, followed by the handle's own encoding. The toXxxHandle decoders
 * skip that field by adding 4 to the offset. Logical times and grouped values are wrapped by
 * makeHLAvariableArray as an element count, alignment padding, then the raw bytes. Strings are a
 * char count followed by two-byte chars.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.DimensionHandle;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHandleSet;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeInterval;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ParameterHandle;
import hla.rti1516.ResignAction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The
 * class <code>Encoder</code> contains
 * methods for converting between byte arrays and the corresponding HLA1516 
 * encodings.
 *
 */
public class Encoder {
	public static FederateHandle toFederateHandle(byte[] value, int pos) {
		// pos must point at the start of the 4-byte length field that makeHLAhandle writes, not at
		// the handle bytes themselves.
		return FederateHandleFactoryImpl.getInstance().decode(value, pos + 4);
	}

	public static FederateHandle toFederateHandle(byte[] value) {
		return toFederateHandle(value, 0);
	}

	public static ObjectClassHandle toObjectClassHandle(byte[] value) {
		// The offset is fixed at 4, so value must begin with the length field.
		return ObjectClassHandleFactoryImpl.getInstance().decode(value, 4);
	}

	public static ObjectInstanceHandle toObjectInstanceHandle(byte[] value) {
		return ObjectInstanceHandleFactoryImpl.getInstance().decode(value, 4);
	}

	public static AttributeHandle toAttributeHandle(byte[] value, int pos) {
		return AttributeHandleFactoryImpl.getInstance().decode(value, pos + 4);
	}

	public static AttributeHandle toAttributeHandle(byte[] value) {
		return toAttributeHandle(value, 0);
	}

	public static InteractionClassHandle toInteractionClassHandle(byte[] value, int pos) {
		return InteractionHandleFactory.getInstance().decode(value, pos + 4);
	}

	public static InteractionClassHandle toInteractionClassHandle(byte[] value) {
		return toInteractionClassHandle(value, 0);
	}

	public static ParameterHandle toParameterHandle(byte[] value, int pos) {
		return ParameterHandleFactoryImpl.getInstance().decode(value, pos + 4);
	}

	public static ParameterHandle toParameterHandle(byte[] value) {
		return toParameterHandle(value, 0);
	}

	
	/**
	 * A null time gives null here, while a null interval gives RTI.EMPTY_VALUE. With alignment 1
	 * no padding is added, so the result is the byte count followed by the encoded time.
	 */
	public static byte[] makeHLAlogicalTime(LogicalTime value) {
		if( value == null)
			return null;
		byte[] bytearray = new byte[value.encodedLength()];
		value.encode(bytearray, 0);
		return makeHLAvariableArray(bytearray.length, 1, bytearray);
	}

	public static byte[] makeHLAlogicalTimeInterval(LogicalTimeInterval value) {
		if( value == null)
			return RTI.EMPTY_VALUE;
		byte[] bytearray = new byte[value.encodedLength()];
		value.encode(bytearray, 0);
		return makeHLAvariableArray(bytearray.length, 1, bytearray);
	}

	
	/**
	 * Writes the most significant byte first into offset through offset+3, so data needs four free
	 * bytes there.
	 */
	private static void writeIntBE(int value,byte[] data, int offset) {
		data[offset++] = (byte) ((value >>> 24) & 0xFF);
		data[offset++] = (byte) ((value >>> 16) & 0xFF);
		data[offset++] = (byte) ((value >>>  8) & 0xFF);
		data[offset++] = (byte) ((value >>>  0) & 0xFF);
	}
	public static byte[] makeHLAinteger32BE(int value) {
		byte[] data = new byte[4];
		writeIntBE(value,data,0);
		return data;
	}

	public static int toInt(byte[] value, int pos) {
		int ret = 0;
		// Masking with 0xFF stops each signed byte from sign-extending; for example, bytes 00 00
		// 01 02 give 258.
		ret += (((int) value[pos++]) & 0x000000FF) << 24;
		ret += (((int) value[pos++]) & 0x000000FF) << 16;
		ret += (((int) value[pos++]) & 0x000000FF) << 8;
		ret += (((int) value[pos++]) & 0x000000FF) << 0;
		return ret;
	}

	public static int toInt(byte[] value) {
		return toInt(value, 0);
	}

	public static byte[] makeHLAboolean(boolean value) {
		return makeHLAinteger32BE(value ? 1 : 0);
	}

	public static boolean toBoolean(byte[] value) {
		// Any non-zero value reads as true, not just the 1 that makeHLAboolean writes.
		return toInt(value, 0) != 0;
	}

	
	public static byte[] makeHLAresignAction(ResignAction value) {
		// The mapper index is shifted by one, so the first action is written as 1; toResignAction
		// subtracts the one again.
		return makeHLAinteger32BE(ResignActionMapper.indexOf(value)+1);
	}
	public static ResignAction toResignAction(byte[] value) {
		return ResignActionMapper.actionAt( toInt(value)-1 );
	}

	/**
	 * pow starts at 1, so the result is never below 2: 1 gives 2, 3 gives 4, 4 gives 4 and 5 gives
	 * 8.
	 */
	private static int roundUpToPowerOfTwo(int value) {
		int pow = 1;
		while( Math.pow(2, pow) < value )
			pow++;
		return (int) Math.pow(2, pow);
	}
	/**
	 * Counts the bytes needed after the 4-byte length field so the data starts on a multiple of
	 * alignment; alignment 2 or 4 gives 0, and 8 gives 4.
	 */
	private static int paddingFor(int alignment) {
		int padding = 0;
		while( ((4 + padding) % alignment) != 0 ) // 4 is the variable length
																								 // array length field.
			padding++;
		return padding;
	}

	/**
	 * length is written as given and is not checked against values; padding bytes stay zero
	 * because Java zero-fills new arrays.
	 */
	public static byte[] makeHLAvariableArray(int length, int alignment, byte[] values) {
		int roundedAlignment = roundUpToPowerOfTwo( alignment );
		int padLength = paddingFor( roundedAlignment );
		byte[] buf = new byte[4 + padLength + values.length];
		writeIntBE(length,buf, 0);
		System.arraycopy(values, 0, buf, 4 + padLength, values.length);
		return buf;
	}

	public static byte[] makeHLAvariableArray(int alignment, byte[] values) {
		// A single value block is recorded as one element.
		return makeHLAvariableArray(1, alignment, values);
	}

	public static byte[] makeHLAvariableArray(int alignment, byte[] values1, byte[] values2) {
		// Both blocks are joined back to back with no separator, and the count field is set to 2.
		byte[] reservedBuf = new byte[values1.length + values2.length];
		System.arraycopy(values1, 0, reservedBuf, 0, values1.length);
		System.arraycopy(values2, 0, reservedBuf, values1.length, values2.length);
		return makeHLAvariableArray(2, alignment, reservedBuf);
	}

	public static byte[] makeHLAvariableArray(int alignment, byte[] values1, byte[] values2, byte[] values3) {
		// Three blocks are joined in order, and the count field is set to 3.
		byte[] reservedBuf = new byte[values1.length + values2.length + values3.length];
		System.arraycopy(values1, 0, reservedBuf, 0, values1.length);
		System.arraycopy(values2, 0, reservedBuf, values1.length, values2.length);
		System.arraycopy(values3, 0, reservedBuf, values1.length + values2.length, values3.length);
		return makeHLAvariableArray(3, alignment, reservedBuf);
	}

	public static byte[] makeHLAunicodeString(String value) {
		try {
		ByteArrayOutputStream outbytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outbytes);
		// The length counts UTF-16 chars, not bytes; "ab" becomes 00 00 00 02 00 61 00 62.
		out.writeInt(value.length());
		out.writeChars(value);
		return outbytes.toByteArray();
		}
		catch( IOException e ) {
			e.printStackTrace();
			return null;
		}
	}

	public static String stringFromHLAunicodeString(byte[] value) {
		if( value == null)
			return null;
		try {
		ByteArrayInputStream inbytes = new ByteArrayInputStream(value);
		DataInputStream in = new DataInputStream(inbytes);
		// Input shorter than the count demands ends in an EOFException, which the catch turns into
		// a null return.
		int length = in.readInt();
		char[] buf = new char[length];
		for( int i=0; i<length; i++)
			buf[i] = in.readChar();
		return new String(buf);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	public static byte[] makeHLAhandle(FederateHandle handle) {
		// The length field always holds 4 whatever encodedLength returns, and the handle bytes
		// start at offset 4.
		byte[] data = new byte[4 + handle.encodedLength()];
		writeIntBE(4,data,0);
		handle.encode(data,4);
		return data;
	}

	public static byte[] makeHLAhandle(ObjectClassHandle handle) {
		byte[] data = new byte[4 + handle.encodedLength()];
		writeIntBE(4,data,0);
		handle.encode(data,4);
		return data;
	}

	public static byte[] makeHLAhandle(ObjectInstanceHandle handle) {
		byte[] data = new byte[4 + handle.encodedLength()];
		writeIntBE(4,data,0);
		handle.encode(data,4);
		return data;
	}

	public static byte[] makeHLAhandle(AttributeHandle handle) {
		byte[] data = new byte[4 + handle.encodedLength()];
		writeIntBE(4,data,0);
		handle.encode(data,4);
		return data;
	}

	public static byte[] makeHLAhandle(InteractionClassHandle handle) {
		byte[] data = new byte[4 + handle.encodedLength()];
		writeIntBE(4,data,0);
		handle.encode(data,4);
		return data;
	}

	public static byte[] makeHLAhandle(ParameterHandle handle) {
		byte[] data = new byte[4 + handle.encodedLength()];
		writeIntBE(4,data,0);
		handle.encode(data,4);
		return data;
	}

	public static byte[] makeHLAhandle(DimensionHandle handle) {
		byte[] data = new byte[4 + handle.encodedLength()];
		writeIntBE(4,data,0);
		handle.encode(data,4);
		return data;
	}

	public static FederateHandleSet toFederateHandleSet(byte[] encoded) {
		FederateHandleSet ss = new FederateHandleSetImpl();
		// After a 4-byte header, elements are read every 8 bytes, each as a 4-byte length field
		// plus a 4-byte handle. The first handle is decoded at offset 8, the next at 16.
		int element_size = 8;
		for( int i=4; i<encoded.length; i+=element_size )
			ss.add(toFederateHandle(encoded, i));
		return ss;
	}

	public static AttributeHandleSet toAttributeHandleSet(byte[] encoded) {
		AttributeHandleSet ss = new AttributeHandleSetImpl();
		int element_size = 8;
		// Uses the same 8-byte stride and 4-byte header as the federate set; trailing bytes
		// shorter than an element are still attempted as one.
		for( int i=4; i<encoded.length; i+=element_size )
			ss.add(toAttributeHandle(encoded, i));
		return ss;
	}
}
