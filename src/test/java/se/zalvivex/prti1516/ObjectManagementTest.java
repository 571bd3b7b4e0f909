/*
 * Exercises object and declaration management between the two federates set up by TwoFederates.
 * The first test takes an instance from registration and reflection through a requested update and
 * a transport change to its deletion. A third federate joins that subscribes only an interaction,
 * so it must hear nothing of the removal. The second test checks that unknown names are refused,
 * as are registering, sending, updating or deleting without the needed publication, reservation,
 * ownership or privilege, each with its specific exception.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import hla.rti1516.*;

import org.junit.Test;

/** Declarations and objects between two federates on conf/MOP_fdd.xml. */
public class ObjectManagementTest extends TwoFederates {

	@Test
	public void anInstanceIsDiscoveredReflectedProvidedAndRemoved() throws Exception {
		ObjectInstanceHandle ship = registerShip();
		InteractionClassHandle report = a.getInteractionClassHandle(REPORT);
		ParameterHandle service = a.getParameterHandle(report, "HLAservice");
		// The report interaction later serves as a marker sent after the deletion.
		a.publishInteractionClass(report);
		b.subscribeInteractionClass(report);
		AttributeHandleValueMap values = a.getAttributeHandleValueMapFactory().create(2);
		values.put(position, "1,2,3".getBytes());
		values.put(velocity, "4,5,6".getBytes());
		// B must reflect both attributes with the exact bytes A sent.
		a.updateAttributeValues(ship, values, new byte[0]);
		rb.await("reflect " + position + "=1,2,3");
		rb.await("reflect " + velocity + "=4,5,6");

		ObjectInstanceHandle seen = b.getObjectInstanceHandle("ship");
		// unsubscribing another class leaves the ship discovered
		ObjectClassHandle federateClass = b.getObjectClassHandle("HLAobjectRoot.HLAmanager.HLAfederate");
		AttributeHandleSet federateType = set(b, b.getAttributeHandle(federateClass, "HLAfederateType"));
		b.subscribeObjectClassAttributes(federateClass, federateType);
		b.unsubscribeObjectClassAttributes(federateClass, federateType);
		b.requestAttributeValueUpdate(seen, set(b, velocity), new byte[0]);
		ra.await("provide " + set(a, velocity)); // B's subscription reached A before its request

		// After position is switched to best effort, its next update must still reach B.
		a.changeAttributeTransportationType(ship, set(a, position), TransportationType.HLA_BEST_EFFORT);
		values.put(position, "9".getBytes());
		a.updateAttributeValues(ship, values, new byte[0]);
		rb.await("reflect " + position + "=9");

		// C joins and subscribes no object class: it never discovers the ship, so hears of no removal
		RTIambassador c = RTI.getRTIambassador("127.0.0.1", TestCrc.port());
		Recorder rc = new Recorder();
		c.joinFederationExecution("C", federation, rc, null);
		// C subscribes only the report interaction, and its arrival at C is what the test waits
		// for.
		c.subscribeInteractionClass(report);
		a.deleteObjectInstance(ship, new byte[0]);
		rb.await("remove " + seen);

		ParameterHandleValueMap parameters = a.getParameterHandleValueMapFactory().create(1);
		parameters.put(service, "x".getBytes());
		String received = "receive " + service + "=x";
		// A learns of C's subscription in its own time: it sends until C has one, each after the deletion
		for (int i = 0; i < 100 && !rc.has(received); i++) {
			a.sendInteraction(report, parameters, new byte[0]);
		}
		rb.await(received);
		rc.await(received);
		// C never discovered the ship, so its events must hold no removal.
		assertFalse(rc.events.toString(), rc.events.toString().contains("remove"));
		// Equal first and last positions mean the discovery appears no more than once in B's
		// events, so unsubscribing another class caused no rediscovery.
		assertEquals(rb.events.toString(), rb.events.indexOf("discover ship"), rb.events.lastIndexOf("discover ship"));
		c.resignFederationExecution(ResignAction.NO_ACTION);
	}

	@Test
	public void declarationAndObjectRulesRefuseWrongCalls() throws Exception {
		// Each name reaches a different lookup, chosen by its prefix, and each must throw
		// NameNotFound or the test fails.
		for (String name : new String[] {"HLAobjectRoot.MOP.Nothing", "Body.nothing", "HLAinteractionRoot.Nothing"}) {
			try {
				if (name.startsWith("HLAobject")) {
					a.getObjectClassHandle(name);
				} else if (name.startsWith("Body")) {
					// This branch looks up the attribute name nothing on body; the rest of the
					// string only selects the branch.
					a.getAttributeHandle(body, "nothing");
				} else {
					a.getInteractionClassHandle(name);
				}
				fail(name);
			} catch (NameNotFound expected) {
			}
		}
		try {
			a.registerObjectInstance(body);
			fail("not published");
		} catch (ObjectClassNotPublished expected) {
		}
		a.publishObjectClassAttributes(body, set(a, position));
		try {
			// The class is now published, so this refusal comes from the name never having been
			// reserved.
			a.registerObjectInstance(body, "unreserved");
			fail("not reserved");
		} catch (ObjectInstanceNameNotReserved expected) {
		}
		InteractionClassHandle report = a.getInteractionClassHandle(REPORT);
		try {
			a.sendInteraction(report, a.getParameterHandleValueMapFactory().create(0), new byte[0]);
			fail("interaction not published");
		} catch (InteractionClassNotPublished expected) {
		}

		// Without a name the registration succeeds and the RTI chooses the name, which is read
		// back to find the instance on B.
		ObjectInstanceHandle ship = a.registerObjectInstance(body);
		b.subscribeObjectClassAttributes(body, set(b, position));
		String name = a.getObjectInstanceName(ship);
		rb.await("discover " + name);
		ObjectInstanceHandle seen = b.getObjectInstanceHandle(name);
		AttributeHandleValueMap values = b.getAttributeHandleValueMapFactory().create(1);
		values.put(position, "0".getBytes());
		try {
			// B discovered the instance but owns none of its attributes, so it may neither update
			// nor delete it.
			b.updateAttributeValues(seen, values, new byte[0]);
			fail("update of an attribute not owned");
		} catch (AttributeNotOwned expected) {
		}
		try {
			b.deleteObjectInstance(seen, new byte[0]);
			fail("delete without the privilege");
		} catch (DeletePrivilegeNotHeld expected) {
		}
		// The refused calls left the instance registered under the same name.
		assertEquals(ship, a.getObjectInstanceHandle(name));
	}
}
