package norvanex.hla.config;

import java.util.List;

import norvanex.hla.guidance.WayPointTable;
import norvanex.hla.guidance.utility.GuidanceXML;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Limits and settings for one controlled body, built from a body or rov element; which fields are
 * filled depends on the control type.
 */
public class BodyConfig
{
    /** body id */
    protected String id;
    /** max horizontal slewrate (velocity) (m/s) */
    private double vLimY;
    /** max vertical slewrate (velocity) (m/s) */
    private double vLimX;
    /** max vertical speed (m/s) */
    private double vMaxZ = 1.0;
    /** max horizontal acceleration (m/ss) */
    private double aLimY;
    /** max vertical acceleration (m/ss) */
    private double aLimX;
    /** max vertical acceleration (m/ss) */
    private double aMaxZ = 0.1;
    /** xy lim ( distance to waypoint to start heading control) */
    private double xyLim;
    /** Type of the controller: velocity, position, force or guidance */
    private String controlType;
    
    /** max heading speed (deg/s) */
    private double vHLim;
    /** max heading acceleration (deg/ss) */
    private double aHLim;
    /** heading tolerance (deg) */
    private double htol;    
    
    /* Flip settings for remote joystick control */
    protected boolean flip_x = true;
    protected boolean flip_y = true;
    protected boolean flip_dir = true;
    private boolean flip_z = true;
    
    
    
    private ThrusterConfig thrConfig;
    
    /** The waypoint table leave blank if joystick mode */
    private WayPointTable table;
    
    /**
     * True if this is a ROV
     */
    private boolean isROV;

    /**
     * Vertical limits are not taken here; they keep their defaults of 1.0 m/s and 0.1 m/ss unless
     * set afterwards.
     */
    public BodyConfig(String id, double vHLim, double aHLim, double htol, double vLimY, double vLimX, double aLimY, double aLimX, double xylim, String controlType)
    {
        this.id = id;
        this.vHLim = vHLim;
        this.aHLim = aHLim;
        this.htol = htol;
        this.vLimY = vLimY;
        this.vLimX = vLimX;
        this.aLimY = aLimY;
        this.aLimX = aLimX;
        this.xyLim = xylim;
        this.controlType = controlType;
    }

    @SuppressWarnings("unchecked")
    static BodyConfig parseBody(Element body)
    {
        // Every failure, including a missing attribute, an unknown control type or a bad number,
        // is rethrown as IllegalStateException naming the element, so this method never returns
        // null.
        try
        {
            String controlType = findControlType(body);

            // A body without a control attribute is treated as position control.
            if (controlType.equals("position"))
            {
                return createPositionControlConfig(body, controlType);
            }
            else if (controlType.equals("velocity"))
            {
                return createVelocityControlConfig(body, controlType);
            }
            else if (controlType.equals("force"))
            {
                return createForceControlConfig(body, controlType);
            }
            else if (controlType.equals("guidance"))
            {
                return createGuidanceControlConfig(body, controlType);
            }
            else
            {
                throw new IllegalArgumentException("Unhandled control type: " + controlType);
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Unable to parse body " + body, e);
        }
    }

    /**
     * Create a guidance controller configuration
     * @param body the body to configure
     * @param controlType the type of controller
     * @return the created body config
     * @throws DataConversionException if no data to convert
     * @throws Exception if the guidance information is missing or the waypoint table is invalid
     */
    @SuppressWarnings("unchecked")
    private static BodyConfig createGuidanceControlConfig(Element body, String controlType) throws DataConversionException, Exception
    {
        // A missing id attribute fails here with a NullPointerException before anything else is
        // read.
        String id = body.getAttributeValue("id").trim();

        // Guidance bodies use a fixed horizontal speed limit of 4 in both y and x; only the
        // accelerations come from the XML, and the heading and xy limits stay 0.
        BodyConfig bcfg =
                new BodyConfig(
                        body.getAttribute("id").getValue().trim(),
                        0,
                        0,
                        0,
                        4,
                        4,
                        body.getAttribute("Amax_y").getDoubleValue(),
                        body.getAttribute("Amax_x").getDoubleValue(),
                        0,
                        controlType);

        Element guidance = body.getChild("Guidance");
        if (guidance != null)
        {
            WayPointTable table;
            // A file attribute takes precedence; waypoints written inline in the Guidance element
            // are then ignored.
            if (guidance.getAttribute("file") != null)
            {
                table = GuidanceXML.parseWayPointFile(guidance.getAttributeValue("file"));
            }
            else
            {
                table = GuidanceXML.parseWayPointDocument(guidance);
            }
            // A null table from either parser is reported as an error instead of leaving the body
            // without waypoints.
            if (table != null)
            {
                bcfg.setWaypointTable(table);
                return bcfg;
            }
            else
            {
                throw new Exception("Controller " + id + " has an error in the waypoint table definition");
            }
        }
        else
            // if there is no waypoint table defined it is an error
            throw new Exception("Controller " + id
                    + " is a guidance controller, but contains no guidance information");
    }

    /**
     * Create a force control configuration
     * @param body the body to configure
     * @param controlType the type of controller
     * @return the created body config
     * @throws DataConversionException if no data to convert
     */
    @SuppressWarnings("unchecked")
    private static BodyConfig createForceControlConfig(Element body, String controlType) throws DataConversionException
    {
        // Force control keeps no speed, acceleration or tolerance limits; all of them are 0.
        BodyConfig bcfg =
                new BodyConfig(
                        body.getAttribute("id").getValue().trim(),
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        controlType);

        setJoystickFlips(body, bcfg);
        
        Element eThrusters = body.getChild("thrusters");
        
        // Without a thrusters element the thruster config stays null.
        if(eThrusters != null)
        {
            List<Element> children = eThrusters.getChildren();
            // An absent reference attribute gives an empty reference, never null.
            String ref = "";
            
            if(eThrusters.getAttribute("reference")!= null)
            {
               ref = eThrusters.getAttributeValue("reference");
            }
            
            // max_usage is read from the body element, not from the thrusters element.
            Attribute max = body.getAttribute("max_usage");
            
            ThrusterConfig thrConfig = new ThrusterConfig(ref);
            
            if(max != null)
            {               
                thrConfig.setMaxPercentage(max.getDoubleValue());
            }
                                        
            // Every child element is taken as a thruster, whatever its tag, and the order is kept.
            // A child without a name attribute adds null.
            for (Element eThruster : children)
            {
                thrConfig.addThruster(eThruster.getAttributeValue("name"));
            }
            
            bcfg.setThrusterConfig(thrConfig);
        }
        
        return bcfg;
    }

    /**
     * Create a velocity control configuration
     * @param body the body to configure
     * @param controlType the type of controller
     * @return the created body config
     * @throws DataConversionException if no data to convert
     */
    private static BodyConfig createVelocityControlConfig(Element body, String controlType) throws DataConversionException
    {
        // Velocity control has no heading tolerance and no xy limit; both are 0. The vertical
        // limits stay at their defaults.
        BodyConfig bcfg = 
                new BodyConfig(
                        body.getAttribute("id").getValue().trim(),
                        body.getAttribute("Vmax_rot").getDoubleValue(),
                        body.getAttribute("Amax_rot").getDoubleValue(),
                        0,
                        body.getAttribute("Vmax_y").getDoubleValue(),
                        body.getAttribute("Vmax_x").getDoubleValue(),
                        body.getAttribute("Amax_y").getDoubleValue(),
                        body.getAttribute("Amax_x").getDoubleValue(),
                        0,
                        controlType);
        setJoystickFlips(body, bcfg);
        return bcfg;
    }

    /**
     * Create a position control configuration
     * @param body the body to configure
     * @param controlType the type of controller
     * @return the created body config
     * @throws DataConversionException if no data to convert
     */
    private static BodyConfig createPositionControlConfig(Element body, String controlType) throws DataConversionException
    {
        // Position control is the only type that reads the heading tolerance, the xy limit and the
        // optional vertical limits.
        BodyConfig bcfg =
                new BodyConfig(
                        body.getAttribute("id").getValue().trim(),
                        body.getAttribute("Vmax_rot").getDoubleValue(),
                        body.getAttribute("Amax_rot").getDoubleValue(),
                        body.getAttribute("lim_rot").getDoubleValue(),
                        body.getAttribute("Vmax_y").getDoubleValue(),
                        body.getAttribute("Vmax_x").getDoubleValue(),
                        body.getAttribute("Amax_y").getDoubleValue(),
                        body.getAttribute("Amax_x").getDoubleValue(),
                        body.getAttribute("lim_xy").getDoubleValue(),
                        controlType);

        // Amax_z and Vmax_z are optional; when they are absent the field defaults stay, for
        // example 0.1 m/ss and 1.0 m/s.
        Attribute attribute = body.getAttribute("Amax_z");
        if (attribute != null)
        {
            bcfg.setAMaxZ(attribute.getDoubleValue());
        }
        attribute = body.getAttribute("Vmax_z");
        if (attribute != null)
        {
            bcfg.setVMaxZ(attribute.getDoubleValue());
        }
        return bcfg;
    }

    private static String findControlType(Element body)
    {
        String controlType;
        // Surrounding whitespace is trimmed, so " velocity " matches; the match is case sensitive.
        if (body.getAttribute("control") == null)
        {
            controlType = "position";
        }
        else
        {
            controlType = body.getAttribute("control").getValue().trim();
        }
        return controlType;
    }
    
    /**
     * Every flip defaults to true when its attribute is absent. A value that is not a boolean
     * throws DataConversionException.
     */
    private static void setJoystickFlips(Element body, BodyConfig bcfg) throws DataConversionException
    {
        Attribute attribute = body.getAttribute("flip_x");
        boolean flip_x = true;
        boolean flip_y = true;
        boolean flip_z = true;
        boolean flip_dir= true;
        
        if (attribute != null)
            flip_x = attribute.getBooleanValue();
        
        attribute = body.getAttribute("flip_y");              
        if (attribute != null)
            flip_y = attribute.getBooleanValue();
        
        attribute = body.getAttribute("flip_dir");              
        if (attribute != null)
            flip_dir = attribute.getBooleanValue();
        
        attribute = body.getAttribute("flip_z");
        if (attribute != null)
            flip_z = body.getAttribute("flip_z").getBooleanValue();
        
        bcfg.setFlips(flip_x, flip_y, flip_z, flip_dir);
    }

    /**
     * @return The id of the body.
     */
    public String getID()
    {
        return this.id;
    }

    /**
     * @return the maximum horizontal slew rate
     */
    public double getVMaxY()
    {
        return this.vLimY;
    }
    
    public double getVMaxX()
    {
        return vLimX;
    }
    
    public double getAMaxY()
    {
        return aLimY;
    }   

    public double getAMaxX()
    {
        return aLimX;
    }
    
    public double getAMaxZ()
    {
        return aMaxZ;
    }

    /**    
     *  @return the vertical slewrate
     */
    public double getVMaxZ()
    {
        return vMaxZ;
    }

    /**
     * 
     * @return the distance to waypoint to start heading control
     */
    public double getXYlim()
    {
        return xyLim;
    }

    /**
     * 
     * @return the maximum heading speed
     */
    public double getVMaxRot()
    {
        return vHLim;
    }
    
    public double getAMaxRot()
    {
        return aHLim;
    }

    /**
     * 
     * @return the valid heading error band
     */
    public double getHtol()
    {
        return htol;
    }
    
    /**
     * Get the control type: velocity, position, force or guidance
     * @return the control type
     */
    public String getControlType()
    {
        return controlType;
    }

    public boolean isFlip_x()
    {
        return flip_x;
    }

    public boolean isFlip_y()
    {
        return flip_y;
    }

    public boolean isFlip_z()
    {
        return flip_z;
    }

    public boolean isFlip_dir()
    {
        return flip_dir;
    }

    /**
     * Leaves flip_z unchanged; use the four-argument overload to set it.
     */
    public void setFlips(boolean flip_x, boolean flip_y, boolean flip_dir)
    {
        this.flip_x = flip_x;
        this.flip_y = flip_y;
        this.flip_dir = flip_dir;
    }
    
    public void setThrusterConfig(ThrusterConfig thrConfig)
    {
        this.thrConfig = thrConfig;
    }
    
    public ThrusterConfig getThrConfig()
    {
        return thrConfig;
    }

    public void setWaypointTable(WayPointTable table)
    {
        this.table = table;
    }
    
    public WayPointTable getWayPointTable()
    {
        return table;
    }
    
    /**
     * Note the argument order: flip_z comes before flip_dir, unlike the three-argument overload.
     */
    public void setFlips(boolean flip_x, boolean flip_y, boolean flip_z, boolean flip_dir)
    {
        setFlips(flip_x, flip_y,flip_dir);
        this.flip_z = flip_z;
        
    }
    
    public void setROV(boolean isRov)
    {
        this.isROV = isRov;
    }
    public boolean isROV()
    {
        return isROV;
    }

    public void setAMaxZ(double AMaxZ)
    {
        this.aMaxZ = AMaxZ;
    }

    public void setVMaxZ(double VMaxZ)
    {
        this.vMaxZ = VMaxZ;
    }
}
