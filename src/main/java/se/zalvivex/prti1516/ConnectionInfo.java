/*
 * Groups the details of one connection: the ServiceHandler that owns it, its ConnectionType, a
 * primary and a secondary handle, a name, and a network address and port.
 */
package se.zalvivex.prti1516;

import java.net.InetAddress;

class ConnectionInfo {
    
    ServiceHandler owner;
    ConnectionType kind;
    Integer handle;
    Integer secondaryHandle;
    String name;
    InetAddress address;
    int port;
    
    ConnectionInfo(ServiceHandler owner,
    ConnectionType kind,
    Integer handle,
    Integer secondaryHandle,
    String name,
    InetAddress address,
    int port) {
        this.owner = owner;
        this.kind = kind;
        this.handle = handle;
        this.secondaryHandle = secondaryHandle;
        this.name = name;
        this.address = address;
        this.port = port;
    }
    
}
