/*
 * Reads the controller section of an XML configuration into lists of body, winch, winch-group,
 * line-end, ballast-control and tensioner settings, plus an optional rigid-body-systems
 * configuration. The getters then hand these out. parseExternalConfiguration overrides the base
 * configuration's hook and walks the controller's child sections in a fixed order, appending one
 * config object per matching child element. A section that is absent leaves its list empty, and
 * leaves the log name and rigid-body configuration null. Any parse failure propagates as an
 * exception out of the hook.
 */
package norvanex.hla.config;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norvanex.hla.utility.HLAConfiguration;

import org.jdom.Element;

/**
 * Module configuration for the HLA controller
 */
public class HLAControllerConfiguration extends HLAConfiguration
{

    /**
     * Null until a logfile element is parsed.
     */
    private String _controllerLog;
    private final List<BodyConfig> _bodies;
    private final List<WinchConfig> _winches;
    private final List<WinchGroupConfig> _winchGroups;
    private List<LineEndConfig> _lineEnds;
    private List<BallastControlConfig> _ballastControll;
    private RigidBodySystemsConfiguration _rbsConfig;
    private List<TensionerControlConfig> tensioners;

    /**
     * Create new HLA controller configuration
     * 
     * @param xmlURL The configuration XML file
     */
    public HLAControllerConfiguration(URL xmlURL)
    {
        super(xmlURL);
        _bodies = new ArrayList<>();
        _winches = new ArrayList<>();
        _winchGroups = new ArrayList<>();
        // The line-end, ballast and tensioner lists start as immutable empty lists, so adding to
        // them throws UnsupportedOperationException until parsing swaps in an ArrayList for a
        // section that is present.
        _lineEnds = Collections.emptyList();
        _ballastControll = Collections.emptyList();
        tensioners = Collections.emptyList();
    }

    /**
     * Parse all configuration related to HLAController.
     * 
     * @param controller_element The root element containing the controller element
     * @throws java.lang.Exception If parsing fails
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void parseExternalConfiguration(Element controller_element) throws Exception
    {
        // Without a controller child nothing below runs, so every list stays empty and the log
        // name and rigid-body configuration stay null.
        Element eController = controller_element.getChild("controller");

        if (eController != null)
        {
            Element logfile = eController.getChild("logfile");

            if (logfile != null)
            {
                // The value attribute is required: when it is missing getAttribute returns null
                // and the chained getValue throws NullPointerException.
                setControllerLog(logfile.getAttribute("value").getValue().trim());
            }

            Element bodies = eController.getChild("bodies");

            if (bodies != null)
            {
                // All plain body elements are added before any rov element, so in getBodies every
                // body precedes every ROV whatever their order in the XML.
                List<Element> children = bodies.getChildren("body");

                for (Element body : children)
                {
                    // parseBody picks its settings from the control attribute, defaulting to
                    // position, and wraps any missing attribute or bad number in an
                    // IllegalStateException that aborts the whole parse.
                    BodyConfig bcfg = BodyConfig.parseBody(body);
                    if (bcfg != null)
                    {
                        addBody(bcfg);
                    }
                }

                // Add ROVs
                children = bodies.getChildren("rov");
                for (Element body : children)
                {
                    BodyConfig bcfg = BodyConfig.parseBody(body);
                    if (bcfg != null)
                    {
                        // parseBody builds rov and body elements the same way, so the ROV flag is
                        // set only here.
                        bcfg.setROV(true);
                        addBody(bcfg);
                    }
                }
            }

            Element winches = eController.getChild("winches");

            if (winches != null)
            {
                List<Element> children = winches.getChildren("winch");
                for (Element eWinch : children)
                {
                    WinchConfig winch = WinchConfig.parseWinch(eWinch);
                    addWinch(winch);
                }

            }

            // Groups are read from child elements named group, not winch-group.
            Element winchGroups = eController.getChild("winch-groups");
            if (winchGroups != null)
            {
                List<Element> children = winchGroups.getChildren("group");
                for (Element group : children)
                {
                    WinchGroupConfig winchGroup = WinchGroupConfig.parseWinchGroup(group);
                    addWinchGroup(winchGroup);
                }
            }


            Element lineEnds = eController.getChild("line-ends");
            if (lineEnds != null)
            {
                // A fresh ArrayList replaces the immutable empty list before any add, which also
                // discards line ends from an earlier call. Bodies, winches and groups instead
                // accumulate, because their final lists are never reset.
                _lineEnds = new ArrayList<>();
                List<Element> children = lineEnds.getChildren("line-end");

                for (Element lineEnd : children)
                {
                    
                    // Only the trimmed id is kept; a line-end without an id attribute throws
                    // NullPointerException.
                    LineEndConfig leConfig =
                            new LineEndConfig(lineEnd.getAttribute("id").getValue().trim());
                    addLineEnd(leConfig);
                }
            }

            Element ballastControl = eController.getChild("ballast-controls");
            if (ballastControl != null)
            {
                _ballastControll = new ArrayList<>();
                List<Element> children = ballastControl.getChildren("ballast-control");

                for (Element ballastCtrl : children)
                {
                    BallastControlConfig bcConfig =
                            new BallastControlConfig(ballastCtrl.getAttribute("id").getValue().trim());
                    addBallastControlConfig(bcConfig);
                }
            }

            Element eTensioners = eController.getChild("tensioners");
            if (eTensioners != null)
            {
                // Same replace-then-add order as line ends, but tensioners are added straight to
                // the field.
                tensioners = new ArrayList<>();
                List<Element> children = eTensioners.getChildren("tensioner");
                for (Element eTensioner : children)
                {
                    String id = eTensioner.getAttribute("id").getValue().trim();
                    tensioners.add(new TensionerControlConfig(id));
                }
            }

            Element rbsElm = eController.getChild("rigidbody-systems");
            if (rbsElm != null)
            {
                // Built and then parsed explicitly; the field stays null when the section is
                // absent.
                _rbsConfig = new RigidBodySystemsConfiguration(rbsElm);
                _rbsConfig.parseConfig();
            }
        }
    }

    /**
     * set the controller log file name
     * 
     * @param filename the controller log file name
     */
    private void setControllerLog(String filename)
    {
        _controllerLog = filename;
    }

    public String getControllerLog()
    {
        return _controllerLog;
    }

    private void addBody(BodyConfig bodyInfo)
    {
        _bodies.add(bodyInfo);
    }

    /**
     * Returns the list held by this object, so changes made by callers show up here too.
     */
    public List<BodyConfig> getBodies()
    {
        return _bodies;
    }

    private void addWinch(WinchConfig winchInfo)
    {
        _winches.add(winchInfo);
    }

    public List<WinchConfig> getWinches()
    {
        return _winches;
    }

    private void addWinchGroup(WinchGroupConfig winchGroupInfo)
    {
        _winchGroups.add(winchGroupInfo);
    }

    public List<WinchGroupConfig> getWinchGroups()
    {
        return _winchGroups;
    }


    private void addLineEnd(LineEndConfig leConfig)
    {
        _lineEnds.add(leConfig);
    }

    public List<LineEndConfig> getLineEnds()
    {
        return _lineEnds;
    }

    private void addBallastControlConfig(BallastControlConfig bcConfig)
    {
        _ballastControll.add(bcConfig);
    }

    public List<BallastControlConfig> getBallastControlConfigs()
    {
        return _ballastControll;
    }

    public List<TensionerControlConfig> getTensionerControlConfigs()
    {
        return tensioners;
    }

    public RigidBodySystemsConfiguration getRigidBodySystemsConfiguration()
    {
        return _rbsConfig;
    }
}
