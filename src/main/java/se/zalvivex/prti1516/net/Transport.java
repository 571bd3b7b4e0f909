/*
 * Shared by every transport: listen registers a factory at a location, and connect opens a
 * connection to one.
 */
package se.zalvivex.prti1516.net;

interface Transport {
    Registration listen(String location, HandlerFactory handlerFactory);

    Connection connect(String location, ReceiveHandler handler);
}
