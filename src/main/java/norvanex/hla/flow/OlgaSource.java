/*
 * Converts an OLGA flow export into a time series of HLA attribute updates for one object of class
 * MOP.FlowExport. initialize opens the file through OlgaReader, joins the federation, gets handles
 * and publishes, registers the object and sends its first values. doTimeSimulation then reads each
 * remaining step into the same arrays, sends them and requests a time advance. The attribute
 * arrays are fetched from the helper once and refilled in place by the reader on every step, so
 * initialize must run before doTimeSimulation.
 */
package norvanex.hla.flow;

import java.io.File;
import java.io.IOException;

import norvanex.hla.app.HLAAmbassadorDummy_Helper;
import norvanex.hla.app.HLAException;

/**
 * OlgaSource
 */
public class OlgaSource {

    /**
     * Shared helper instance; every federation call in this class goes through it.
     */
    private HLAAmbassadorDummy_Helper helper = HLAAmbassadorDummy_Helper.getInstance();

    private File olgaFile;
    private File ldatFile;
    /**
     * Federation time step; loop step istep advances to istep * dt.
     */
    private double dt;
    private OlgaReader olgaReader;
    private int nPoint;
    private int nStep;

    // HLA handles
    private int ch_flowExport;
    private int ah_iInfo;
    private int ah_pointLocation;
    private int ah_flowData;
    private int ah_pointData;
    private int[] ahs_flowExport;
    /**
     * Element count for each attribute, in the same order as ahs_flowExport.
     */
    private int[] nel_flowExport;
    private int oh_flow;

    // attribute instance data
    private int[] iInfo;
    /**
     * Fetched from the helper in initializeObjects and then written by OlgaReader, which uses 4
     * values per point, so pointLocation and pointData need 4 * nPoint entries and flowData needs
     * 6.
     */
    private double[] pointLocation;
    private float[] flowData;
    private float[] pointData;

    /**
     * Constructor
     *
     * @param olgaFile
     * @param dt
     */
    public OlgaSource(final File olgaFile, final double dt) {
        this.olgaFile = olgaFile;
        this.dt = dt;
        String inputFileName = olgaFile.getName();
        // Strips only the last extension and puts the result in the working directory, not beside
        // the input: "OlgaS.data" gives "OlgaS.ldat", "a.b.data" gives "a.b.ldat", and a name with
        // no dot just gets ".ldat" appended.
        int dotIndex = inputFileName.lastIndexOf('.');
        String baseName = dotIndex >= 0 ? inputFileName.substring(0, dotIndex) : inputFileName;
        String outputFileName = baseName + ".ldat";
        this.ldatFile = new File(outputFileName);
    }

    /**
     * Initialize
     */
    public void initialize() throws IOException, HLAException {

        // Opening the reader reads the header, so nPoint is known before registerObjects sizes the
        // arrays from it.
        olgaReader = new OlgaReader(olgaFile);
        nPoint = olgaReader.getNPoint();
        nStep = olgaReader.getNStep();
        
        helper.joinFederation(ldatFile.getAbsolutePath(), "test", 1, dt);
        // The order matters: registration uses the handles from publishAndSubsrcibe, and the
        // object must be registered before its attribute arrays can be fetched and filled.
        publishAndSubsrcibe();
        registerObjects();
        initializeObjects();
        discoverObjects();
        
    }

    /**
     * Do simulation in time starting from current time.
     */
    public void doTimeSimulation() throws IOException, HLAException {

        double timeLast = 0;
        
        // Starts at 1 because initializeObjects already read and sent the first step; with nStep =
        // 5 this loop reads steps 1 to 4, so all five are consumed.
        for (int istep = 1; istep < nStep; istep++) {
            
            // get data
            double time = olgaReader.getNextStep(flowData, pointData);
            
            // update some attributes
            helper.attributeUpdated(oh_flow, ah_flowData);
            helper.attributeUpdated(oh_flow, ah_pointData);
            // Both attributes are flagged first so that one send carries the new flow data and
            // point data together.
            helper.sendObjectUpdates(oh_flow);
            System.out.println("- " + format3(istep) + "\t time: " + format7(round2(time)) + "\t dt: " + round2(time - timeLast));
            timeLast = time;
            // With dt = 432, loop step 3 requests time 1296.
            helper.requestTimeAdvance(istep * dt);
            
        }
        
        // Reached only when every step has been read and sent.
        olgaReader.close();
        helper.resignFederate();
        
    }
    
    /**
     * Get OLGA output file.
     *
     * @return
     */
    public File getOlgaFile() {
        return olgaFile;
    }

    /**
     * Get HLA log data file.
     *
     * @return
     */
    public File getLdatFile() {
        return ldatFile;
    }

    /**
     * Get number of pipe surface points in input file.
     *
     * @return
     */
    public int getnPoint() {
        return nPoint;
    }

    /**
     * Get number of time steps in input file.
     *
     * @return
     */
    public int getnStep() {
        return nStep;
    }

    /**
     * Publish and subsrcibe
     *
     * @throws HLAException
     */
    private void publishAndSubsrcibe() throws HLAException {
        ch_flowExport = helper.getClassHandle("MOP.FlowExport");
        ah_iInfo = helper.getClassAttributeHandle(ch_flowExport, "iInfo");
        ah_pointLocation = helper.getClassAttributeHandle(ch_flowExport, "pointLocation");
        ah_flowData = helper.getClassAttributeHandle(ch_flowExport, "flowData");
        ah_pointData = helper.getClassAttributeHandle(ch_flowExport, "pointData");
        // This order fixes what each position in nel_flowExport and in the counts passed to
        // publishClassAttributes refers to.
        ahs_flowExport = new int[]{ah_iInfo, ah_pointLocation, ah_flowData, ah_pointData};
        helper.publishClassAttributes(ch_flowExport, ahs_flowExport, new int[]{1, 3, 2, 2});
    }

    /**
     * Register objects
     *
     * @throws HLAException
     */
    private void registerObjects() throws HLAException {
        oh_flow = helper.registerObject("olgaFlow", ch_flowExport);
        // Example: nPoint = 10 gives {2, 40, 6, 40}: two ints of iInfo, four values per point for
        // locations and point data, and six flow values.
        nel_flowExport = new int[]{2, 4 * nPoint, 6, 4 * nPoint};
        helper.initializeObjectAttributes(oh_flow, ahs_flowExport, nel_flowExport);
        // Synchronization points are reached in the order registration, initialization, discovery,
        // one per setup stage.
        helper.synchronizationPointAchieved("Object_Registration_Completed");
    }

    /**
     * Initialize objects
     *
     * @throws java.io.IOException
     * @throws HLAException
     */
    private void initializeObjects() throws IOException, HLAException {
        
        iInfo = helper.getIntegerAttribute(oh_flow, ah_iInfo);
        pointLocation = helper.getDoubleAttribute(oh_flow, ah_pointLocation);
        flowData = helper.getFloatAttribute(oh_flow, ah_flowData);
        pointData = helper.getFloatAttribute(oh_flow, ah_pointData);
        
        // iInfo carries the point count so receivers can size their point arrays.
        iInfo[0] = nPoint;
        iInfo[1] = 1;
        helper.attributeUpdated(oh_flow, ah_iInfo);
        
        // Point locations must be read right after the header and before any getNextStep, since
        // the reader consumes lines in file order.
        olgaReader.getPointLocation(pointLocation);
        helper.attributeUpdated(oh_flow, ah_pointLocation);
        
        // The first time step is sent as the initial values; its time is discarded.
        olgaReader.getNextStep(flowData, pointData);
        helper.attributeUpdated(oh_flow, ah_flowData);
        helper.attributeUpdated(oh_flow, ah_pointData);
        helper.sendObjectUpdates(oh_flow);
        
        helper.synchronizationPointAchieved("Object_Initialization_Completed");
        
    }

    /**
     * Discover objects
     *
     * @throws HLAException
     */
    private void discoverObjects() throws HLAException {
        helper.synchronizationPointAchieved("Object_Discovery_Completed");
    }
    
    private double round2(final double val) {
        // Rounds to two decimals: 12.345 becomes 1234.5, rounds to 1235 and gives 12.35.
        return Math.round(100.0*val)/100.0;
    }

    private String format3(final int iVal) {
        String iStr = Integer.toString(iVal);
        // Right-aligns to three characters: 7 becomes "  7", 42 becomes " 42", and 1234 is
        // returned unchanged.
        if (iStr.length() == 1) {
            return "  " + iStr;
        } else if (iStr.length() == 2) {
            return " " + iStr;
        } else {
            return iStr;
        }
    }
    
    private String format7(double dVal) {
        String dStr = Double.toString(dVal);
        // Left-pads the string form to seven characters; "3.5" gets four spaces, and strings of
        // seven or more characters are returned unchanged.
        if (dStr.length() == 1) {
            return "      " + dStr;
        } else if (dStr.length() == 2) {
            return "     " + dStr;
        } else if (dStr.length() == 3) {
            return "    " + dStr;
        } else if (dStr.length() == 4) {
            return "   " + dStr;
        } else if (dStr.length() == 5) {
            return "  " + dStr;
        } else if (dStr.length() == 6) {
            return " " + dStr;
        } else {
            return dStr;
        }
    }
    
    public static void main(final String[] args) throws IOException, HLAException {

        // Runs a fixed input file with a time step of 432.
        OlgaSource olgaSource = new OlgaSource(new File("c:/prosjekt/OlgaImport/OlgaS.data"), 432);
        olgaSource.initialize();
        olgaSource.doTimeSimulation();
        
    }

}
