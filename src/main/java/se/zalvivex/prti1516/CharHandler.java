/*
 * Sets up the local runtime's links. It registers with a ConnectionManager, connects to the
 * central executive at host/port and checks version compatibility. It then starts a best-effort
 * channel and a multicast channel, whose incoming requests go to RequestDispatchers bound to a
 * single FederateContext. Other classes reach the central link, channels, multicast peer and
 * federate ambassador through the getters. As a HandlerFactory it gives each new connection its
 * own dispatcher for that same context, and shutdown() releases the context, channels, link and
 * registrations.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateAmbassador;
import hla.rti1516.RTIinternalError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

import se.zalvivex.prti1516.net.Connection;
import se.zalvivex.prti1516.net.ConnectionManager;
import se.zalvivex.prti1516.net.HandlerFactory;
import se.zalvivex.prti1516.net.ReceiveHandler;

class CharHandler implements HandlerFactory
{
   static final short MESSAGE_TYPE_101 = 101;
   static final short MESSAGE_TYPE_102 = 102;
   static final short MESSAGE_TYPE_103 = 103;
   static final short MESSAGE_TYPE_104 = 104;
   static final short MESSAGE_TYPE_105 = 105;
   static final short MESSAGE_TYPE_106 = 106;
   static final short MESSAGE_TYPE_107 = 107;
   static final short MESSAGE_TYPE_108 = 108;
   static final short MESSAGE_TYPE_109 = 109;
   static final short MESSAGE_TYPE_110 = 110;
   static final short MESSAGE_TYPE_111 = 111;
   static final short MESSAGE_TYPE_112 = 112;
   static final short MESSAGE_TYPE_114 = 114;
   static final short MESSAGE_TYPE_115 = 115;
   static final short MESSAGE_TYPE_116 = 116;
   static final short MESSAGE_TYPE_117 = 117;
   static final short MESSAGE_TYPE_118 = 118;
   static final short MESSAGE_TYPE_119 = 119;
   static final short MESSAGE_TYPE_120 = 120;
   static final short MESSAGE_TYPE_121 = 121;
   static final short MESSAGE_TYPE_122 = 122;
   static final short MESSAGE_TYPE_123 = 123;
   static final short MESSAGE_TYPE_127 = 127;
   static final short MESSAGE_TYPE_128 = 128;
   static final short MESSAGE_TYPE_129 = 129;
   static final short MESSAGE_TYPE_130 = 130;
   static final short MESSAGE_TYPE_131 = 131;
   private int port = 0;

   private BestEffortChannel reliableChannel;
   private MulticastChannel multicastChannel;

   private ConnectionManager transport;
   private String sessionId;
   private FederateRecord multicastPeer;

   private RtiRequestSender centralLink;
   private FederateAmbassador federateAmbassador;

   private final FederateContext federate;
   private long startTime;
   /**
    * One Region shared by every instance and handed out by getLock().
    */
   static Region lock = new Region(new Integer(0));

   CharHandler(String hostName, int port, int sessionNumber)
         throws UnknownHostException, ConnectException, RTIinternalError
   {
      this.port = port;
      this.hostName = hostName;

      // Multicast sending is switched on only when the PRTI_MULTICAST system property is exactly
      // "ON". The flag is static and never cleared, so once any instance sets it, it stays set for
      // all later ones.
      if (System.getProperty("PRTI_MULTICAST", "OFF").equals("ON"))
      {
         multicastEnabled = true;
         System.out.println("Multicast sending: ENABLED");
      }

      transport = new ConnectionManager();
      // The session number is registered as a string, with this handler passed as the
      // HandlerFactory; the returned id is kept for getSessionId().
      sessionId = transport.register(Integer.toString(sessionNumber), this);


      // The context must exist before connecting, because the dispatchers built below, and those
      // from newHandler(), are bound to it.
      federate = new FederateContext(this, new Integer(0), "", 0);
      try
      {
         try
         {
            // Resolve the loopback name to the local host's real address
            if (hostName.equalsIgnoreCase("localhost") || hostName.equals("127.0.0.1"))
            {
               // This reassigns only the parameter; the hostName field that printStatus() prints
               // keeps the name as given, for example "localhost".
               hostName = InetAddress.getLocalHost().getHostAddress();
            }
            Connection connection = transport.connect(hostName + "/" + port, new LrcSkeleton(this));
            centralLink = new RtiRequestSender(connection);

            // A false answer to the version check aborts construction with RTIinternalError before
            // any channel is started.
            if (!centralLink.isOwnedByFederate(
                  RTI.majorVersion,
                  RTI.minorVersion,
                  RTI.releaseNumber))
            {
               throw new RTIinternalError("Incompatible local and central versions (909067002)");
            }
         }
         catch (NullPointerException ex)
         {
            // A NullPointerException during the connect or the version check is reported as a
            // failure to reach the executive host.
            throw new RTIinternalError("Can't connect to RTIexec host. (909067002)");
         }

         reliableChannel = new BestEffortChannel(0);
         // Each channel gets its own RequestDispatcher, but both feed the same federate context.
         reliableChannel.setProcessor(new RequestDispatcher(getFederate()));
         reliableChannel.start();

         multicastChannel = new MulticastChannel();
         multicastChannel.setListener(new RequestDispatcher(getFederate()));
         multicastChannel.start();

         // The multicast peer is a FederateRecord around a proxy built on the multicast channel
         // and its receiver's port.
         FederateProxy mcast = new FederateProxy(multicastChannel, multicastChannel.getTransport().getPort());
         multicastPeer = new FederateRecord("Multicast Peer", new Integer(0), mcast);
      }
      catch (UnknownHostException ex)
      {
         // This catch and the ConnectException catch must stay ahead of the IOException catch.
         // Both are IOException subclasses, so otherwise they would surface as RTIinternalError.
         throw new UnknownHostException("Unable to connect to RTI executive. Unknown host " + hostName + ".");
      }
      catch (java.net.ConnectException ex)
      {
         throw new ConnectException("Unable to connect to RTI executive. Connection refused.");
      }
      catch (IOException ex)
      {
         ex.printStackTrace();
         throw new RTIinternalError("Unable to connect to RTI executive. (909067003)");
      }
   }

   static HashMap registry = new HashMap();
   static final int ROLE_LOCAL = 1;
   static final int ROLE_CENTRAL = 2;
   static final int ROLE_PEER = 3;
   static final int ROLE_EXECUTIVE = 4;
   static final int ROLE_FEDERATE = 5;

   /**
    * Releases the federate context first, then stops the channels and the central link, and
    * finally drops every transport registration. The multicast peer is cleared, so
    * getMulticastPeer() returns null afterwards.
    */
   void shutdown()
   {
      federate.releaseContext();
      reliableChannel.shutdown();
      multicastPeer = null;
      multicastChannel.close();
      centralLink.close();

      transport.unregisterAll();
   }

   void clearFederateAmbassador()
   {
      setFederateAmbassador(null);
   }

   public ConnectionManager getTransport()
   {
      return transport;
   }

   FederateAmbassador getFederateAmbassador()
   {
      return federateAmbassador;
   }

   FederateRecord getMulticastPeer()
   {
      return multicastPeer;
   }

   private static boolean multicastEnabled = false;

   public boolean isMulticastEnabled()
   {
      return multicastEnabled;
   }

   public RtiRequestSender getCentralLink()
   {
      return centralLink;
   }

   FederateContext getFederate()
   {
      return federate;
   }

   static Region getLock()
   {
      return lock;
   }

   String getSessionId()
   {
      return sessionId;
   }

   void setFederateAmbassador(FederateAmbassador federateAmbassador)
   {
      this.federateAmbassador = federateAmbassador;
   }

   /**
    * Called for each new connection; every call makes a fresh RequestDispatcher, and all of them
    * are bound to the same federate context.
    */
   public ReceiveHandler newHandler()
   {
      return new RequestDispatcher(federate);
   }

   public BestEffortChannel getReliableChannel()
   {
      return reliableChannel;
   }

   int getReliableChannelPort()
   {
      return reliableChannel.getLocalPort();
   }

   MulticastChannel getMulticastChannel()
   {
      return multicastChannel;
   }

   private String hostName = "localhost";

   /**
    * Prints the connection and whether the federate is joined, judged by isByteFlag(); the
    * federation model's dump is printed in either case.
    */
   void printStatus()
   {
      System.out.println("LRC connected to RTI on " + hostName + ":" + port);
      if (federate.isByteFlag())
      {
         System.out.println("Federate is joined");
         federate.dump("  ");
      }
      else
      {
         System.out.println("Federate is not joined");
      }
      System.out.println("Federation data");
      federate.getFederationModel().dump("  ");
   }
}
