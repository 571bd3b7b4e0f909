/*
 * Mirrors an HLA connection-point object whose only tracked attribute is an integer status.
 * discoverObjects finds the object by this bean's ID, binds the status array and stores an initial
 * STATUS property. Each later update re-reads the status only when the helper flags it as updated.
 */
package norvanex.hla.controller;

import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPConnectionPoint;
import norvanex.hla.utility.AbstractHLACommunicator;

public class ConnectionPoint extends ControllerDataBean
{
    public static final Integer NOT_CONNECTED = new Integer(0);
    public static final Integer CONNECTED = new Integer(1);
    private static final String STATUS = "STATUS";

    private ConnectionPointCommunicator communicator = new ConnectionPointCommunicator();

    /**
     * Held on the outer bean, but filled and read only by the communicator; it is null until
     * discoverObjects runs.
     */
    private int[] oah_iStatus;

    public ConnectionPoint(String id)
    {
        super(id);
    }

    public AbstractHLACommunicator getHLACommunicator()
    {
        return communicator;
    }

    public Integer getStatus()
    {
        return (Integer) getProperty(STATUS);
    }

    public String getStatusString()
    {
        Integer status = getStatus();
        String statusStr;
        // A status must already be stored by discoverObjects, because intValue is called on it.
        switch (status.intValue()) {
            case 0 : statusStr = "NOT CONNECTED"; break;
            case 1 : statusStr = "CONNECTED"; break;
            default: statusStr = "INTERNAL ERROR";
        }

        return statusStr;
    }

    public class ConnectionPointCommunicator extends AbstractHLACommunicator
    {
        public ConnectionPointCommunicator()
        {
        }

        public void discoverObjects() throws HLAException
        {
            objectHandle = helper.getObject(ConnectionPoint.this.getID(), 
                MOPConnectionPoint.getInstance().classHandle());
            oah_iStatus = helper.getIntegerAttribute(objectHandle, 
                MOPConnectionPoint.getInstance().ah_iStatus());
            updateStatus();
        }

        public void update(int istep, double timeNow, double timeNext) throws HLAException
        {
            int iUpdated = helper.isAttributeUpdated(objectHandle, 
                MOPConnectionPoint.getInstance().ah_iStatus());
            if (iUpdated == 1) {
                updateStatus();
            }
        }

        private void updateStatus()
        {
            int istat = oah_iStatus[0];
            System.out.println("updateStatus - " + ConnectionPoint.this.getID() + " " + istat);
            Integer status;
            switch (istat) {
                case 0 : status = NOT_CONNECTED; break;
                // Any positive code counts as connected; for example, 3 gives CONNECTED. Only
                // negative codes throw.
                default : if (istat > 0) {
                    status = CONNECTED; 
                } else {
                    throw new IllegalStateException("Unknown status code: " + istat + " for object " +
                        ConnectionPoint.this.getID());
                }
            }
            // STATUS is private, so other classes read this value through getStatus.
            ConnectionPoint.this.putProperty(STATUS, status);
        }
    }
}
