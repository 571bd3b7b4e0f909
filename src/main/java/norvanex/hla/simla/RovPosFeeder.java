/*
 * Publishes the pose of one body, registered as "FallPipeROV" in the MOP.Body class, from UTM
 * readings kept by an NMEA serial-port listener. HLAApp calls publish, register and initialize
 * once and then calls doTimeStepWork on each step. Each of these calls copies the listener's
 * current UTM reading into the position attribute and sends it. Velocity and acceleration stay at
 * zero. When the simulation finishes, the listener's parser is stopped and its port is closed.
 */
package norvanex.hla.simla;

import norvanex.hla.app.HLAApp;
import norvanex.hla.app.HLAException;

import no.norvanex.tools.sensors.nmea.NmeaComportListener;
import no.norvanex.tools.sensors.nmea.sentence.custom.UTM;

public class RovPosFeeder extends HLAApp {

   private double offsetX;
   private double offsetY;
   private double offsetZ;

   /**
    * Created in the constructor for the given port and baud rate; its currentUTM field is read on
    * every update.
    */
   private NmeaComportListener nmeaListener;

   private int ch_body;
   private int ah_pos;
   private int ah_vel;
   private int ah_acc;

   private int oh_rov;

   private double[] rovPos;
   private double[] rovVel;
   private double[] rovAcc;


   public RovPosFeeder(String hostName,
                       int port,
                       String federationName,
                       String federateName,
                       double lookAhead,
                       String comPort,
                       int baud,
                       double offsetX,
                       double offsetY,
                       double offsetZ) {
      super(hostName, port, federationName, federateName, lookAhead);
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.offsetZ = offsetZ;
      nmeaListener = new NmeaComportListener(comPort, baud);
   }

   @Override
   protected void publishAndSubscribeObjects() throws HLAException {
      ch_body = helper.getClassHandle("MOP.Body");
      ah_pos = helper.getClassAttributeHandle(ch_body, "position");
      ah_vel = helper.getClassAttributeHandle(ch_body, "velocity");
      ah_acc = helper.getClassAttributeHandle(ch_body, "acceleration");
      helper.publishClassAttributes(ch_body,
         new int[] {ah_pos, ah_vel, ah_acc},
         new int[] {3, 3, 3});
   }

   @Override
   protected void registerObjects() throws HLAException {
      oh_rov = helper.registerObject("FallPipeROV", ch_body);
      helper.initializeObjectAttributes(oh_rov,
         new int[] {ah_pos, ah_vel, ah_acc},
         new int[] {6, 6, 6});
   }

   @Override
   protected void initializeObjects() throws HLAException {
      rovPos = helper.getDoubleAttribute(oh_rov, ah_pos);
      rovVel = helper.getDoubleAttribute(oh_rov, ah_vel);
      rovAcc = helper.getDoubleAttribute(oh_rov, ah_acc);

      for (int i = 0; i < 6; i++) {
         rovPos[i] = 0;
         rovVel[i] = 0;
         rovAcc[i] = 0;
      }

      // The first update already carries a reading if one exists; otherwise it sends the zeros set
      // above.
      getNMEAPos(rovPos);
      helper.attributeUpdated(oh_rov, ah_pos);
      helper.attributeUpdated(oh_rov, ah_vel);
      helper.attributeUpdated(oh_rov, ah_acc);
      helper.sendObjectUpdates(oh_rov);
   }

   @Override
   protected void discoverObjects() throws HLAException {
   }

   @Override
   protected void doTimeStepWork(int istep, double timeNow, double timeNext) throws HLAException {
      getNMEAPos(rovPos);
      helper.attributeUpdated(oh_rov, ah_pos);
      helper.sendObjectUpdates(oh_rov);

      // Printed on every step with no verbosity setting: the step, x, y, z and the three angles in
      // degrees.
      System.out.println(istep + "\t" + rovPos[0] + "\t" + rovPos[1] + "\t" + rovPos[2] + "\t" + Math.toDegrees(rovPos[3]) + "\t" + Math.toDegrees(rovPos[4]) + "\t" + Math.toDegrees(rovPos[5]));
   }

   @Override
   protected void finishSimulation() throws HLAException {
      nmeaListener.stopParser();
      nmeaListener.closeCommPort();
   }

   private void getNMEAPos(double[] pos) {

      UTM utm = nmeaListener.currentUTM;

      // Until a UTM reading exists, all six values are sent as zero, placing the body at the
      // published origin rather than at the offset point.
      if (utm == null) {
         pos[0] = 0;
         pos[1] = 0;
         pos[2] = 0;
         pos[3] = 0;
         pos[4] = 0;
         pos[5] = 0;
      } else {
         // Example: with offsetX 500000, an easting of 500012.5 is published as 12.5.
         pos[0] = utm.eastPosition.getDataValue() - offsetX;
         pos[1] = utm.northPosition.getDataValue() - offsetY;
         pos[2] = utm.verticalPosition.getDataValue() - offsetZ;

         // The reading is in degrees. Roll and pitch become radians here, and the heading goes
         // through hdg2rotZ.
         pos[3] = Math.toRadians(utm.roll.getDataValue());
         pos[4] = Math.toRadians(utm.pitch.getDataValue());
         pos[5] = hdg2rotZ(utm.yaw.getDataValue());
      }
   }

   // transformation of heading to rotation about z
   // hdg  =  0	rotZ = 90
   // hdg  = 90	rotZ = 0
   private double hdg2rotZ(double hdg) {
      // Example: a heading of 270 gives π/2 − 3π/2 = −π, which is wrapped to π, that is 180
      // degrees.
      double hdgRotZ = Math.PI / 2.0 - hdg * Math.PI / 180.0;
      if (hdgRotZ < 0) {
         hdgRotZ += 2.0 * Math.PI;
      }
      return hdgRotZ;
   }
}
