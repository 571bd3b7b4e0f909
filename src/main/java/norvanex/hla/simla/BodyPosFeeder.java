package norvanex.hla.simla;

import norvanex.hla.app.HLAApp;
import norvanex.hla.app.HLAException;

/**
 * Class that keeps a MOP.Body object updated with the position
 * of a rigid body object (bridge, vessel, ...). Position data must be supplied
 * from an implementation of the {@linkplain PositionSource}
 */
public class BodyPosFeeder extends HLAApp{


  /**
   * Offsets apply only to x, y and z; the angles pass through unchanged. For example, a source x
   * of 1000.5 with offsetX 1000.0 gives 0.5.
   */
  private double offsetX, offsetY, offsetZ;  // Subtracted from source position data
  private PositionSource posSource;       // Position data source
  private String bodyName;

  // Class handle
  private int ch_body;
  private int ah_pos, ah_vel, ah_acc; // Attribute handles

  // Object handles
  private int oh_rov;

  // Temporary storage for attribute values
  private double[] bodyPos, bodyVel, bodyAcc;

  // Temporary storage for position data read from the position source
  private double[] tmpPos;


  /**
   * Create a new BodyPosFeeder that gets position data from a source implementing
   * the {@linkplain PositionSource} interface.
   *
   * Arguments (host, port, fed, app, dt) are passed through to the super class
   * {@link HLAApp} constructor.
   *
   * @param PositionSource posSource - an implementation of PositionSource from which
   *                                   this class can extract data several times per second.
   * @param String bodyName - Name of the HLA object to update (mo name)
   * @param double offsetX, offsetY, offsetZ - position data obtained from posSource is offset by this value
   */
  public BodyPosFeeder(String host,
                       int port,
                       String fed,
                       String app,
                       double dt,
                       String bodyName,
                       PositionSource posSource,
                       double offsetX, double offsetY, double offsetZ){

    super(host, port, fed, app, dt);

    // Store position data source
    this.posSource = posSource;

    // Store HLA object name
   this.bodyName = bodyName;


   // Store position offsets
   this.offsetX = offsetX;
   this.offsetY = offsetY;
   this.offsetZ = offsetZ;

   // Six slots in the order x, y, z, roll, pitch, yaw. The source fills them on every call, and
   // the array is reused so each step allocates nothing.
   tmpPos = new double[6];

  }


  /**
   * Set up publications and subscriptions
   */
  protected void publishAndSubscribeObjects() throws HLAException {

    // Setup stuff in PositionSource
    posSource.initializeSource();

    // Find object class
    ch_body = helper.getClassHandle("MOP.Body");

    // Setup attributes
    ah_pos = helper.getClassAttributeHandle( ch_body, "position" );
    ah_vel = helper.getClassAttributeHandle( ch_body, "velocity" );
    ah_acc = helper.getClassAttributeHandle( ch_body, "acceleration" );

    // Publish object updates to the RTI
    helper.publishClassAttributes( ch_body,
                                   new int[]{ah_pos, ah_vel, ah_acc},
                                   new int[]{3,3,3} );

  }

  /**
   * Runs after publishAndSubscribeObjects, since it needs ch_body and the attribute handles set
   * there.
   */
  protected void registerObjects() throws HLAException {

    // Register object
    oh_rov = helper.registerObject(bodyName, ch_body);

    // Initialize attributes
    helper.initializeObjectAttributes( oh_rov,
                                       new int[]{ah_pos, ah_vel, ah_acc},
                                       new int[]{6,6,6} );
  }



  /**
   * Values are written straight into these arrays and then sent by handle alone, so the code
   * relies on them being the object's own attribute storage.
   */
  protected void initializeObjects() throws HLAException {

    // Set up temporary storage for vector data
    bodyPos = helper.getDoubleAttribute( oh_rov, ah_pos );
    bodyVel = helper.getDoubleAttribute( oh_rov, ah_vel );
    bodyAcc = helper.getDoubleAttribute( oh_rov, ah_acc );

    // Set all values to 0
    for (int i=0; i<6; i++){
      // Indices 0 to 5 rely on each attribute holding six values, the size given in
      // registerObjects.
      bodyPos[i] = 0.0;
      bodyVel[i] = 0.0;
      bodyAcc[i] = 0.0;
    }

    // Get positions
    getPosition();

    // Send object updated for all attributes
    // (Must update all attribtes in one object in same time step)
    helper.attributeUpdated( oh_rov, ah_pos);
    helper.attributeUpdated( oh_rov, ah_vel);
    helper.attributeUpdated( oh_rov, ah_acc);
    helper.sendObjectUpdates( oh_rov );

  }


  protected void discoverObjects() throws HLAException {
    // Nothing - we publish
  }


  /**
   * {@inheritDoc}
   */
  protected void doTimeStepWork(int istep, double timeNow, double timeNext)
                              throws HLAException {

    // Update position
    getPosition();

    // Send updates (only the position changes)
    helper.attributeUpdated( oh_rov, ah_pos);

    // Velocity and acceleration are sent only once, during initialization, so subscribers keep
    // seeing them as zero.
    helper.sendObjectUpdates( oh_rov );

    // Prints one tab-separated line per step. Angles are turned into degrees only for printing;
    // bodyPos keeps radians.
    System.out.println(istep + "\t" +
                         bodyPos[0] + "\t" +
                         bodyPos[1] + "\t" +
                         bodyPos[2] + "\t" +
                         Math.toDegrees(bodyPos[3]) + "\t" +
                         Math.toDegrees(bodyPos[4]) + "\t" +
                         Math.toDegrees(bodyPos[5]));


  }

  /**
   * Releases the source that was opened in publishAndSubscribeObjects.
   */
  protected void finishSimulation() throws HLAException {
    posSource.finalizeSource();
  }

  /**
   * Get new position from position source, store it in bodyPos
   */
  private void getPosition() throws HLAException {

    posSource.getPosition(tmpPos);

    bodyPos[0] = tmpPos[0] - this.offsetX;    // x-position
    bodyPos[1] = tmpPos[1] - this.offsetY;    // y-position
    bodyPos[2] = tmpPos[2] - this.offsetZ;    // z-position

    // Angles are copied as the source delivers them; the file sources deliver radians.
    bodyPos[3] = tmpPos[3];    //Roll angle
    bodyPos[4] = tmpPos[4];    //Pitch angle
    bodyPos[5] = tmpPos[5];    //Yaw angle




  }
}
