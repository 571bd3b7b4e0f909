/*
 * Moves ownership of the position attribute of a Body instance between two federates, and checks
 * that ownership calls made in the wrong state are refused. shipOfA sets up both tests: B
 * publishes position and velocity so it can take them over, and A subscribes position so it can
 * reflect B's updates once B owns it. The first test hands position to B by negotiated divestiture
 * and back by unconditional divestiture; the second expects each wrong call to throw.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hla.rti1516.*;

import org.junit.Test;

/** Ownership of Body.position moves between the two federates . */
public class OwnershipTest extends TwoFederates {

	ObjectInstanceHandle ship;
	ObjectInstanceHandle seen;

	/** Both publish and subscribe Body; A registers an instance and B discovers it. */
	void shipOfA() throws Exception {
		b.publishObjectClassAttributes(body, set(b, position, velocity));
		a.subscribeObjectClassAttributes(body, set(a, position));
		ship = registerShip();
		// B's handle for the same instance, found by the name ship.
		seen = b.getObjectInstanceHandle("ship");
	}

	@Test
	public void positionIsDivestedAndAcquiredBothWays() throws Exception {
		shipOfA();
		// negotiated: A offers, B takes it, A confirms
		a.negotiatedAttributeOwnershipDivestiture(ship, set(a, position), new byte[0]);
		rb.await("assume " + set(b, position));
		// B takes the offered attribute, which asks A to confirm.
		b.attributeOwnershipAcquisition(seen, set(b, position), new byte[0]);
		ra.await("confirm " + set(a, position));
		a.confirmDivestiture(ship, set(a, position), new byte[0]);
		rb.await("acquired " + set(b, position));
		assertTrue(b.isAttributeOwnedByFederate(seen, position));
		// A hears of the new owner from the CRC on its own connection, which may come after B's callback
		for (int i = 0; i < 100 && a.isAttributeOwnedByFederate(ship, position); i++) {
			Thread.sleep(10);
		}
		assertFalse(a.isAttributeOwnedByFederate(ship, position));
		AttributeHandleValueMap values = b.getAttributeHandleValueMapFactory().create(1);
		values.put(position, "7".getBytes());
		// B now owns position, so its update goes through and A reflects it.
		b.updateAttributeValues(seen, values, new byte[0]);
		ra.await("reflect " + position + "=7");

		// unconditional: B lets go, A takes it if available
		b.unconditionalAttributeOwnershipDivestiture(seen, set(b, position));
		ra.await("assume " + set(a, position));
		// A takes position only if no one owns it, which holds after B's unconditional release.
		a.attributeOwnershipAcquisitionIfAvailable(ship, set(a, position));
		ra.await("acquired " + set(a, position));
		assertTrue(a.isAttributeOwnedByFederate(ship, position));
		b.queryAttributeOwnership(seen, position);
		// The ownership query answers with A's handle as the owner.
		rb.await("owner " + position + " " + handleA);
	}

	@Test
	public void ownershipRulesRefuseWrongCalls() throws Exception {
		shipOfA();
		AttributeHandleValueMap values = b.getAttributeHandleValueMapFactory().create(1);
		values.put(position, "7".getBytes());
		try {
			b.updateAttributeValues(seen, values, new byte[0]);
			fail("update of an attribute not owned");
		} catch (AttributeNotOwned expected) {
		}
		try {
			b.negotiatedAttributeOwnershipDivestiture(seen, set(b, position), new byte[0]);
			fail("divestiture of an attribute not owned");
		} catch (AttributeNotOwned expected) {
		}
		try {
			b.changeAttributeTransportationType(seen, set(b, position), TransportationType.HLA_BEST_EFFORT);
			fail("transport of an attribute not owned");
		} catch (AttributeNotOwned expected) {
		}
		try {
			// A owns attributes of the instance, so it may not delete it locally.
			a.localDeleteObjectInstance(ship);
			fail("local delete by the owner");
		} catch (FederateOwnsAttributes expected) {
		}
		try {
			a.attributeOwnershipAcquisitionIfAvailable(ship, set(a, position));
			fail("acquisition of an attribute already owned");
		} catch (FederateOwnsAttributes expected) {
		}
		try {
			// No divestiture is under way, so there is nothing to confirm.
			a.confirmDivestiture(ship, set(a, position), new byte[0]);
			fail("confirmation without a divestiture");
		} catch (AttributeDivestitureWasNotRequested expected) {
		}
		try {
			// acceleration is not among the attributes B published in shipOfA.
			b.attributeOwnershipAcquisition(seen, set(b, b.getAttributeHandle(body, "acceleration")), new byte[0]);
			fail("acquisition of an attribute not published");
		} catch (AttributeNotPublished expected) {
		}
	}
}
