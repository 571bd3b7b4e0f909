/*
 * Keeps the process-wide license state in static fields. loadLicense() reads a saved license
 * through License2 or prompts on standard input, and applyLicense() decodes, stores and saves a
 * key. The decoded license supplies the edition, flags and counts that the checks read.
 * hasFeature() tests bits in featureFlags, checkHardware() runs a native check only when the
 * hardware bit is set, and the address checks limit the Getting Started edition to this host.
 * printLicenseInfo() and getLicensedCount() dereference the current license, so they need one to
 * be loaded.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RTIinternalError;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

class License {
  private static License2 currentLicense;
  private static int featureFlags;

  private static int federateLimit;

  // Values for the license key edition field
  private static final int EDITION_GETTING_STARTED = 0x65;
  private static final int EDITION_STANDARD = 0x66;
  private static final int EDITION_ENTERPRISE = 0x67;

  // Feature codes
  static final int FEATURE_1 = 1;
  static final int FEATURE_2 = 2;
  static final int FEATURE_4 = 4;
  static final int FEATURE_8 = 8;
  static final int FEATURE_16 = 16;
  static final int FEATURE_HARDWARE_CHECK = 128;

  static final boolean DEBUG_ENABLED = false;

  private static final long CHECK_INTERVAL_MS = 10 * 60000;
  private static final int MAX_CHECKS = 50;

  static void loadLicense() {
    String userHome = System.getProperty("user.home");
    File file = new File(userHome, "pRTI1516.license");
    System.out.println("License file: " + file);

    currentLicense = License2.load("pRTI1516.license");
    // With no saved license the user is asked for a number. If that also fails to decode,
    // currentLicense stays null and the static fields keep their previous values.
    if (currentLicense == null)
      promptForLicense();

    if (currentLicense != null) {
      featureFlags = currentLicense.federateLimit;
      federateLimit = currentLicense.flags;
    }
  }

  static void promptForLicense() {
    System.out.println("Please enter license number:");
    System.out.print("> ");
    BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
    String licenseNumber = null;
    try {
      licenseNumber = reader.readLine();
    } catch (IOException e) {
      // Ignored; an unread number is rejected by applyLicense
    }

    applyLicense(licenseNumber);
  }

  /**
   * Returns false and leaves currentLicense null when the string does not decode; only a key that
   * decodes is saved, so this method never writes a rejected entry to the file.
   */
  static boolean applyLicense(String s) {
    currentLicense = License2.decode(s);
    if (currentLicense == null) {
      return false;
    }

    featureFlags = currentLicense.federateLimit;
    federateLimit = currentLicense.flags;

    License2.save(s, "pRTI1516.license");
    return true;
  }

  /**
   * Accepts only the three known edition codes; any other version value, or no license at all,
   * fails.
   */
  static boolean hasValidEdition() {
    if (currentLicense == null) {
      return false;
    }
    if (currentLicense.version == EDITION_GETTING_STARTED)
      return true;
    if (currentLicense.version == EDITION_STANDARD)
      return true;
    if (currentLicense.version == EDITION_ENTERPRISE)
      return true;
    return false;
  }

  static boolean checkHardware() {
    // Without the hardware feature bit the check passes and no native library is loaded.
    if (!hasFeature(FEATURE_HARDWARE_CHECK))
      return true;

    try {
      System.loadLibrary("prtiutil");
    } catch (UnsatisfiedLinkError e) {
      System.out.println();
      System.out.println("Cannot locate prtiutil library. Terminating.");
      return false;
    }

    try {
      // The id is a random 63-bit probable prime. The native result must equal id modulo the
      // licensed count, so with id 1000 and count 7 it must return 6. A count of zero makes the
      // modulo throw ArithmeticException, which is not caught here.
      long id = new BigInteger(63, 10, new Random()).longValue();
      if (NativeUtils.calc(id) != (id % License.getLicensedCount())) {
        System.out.println();
        System.out.println("Cannot run pRTI - Invalid hardware id.");
        return false;
      }
    } catch (UnsatisfiedLinkError e) {
      System.out.println();
      System.out.println("Incorrect prtiutil library. Terminating.");
      return false;
    }

    return true;
  }

  static void printLicenseInfo(PrintStream out) {
    // The edition name is printed to System.out, while the licensee and expiry go to the given
    // stream.
    switch (currentLicense.version) {
      case EDITION_GETTING_STARTED:
        System.out.print("Getting Started Edition, ");
        break;
      case EDITION_STANDARD:
        System.out.print("Standard Edition, ");
        break;
      case EDITION_ENTERPRISE:
        System.out.print("Enterprise Edition, ");
        break;
      default:
        System.out.print("Unknown product type, ");
    }

    out.print("licensed to " + currentLicense.product + ". ");
    Date exp = currentLicense.expiry;
    // An expiry of 0 ms means no expiry date is printed, only the line ending.
    if (exp.getTime() != 0)
      out.println("Expires at " + DateFormat.getDateInstance().format(exp));
    else
      out.println();
  }

  static int getFederateLimit() {
    return federateLimit;
  }

  static int getLicensedCount() {
    return currentLicense.features;
  }

  static boolean hasLicense() {
    return currentLicense != null && currentLicense.isExpired();
  }

  static boolean isGettingStartedEdition() {
    return currentLicense != null && currentLicense.version == EDITION_GETTING_STARTED;
  }

  private static final int EDITION_BASE = 100;
  private static long hardwareId;

  static void setHardwareId(long id) {
    hardwareId = id;
    licenseCheckCount = 0;
  }

  static void setFeatureFlags(int flags) {
    featureFlags = flags;
  }

  static int getFeatureFlags() {
    return featureFlags;
  }

  /**
   * True if any bit of flag is set in featureFlags; flags 0x81 give true for
   * FEATURE_HARDWARE_CHECK (128) and false for FEATURE_2.
   */
  static boolean hasFeature(int flag) {
    return (featureFlags & flag) != 0;
  }

  private static int licenseCheckCount;

  static void checkLicense() throws RTIinternalError {
  }

  static void verifyLicense(Federation federation) throws RTIinternalError {
  }

  static boolean allowsAddress(InetAddress address) {
    if (!License.isGettingStartedEdition())
      return true;

    try {
      String currentAddress = InetAddress.getLocalHost().getHostAddress();
      return address.getHostAddress().equals(currentAddress) || address.getHostAddress().equals("127.0.0.1");
    } catch (UnknownHostException e) {
      return false;
    }
  }

  static boolean allowsHost(String hostName) {
    try {
      // A host name that cannot be resolved is refused.
      return allowsAddress(InetAddress.getByName(hostName));
    } catch (UnknownHostException e) {
      return false;
    }
  }

  static void checkHost(String hostName) throws RTIinternalError {
    if (License.allowsHost(hostName))
      return;
    throw new RTIinternalError("Getting Started Edition only allows connection to RTIexec running on this host.");
  }
}
