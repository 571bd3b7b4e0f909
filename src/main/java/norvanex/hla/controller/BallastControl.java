package norvanex.hla.controller;

import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPOneAxisControllable;
import norvanex.hla.utility.AbstractHLACommunicator;

/**
 * One AxisControllable class
 * Groups functions for the OACs
 *  
 *
 */
public class BallastControl extends ControllerDataBean {  
	
	/* Predefined Type of OAC*/
	public static final Integer TYPE_WINCH = new Integer(1);
	/**
	 * These codes match the type numbers sent in iInfo[1] and the cases in getTypeString.
	 */
	public static final Integer TYPE_MASS_BALLAST = new Integer(2);
	public static final Integer TYPE_VOLUME_BALLAST = new Integer(3);
	
	/* Property field keys*/
	public static final String CONTROLLABLE_TYPE       = "oacType";
	public static final String MIN_VALUE               = "minValue";
	public static final String MAX_VALUE               = "maxValue";
	public static final String MIN_ACCUMULATED_VALUE   = "minAccValue";
	public static final String MAX_ACCUMULATED_VALUE   = "maxAccValue";

	/* The HLA layer communicator (bridge) class*/
	private BallastControlCommunicator communicator;

	/**
	 * Both arrays stay null until discoverObjects or setTestValues runs; the getters and setValue
	 * depend on that call.
	 */
	private double[] oah_value;
	private double[] oah_feedback;
	

	public BallastControl(String id) {
		super(id);
		communicator = new BallastControlCommunicator();
	}

	/**
	 * @return The communicator class for this ballast control.
	 */
	public AbstractHLACommunicator getHLACommunicator() {
		return communicator;
	} 

	// **************************************************************************
	// BallastControl
	// **************************************************************************
	public void setValue(double value) {
		oah_value[0] = value;
	}
	
	public double getValueFeedback() {
		// Index 0 of feedback holds the current value and index 1 the accumulated value.
		return oah_feedback[0];
	}
	
	public double getAccumulatedValueFeedback() {
		return oah_feedback[1];
	}
	
	public double getMinimumValue() {
		// Throws if the property was never set, because the cast of null gives null and unboxing
		// it fails.
		return ((Double)this.getProperty(MIN_VALUE)).doubleValue();
	}
	
	public double getMaximumValue() {
		return ((Double)this.getProperty(MAX_VALUE)).doubleValue();
	}
	
	public double getMinimumAccumulatedValue() {
		return ((Double)this.getProperty(MIN_ACCUMULATED_VALUE)).doubleValue();
	}
	
	public double getMaximumAccumulatedValue() {
		return ((Double)this.getProperty(MAX_ACCUMULATED_VALUE)).doubleValue();
	}
	
	public Integer getType() {
		return (Integer)this.getProperty(CONTROLLABLE_TYPE);
	}

	public String getTypeString() {
		final Integer iType = (Integer)this.getProperty(CONTROLLABLE_TYPE);
		String typeStr;
		// A null type throws here; any unknown code gives "INTERNAL ERROR".
		switch ( iType.intValue() ) {
			case 1: typeStr = "WINCH";          break;
			case 2: typeStr = "MASS BALLAST";   break;
			case 3: typeStr = "VOLUME BALLAST"; break;
			default:
				typeStr = "INTERNAL ERROR";
				break;
		}
		return typeStr;
	}

	/**
	 * Method used to initialize the object to a test state
	 * for stand-alone testing purposes.
	 * <p>
	 * NOTE: THIS METHOD SHOULD NOT BE USED IN A PRODUCTION VERSION.
	 */
	public void setTestValues() {
		oah_value = new double[1];
		oah_feedback = new double[2];
		oah_feedback[0] = 0;
		// Start value for the accumulated feedback, inside the 0 to 1000 range set below.
		oah_feedback[1] = 200;

		this.putProperty(CONTROLLABLE_TYPE,     TYPE_MASS_BALLAST);
		this.putProperty(MIN_VALUE,             new Double(-50));
		this.putProperty(MAX_VALUE,             new Double(50));
		this.putProperty(MIN_ACCUMULATED_VALUE, new Double(0));
		this.putProperty(MAX_ACCUMULATED_VALUE, new Double(1000));
	}
	
	
	// **************************************************************************
	// HLA COMMUNICATOR
	// **************************************************************************
	
	/**
	 * This class acts as the HLA bridge for a BallastControl and is
	 * the only place that HLA methods for a given ballast control should appear.
	 * 
	 */
	public class BallastControlCommunicator extends AbstractHLACommunicator {
		
		public BallastControlCommunicator() {
			super();
		}
		
		// **********************************************************************
		// HLA Initialization Methods
		// **********************************************************************
		
		/**
		 * DISCOVER the objects in the federation
		 */
		public void discoverObjects() throws HLAException { 
			final MOPOneAxisControllable OAC = MOPOneAxisControllable.getInstance();
			// The object is looked up by the controller's own ID, so that ID must match the
			// simulator's object name.
			objectHandle = helper.getObject(BallastControl.this.getID(), OAC.classHandle());			
			oah_value    = helper.getDoubleAttribute(objectHandle, OAC.ah_value());
			oah_feedback = helper.getDoubleAttribute(objectHandle, OAC.ah_feedback());

			// Additional attributes used for building the property field.
			final double[] oah_dInfo = helper.getDoubleAttribute(objectHandle, OAC.ah_dInfo());
			final int[] oah_iInfo = helper.getIntegerAttribute(objectHandle, OAC.ah_iInfo());

			// Convert from integer type code to the predefined Integer type object
			final int ityp = oah_iInfo[1];
			Integer iType = null;
			switch (ityp) {
				case 1: iType = TYPE_WINCH;          break;
				case 2: iType = TYPE_MASS_BALLAST;   break;
				case 3: iType = TYPE_VOLUME_BALLAST; break;
				// An unknown type stops discovery before any properties are stored or ownership is
				// taken.
				default: throw new IllegalStateException("Unknown OneAxisControllable type " + ityp);
			}
			
			// Fill properties into the property lookup
			BallastControl.this.putProperty(CONTROLLABLE_TYPE,     iType);
			// dInfo holds min value, max value, min accumulated and max accumulated, in that
			// order.
			BallastControl.this.putProperty(MIN_VALUE,             new Double(oah_dInfo[0]));
			BallastControl.this.putProperty(MAX_VALUE,             new Double(oah_dInfo[1]));
			BallastControl.this.putProperty(MIN_ACCUMULATED_VALUE, new Double(oah_dInfo[2]));
			BallastControl.this.putProperty(MAX_ACCUMULATED_VALUE, new Double(oah_dInfo[3]));

			// Acquire ownership of value
			helper.acquireAttributeOwnership(objectHandle, OAC.ah_value(), 3);
		} 
		

		// **********************************************************************
		// HLA RUNTIME METHODS
		// **********************************************************************
		/**
		 * UPDATE HLA
		 */
		public void update(int istep, double timeNow, double timeNext) throws HLAException{
			// Only the value attribute is marked, since it is the only attribute this federate
			// owns.
			helper.attributeUpdated( objectHandle, MOPOneAxisControllable.getInstance().ah_value() );

			helper.sendObjectUpdates(objectHandle);	
			
			// Update time field.
			BallastControl.this.fireTimeChange(timeNow);
		}
	}  // End BallastControlCommunicator


}
