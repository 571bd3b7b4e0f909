/*
 * Command-line entry point that reads serial-port, time-step, offset and server settings through
 * ApplicationSettings tokens. It then runs a RovPosFeeder with the fixed federation name "test"
 * and the federate name "RovPosFeeder". Everything happens in the constructor: the tokens are
 * registered, the arguments parsed, and the feeder built and run. This class prints nothing when
 * parsing fails.
 */
package norvanex.hla.simla;

import norvanex.utility.cmdline.ApplicationSettings;
import norvanex.utility.cmdline.DoubleToken;
import norvanex.utility.cmdline.IntegerToken;
import norvanex.utility.cmdline.StringToken;

public class RovPosFeederRunner {

   private String[] args;

   private ApplicationSettings appSettings;

   private StringToken comPortToken;
   private IntegerToken baudToken;
   private DoubleToken timeStepToken;
   private DoubleToken offsetXToken;
   private DoubleToken offsetYToken;
   private DoubleToken offsetZToken;
   private StringToken crtiToken;
   private IntegerToken portToken;

   private RovPosFeeder feeder;


   public RovPosFeederRunner(String[] args) {
      this.args = args;

      appSettings = new ApplicationSettings();
      initTokens();

      if (!parseArgs()) {
         return;
      }

      if (!initSwitches()) {
         return;
      }

      if (!initFeeder()) {
         return;
      }

      runFeeder();
   }

   private void initTokens() {

      comPortToken = new StringToken("comport", "Comunications port", 0, "COM1");
      baudToken = new IntegerToken("baudrate", "Baud Rate", 0, 4800);

      timeStepToken = new DoubleToken("timestep", "federate time step", 0, 0.2);
      offsetXToken = new DoubleToken("offsetX", "Offset X from UTM origin", 0, 0.0);
      offsetYToken = new DoubleToken("offsetY", "Offset Y from UTM origin", 0, 0.0);
      offsetZToken = new DoubleToken("offsetZ", "Offset Z from UTM origin", 0, 0.0);

      crtiToken = new StringToken("crti", "CRTI server hostname/IP", 0, "127.0.0.1");
      portToken = new IntegerToken("port", "CRTI server port", 0, 0);

      appSettings.addToken(comPortToken);
      appSettings.addToken(baudToken);

      appSettings.addToken(timeStepToken);
      appSettings.addToken(offsetXToken);
      appSettings.addToken(offsetYToken);
      appSettings.addToken(offsetZToken);
      appSettings.addToken(crtiToken);
      appSettings.addToken(portToken);
   }

   private boolean parseArgs() {

      try {
         appSettings.parseArgs(args);

      } catch (Exception ex) {
         return false;
      }

      return true;
   }

   private boolean initFeeder() {

      String comPort = comPortToken.getValue();
      int    baud    = baudToken.getValue();

      double dt = timeStepToken.getValue();
      double dx = offsetXToken.getValue();
      double dy = offsetYToken.getValue();
      double dz = offsetZToken.getValue();
      String crti = crtiToken.getValue();
      int port = portToken.getValue();

      // The time step dt goes into the lookAhead argument of the feeder.
      feeder = new RovPosFeeder(crti, port, "test", "RovPosFeeder", dt, comPort, baud, dx, dy, dz);

      return true;
   }

   private boolean runFeeder() {
      feeder.runSimulation(false);
      return true;
   }

   /**
    * Always returns true and performs no checks.
    */
   private boolean initSwitches() {
      return true;
   }

   public static void main(String[] args) {
      new RovPosFeederRunner(args);
   }

}
