package se.zalvivex.prti1516.net;

import java.io.DataInputStream;

/**
 * A receive handler take care of what is happening to incoming messages.
 */
public interface ReceiveHandler {
    /**
     * Called when the ReceiveHandler receives a message.
     *
     * @param type             the message type
     * @param callId           the unique call id for this message
     * @param responseFunction where to send the response
     * @param b                the message
     */
    public void onMessage(short type, int callId, Connection responseFunction, DataInputStream b);

    /**
     * Called when the <code>ReceiveHandler</code> is disconnected.
     */
    public void onDisconnect();

    /**
     * Called when the <code>ReceiveHandler</code> is connected.
     */
    public void onConnect();

}
