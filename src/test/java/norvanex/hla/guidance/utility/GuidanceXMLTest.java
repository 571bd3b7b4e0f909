/*
 * Saves a WayPointTable with GuidanceXML and parses it back, comparing the table settings and each
 * waypoint's values and lock flag exactly. It also checks the example waypoint file. A second test
 * feeds parseWayPointFile five inputs and expects null for each: a missing file, text that is not
 * XML, a non-numeric coordinate, a mode attribute of 7, and a Guidance element with no waypoints.
 */
package norvanex.hla.guidance.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norvanex.hla.guidance.WayPoint;
import norvanex.hla.guidance.WayPointTable;

public class GuidanceXMLTest {

    /**
     * Each test gets a fresh folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedTableIsReadBackEqual() throws Exception {
        WayPointTable table = new WayPointTable();
        table.setMode(WayPointTable.MODE_LOS);
        table.setHeadingType(WayPointTable.HEADING_FIXED);
        table.setTurnType(WayPointTable.TURN_ROT);
        // The first waypoint sets every optional value and the second keeps its defaults, so both
        // set and default values must survive the round trip.
        WayPoint a = new WayPoint(12.5, -40);
        a.setRadius(120.3);
        a.setHeading(90);
        a.setSpeed(2.5);
        a.setLosLen(75);
        a.setLocked(true);
        table.add(a);
        table.add(new WayPoint(300, 0.1));
        String path = new File(tmp.getRoot(), "route.table").getPath();

        GuidanceXML.createWayPointFile(table, path);
        WayPointTable read = GuidanceXML.parseWayPointFile(path);

        assertEquals(table.getMode(), read.getMode());
        assertEquals(table.getHeadingType(), read.getHeadingType());
        assertEquals(table.getTurnType(), read.getTurnType());
        assertEquals(2, read.getNumWayPoints());
        for (int i = 0; i < 2; i++) {
            WayPoint w = table.get(i), r = read.get(i);
            double[] expected = {w.X, w.Y, w.getRadius(), w.getHeading(), w.getSpeed(), w.getLoslen()};
            double[] actual = {r.X, r.Y, r.getRadius(), r.getHeading(), r.getSpeed(), r.getLoslen()};
            // A delta of 0.0 demands exact equality, so the file must keep values such as 120.3
            // and 0.1 without rounding.
            assertArrayEquals(expected, actual, 0.0);
            assertEquals(w.isLocked(), r.isLocked());
        }
        // The path is relative, so the test has to run from the project root.
        assertNotNull(GuidanceXML.parseWayPointFile("conf/example-waypoints.table"));
    }

    @Test
    public void missingOrBadFileGivesNull() throws Exception {
        // The one file is overwritten for each bad input below.
        File bad = tmp.newFile();
        assertNull(GuidanceXML.parseWayPointFile(new File(tmp.getRoot(), "none.table").getPath()));
        Files.writeString(bad.toPath(), "not xml");
        assertNull(GuidanceXML.parseWayPointFile(bad.getPath()));
        Files.writeString(bad.toPath(), "<Guidance><WayPoint X=\"a\" Y=\"0\"/></Guidance>");
        assertNull(GuidanceXML.parseWayPointFile(bad.getPath()));
        Files.writeString(bad.toPath(), "<Guidance mode=\"7\"><WayPoint X=\"0\" Y=\"0\"/></Guidance>");
        assertNull(GuidanceXML.parseWayPointFile(bad.getPath()));
        Files.writeString(bad.toPath(), "<Guidance/>");
        assertNull(GuidanceXML.parseWayPointFile(bad.getPath()));
    }
}
