/*
 * Reads, stores and checks a license string and turns it into a product name, version, federate
 * limit, flags, feature bits and expiry. The string is read as a number whose digits come from a
 * custom symbol alphabet. That number is raised to a fixed exponent modulo a fixed modulus, and
 * the two leading bytes of the result are dropped. The rest is unmasked with its own key byte,
 * checked against a trailing XOR checksum and then read field by field. load and save keep the
 * string under one key in a properties file in the user's home directory, and every failure along
 * the way gives null instead of an exception.
 */
package se.zalvivex.prti1516;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Date;
import java.util.Properties;

public class License2 {

	public String product;
	public int version;
	public int federateLimit;
	public short flags;
	public int features;
	public Date expiry;

	/**
	 * Returns null when the file is missing or unreadable, has no license1516 key, or holds a
	 * string that does not decode.
	 */
	public static License2 load(String file) {
		String val = null;

		String userHome = System.getProperty("user.home");
		Properties props = new Properties();

		File datei = new File(userHome, file);
		try {
			if (datei.exists()) {
				InputStream in = new FileInputStream(datei);
				props.load(in);
				in.close();
			}
			val = props.getProperty("license1516");
		} catch (IOException e) {
		}

		if (val != null) {
			return decode(val);
		}

		return null;
	}

	/**
	 * Validates before writing, so an invalid string is never stored; the file is rewritten with
	 * this single key, so any other properties it held are lost, and write errors are ignored.
	 */
	public static void save(String license, String file) {
		License2 decode2 = decode(license);
		if(decode2 == null){
			return;
		}
		
		String userHome = System.getProperty("user.home");
		Properties props = new Properties();

		File datei = new File(userHome, file);

		props.put("license1516", license);

		try {
			OutputStream out = new FileOutputStream(datei);
			props.save(out, "License");
			out.close();
		} catch (IOException e) {
		}
	}

	public boolean isExpired() {
		// parseLicense stores an expiry of time 0 when the encoded day count is 1, meaning the
		// license never expires; any other date expires once the current time is past it.
		if (expiry.getTime() == 0) {
			return false;
		}
		return new Date().after(expiry);
	}

	/**
	 * Decode the license. Return a license if the string is a valid license,
	 * null otherwise.
	 * 
	 * @param str license string
	 * @return License if the string is a valid license, null otherwise
	 */
	public static License2 decode(String str) {
		// decryptPayload gives null for bad characters or a too-short result, and parseLicense
		// returns null for null input, so every failure ends as null.
		return parseLicense(decryptPayload(str));
	}

	private static License2 parseLicense(byte[] payloadWithCheckSum) {

		try {
			if (payloadWithCheckSum == null)
				return null;
			// Needs at least the marker byte, the key byte and the checksum byte.
			if (payloadWithCheckSum.length < 3)
				return null;

			// decode the rest
			byte xorByte = payloadWithCheckSum[1];
			// Every byte from index 2 to the end, the checksum included, is XORed with the key
			// byte at index 1; indexes 0 and 1 keep their values.
			for (int i = 2; i < payloadWithCheckSum.length; i++) {
				int b = payloadWithCheckSum[i];
				b = b ^ xorByte;
				payloadWithCheckSum[i] = (byte) (b & 0xFF);
			}

			// verify checksum
			byte checksum = 0;
			// The checksum is the XOR of all bytes except the last, taken after unmasking; bytes
			// 4, k, a and c pass only when c equals 4 ^ k ^ a.
			for (int i = 0; i < payloadWithCheckSum.length - 1; i++) {
				byte b = payloadWithCheckSum[i];
				checksum = (byte) (checksum ^ b);
			}
			if (payloadWithCheckSum[payloadWithCheckSum.length - 1] != checksum)
				return null;

			// parse license
			ByteArrayInputStream bais = new ByteArrayInputStream(
			        payloadWithCheckSum);
			DataInputStream data = new DataInputStream(bais);

			// The stream reads from index 0 again, so the first byte read is the marker, and the
			// checksum byte at the end is never read as a field.
			int magic = data.readByte();
			if (magic != 4)
				return null;

			// skip the xor key byte
			data.readByte();

			License2 license = new License2();

			// The product name has a one-byte length prefix, and its bytes are decoded with the
			// platform's default charset.
			byte[] strarray = new byte[data.readByte()];
			data.read(strarray);
			license.product = new String(strarray);
			// The remaining fields come in a fixed order and are read big-endian; if the bytes run
			// out, EOFException, an IOException, leads to null.
			license.version = data.readInt();
			license.federateLimit = data.readInt();
			license.flags = data.readShort();
			license.features = data.readInt();
			short x = data.readShort();
			if (x == 1) {
				license.expiry = new Date(0);
			} else {
				// The expiry counts days since the epoch; the cast to long comes first so the
				// product cannot overflow an int, and a count of 100 gives 8,640,000,000 ms.
				long exp = (long) x * 86400 * 1000;
				license.expiry = new Date(exp);
			}

			return license;
		} catch (IOException e) {
			return null;
		}
	}

	// symbols of the license string encoding, one digit each
	private final static char[] alphabet = { 'J', 'Q', 'h', 'x', 'a', 'U', '9',
	        'f', 'M', 'Z', '!', 'S', 'E', 'G', 'P', '2', '7', 'K', 'V', 'n',
	        '-', 'y', '=', 'e', 'r', 'F', 's', '4', 'k', 'A', 'T', 'd', 'L',
	        '3', 'v', '#', 't', '/', 'c', 'o', 'm', 'H', 'N', 'u', '6', 'z',
	        'W', '+', 'D', 'p', '%', 'b', '8', 'w', 'X', 'R', 'Y', 'B', 'q',
	        '5', 'j', 'i', 'g', 'C' };

	/**
	 * The number base equals the alphabet length, so each character is one digit.
	 */
	private final static BigInteger base = BigInteger.valueOf(alphabet.length);

	/**
	 * Maps a character code below 256 to its digit index; 0xFFFF marks characters that are not in
	 * the alphabet.
	 */
	private final static char[] decodeTable = new char[256];
	static {
		// initialize everything to unknown
		for (int i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = 0xFFFF;
		}
		for (char i = 0; i < alphabet.length; i++) {
			char x = alphabet[i];
			// A symbol that appears twice in the alphabet is reported, and its later index wins.
			if (decodeTable[x] != 0xFFFF) {
				System.out.println("Invalid encoder " + x);
			}
			decodeTable[x] = i;
		}
	}

	private static byte[] decryptPayload(String str) {
		BigInteger val = BigInteger.valueOf(0);
		// The loop runs from the end, so the first character is the least significant digit:
		// digits d0 d1 d2 give d2*base^2 + d1*base + d0.
		for (int i = str.length() - 1; i >= 0; i--) {
			char c = str.charAt(i);
			// A character outside the table makes the whole string invalid; it is printed and null
			// is returned.
			if (c >= decodeTable.length || decodeTable[c] == 0xFFFF) {
				System.out.println("incorrect char: " + c);
				return null;
			}
			char idx = decodeTable[c];
			val = val.multiply(base).add(BigInteger.valueOf(idx));
		}

		BigInteger n = new BigInteger(
		        "8CB8489437D61FFEF9308A473EEDD426E8483B51E9E73C66ACE40B1EA72103D89C1C4201F8CA3CF69CBDA621F1CA8D654DF18349D4A92972A74D81FA8FDB358F", 16);
		BigInteger e = new BigInteger(
		        "4043442357EC56C811F47AF40D65D12995E9B7EE39287CC87C1B5700D88809F52626EBCF666DD9848152A7FCD18FFD82C37EE959737DE619ED610C99B28445A9", 16);

		// BigInteger.modPow with the fixed exponent and modulus, so the result is below the
		// modulus.
		BigInteger val2 = val.modPow(e, n);

		// toByteArray gives the shortest big-endian two's-complement form. Requiring five bytes
		// before dropping two guarantees the three bytes parseLicense needs.
		byte[] tobeParsed = val2.toByteArray();
		if (tobeParsed.length < 5) {
			return null;
		}
		byte[] payloadWithCheckSum = new byte[tobeParsed.length - 2];
		System.arraycopy(tobeParsed, 2, payloadWithCheckSum, 0,
		        payloadWithCheckSum.length);

		return payloadWithCheckSum;
	}

}
