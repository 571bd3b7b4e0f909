/*
 * Returned by a transport's listen: it gives the address it listens on and stops listening there.
 */
package se.zalvivex.prti1516.net;

public interface Registration {
    String getAddress();

    void unregister();
}
