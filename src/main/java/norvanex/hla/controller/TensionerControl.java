/*
 * Wraps a one-axis controllable tensioner object from an HLA federation as a controller bean. It
 * keeps a one-element command array and a two-element feedback array (tension, stroke length), and
 * stores its limits as bean properties. The inner communicator finds the remote object, stores the
 * arrays the helper returns for the value and feedback attributes, copies the limits from the
 * double info attribute into properties, and takes ownership of the value attribute. Each update
 * then marks the value attribute as changed and sends it. setTestValues fills the same arrays and
 * properties with fixed numbers instead, and one of the two must run before any setter or getter,
 * because both arrays are null until then.
 */
package norvanex.hla.controller;

import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPOneAxisControllable;
import norvanex.hla.utility.AbstractHLACommunicator;

public class TensionerControl extends ControllerDataBean {

    /**
     * Matches case 4 in discoverObjects and is stored under CONTROLLABLE_TYPE both there and in
     * setTestValues.
     */
    public static final Integer TYPE_TENSIONER = new Integer(4);
    // OAC constraint PROPERTY KEYS
    public static final String CONTROLLABLE_TYPE = "oacType";
    public static final String MIN_TENSION = "minTens";
    public static final String MAX_TENSION = "maxTens";
    public static final String MIN_STROKE = "minStroke";
    public static final String MAX_STROKE = "maxStroke";
    /**
     * Created with the bean, so getHLACommunicator always returns this same instance.
     */
    private TensionerControlCommunicator communicator = new TensionerControlCommunicator();
    private double[] oah_value;
    private double[] oah_feedback;

    public TensionerControl(String id) {
        super(id);
    }

    public AbstractHLACommunicator getHLACommunicator() {
        return communicator;
    }

    /**
     * Writes only element 0, the single commanded value, which the communicator's update then
     * marks and sends.
     */
    public void setValue(double value) {
        oah_value[0] = value;
    }

    /**
     * Feedback element 0 holds tension.
     */
    public double getTension() {
        return oah_feedback[0];
    }

    /**
     * Feedback element 1 holds stroke length.
     */
    public double getStrokeLength() {
        return oah_feedback[1];
    }

    public double getMinimumTension() {
        // Each limit getter casts the stored property to Double, so a property stored as any other
        // type throws ClassCastException.
        return ((Double) getProperty(MIN_TENSION)).doubleValue();
    }

    public double getMaximumTension() {
        return ((Double) getProperty(MAX_TENSION)).doubleValue();
    }

    public double getMinimumStrokeLength() {
        return ((Double) getProperty(MIN_STROKE)).doubleValue();
    }

    public double getMaximumStrokeLength() {
        return ((Double) getProperty(MAX_STROKE)).doubleValue();
    }

    /**
     * Sets tension feedback to 0 and stroke feedback to 1, with tension limits of plus and minus
     * 5e6 and stroke limits from 0 to 10.
     */
    public void setTestValues() {
        oah_value = new double[1];
        oah_feedback = new double[2];
        oah_feedback[0] = 0.0;
        oah_feedback[1] = 1.0;

        putProperty(CONTROLLABLE_TYPE, TYPE_TENSIONER);
        putProperty(MIN_TENSION, new Double(-5.e6));
        putProperty(MAX_TENSION, new Double(5.e6));
        putProperty(MIN_STROKE, new Double(0.0));
        putProperty(MAX_STROKE, new Double(10.0));
    }

    public class TensionerControlCommunicator extends AbstractHLACommunicator {

        @Override
        public void discoverObjects() throws HLAException {
            MOPOneAxisControllable OAC = MOPOneAxisControllable.getInstance();

            objectHandle = helper.getObject(getID(), OAC.classHandle());
            oah_value = helper.getDoubleAttribute(objectHandle, OAC.ah_value());
            oah_feedback = helper.getDoubleAttribute(objectHandle, OAC.ah_feedback());
            double[] oah_dInfo = helper.getDoubleAttribute(objectHandle, OAC.ah_dInfo());
            int[] oah_iInfo = helper.getIntegerAttribute(objectHandle, OAC.ah_iInfo());
            // The second integer info element selects the controllable type; only 4 is accepted,
            // and any other value throws IllegalStateException.
            int ityp = oah_iInfo[1];
            Integer iType = null;
            switch (ityp) {
                case 4:
                    iType = TYPE_TENSIONER;
                    putProperty(CONTROLLABLE_TYPE, iType);
                    // The double info attribute is read in the order minimum tension, maximum
                    // tension, minimum stroke, maximum stroke.
                    putProperty(MIN_TENSION, new Double(oah_dInfo[0]));
                    putProperty(MAX_TENSION, new Double(oah_dInfo[1]));
                    putProperty(MIN_STROKE, new Double(oah_dInfo[2]));
                    putProperty(MAX_STROKE, new Double(oah_dInfo[3]));
                    // Ownership of the value attribute is acquired after the limits are stored, so
                    // this federate can later send the commanded value.
                    helper.acquireAttributeOwnership(objectHandle, OAC.ah_value(), 3);
                    return;
                default:
                    throw new IllegalStateException("Unknown Tensioner OneAxisControllable type " + ityp);
            }
        }

        @Override
        public void update(int istep, double timeNow, double timeNext) throws HLAException {
            // The value attribute is marked as changed before the updates are sent, and listeners
            // are then told the current time.
            helper.attributeUpdated(objectHandle, MOPOneAxisControllable.getInstance().ah_value());
            helper.sendObjectUpdates(objectHandle);
            fireTimeChange(timeNow);
        }
    }
}
