/*
 * Builds helpers over the dummy ambassador, either a fresh one from the public constructor or a
 * shared one from getInstance. It adds a joinFederation call that casts the stored ambassador to
 * the dummy type.
 */
package norvanex.hla.app;

import norvanex.hla.HLAAmbassador_Dummy;

public class HLAAmbassadorDummy_Helper extends AbstractAmbassadorHelper {

	private static HLAAmbassadorDummy_Helper instance = null;

	/**
	 * The first call wraps HLAAmbassador_Dummy.getInstance(), and later calls return that same
	 * helper.
	 */
	public static HLAAmbassadorDummy_Helper getInstance() {
		if (instance == null) {
			instance = new HLAAmbassadorDummy_Helper(HLAAmbassador_Dummy.getInstance());
		}
		return instance;
	}

	public HLAAmbassadorDummy_Helper() {
		super(new HLAAmbassador_Dummy());
	}

	private HLAAmbassadorDummy_Helper(HLAAmbassador_Dummy ambassador) {
		super(ambassador);
	}

	public void joinFederation(String fileName, String federationName, int logging, double lookAhead) throws HLAException {
		// The cast holds because both constructors pass a dummy ambassador.
		check(((HLAAmbassador_Dummy) ambassador).joinFederation(fileName, federationName, logging, lookAhead));
	}

}
