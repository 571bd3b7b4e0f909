/*
 * Reads rigid-body system settings from a JDOM element tree into plain objects. A
 * RigidBodySystemsConfiguration keeps the root element given to its constructor, and getRbSystems
 * is empty until parseConfig has run. parseConfig builds one RBSConfig per rigid-body child. Each
 * RBSConfig reads its position source, initial pose and optional plot geometry, then builds a
 * PartConfig for each part, and each part recurses into its own nested parts. PartConfig also
 * turns its control dofs into ControlConfig objects and its exports into a flag or
 * HLAControllableConnection objects, and angles in the file are converted from degrees to radians
 * on the way in.
 */
package norvanex.hla.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class RigidBodySystemsConfiguration
{
  /**
   * Root element kept from construction; it is only read when parseConfig runs.
   */
  private Element e_rootElement;
  /**
   * Filled by parseConfig in the document order of the rigid-body children.
   */
  private List<RBSConfig> rbSystems = new ArrayList<RBSConfig>(1);
  
  public RigidBodySystemsConfiguration(Element rbSystemsElm)
  {   
    this.e_rootElement = rbSystemsElm;
  }
  
  
  /**
   * Returns the live list, so it is empty until parseConfig has run and changes made by callers
   * show up here.
   */
  public List<RBSConfig> getRbSystems()
  {
    return rbSystems;
  }
  
  /**
   * Each call appends to rbSystems without clearing it, so a second call lists every rigid body
   * twice. An exception from a child parse stops the loop and leaves the bodies parsed so far in
   * the list.
   */
  public void parseConfig()
    throws Exception
  {    
    // Only direct children named rigid-body are read; other children are ignored.
    List<Element> l_rbSystems  = e_rootElement.getChildren("rigid-body");
    
    for (Element e_rbSystem : l_rbSystems)
    {
      RBSConfig rbc = new RBSConfig();
      rbc.parseConfig(e_rbSystem);
      rbSystems.add(rbc);
    }    
  }
  
  
  
  /**
   * Settings for one rigid body: where its position comes from, its starting pose, how it is
   * plotted and the tree of parts attached to it.
   */
  public static class RBSConfig
  {    
    private String positionSourceName;
    /**
     * Default used when the source element has no type attribute.
     */
    private String positionSourceType = "hla";
    /**
     * Six degrees of freedom: x, y and z in metres at indices 0 to 2, then three rotations in
     * radians at indices 3 to 5.
     */
    private double[] positionSourceInitialPos;
    /**
     * These plot defaults (type platform, extents from -100 to 100 on x and y) stay unless the
     * position source has a plot_geometry child.
     */
    private String positionSourcePlotType = "platform";
    private double pspMinX = -100;
    private double pspMaxX = 100;
    private double pspMinY = -100;
    private double pspMaxY = 100;    
    
    private List<PartConfig> parts = new ArrayList<PartConfig>(1);
    
    
    public RBSConfig()
    {
      // Starts as all zeros, so any dof not listed in the file stays 0.
      positionSourceInitialPos = new double[6];
    }
    
    
    public String getPositionSourceName()
    {
      return positionSourceName;
    }
    
    public String getPositionSourceType()
    {
      return positionSourceType;
    }
    
    public double[] getPositionSourceInitialPos()
    {
      // Returns the array itself, so writes by a caller change this configuration.
      return positionSourceInitialPos;
    }
    
    public String getPositionSourcePlotType()
    {
      return positionSourcePlotType;
    }
    
    public double getPositionSourcePlotMinX()
    {
      return pspMinX;
    }
    
    public double getPositionSourcePlotMaxX()
    {
      return pspMaxX;
    }
    
    public double getPositionSourcePlotMinY()
    {
      return pspMinY;
    }
    
    public double getPositionSourcePlotMaxY()
    {
      return pspMaxY;
    }
    
    public List<PartConfig> getParts()
    {
      return parts;
    }
    
    
    /**
     * Requires position_source, its source child with a name attribute, initial_position and
     * parts. JDOM's getChild returns null for a missing child, so a missing one ends in a
     * NullPointerException.
     */
    private void parseConfig(Element e_rigidBody)
      throws Exception
    {      
      Element posSource = e_rigidBody.getChild("position_source");
      
      Element sourceType = posSource.getChild("source");
      
      // type is optional; without it positionSourceType keeps its default of hla.
      if (sourceType.getAttribute("type") != null)
        positionSourceType = sourceType.getAttributeValue("type");
         
      positionSourceName = sourceType.getAttribute("name").getValue();
      
      //
      // Get the initial position from the configuration
      //
      Element e_initialPos = posSource.getChild("initial_position");      
      List<Element> l_dofs = e_initialPos.getChildren("dof");
      
      Iterator<Element> iter = l_dofs.iterator();      
      while (iter.hasNext())
      {
        Element e_dof = iter.next();
        // indx is 1-based, and a value outside 1 to 6 throws ArrayIndexOutOfBoundsException.
        int indx = e_dof.getAttribute("indx").getIntValue();
        // For example, indx 2 with value 1.5 stores 1.5 at index 1, and indx 6 with value 90
        // stores about 1.5708 at index 5. A repeated indx overwrites the earlier value.
        double val  = e_dof.getAttribute("value").getDoubleValue();
        //
        // xyz in m and rotations in deg
        //
        positionSourceInitialPos[indx -1] = (indx<=3) ? val : Math.toRadians(val);
      }
      
      // optional plot geometry
      Element e_plotGeom = posSource.getChild("plot_geometry");
      // Once plot_geometry is present, its type child and both extents_x and extents_y, each with
      // min and max attributes, are all required.
      if(e_plotGeom != null)
      {
    	  positionSourcePlotType = e_plotGeom.getChild("type").getAttribute("value").getValue();
    	  
          Element e_extX = e_plotGeom.getChild("extents_x");
          Element e_extY = e_plotGeom.getChild("extents_y");
        
          pspMinX = e_extX.getAttribute("min").getDoubleValue();
          pspMaxX = e_extX.getAttribute("max").getDoubleValue();
          pspMinY = e_extY.getAttribute("min").getDoubleValue();
          pspMaxY = e_extY.getAttribute("max").getDoubleValue();
      }
      
      
      //
      // Get the parts
      //
      Element e_parts = e_rigidBody.getChild("parts");
      List<Element> l_parts = e_parts.getChildren("part");
      if (l_parts == null){
         return;        	
      }
      
      
      //
      // Parse all parts
      //
      for (iter = l_parts.iterator(); iter.hasNext(); /*NOP*/)
      {
        // Each part parses its own nested parts before it is added, so this list holds only the
        // top-level parts.
        Element e_part = iter.next();
        PartConfig pc = new PartConfig();
        pc.parseConfig(e_part);        
        parts.add(pc);
      }      
    }
  }
  
  
  /**
   * One part of a rigid body: its name, starting pose, control settings, exports and nested child
   * parts, all filled by parseConfig.
   */
  public static class PartConfig
  {
    private String name;
    private double[] initialPos;
    private String controlType;
    /**
     * Set to true when any export has type hla_body, and false otherwise.
     */
    private boolean hlaBodyExport;
    private List<HLAControllableConnection> exports;
    private List<ControlConfig> controls;
    private List<PartConfig> parts = new ArrayList<PartConfig>(1);
    /**
     * Holds the flip_dir of the last control dof that has one; it stays false if none do.
     */
    private boolean flip_dir;
    
    public PartConfig()
    {
      controls = new ArrayList<ControlConfig>(1);
      exports = new ArrayList<HLAControllableConnection>(1);
      // Same layout as the rigid body's pose: metres at 0 to 2, radians at 3 to 5, and zeros for
      // unlisted dofs.
      initialPos = new double[6];
    }
    
    public String getName()
    {
      return name;
    }
    
    public double[] getInitialPos()
    {
      return initialPos;
    }
    
    public String getControlType()
    {
      return controlType;
    }
    
    public boolean isHLABodyExport()
    {
      return hlaBodyExport;
    }
    
    public List<HLAControllableConnection> getExports()
    {
      return exports;
    }   
    
    public List<ControlConfig> getControls()
    {
      return controls;
    }
    
    public List<PartConfig> getParts()
    {
      return parts;
    } 
    
    public boolean getFlipDir() {
		return flip_dir;
    }
    
    public void setFlipDir(boolean flip) {
		flip_dir = flip;
    }
    
    /**
     * Reads the name attribute, exports, initial_position, control and parts in that order, and
     * each of these must be present. An exception partway leaves this part filled only up to that
     * step.
     */
    private void parseConfig(Element e_part)
      throws Exception
    {
      name = e_part.getAttribute("name").getValue();
      
      Element e_exports = e_part.getChild("exports");      
      List<Element> l_exports = e_exports.getChildren("export");
      if (l_exports != null)
      {
    	  
        Iterator<Element> iter = l_exports.iterator();      
        while (iter.hasNext())
        {
          Element e_export = iter.next();
    
          // Each export must have a type. Only hla_body and hla_controllable_connection are
          // accepted, and any other value throws, which aborts the whole parse.
          String type  = e_export.getAttribute("type").getValue();
          if (type.equals("hla_body"))
          {
            hlaBodyExport = true;
          }
          else if (type.equals("hla_controllable_connection"))
          {
            // This local shadows the name field, so the part keeps the name read above and the
            // connection gets its own.
            String name  = e_export.getAttribute("name").getValue();
            // x, y and z are stored as read, with no unit conversion.
            double x = e_export.getAttribute("x").getDoubleValue();
            double y = e_export.getAttribute("y").getDoubleValue();
            double z = e_export.getAttribute("z").getDoubleValue();

            HLAControllableConnection hpe = new HLAControllableConnection(name,x,y,z);
            exports.add(hpe);
          }
          else
          {
            throw new Exception("Unknown export type '"+ type +"'");
          }          
        }        
      }
      
      //
      // Get the initial position from the configuration
      //
      Element e_initialPos = e_part.getChild("initial_position");      
      List<Element> l_dofs = e_initialPos.getChildren("dof");
      if (l_dofs == null)
      {
        throw new Exception("Initial position element not found");
      }
      
      Iterator<Element> iter = l_dofs.iterator();      
      while (iter.hasNext())
      {
        Element e_dof = iter.next();
        // Same 1-based mapping and degree-to-radian rule as the rigid body's initial position:
        // indx 4 with value 45 stores about 0.785 at index 3.
        int indx = e_dof.getAttribute("indx").getIntValue();
        double val  = e_dof.getAttribute("value").getDoubleValue();
        //
        // xyz in m and rotations in deg
        //
        initialPos[indx -1] = (indx<=3) ? val : Math.toRadians(val);
      }
      
      //
      // Parse the control      
      //    	       
       			
      
      Element e_control = e_part.getChild("control");
             
      // type is required, and it is compared with haptic below to decide whether haptic limits are
      // read.
      controlType = e_control.getAttribute("type").getValue();
        
      List<Element> e_dofs = e_control.getChildren("dof");  
      if(e_dofs != null){
          iter = e_dofs.iterator();      
          while (iter.hasNext())
          {
            Element e_dof = iter.next();
            
            // All six of these attributes are required on every control dof. The ControlConfig
            // constructor converts the angular limits.
            int dofIndx = e_dof.getAttribute("indx").getIntValue();
            String name = e_dof.getAttribute("name").getValue();            
            double minVal = e_dof.getAttribute("min_value").getDoubleValue();
            double maxVal = e_dof.getAttribute("max_value").getDoubleValue();
            double maxVel = e_dof.getAttribute("max_vel").getDoubleValue();
            double accTime = e_dof.getAttribute("acc_time").getDoubleValue();
                                    	       
                        
            ControlConfig cc = new ControlConfig(name,dofIndx,minVal,maxVal,maxVel,accTime);        	 	  

            if(controlType.equals("haptic")){
            	
            	// With coupling present, haptic settings are read only if hapticmin is also
            	// present, and then hapticdof and hapticmax become required too.
            	if(e_dof.getAttribute("coupling") !=null){
            		if(e_dof.getAttribute("hapticmin")!=null){
            			int hapticdof = e_dof.getAttribute("hapticdof").getIntValue();
            			// "hapticmin" is passed to setHapticMin and "hapticmax" to setHapticMax,
            			// so the stored limits match the file's values.
            			double hapticmax = e_dof.getAttribute("hapticmax").getDoubleValue();
            			double hapticmin = e_dof.getAttribute("hapticmin").getDoubleValue();
            			cc.setHapticdof(hapticdof);
            			cc.setHapticMax(hapticmax);
            			cc.setHapticMin(hapticmin);
            		}
            	}else{
                	// Without coupling, a dof of a haptic part must carry hapticdof, hapticmax and
                	// hapticmin.
                	int hapticdof = e_dof.getAttribute("hapticdof").getIntValue();
        			// Same mapping of min and max as in the coupling branch.
        			double hapticmax = e_dof.getAttribute("hapticmax").getDoubleValue();
        			double hapticmin = e_dof.getAttribute("hapticmin").getDoubleValue();
        			cc.setHapticdof(hapticdof);
        			cc.setHapticMax(hapticmax);
        			cc.setHapticMin(hapticmin);
            	}
            	   	       		      
            }
            
            if(e_dof.getAttribute("flip_dir") !=null)
            {
            	// Also overwrites the part-level flip_dir, so the last dof with this attribute
            	// decides getFlipDir for the part.
            	flip_dir = e_dof.getAttribute("flip_dir").getBooleanValue();
            	cc.setFlipDir(flip_dir);
            	
            }

            // When the attribute is absent, coupling stays false.
            if(e_dof.getAttribute("coupling")!=null)
            	cc.setCoupling(e_dof.getAttribute("coupling").getBooleanValue());
            
            controls.add(cc);
          }
        }
      
      //
      // Get the parts
      //
      Element e_parts = e_part.getChild("parts");
      // Leaf parts still need a parts element, which may be empty.
      List<Element> l_parts = e_parts.getChildren("part");
      if (l_parts == null)
         return;
      
      //
      // Parse all parts
      //
      iter = l_parts.iterator();
      while (iter.hasNext())
      {
        Element e_subPart = iter.next();
        PartConfig pc = new PartConfig();
        // Recursion depth follows the nesting of part elements in the file.
        pc.parseConfig(e_subPart);
        parts.add(pc);
      }
           
    }
  }
  
  
  /**
   * Limits and motion settings for one controlled dof of a part.
   */
  public static class ControlConfig
  {
    private String name;
    private int dofIndx;
    private double minValue;
    private double maxValue;
    private double maxVel;
    private double accTime;
    /**
     * Defaults to false and changes only through setFlipDir.
     */
    private boolean flip_dir = false;
    private int hapticdof;
    private double hapticMax;
    private double hapticMin;
    private boolean coupling;
    
    public ControlConfig(String name, int dofIndx, double minValue, double maxValue, double maxVel, double accTime)
    {
      this.name = name;
      this.dofIndx = dofIndx;
      // Dofs 1 to 3 are linear and kept as given, while higher indices are angular and converted
      // from degrees. For example, dofIndx 5 with maxValue 30 stores about 0.5236. accTime is
      // never converted.
      this.minValue = (dofIndx <= 3) ? minValue : Math.toRadians(minValue);
      this.maxValue = (dofIndx <= 3) ? maxValue : Math.toRadians(maxValue);
      this.maxVel = (dofIndx <= 3) ? maxVel : Math.toRadians(maxVel);
      this.accTime = accTime;
    }
    
    public String getName()
    {
      return name;
    }
    
    public int getDofIndx()
    {
      return dofIndx;
    }
    
    public double getMinValue()
    {
      return minValue;
    }
    
    public double getMaxValue()
    {
      return maxValue;
    }
    
    public double getMaxVel()
    {
      return maxVel;
    }
    
    public double getAccTime()
    {
      return accTime;
    }
    
    public boolean getFlipDir(){
    	return flip_dir;
    }
    
    public void setFlipDir(boolean flip_dir) {
    	this.flip_dir = flip_dir;
    }
    public int getHapticdof() {
		return hapticdof;
	}

	public void setHapticdof(int hapticdof) {
		this.hapticdof = hapticdof;
	}
    
    /**
     * Converts from degrees whatever dofIndx is, so 90 becomes about 1.5708.
     */
    public void setHapticMax(double max){    	
    	hapticMax = Math.toRadians(max); 	
    }
    
    public double getHapticMin(){
    	return hapticMin; 	
    }
    
    /**
     * Converts from degrees in the same way as setHapticMax.
     */
    public void setHapticMin(double min){
    	hapticMin = Math.toRadians(min);
    }
    
    public double getHapticMax(){
    	return hapticMax; 	
    }
    
    public boolean isCoupling() {
		return coupling;
	}

	public void setCoupling(boolean coupling) {
		this.coupling = coupling;
	}
    
  }
  
  /**
   * A named point exported for HLA, with coordinates kept as written in the file.
   */
  public static class HLAControllableConnection
  {
    private String name;
    private double x;
    private double y;
    private double z;
    
    public HLAControllableConnection(String name, double x, double y, double z)
    {
      this.name = name;
      this.x = x;
      this.y = y;
      this.z = z;
    }
    
    public String getName()
    {
      return name;
    }
    
    public double getX()
    {
      return x;
    }
    
    public double getY()
    {
      return y;
    }
    
    public double getZ()
    {
      return z;
    }
  }
}
