package norvanex.hla.guidance.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import norvanex.hla.guidance.WayPoint;
import norvanex.hla.guidance.WayPointTable;

/**
 * Reads and writes waypoint tables as XML. A table is a Guidance element with the attributes mode,
 * headingType and turnType, holding one WayPoint element per waypoint with the attributes X, Y,
 * radius, heading, speed, loslen and locked. A waypoint file has Guidance as its root; the same
 * element may stand inline in a controller configuration. Only X and Y are required; missing
 * attributes keep the defaults of WayPointTable and WayPoint.
 */
public class GuidanceXML
{
    /**
     * Returns null when the file is missing or is not a valid waypoint table.
     */
    public static WayPointTable parseWayPointFile(String path)
    {
        // Any exception, whether from I/O, XML parsing or conversion, is printed and turned into
        // null.
        try {
            Document doc = new SAXBuilder().build(new File(path));
            return parseWayPointDocument(doc.getRootElement());
        } catch (Exception e) {
            System.err.println("Unable to read waypoint file " + path + ": " + e);
            return null;
        }
    }

    /**
     * Returns null when a value is not a number, the mode is unknown, a waypoint lacks X or Y, or
     * there are no waypoints.
     */
    public static WayPointTable parseWayPointDocument(Element guidance)
    {
        try {
            WayPointTable table = new WayPointTable();
            // The mode must index WayPointTable.MODES, so it must lie from 0 up to MODES.length-1.
            int mode = intValue(guidance, "mode", table.getMode());
            if (mode < 0 || mode >= WayPointTable.MODES.length) {
                return null;
            }
            table.setMode(mode);
            table.setHeadingType(intValue(guidance, "headingType", table.getHeadingType()));
            table.setTurnType(intValue(guidance, "turnType", table.getTurnType()));

            // Only direct children named WayPoint are read, in document order.
            List points = guidance.getChildren("WayPoint");
            // A table without waypoints is rejected rather than returned empty.
            if (points.isEmpty()) {
                return null;
            }
            for (Iterator iter = points.iterator(); iter.hasNext();) {
                Element e = (Element) iter.next();
                // A single waypoint without X or Y rejects the whole table.
                if (e.getAttribute("X") == null || e.getAttribute("Y") == null) {
                    return null;
                }
                // A non-numeric X or Y throws DataConversionException, which the catch below turns
                // into null.
                WayPoint wp = new WayPoint(e.getAttribute("X").getDoubleValue(),
                    e.getAttribute("Y").getDoubleValue());
                wp.setRadius(value(e, "radius", wp.getRadius()));
                wp.setHeading(value(e, "heading", wp.getHeading()));
                wp.setSpeed(value(e, "speed", wp.getSpeed()));
                wp.setLosLen(value(e, "loslen", wp.getLoslen()));
                if (e.getAttribute("locked") != null) {
                    wp.setLocked(e.getAttribute("locked").getBooleanValue());
                }
                // Waypoints keep the order of the file.
                table.add(wp);
            }
            return table;
        } catch (DataConversionException e) {
            System.err.println("Error in waypoint table: " + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the table as a waypoint file; a write error is printed.
     */
    public static void createWayPointFile(WayPointTable table, String path)
    {
        Element guidance = new Element("Guidance");
        guidance.setAttribute("mode", String.valueOf(table.getMode()));
        guidance.setAttribute("headingType", String.valueOf(table.getHeadingType()));
        guidance.setAttribute("turnType", String.valueOf(table.getTurnType()));
        // Every attribute is written, defaults included, so reading the file back restores the
        // same values.
        for (int i = 0; i < table.getNumWayPoints(); i++) {
            WayPoint wp = table.get(i);
            Element e = new Element("WayPoint");
            e.setAttribute("X", String.valueOf(wp.X));
            e.setAttribute("Y", String.valueOf(wp.Y));
            e.setAttribute("radius", String.valueOf(wp.getRadius()));
            e.setAttribute("heading", String.valueOf(wp.getHeading()));
            e.setAttribute("speed", String.valueOf(wp.getSpeed()));
            e.setAttribute("loslen", String.valueOf(wp.getLoslen()));
            // String.valueOf gives "true" or "false", which getBooleanValue reads back.
            e.setAttribute("locked", String.valueOf(wp.isLocked()));
            guidance.addContent(e);
        }
        // FileOutputStream replaces an existing file; the stream is closed even when output fails.
        try (OutputStream out = new FileOutputStream(path)) {
            new XMLOutputter(Format.getPrettyFormat()).output(new Document(guidance), out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static double value(Element e, String name, double defaultValue) throws DataConversionException
    {
        Attribute a = e.getAttribute(name);
        // An absent attribute gives the default; a present but non-numeric one throws.
        return (a == null) ? defaultValue : a.getDoubleValue();
    }

    private static int intValue(Element e, String name, int defaultValue) throws DataConversionException
    {
        Attribute a = e.getAttribute(name);
        // A value such as "1.0" is not an int and throws.
        return (a == null) ? defaultValue : a.getIntValue();
    }
}
