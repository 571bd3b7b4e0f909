/*
 * Reads one test FDD file by two routes. The first is XmlReader with ObjectModel.parse, which is
 * checked only for the model name. The second is FDDModelBuilder.loadFile, whose FDDObjectModel is
 * then walked through objects, interactions, dimensions, transportations and switches.
 */
package se.zalvivex.omt.fdd;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import se.zalvivex.omt.xml.ObjectModel;
import se.zalvivex.omt.xml.XmlReader;

public class FDDModelBuilderTest {

	private static final String FILE = "src/test/resources/se/zalvivex/omt/fdd/test-fdd.xml";

	@Test
	public void readsFileIntoModel() throws Exception {
		XmlReader reader = new XmlReader();
		reader.setInput(FILE);
		assertEquals("TestFOM", ObjectModel.parse(reader).getObjectModel().getName());

		FDDModelBuilder builder = new FDDModelBuilder();
		// loadFile takes the XML text rather than a path, so the file is first read into a String
		// using the platform's default charset.
		builder.loadFile(new String(Files.readAllBytes(Paths.get(FILE))));
		FDDObjectModel model = builder.getModel();

		FDDObjectClass root = model.getObjects().getObjectRoot();
		assertEquals("HLAobjectRoot", root.getName());
		// Children and attributes come back as lists, so getFirst and getLast pick elements by
		// position.
		FDDObjectClass vehicle = (FDDObjectClass) root.getChildren().getFirst();
		assertEquals("Vehicle", vehicle.getName());
		// A child class's getObjectClass returns the class it sits under, here the root.
		assertSame(root, vehicle.getObjectClass());
		FDDAttribute position = (FDDAttribute) vehicle.getAttributes().getFirst();
		assertEquals("position", position.getName());
		assertEquals("[Zone]", position.getDimensions().toString());
		assertEquals("HLAbestEffort", position.getTransportation());
		// An attribute that declares no dimensions gets an empty collection, so isEmpty works on
		// it without a null check.
		assertTrue(((FDDAttribute) vehicle.getAttributes().getLast()).getDimensions().isEmpty());

		FDDInteractionClass alarm = (FDDInteractionClass) model.getInteractions()
				.getInteractionRoot().getChildren().getFirst();
		assertEquals("Alarm", alarm.getName());
		assertEquals("Receive", alarm.getOrder());
		assertEquals(2, alarm.getParameters().size());
		assertEquals("text", ((FDDParameter) alarm.getParameters().getLast()).getName());

		FDDDimension zone = (FDDDimension) model.getDimensions().getFirst();
		assertEquals("Zone", zone.getName());
		assertEquals(10, zone.getUpperBound());
		assertEquals(2, zone.getValueLow());
		assertEquals(5, zone.getValueHi());
		assertEquals("[HLAreliable, HLAbestEffort]", model.getTransportations().toString());
		assertTrue(model.getSwitches().isAutoProvideEnabled());
		assertFalse(model.getSwitches().isConveyRegionDesignatorSetsEnabled());
	}
}
