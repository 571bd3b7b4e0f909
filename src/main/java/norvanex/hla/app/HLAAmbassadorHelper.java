/*
 * Gives one shared helper over HLAAmbassador.getInstance(). Because the constructor is private,
 * getInstance is the only way to get it. It adds a host-and-port joinFederation, plus attribute
 * update requests and ownership transfer. The base helper offers none of these, and each result
 * goes through check.
 */
package norvanex.hla.app;

import norvanex.hla.HLAAmbassador;

public class HLAAmbassadorHelper extends AbstractAmbassadorHelper {

	private static HLAAmbassadorHelper instance = null;

	private HLAAmbassadorHelper() {
		super(HLAAmbassador.getInstance());
	}

	public static HLAAmbassadorHelper getInstance() {
		if (instance == null) {
			instance = new HLAAmbassadorHelper();
		}
		return instance;
	}

	public void joinFederation(String hostName, int port, String federationName, String federateName, double lookAhead) throws HLAException {
		// The cast holds because the only constructor passes an HLAAmbassador.
		check(((HLAAmbassador) ambassador).joinFederation(hostName, port, federationName, federateName, lookAhead));	
	}

	public void requestAttributeUpdate(int objectHandle) throws HLAException {
		check(ambassador.requestAttributeUpdate(objectHandle));
	}

	/**
	 * The handles and iop go to the ambassador unchanged, and a negative status throws.
	 */
	public void divestAttributeOwnership(int objectHandle, int attributeHandle, int iop) throws HLAException {
		check(ambassador.divestAttributeOwnership(objectHandle, attributeHandle, iop));
	}

	public void acquireAttributeOwnership(int objectHandle, int attributeHandle, int iop) throws HLAException {
		check(ambassador.acquireAttributeOwnership(objectHandle, attributeHandle, iop));
	}

}
