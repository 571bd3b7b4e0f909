/*
 * Parses conf/example-config.xml with HLAConfiguration and checks the federation name, RTI host
 * and port, FOM file, time step, simulation time and federate list. It also checks the first class
 * and its first attribute's update type, so the test is bound to the example file's contents.
 */
package norvanex.hla.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class HLAConfigurationTest {

    @Test
    public void readsTheExampleConfiguration() throws Exception {
        // The configuration is read from a URL built from a relative path, so the test runs from
        // the project root.
        HLAConfiguration conf = new HLAConfiguration(new File("conf/example-config.xml").toURI().toURL());
        assertTrue(conf.parseConfigFile());
        assertEquals("test", conf.getFederationName());
        assertEquals("localhost", conf.getRTIhost());
        assertEquals(8989, conf.getRTIport());
        // The FOM path must name a file that exists.
        assertTrue(new File(conf.getFOMPath()).isFile());
        assertEquals(0.2, conf.getTimeStep(), 0);
        assertEquals(60, conf.getSimulationTime(), 0);
        // the active logger is one of the federates the manager waits for
        assertEquals(Arrays.asList("body_feeder", "MultiBodyPosFeeder", "HLALogger"), conf.getFederates());
        // getClasses returns an untyped list, hence the casts; its first entry must be MOP.Body.
        HLAConfiguration.ClassInfo body = (HLAConfiguration.ClassInfo) conf.getClasses().get(0);
        assertEquals("MOP.Body", body.getID());
        assertEquals(2, ((HLAConfiguration.AttributeInfo) body.getAttributes().get(0)).getUpdateType());
    }
}
