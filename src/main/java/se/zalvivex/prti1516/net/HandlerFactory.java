package se.zalvivex.prti1516.net;

/**
 * The interface defining what is needed for creating a new <code>ReceiveHandler</code>.
 */
public interface HandlerFactory {
    /**
     * Creates a new ReceiveHandler.
     *
     * @return the newly created ReceiveHandler
     */
    public ReceiveHandler newHandler();
}
