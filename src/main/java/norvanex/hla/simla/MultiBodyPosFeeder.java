/*
 * Publishes the poses of a list of named bodies as MOP.Body objects in an HLA federation, reading
 * every body from one MultiPositionSource. The base HLAApp drives the callbacks. The source is
 * opened and checked before the class and its position, velocity and acceleration attributes are
 * published, and then one object per body name is registered and sent with zeros. On each time
 * step a single getPositions call fills a flat buffer of six values per body. getPosition shifts
 * those values by the configured offsets and, for the Navipack encoding, converts the angle
 * convention; only the position attribute is then flagged as updated and sent. The source is
 * closed when the simulation finishes.
 */
package norvanex.hla.simla;

import norvanex.hla.app.HLAApp;
import norvanex.hla.app.HLAException;

/**
 * This class feeds MBS data from a MultiPositionSource
 */
public class MultiBodyPosFeeder extends HLAApp {

   /**
    * Selects how getPosition treats the angles. The runner sets NAVIPACK_ENCODING only for the
    * "navipac" option value; any other value leaves the angles as read.
    */
   public final static int DEFAULT_ENCODING = 1;
   public final static int NAVIPACK_ENCODING = 2;

   /**
    * Subtracted from the source's x, y and z before publishing; the angles are never offset.
    */
   private double offsetX;
   private double offsetY;
   private double offsetZ;

   private MultiPositionSource posSource;


   private String[] bodyNames;

   private int nbdy;
   private int encoding;
   /**
    * Verbosity level: above 0, each step prints the published pose, and above 2 it also prints the
    * raw source values.
    */
   private int info;

   private int ch_body;
   private int ah_pos;
   private int ah_vel;
   private int ah_acc;

   private int[] oh_bdy;

   /**
    * One six-element array per body, indexed like bodyNames and oh_bdy. These arrays are taken
    * from getDoubleAttribute in initializeObjects and stay null until then.
    */
   private double[][] bodyPos;
   private double[][] bodyVel;
   private double[][] bodyAcc;

   /**
    * Flat source buffer: body i occupies indices 6*i to 6*i+5, holding x, y and z and then three
    * angles in radians.
    */
   private double[] tmpPos;


   public MultiBodyPosFeeder(String hostName,
                            int port,
                            String federationName,
                            String federateName,
                            double lookAhead,
                            String[] bodyNames,
                            MultiPositionSource posSource,
                            double offsetX,
                            double offsetY,
                            double offsetZ,
                            int encoding,
                            int info) {
      super(hostName, port, federationName, federateName, lookAhead);
      this.posSource = posSource;
      this.bodyNames = bodyNames;
      this.offsetX   = offsetX;
      this.offsetY   = offsetY;
      this.offsetZ   = offsetZ;
      this.encoding = encoding;
      this.info    = info;

      nbdy = bodyNames.length;
      oh_bdy = new int[nbdy];
      bodyPos = new double[nbdy][];
      bodyVel = new double[nbdy][];
      bodyAcc = new double[nbdy][];
      // Sized for nbdy bodies here; resized to the source's body count once the source is
      // initialized.
      tmpPos  = new double[6 * nbdy];
   }

   @Override
   protected void publishAndSubscribeObjects() throws HLAException {
      posSource.initializeSource();

      // A source may carry more bodies than are named, and only the first nbdy are published. A
      // source with fewer bodies is rejected before any HLA class is published.
      if (posSource.getNSourceBodies() < nbdy) {
         throw new IllegalStateException("Source has insufficient data");
      }
      // Sized at six values per source body rather than per named body, since the whole buffer is
      // handed to getPositions.
      tmpPos = new double[6 * posSource.getNSourceBodies()];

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
      // Object i is registered under bodyNames[i], and this order ties oh_bdy, bodyPos and the
      // source's i-th body together.
      for (int ibdy = 0; ibdy < nbdy; ibdy++) {
         oh_bdy[ibdy] = helper.registerObject(bodyNames[ibdy], ch_body);
         helper.initializeObjectAttributes(oh_bdy[ibdy],
            new int[] {ah_pos, ah_vel, ah_acc},
            new int[] {6, 6, 6});
      }
   }

   @Override
   protected void initializeObjects() throws HLAException {
      for (int ibdy = 0; ibdy < nbdy; ibdy++) {
         bodyPos[ibdy] = helper.getDoubleAttribute(oh_bdy[ibdy], ah_pos);
         bodyVel[ibdy] = helper.getDoubleAttribute(oh_bdy[ibdy], ah_vel);
         bodyAcc[ibdy] = helper.getDoubleAttribute(oh_bdy[ibdy], ah_acc);

         for (int i = 0; i < 6; i++) {
            bodyPos[ibdy][i] = 0;
            bodyVel[ibdy][i] = 0;
            bodyAcc[ibdy][i] = 0;
         }

         helper.attributeUpdated(oh_bdy[ibdy], ah_pos);
         helper.attributeUpdated(oh_bdy[ibdy], ah_vel);
         helper.attributeUpdated(oh_bdy[ibdy], ah_acc);
         // Every object is sent once with all attributes zero before any source data goes out.
         helper.sendObjectUpdates(oh_bdy[ibdy]);
      }

      // Fills bodyPos with the first source sample; the time steps read on from the next one.
      getPosition();

   }

   @Override
   protected void discoverObjects() throws HLAException {
      // do nothing
   }

   @Override
   protected void doTimeStepWork(int istep, double timeNow, double timeNext) throws HLAException {

      // one read of the source gives every body's position of this step
      getPosition();

      for (int ibdy = 0; ibdy < nbdy; ibdy++) {

         // Velocity and acceleration keep the zeros sent at initialization; only the position
         // changes per step.
         helper.attributeUpdated(oh_bdy[ibdy], ah_pos);
         helper.sendObjectUpdates(oh_bdy[ibdy]);

         if (info > 2) {
            System.out.println("<=  step: " + istep + "\t" + bodyNames[ibdy] + ":\t" + 
                                              tmpPos[ibdy * 6 + 0] + "\t" + tmpPos[ibdy * 6 + 1] + "\t" + tmpPos[ibdy * 6 + 2] + "\t" + 
                                              Math.toDegrees(tmpPos[ibdy * 6 + 3]) + "\t" + Math.toDegrees(tmpPos[ibdy * 6 + 4]) + "\t" + Math.toDegrees(tmpPos[ibdy * 6 + 5]));
         }

         if (info > 0) {
            System.out.println("=>  step: " + istep + "\t" + bodyNames[ibdy] + ":\t" + 
                                              bodyPos[ibdy][0] + "\t" + bodyPos[ibdy][1] + "\t" + bodyPos[ibdy][2] + "\t" + 
                                              Math.toDegrees(bodyPos[ibdy][3]) + "\t" + Math.toDegrees(bodyPos[ibdy][4]) + "\t" + Math.toDegrees(bodyPos[ibdy][5]));
         }
      }
   }

   @Override
   protected void finishSimulation() throws HLAException {
      posSource.finalizeSource();
   }

   private void getPosition() throws HLAException {

      posSource.getPositions(tmpPos);

      for (int ibdy = 0; ibdy < nbdy; ibdy++) {

         // Example: with offsetX 500000, a source x of 500012.5 is published as 12.5.
         bodyPos[ibdy][0] = tmpPos[ibdy * 6 + 0] - offsetX;
         bodyPos[ibdy][1] = tmpPos[ibdy * 6 + 1] - offsetY;
         bodyPos[ibdy][2] = tmpPos[ibdy * 6 + 2] - offsetZ;
         bodyPos[ibdy][3] = tmpPos[ibdy * 6 + 3];
         bodyPos[ibdy][4] = tmpPos[ibdy * 6 + 4];
         bodyPos[ibdy][5] = tmpPos[ibdy * 6 + 5];

         if (encoding == NAVIPACK_ENCODING) {

            // Navipack: pitch has the opposite sign, and yaw is a heading
            //   => rotZ = pi/2 - yaw, wrapped into [0, 2*pi)
            bodyPos[ibdy][4] = -bodyPos[ibdy][4];
            bodyPos[ibdy][5] = Math.PI / 2.0 - bodyPos[ibdy][5];
            // Example: a yaw of 0 gives π/2, while a yaw of π gives −π/2, which the wrap turns
            // into 3π/2.
            if (bodyPos[ibdy][5] < 0) {
               bodyPos[ibdy][5] += 2.0 * Math.PI;
            }

         }
      }
   }

}
