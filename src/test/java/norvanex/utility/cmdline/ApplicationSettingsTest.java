/*
 * Tests the command-line parser. Tokens added to an ApplicationSettings are filled by parseArgs
 * from an array of "-name value" arguments, and each token's getValue then gives either the parsed
 * value or its default. A token that is left out, a flag that is not known, a value that is
 * missing and a token that is repeated all end in an exception whose message names the flag or the
 * rule.
 */
package norvanex.utility.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ApplicationSettingsTest {

    // The token set of norvanex.hla.log.LogRunner
    private ApplicationSettings settings = new ApplicationSettings();
    /**
     * The tokens differ in their third constructor argument. conf is the only one given 3, and it
     * is the one whose absence missingRequiredToken expects to be named. The tokens built with 0
     * in parseRules can be left out without an error.
     */
    private BooleanToken logToken = new BooleanToken("log", "log modus", 0, false);
    private BooleanToken playToken = new BooleanToken("play", "playback modus", 0, false);
    private BooleanToken verboseToken = new BooleanToken("v", "verbose modus", 0, false);
    private StringToken confToken = new StringToken("conf", "conf file", 3, "");
    private StringToken sessionToken = new StringToken("id", "session id", 2, "");

    public ApplicationSettingsTest() {
        settings.addToken(logToken);
        settings.addToken(playToken);
        settings.addToken(verboseToken);
        settings.addToken(confToken);
        settings.addToken(sessionToken);
    }

    /**
     * A parse that is accepted reaches fail, which throws an AssertionError; that is an Error and
     * not an Exception, so the catch below does not swallow it. Any Exception passes only if its
     * message contains text.
     */
    private static void assertRejected(ApplicationSettings s, String[] args, String text) {
        try {
            s.parseArgs(args);
            fail("accepted " + String.join(" ", args));
        } catch (Exception ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains(text));
        }
    }

    @Test
    public void logRunnerCommandLine() throws Exception {
        // Boolean tokens take no value: "-log" on its own sets true. The absent -play and -v keep
        // their default of false.
        settings.parseArgs(new String[]{"-log", "-conf", "logger.xml", "-id", "s1"});
        assertTrue(logToken.getValue());
        assertFalse(playToken.getValue());
        assertFalse(verboseToken.getValue());
        assertEquals("logger.xml", confToken.getValue());
        assertEquals("s1", sessionToken.getValue());
    }

    @Test
    public void missingRequiredToken() {
        // -id is given but -conf is not, so the refusal must name -conf.
        assertRejected(settings, new String[]{"-play", "-id", "s1"}, "-conf");
    }

    @Test
    public void parseRules() throws Exception {
        // RovPosFeederRunner passes 0 for tokens that take values; absent ones keep their defaults
        ApplicationSettings s = new ApplicationSettings();
        IntegerToken baud = new IntegerToken("baudrate", "Baud Rate", 0, 4800);
        IntegerToken port = new IntegerToken("port", "CRTI server port", 0, 0);
        DoubleToken dt = new DoubleToken("timestep", "federate time step", 0, 0.2);
        s.addToken(baud);
        s.addToken(port);
        s.addToken(dt);
        // Each value is converted by its token's type, "8989" to an int and "0.5" to a double.
        // -baudrate is absent and keeps 4800.
        s.parseArgs(new String[]{"-port", "8989", "-timestep", "0.5"});
        assertEquals(4800, baud.getValue());
        assertEquals(8989, port.getValue());
        assertEquals(0.5, dt.getValue(), 0);

        // There are three refusals here. An unknown flag after a complete pair is named in the
        // message. A value token at the end of the array with no value is named. A token given
        // twice is refused with "more than once" even though both values would parse.
        assertRejected(settings, new String[]{"-conf", "a", "-x"}, "-x");
        assertRejected(settings, new String[]{"-conf"}, "-conf");
        assertRejected(s, new String[]{"-baudrate", "1", "-baudrate", "2"}, "more than once");
    }
}
