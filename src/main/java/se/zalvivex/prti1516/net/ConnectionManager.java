package se.zalvivex.prti1516.net;

import java.util.HashSet;

/**
 * This class controls the transports.
 */
public class ConnectionManager {
    private final HashSet<Registration> registrations = new HashSet<Registration>();
    private final Transport multiTcpTransport = new MultiHomeTcpTransport();
    private final Transport pipedTransport = new PipedTransport();
    private final Transport ipcTransport = new QueueRegistry();
    private final Transport directTransport = new DirectTransport();

    /**
     * Order in which connect tries transports: in-process direct first, then ipc, then TCP.
     */
    private Transport[] transports = {directTransport, ipcTransport, multiTcpTransport};

    /**
     * Registers the handler factory on all transports.
     *
     * @return the address, null if the TCP listener could not be created
     */
    public String register(String location, HandlerFactory handlerFactory) {
        // The TCP listener is created first because its address (host list plus port) becomes the
        // key under which the other transports listen. All four therefore share one address, and a
        // TCP failure means nothing is registered.
        Registration reg = multiTcpTransport.listen(location, handlerFactory);
        if (reg == null) return null;

        registrations.add(reg);

        String address = reg.getAddress();

        registrations.add(pipedTransport.listen(address, handlerFactory));
        registrations.add(ipcTransport.listen(address, handlerFactory));
        registrations.add(directTransport.listen(address, handlerFactory));


        return address;
    }

    /**
     * Unregister all transports for this <code>ConnectionManager</code>.
     */
    public void unregisterAll() {
        for (Registration aReg : registrations) {
            aReg.unregister();
        }
        // Cleared so a second call does not unregister the same handles again.
        registrations.clear();
    }

    /**
     * Connects to a specific address.
     *
     * @param address the address in question
     * @param handler the receive handler to use for this connection
     * @return the connection, null if the address is not found
     */
    public Connection connect(String address, ReceiveHandler handler) {
        // The first non-null connection wins. DirectTransport returns null when nothing in this
        // JVM listens on the address, so the loop falls through to the next transport.
        for (int i = 0; i < transports.length; i++) {
            Connection connection = transports[i].connect(address, handler);
            if (connection != null) {
                return connection;
            }
        }
        return null;
    }
}
