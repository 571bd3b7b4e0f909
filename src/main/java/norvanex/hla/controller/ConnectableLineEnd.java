/*
 * Mirrors an HLA line-end object. It reads the object's integer status and connected-point
 * attributes, and it publishes changes to the connected point. User code calls setConnectionPoint,
 * which only records a requested point. On the next update the communicator compares the request
 * with the current point and, if they differ, writes the point's object handle (or -1 for none)
 * and sends it. discoverObjects must run before update, since it sets the object handle and the
 * attribute arrays. Status codes -1 to 2 are mapped to the shared Integer constants and stored
 * under the STATUS property.
 */
package norvanex.hla.controller;

import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPConnectableLineEnd;
import norvanex.hla.utility.AbstractHLACommunicator;

public class ConnectableLineEnd extends ControllerDataBean
{
    /**
     * updateStatus stores these exact instances, so callers may compare a status to them by
     * identity.
     */
    public static final Integer ERROR = new Integer(-1);
    public static final Integer LOOSE = new Integer(0);
    public static final Integer PENDING = new Integer(1);
    public static final Integer CONNECTED = new Integer(2);
    public static final String STATUS = "STATUS";

    private ConnectableLineEndCommunicator communicator = new ConnectableLineEndCommunicator();

    public ConnectableLineEnd(String id)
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
        // A status must already be stored by discoverObjects, because intValue is called on it. An
        // unknown code gives "INTERNAL ERROR" here rather than an exception.
        switch (status.intValue()) {
            case -1 : statusStr = "ERROR"; break;
            case 0 : statusStr = "LOOSE"; break;
            case 1 : statusStr = "PENDING"; break;
            case 2 : statusStr = "CONNECTED"; break;
            default: statusStr = "INTERNAL ERROR";
        }

        return statusStr;
    }

    /**
     * Nothing is sent here; update publishes the request on the next step, and null is sent as
     * handle -1.
     */
    public void setConnectionPoint(ConnectionPoint cp)
    {
        // If new value, set for later ownership update
        communicator.setRequestedCP(cp);
    }

    public ConnectionPoint getConnectionPoint()
    {
        // Returns the last discovered or published point, not a pending request, so it lags
        // setConnectionPoint until update runs.
        return communicator.getCurrentCP();
    }
    
    public class ConnectableLineEndCommunicator extends AbstractHLACommunicator
    {
        /**
         * Attribute arrays whose index 0 holds the value; update writes the new handle into index
         * 0 before flagging the attribute.
         */
        private int[] oah_iStatus;
        private int[] oah_connectedPt;
        /**
         * currentCP is the point last published or discovered, and requestedCP is the one user
         * code asked for. They differ only between setConnectionPoint and the next update.
         */
        private ConnectionPoint currentCP, requestedCP;

        private void setRequestedCP(ConnectionPoint newCP)
        {
            requestedCP = newCP;
        }
        private ConnectionPoint getCurrentCP()
        {
            return currentCP;
        }

        public ConnectableLineEndCommunicator()
        {
        }

        public void discoverObjects() throws HLAException
        {
            MOPConnectableLineEnd conLineEnd = MOPConnectableLineEnd.getInstance();
            objectHandle = helper.getObject(ConnectableLineEnd.this.getID(), conLineEnd.classHandle());
            helper.acquireAttributeOwnership(objectHandle, conLineEnd.ah_connectedPoint(), 
                3);
            oah_iStatus = helper.getIntegerAttribute(objectHandle, conLineEnd.ah_iStatus());
            oah_connectedPt = helper.getIntegerAttribute(objectHandle, conLineEnd.ah_connectedPoint());
            // A handle of zero or less means no point; for example, the -1 that update writes for
            // null gives a null currentCP. A positive handle must already be registered in
            // ConnectionPoints, or the lookup gives null.
            int cpHandle = oah_connectedPt[0];
            currentCP = (cpHandle > 0) ? ConnectionPoints.getInstance().getPoint(cpHandle) : null;
            // Starting with the request equal to the current point keeps the first update from
            // sending the discovered value back.
            requestedCP = currentCP;
            // Tell user code of change
            updateStatus();
        }

        public void update(int istep, double timeNow, double timeNext) throws HLAException
        {
            MOPConnectableLineEnd conLineEnd = MOPConnectableLineEnd.getInstance();
            // Set current value (for HLA). User did set requested cp.
            if (currentCP != requestedCP) {
                // If new, update current and reflect over HLA
                System.out.println("update - changing cp " + ((currentCP != null) ? currentCP.getID() : " null") +
                        " - " + ((requestedCP != null) ? requestedCP.getID() : " null"));

                int ptHandle;
                if (requestedCP == null) {
                    ptHandle = -1; 
                } else {
                    ptHandle = requestedCP.getHLACommunicator().getObjectHandle();
                }
                oah_connectedPt[0] = ptHandle;
                helper.attributeUpdated(objectHandle, conLineEnd.ah_connectedPoint());
                helper.sendObjectUpdates(objectHandle);

                // The current point follows the request only after the send. If the helper throws,
                // the two stay different and the next update tries again.
                currentCP = requestedCP;
            }
            
            // The status is re-read only when the helper returns 1; any other value leaves STATUS
            // as it was.
            int iUpdated = helper.isAttributeUpdated(objectHandle, conLineEnd.ah_iStatus());
            if (iUpdated == 1) {
                updateStatus();
            }
        }

        private void updateStatus()
        {
            int istat = oah_iStatus[0];
            Integer status;
            switch (istat) {
                case -1 : status = ERROR; break;
                case 0 : status = LOOSE; break;
                case 1 : status = PENDING; break;
                case 2 : status = CONNECTED; break;
                // Codes outside -1 to 2 throw, so STATUS never holds an unknown value.
                default : throw new IllegalStateException();
            }
            // Tell user code of change
            ConnectableLineEnd.this.putProperty(STATUS, status);
        }
    }
}
