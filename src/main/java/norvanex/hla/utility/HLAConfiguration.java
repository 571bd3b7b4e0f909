/*
 * Loads a federation setup from an XML document at a URL and exposes it through getters. The
 * constructor only creates empty lists; nothing is read until parseConfigFile runs. That method
 * parses the common elements, then lets a subclass read its own through
 * parseExternalConfiguration, then appends three fixed synchronization point names. Parsing fills
 * the federate list from the manager's federate entries and adds the logger and controller names
 * when those are marked active. The logger section also yields the class and attribute
 * descriptions.
 */
package norvanex.hla.utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class HLAConfiguration {
    
    /**
     * Allowed x-axis settings; NORTH is the fallback whenever EAST is not explicitly chosen.
     */
    public static final String X_AXIS_NORTH = "NORTH";
    public static final String X_AXIS_EAST = "EAST";
    
    // Variables read from XML-file
    private String _federationName;
    private String _session;
    private String _managerName;
    private String _loggerName;
    private String _logpath;
    private boolean _loggerActive;
    private String _controllerName;
    private boolean _controllerActive;
    private String _controllerLog;
    private String _xAxis;
    private double _originEasting;
    private double _originNorthing;
    private String _rtiHost;
    private int _rtiPort;
    /**
     * Raw lists: _federates and _syncPoints hold Strings, and _classes holds ClassInfo objects.
     */
    private ArrayList _federates;
    private ArrayList _syncPoints;
    private ArrayList _classes;
    private String _fomPath;
    private double _timeStep;
    private double _simulationTime;
    private double _accelerateFactor;
    private double _timeFilterFactor;
    private double _logstep;
    
    // URL to configuration XML-file
    private URL _xmlURL;
    
    /**
     * Creates a new instance of HLAConfiguration
     */
    public HLAConfiguration(URL xmlURL) {
        _xmlURL = xmlURL;
        // Only prepares empty lists and flags; the document is not fetched until parseConfigFile
        // runs.
        initHLAConfiguration();
    }
    
    public String getConfigFile() {
        return _xmlURL.toString();
    }
    
    /**
     * Returns false instead of throwing. Any parse error, unreadable URL, or missing required
     * element or attribute (which surfaces as a NullPointerException from the getChild and
     * getAttribute chains) is printed and swallowed. Fields set before the failure keep their
     * values.
     */
    public boolean parseConfigFile() {
        try {
            SAXBuilder builder = new SAXBuilder();
            // Do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            
            // Imports (includes) the xml-file
            Document doc = builder.build(_xmlURL);
            
            Element root = doc.getRootElement();
            
            parseCommonConfiguration(root);
            parseExternalConfiguration(root);
            
            // These names are appended after the subclass hook on every successful parse. Nothing
            // is cleared first, so calling parseConfigFile twice lists each point twice, and the
            // federate and class lists grow the same way.
            addSynchronizationPoint("Object_Registration_Completed");
            addSynchronizationPoint("Object_Initialization_Completed");
            addSynchronizationPoint("Object_Discovery_Completed");
            
            
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
            ex.printStackTrace();
            return false;
        }
        
        return true;
        
    }
    
    /**
     * Required items: root attributes name and sessionID, RTIexec with hostname and an integer
     * portnumber, fddfile with value, and manager with name, timestep, acceleratefactor and
     * timefilterfactor. A missing or non-numeric one throws. coordinatesystem, simulationtime,
     * federates, logger and controller are optional.
     */
    private void parseCommonConfiguration(Element root) throws DataConversionException {
        
        setFederationName(root.getAttribute("name").getValue().trim());
        setSession(root.getAttribute("sessionID").getValue().trim());
        
        Element element = root.getChild("RTIexec");
        setRTIhost(element.getAttribute("hostname").getValue().trim());
        setRTIport(element.getAttribute("portnumber").getIntValue());
        
        element = root.getChild("fddfile");
        setFOMPath(element.getAttribute("value").getValue().trim());
        
        //--------------------- Parse coordinate system
        
        Element coordinatesystem = root.getChild("coordinatesystem");
        Element xaxis = coordinatesystem != null ? coordinatesystem.getChild("xAxis") : null;
        String xAxisValue = xaxis != null ? xaxis.getAttribute("value").getValue() : null;
        
        // The EAST match ignores case, so 'east' also selects it. A missing coordinatesystem or
        // xAxis element, or any other value, selects NORTH with origin 0,0; an xAxis element
        // without a value attribute throws.
        if ( coordinatesystem != null && xAxisValue != null && xAxisValue.equalsIgnoreCase(X_AXIS_EAST) ) {
            
            // If coordinate system is defined and xAxisValue is EAST, the
            // x-axis option is set and the origin is read if given.
            
            set_xAxis(X_AXIS_EAST);
            
            Element origin_in_UTM = coordinatesystem.getChild("origin_in_UTM");
            
            if ( origin_in_UTM != null ) {
                Attribute atr;
                atr = origin_in_UTM.getAttribute("east");
                // Each origin attribute defaults to 0 on its own, so giving only east yields an
                // origin of (east, 0).
                _originEasting = atr != null ? atr.getDoubleValue() : 0;
                atr = origin_in_UTM.getAttribute("north");
                _originNorthing = atr != null ? atr.getDoubleValue() : 0;
            }
            else {
                
                // No origin defined, set origin to 0,0
                
                _originEasting = 0;
                _originNorthing = 0;
            }
        }
        else {
            
            // If no coordinate system is defined or the x-axis is not EAST
            
            set_xAxis(X_AXIS_NORTH);
            setOriginEasting(0);
            setOriginNorthing(0);
        }
        
        //--------------------- Parse Manager
        
        element = root.getChild("manager");
        setManagerName(element.getAttribute("name").getValue().trim());
        
        setTimeStep(element.getChild("timestep").getAttribute("value").getDoubleValue());
        
        setAccelerateFactor(element.getChild("acceleratefactor").getAttribute("value").getDoubleValue());
        
        setTimeFilterFactor(element.getChild("timefilterfactor").getAttribute("value").getDoubleValue());
        
        Element simTime = element.getChild("simulationtime");
        if (simTime!=null) {
            setSimulationTime(simTime.getAttribute("value").getDoubleValue());
        } else {
            // Without a simulationtime element, the run length is stored as Integer.MAX_VALUE
            // widened to a double.
            setSimulationTime(Integer.MAX_VALUE);
        }
        
        Element federates = element.getChild("federates");
        if ( federates != null ) {
            List children = federates.getChildren("federate");
            Iterator iter = children.iterator();
            String fedName;
            while ( iter.hasNext() ) {
                Element federate = (Element)iter.next();
                fedName = federate.getAttribute("name").getValue().trim();
                // Federates listed here are added before any logger or controller name, so those
                // names always come after the manager's own list.
                addFederate(fedName);
            }
        }
        
        //--------------------- Parse Logger
        
        element = root.getChild("logger");
        if (element!=null) {
            setLoggerName(element.getAttribute("name").getValue().trim());
            // setLoggerName must already have run, because setLoggerActive appends the current
            // logger name to the federates when active is true.
            setLoggerActive(element.getAttribute("active").getBooleanValue());
            
            setLogPath(element.getChild("logdir").getAttribute("value").getValue().trim());
            
            setLogStep(element.getChild("timestep").getAttribute("value").getDoubleValue());
            
            // A logger section must contain a classes element; each class needs a name, and each
            // attribute needs both name and updateType, or parsing fails.
            List children = element.getChild("classes").getChildren("class");
            
            Iterator iter = children.iterator();
            
            while ( iter.hasNext() ) {
                Element cls = (Element)iter.next();
                
                ClassInfo ci = new ClassInfo(cls.getAttribute("name").getValue().trim());
                
                List attributes = cls.getChildren("attribute");
                Iterator atr_iter = attributes.iterator();
                
                while ( atr_iter.hasNext() ) {
                    Element attribute = (Element)atr_iter.next();
                    // Update type: 1 for static, 2 otherwise
                    int updateType = 1;
                    // The comparison is case-sensitive after trimming, so 'Static' gets type 2.
                    if (!(attribute.getAttribute("updateType").getValue().trim().equals("static")))
                        updateType = 2;
                    ci.addAttribute(new AttributeInfo(attribute.getAttribute("name").getValue().trim(),updateType));
                }
                
                addClass(ci);
            }
            
        }
        
        //--------------------- Parse Controller
        
        Element eController = root.getChild("controller");
        if (eController!=null) {
            setControllerName(eController.getAttribute("name").getValue().trim());
            // The name is set first for the same reason as with the logger: activation appends
            // whatever controller name is current.
            setControllerActive(eController.getAttribute("active").getBooleanValue());
        }
    }
    
    /**
     * Hook for subclasses to read extra elements from the same root. It runs after the common
     * fields are set and before the synchronization points are added, and any exception it throws
     * makes parseConfigFile return false.
     */
    protected void parseExternalConfiguration(Element root) throws Exception {
    }
    
    /**
     * Only replaces the URL; fields already parsed keep their values until parseConfigFile runs
     * again.
     */
    public void setXMLurl(URL xmlURL) {
        _xmlURL = xmlURL;
    }
    
    public String getFederationName() { return _federationName; }
    private void setFederationName(String federationName) { this._federationName = federationName; }
    
    public String getSession() { return _session; }
    private void setSession(String session) { this._session = session; }
    
    public String getLogPath() { return _logpath; }
    private void setLogPath(String logpath) { this._logpath = logpath; }
    
    public String getRTIhost() { return _rtiHost; }
    private void setRTIhost(String hostname) { this._rtiHost = hostname; }
    
    public int getRTIport() { return _rtiPort; }
    private void setRTIport(int port) { this._rtiPort = port; }
    
    public String get_xAxis() { return _xAxis; }
    public void set_xAxis(String _xAxis) { this._xAxis = _xAxis; }
    
    public double getOriginEasting() { return _originEasting; }
    public void setOriginEasting(double _originEasting) { this._originEasting = _originEasting; }
    
    public double getOriginNorthing() { return _originNorthing; }
    public void setOriginNorthing(double _originNorthing) { this._originNorthing = _originNorthing; }
    
    public String getManagerName() { return _managerName; }
    private void setManagerName(String managerName) { this._managerName = managerName; }
    
    public String getLoggerName() { return _loggerName; }
    private void setLoggerName(String loggerName) { this._loggerName = loggerName; }
    
    public boolean isLoggerActive() { return _loggerActive; }
    /**
     * When true, this also appends the logger's current name to the federate list, so the name
     * must be set first; false neither adds nor removes anything.
     */
    private void setLoggerActive(boolean active) {
        if (active) {
            addFederate(getLoggerName());
        }
        _loggerActive = active;
    }
    
    public double getLogStep() { return _logstep; }
    
    public String getControllerName() { return _controllerName; }
    private void setControllerName(String controllerName) { this._controllerName = controllerName; }
    
    public boolean isControllerActive() { return _controllerActive; }
    /**
     * Public, so callers can activate the controller after parsing as well; each true call appends
     * the controller name to the federates again, even if it is already there.
     */
    public void setControllerActive(boolean active) {
        if (active) {
            addFederate(getControllerName());
        }
        _controllerActive = active;
    }
    
    private void setLogStep(double logstep) { _logstep = logstep; }
    
    /**
     * Returns a copy, so callers cannot change the stored federates; the synchronization point and
     * class getters return the stored lists themselves.
     */
    public ArrayList getFederates() { return new ArrayList(_federates); }
    protected void addFederate(String federateName) {
        _federates.add(federateName);
    }
    
    public ArrayList getSynchronizationPoints() {
        return _syncPoints;
    }
    private void addSynchronizationPoint(String point) {
        _syncPoints.add(point);
    }
    
    private void setFOMPath(String fomPath) { this._fomPath = fomPath; }
    public String getFOMPath() { return _fomPath; }
    
    private void setTimeStep(double timeStep) { this._timeStep = timeStep; }
    public double getTimeStep() { return _timeStep; }
    
    private void setSimulationTime(double simTime) { this._simulationTime = simTime; }
    public double getSimulationTime() { return _simulationTime; }
    
    private void setAccelerateFactor(double accFactor) { this._accelerateFactor = accFactor; }
    public double getAccelerateFactor() { return _accelerateFactor; }
    
    private void setTimeFilterFactor(double timeFilterFactor) { this._timeFilterFactor = timeFilterFactor; }
    public double getTimeFilterFactor() { return _timeFilterFactor; }
    
    private void addClass(ClassInfo classInfo) { _classes.add(classInfo); }
    public ArrayList getClasses() { return _classes; }
    
    private void initHLAConfiguration() {
        // Initiate variables that needs to be initiated
        _federates = new ArrayList();
        _syncPoints = new ArrayList();
        _classes = new ArrayList();
        
        _loggerActive = false;
        _controllerActive = false;
    }
    
    /**
     * Describes one logged object class: its name and the attributes listed for it in the logger
     * section.
     */
    public static class ClassInfo {
        private String id;
        private ArrayList attributes;
        public ClassInfo(String id) {
            this.id = id;
            this.attributes = new ArrayList();
        }
        public String getID() { return id; }
        public void addAttribute(AttributeInfo attribute) {
            attributes.add(attribute);
        }
        public ArrayList getAttributes() { return attributes; }
    }
    
    public static class AttributeInfo {
        String id;
        int updateType;
        public AttributeInfo(String id, int updateType) {
            this.id = id;
            this.updateType = updateType;
        }
        public String getID() { return id; }
        public int getUpdateType() { return updateType; }
    }
}
