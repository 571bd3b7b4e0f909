/*
 * Timestamp-ordered deletion handle whose invoke finishes a deletion: the instance is marked
 * deleted, and the pending update and scheduled deletion kept under this handle's sequence are
 * both cleared.
 */
package se.zalvivex.prti1516;

import hla.rti1516.LogicalTime;
import hla.rti1516.RTIinternalError;

class DeleteObjectInstanceCallback extends MessageRetractionHandleImpl
{
    private Integer objectHandle;

    DeleteObjectInstanceCallback(
        int sequence,
        LogicalTime federateTime,
        Integer objectHandle )
    {
        super( sequence, federateTime );
        this.objectHandle = objectHandle;
      }

    void invoke( FederateContext context )
    {
        Federation federation = context.federationModel;

        ObjectInstance instance =
            federation.findObject( objectHandle );

        // An object no longer in the federation model makes the call do nothing.
        if( instance != null ) {
            instance.markDeleted();
            context.removePendingUpdate( getSequence() );
            try {
                context.getRtiServices().unscheduleDeleteObjectInstance( getSequence() );
            }
            catch( RTIinternalError e ) {
                // The error is printed, not passed on; marking and pending-update removal have
                // already happened.
                e.printStackTrace();
            }

        }
    }
}
