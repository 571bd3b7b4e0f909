package norvanex.hla.controller;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;

import norvanex.hla.config.HLAControllerConfiguration;

/**
 * This class can interpret commands to the controller.
 */

public class ControlInterpreter {

  private Controller _controller;
  private ControlLogger _logger;

  /**
   * CONSTRUCTOR
   * <p>
   * @param configFile the configuration file, as Url or path/filename.
   * @param synchronizedMonitor monitor object passed on to the controller.
   * @param ui the command UI passed on to the controller.
   * <p>
   * @throws Exception if something goes wrong
   */

  public ControlInterpreter(String configFile,
                            Object synchronizedMonitor,
                            ControllerCommandUI ui)
      throws Exception {

    // Extract the URL if not given already
    URL configFileURL;
    // A colon after a scheme of two or more characters is taken as a URL; a single letter before
    // the colon is a Windows drive letter and is handled as a file path.
    if (configFile.indexOf(':') > 1) {
      configFileURL = new URL(configFile);
    } else {
      File file = new File(configFile);
      // File.toURL does not escape characters such as spaces.
      configFileURL = file.toURL();
    }

    // Configure the hla.
    HLAControllerConfiguration config = new HLAControllerConfiguration(configFileURL);
    if (!config.parseConfigFile()) {
      throw new Exception("Couldn't parse xml file: " + configFileURL.toString() + "\n");
    }

    // Also initialize debug-logger, if possible
    try {
      // Logging is optional; on failure _logger stays null and every log call below is skipped.
      _logger = ControlLogger.getInstance(config.getControllerLog());
    }
    catch (Exception e0) {
    }

    // Get the simulationController
    _controller = Controller.getInstance(
        config, synchronizedMonitor, ui);
  }

  public Controller getController() {
    return _controller;
  }

  public HLAControllerConfiguration getHLAConfiguration() {
    return _controller.getHLAConfiguration();
  }

  /**
   * Returns the current reference position of the given body.
   * <br>The value at index 5 is converted to degrees.
   * <p>
   *
   * @param body - id of body
   * @return double[] with the reference position
   * @throws Exception
   */

  public double[] getRefPos(int body) throws Exception {
    BodyRefPos refPos = _controller.getRefPos(body);
    double[] currentPos = refPos.getRefPosition();
    // Use degrees
    currentPos[5] = Math.toDegrees(currentPos[5]);
    return currentPos;
  }

  public ThrusterAllocationInfo getThrusterInfo(int body) {
    return _controller.getThrusterInfo(body);
  }

  public BodyInfo[] getBodyInfo() {
    return _controller.getBodyInfo();
  }

  /**
   * This moves a body in HLA, based on the local coordinate system of the body.
   *
   * @param body - id of body to move
   * @param rotation - rotation of the local coordinate system
   * @param x - offset along x-axis of body
   * @param y - offset along y-axis of body
   * @throws Exception if failing
   */

  public void rotateBodyLocalXY(int body, double rotation, double x, double y) throws Exception {
    // All zero would be a no-op move, so it is rejected before anything is sent.
    if (rotation == 0.0 && x == 0.0 && y == 0.0) {
      throw new IllegalArgumentException(
          "ERROR: You must give a value for either " +
          "rotaion, x or y");
    }
    // Speed 0.0 is passed for these moves, unlike moveBodyGlobalDir.
    _controller.setRefPos(
        body,
        _controller.getRefPos(body).rotateRefPosLocalXY(rotation, x, y),
        0.0);
    if (_logger != null) {
      try {
        // A logging failure is swallowed so it never undoes or hides a move already sent.
        _logger.logEvent(
            _controller.getBodyID(body) + ": moving with local position x=" + x + " y=" + y + " rotation=" + rotation);
      }
      catch (Exception e2) {
      }
    }
  }

  /**
   * This moves a body in HLA, based on the local coordinate system of the body.
   *
   * @param body - id of body to move
   * @param rotation - rotation of the local coordinate system
   * @param x - offset along x-axis of body
   * @param y - offset along y-axis of body
   * @param z - Wanted zpos
   * @throws Exception if failing
   */

  public void rotateBodyLocalXYZ(int body, double rotation, double x, double y, double z) throws Exception {
    if (rotation == 0.0 && x == 0.0 && y == 0.0) {
      throw new IllegalArgumentException(
          "ERROR: You must give a value for either " +
          "rotaion, x or y");
    }
    // Rotation only changes x, y and heading; z is set afterwards in the same array, before the
    // position is sent.
    BodyRefPos bodyRefPos = _controller.getRefPos(body).rotateRefPosLocalXY(rotation, x, y);
    // Rotation of z does not make sense
    bodyRefPos.getRefPosition()[2] = z;
    _controller.setRefPos(
        body,
        bodyRefPos,
        0.0);
    if (_logger != null) {
      try {
        _logger.logEvent(
            _controller.getBodyID(body) + ": moving with local position x=" + x + " y=" + y + " z=" + z + " rotation=" +
            rotation);
      }
      catch (Exception e2) {
      }
    }
  }

  /**
   * This moves a body in HLA, based on the global coordinate system.
   *
   * @param body - id of body to move
   * @param heading - global heading
   * @param x - Wanted control position in x, in global coordinates
   * @param y - Wanted control position in y, in global coordinates
   * @throws Exception if failing
   */
  public void rotateBodyGlobalXY(int body, double heading, double x, double y) throws Exception {
    // No all-zero check here, because zero heading and position are a valid global target.
    _controller.setRefPos(
        body,
        _controller.getRefPos(body).rotateRefPosGlobalXY(heading, x, y),
        0.0);
    if (_logger != null) {
      try {
        _logger.logEvent(_controller.getBodyID(body) + ": moving with global position x=" +
                         x +
                         " y=" +
                         y + " heading=" + heading);
      }
      catch (Exception e3) {
      }
    }
  }

  /**
   * This moves a body in HLA, based on the global coordinate system.
   *
   * @param body - id of body to move
   * @param heading - global heading
   * @param x - Wanted control position in x, in global coordinates
   * @param y - Wanted control position in y, in global coordinates
   * @param z - Wanted zpos
   * @throws Exception if failing
   */
  public void rotateBodyGlobalXYZ(int body, double heading, double x, double y, double z) throws Exception {
    BodyRefPos bodyRefPos = _controller.getRefPos(body).rotateRefPosGlobalXY(heading, x, y);
    bodyRefPos.getRefPosition()[2] = z;
    _controller.setRefPos(
        body,
        bodyRefPos,
        0.0);
    if (_logger != null) {
      try {
        _logger.logEvent(_controller.getBodyID(body) + ": moving with global position x=" +
                         x +
                         " y=" +
                         y +
                         " z=" + z + " heading=" + heading);
      }
      catch (Exception e4) {
      }
    }
  }

  /**
   * This moves a body in HLA with a given speed. The direction is relative to the global coordinate system.
   *
   * @param body - id of body to move
   * @param direction the direction relative to the global coordinate system
   * @param distance the distance to move
   * @param speed the speed, must be positive
   * @throws Exception if failing
   */
  public void moveBodyGlobalDir(int body, double direction, double distance, double speed) throws Exception {
    // Written as !(speed > 0.0) so that NaN is rejected as well as zero and negatives.
    if (!(speed > 0.0)) {
      throw new IllegalArgumentException(
          "ERROR: You must give a positive value for speed");
    }
    else {
      _controller.setRefPos(
          body,
          _controller.getRefPos(body).moveRefPosGlobalDirection(direction, distance),
          speed);
      if (_logger != null) {
        try {
          _logger.logEvent(_controller.getBodyID(body) +
                           ": moving with global position direction=" + direction + " speed=" + speed);
        }
        catch (Exception e3) {
        }
      }
    }
  }

  public void stopBody(int body) throws Exception {
    _controller.stopBody(body);
    if (_logger != null) {
      try {
        _logger.logEvent(
            _controller.getBodyID(body) + ": stop requested");
      }
      catch (Exception e2) {
      }
    }
  }

  public SingleWinchInfo[] getWinchInfo() {
    return _controller.getWinchInfo();
  }

  public void runWinch(int winch, double length, double velocity) throws Exception {
    // Zero for both would do nothing; either alone is allowed.
    if (length == 0.0 && velocity == 0.0) {
      throw new IllegalArgumentException(
          "You must give a value for either length or velocity");
    }
    else if (length * velocity < 0.0) {
      throw new IllegalArgumentException(
          "You have given length and velocity in opposite direction: length->" +
          length + "  vel->" + velocity);
    }
    else {
      _controller.runWinch(winch, length, velocity);
      if (_logger != null) {
        try {
          _logger.logEvent(_controller.getWinchID(winch) +
                           ": starting to run winch. length=" + length + " velocity=" + velocity);
        }
        catch (Exception e2) {
        }
      }
    }
  }

  public void stopWinch(int winch) throws Exception {
    _controller.stopWinch(winch);
    if (_logger != null) {
      // Unlike the run methods, an IOException from logging here is passed to the caller after the
      // stop was sent.
      _logger.logEvent(_controller.getWinchID(winch) +
                       ": stop requested");
    }
  }

  public WinchGroupInfo[] listWinchGroups() {
    return _controller.listWinchGroups();
  }

  public SingleWinchInfo[] winchGroupInfo(int id) {
    return _controller.getWinchGroupInfo(id);
  }

  /** This function will issue winch commands to all winches in the group.
   * @param winchGroup
   * @param length
   * @param velocity
   * @throws Exception
   */
  public void runWinchGroup(int winchGroup, double length, double velocity) throws Exception {
    if (length == 0.0 && velocity == 0.0) {
      throw new IllegalArgumentException(
          "You must give a value for either length or velocity");
    }
    else if (length * velocity < 0.0) {
      throw new IllegalArgumentException(
          "You have given length and velocity in opposite direction: length->" +
          length + "  vel->" + velocity);
    }
    else {
      _controller.runWinchGroup(winchGroup, length, velocity);
      if (_logger != null) {
        try {
          _logger.logEvent(_controller.getWinchGroupID(winchGroup) +
                           ": starting to run winch. length=" + length + " velocity=" +
                           velocity);
        }
        catch (Exception e2) {
        }
      }
    }
  }

  /** This function will issue winch commands to the given winches of the group.
   * @param winchGroup
   * @param winches
   * @param relativeTension passed on to the controller
   */
  public void runWinchGroup(int winchGroup, SingleWinchInfo[] winches, boolean relativeTension) {
    // The whole array is checked before anything is sent, so one bad winch stops the group
    // command; both values zero is allowed here.
    for (int iw = 0; iw < winches.length; iw++) {
      if (winches[iw].getWantedLength() * winches[iw].getWantedVelocity() < 0.0) {
        throw new IllegalArgumentException(
            "You have given length and velocity in opposite direction for winch '" +
            winches[iw].getID() + "'"
            );
      }
    }
    _controller.runWinchGroup(winchGroup, winches, relativeTension);
    if (_logger != null) {
      try {
        _logger.logEvent(_controller.getWinchGroupID(winchGroup) +
                         ": starting to run winchGroup.");
      }
      catch (Exception e2) {
      }
    }
  }

  public void stopWinchGroup(int winchGroup) throws Exception {
    _controller.stopWinchGroup(winchGroup);
    if (_logger != null) {
      // Logging errors are passed on to the caller, as in stopWinch.
      _logger.logEvent(_controller.getWinchGroupID(winchGroup) +
                       ": stop requested");
    }
  }

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    _controller.addPropertyChangeListener(propertyName, listener);
  }

}
