/*
 * Holds a lazily created single instance whose one job is to have six MOP object classes publish
 * and subscribe through the shared HLA ambassador.
 */
package norvanex.hla.controller;

import norvanex.hla.Ambassador_Interface;
import norvanex.hla.app.HLAAmbassadorHelper;
import norvanex.hla.app.HLAException;
import norvanex.hla.fom.MOPBody;
import norvanex.hla.fom.MOPConnectableLineEnd;
import norvanex.hla.fom.MOPConnectionPoint;
import norvanex.hla.fom.MOPControllableConnection;
import norvanex.hla.fom.MOPExternalForce;
import norvanex.hla.fom.MOPOneAxisControllable;

public class HLAUtil
{

    private static HLAUtil instance;

    public static HLAUtil getInstance()
    {
        if(instance == null)
        {
            instance = new HLAUtil();
        }
        return instance;
    }

    private HLAUtil()
    {
    }

    /**
     * Registers the classes in a fixed order using one ambassador taken from HLAAmbassadorHelper.
     * If an HLAException is thrown, the classes after the failing one are not registered.
     */
    public void publishAndSubscribe()
            throws HLAException
    {
        HLAAmbassadorHelper helper = HLAAmbassadorHelper.getInstance();
        Ambassador_Interface ambassador = helper.getAmbassador();
        MOPBody.getInstance().publishAndSubscribe(ambassador);
        MOPConnectableLineEnd.getInstance().publishAndSubscribe(ambassador);
        MOPConnectionPoint.getInstance().publishAndSubscribe(ambassador);
        MOPControllableConnection.getInstance().publishAndSubscribe(ambassador);
        MOPOneAxisControllable.getInstance().publishAndSubscribe(ambassador);
        MOPExternalForce.getInstance().publishAndSubscribe(ambassador);
    }
}
