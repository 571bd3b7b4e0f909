/*
 * Checks the rules that the object-model parser enforces on small inline documents, most of them
 * built by putting a body between HEAD and END. The DTD version must be 1516.2, and sections must
 * come in a fixed order. Elements may be self-closing, but an empty tags element is refused.
 * Required attributes and the syntax of names are checked, and an unknown attribute is refused on
 * every element kind tried.
 */
package se.zalvivex.omt.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class ObjectModelTest {

	private static final String HEAD = "<objectModel DTDversion=\"1516.2\" name=\"m\">";
	private static final String END = "</objectModel>";

	/**
	 * The XML string is handed straight to an XmlReader, and the nested object model is unwrapped
	 * from the result.
	 */
	private static ObjectModel2 parse(String xml) throws ParseException2 {
		return ObjectModel.parse(new XmlReader(xml)).getObjectModel();
	}

	/**
	 * Only a ParseException2 counts as a refusal. Any other exception propagates and shows up as a
	 * test error.
	 */
	private static boolean fails(String xml) {
		try {
			parse(xml);
			return false;
		} catch (ParseException2 e) {
			return true;
		}
	}

	@Test(expected = ParseException2.class)
	public void wrongDtdVersion() throws ParseException2 {
		parse("<objectModel DTDversion=\"1516.1\" name=\"m\">" + END);
	}

	@Test
	public void sectionOrder() throws ParseException2 {
		String dims = "<dimensions/>";
		String trans = "<transportations><transportation name=\"t\"/></transportations>";
		// Dimensions before transportations parses and gives one transportation. The reverse order
		// is refused.
		assertEquals(1, parse(HEAD + dims + trans + END).getTransportations().getTransportations().size());
		assertTrue(fails(HEAD + trans + dims + END));
	}

	@Test
	public void selfClosingElements() throws ParseException2 {
		ObjectModel2 m = parse(HEAD + "<objects><objectClass name=\"A\"/></objects>"
				+ "<interactions><interactionClass name=\"I\"/></interactions><dimensions/>" + END);
		assertEquals("A", ((ObjectClass) m.getObjects().getObjects().getFirst()).getName());
		assertEquals("I", ((InteractionClass) m.getInteractions().getInteractionList().getFirst()).getName());
		assertTrue(m.getDimensions().getDimensions().isEmpty());
		// Only the self-closing objects, interactions and dimensions are accepted; a self-closing
		// tags element is refused.
		assertTrue(fails(HEAD + "<tags/>" + END));
	}

	@Test
	public void requiredAttributes() {
		assertTrue(fails("<objectModel name=\"m\">" + END));
		assertTrue(fails("<objectModel DTDversion=\"1516.2\">" + END));
		assertTrue(fails(HEAD + "<objects><objectClass sharing=\"Neither\"/></objects>" + END));
		assertTrue(fails(HEAD + "<dimensions><dimension upperBound=\"3\"/></dimensions>" + END));
		// The first four cases leave out DTDversion, the model name, a class name and a dimension
		// name. The last fails because "a b" contains a space.
		assertTrue(fails(HEAD + "<objects><objectClass name=\"a b\"/></objects>" + END));
	}

	/**
	 * The 5 second timeout turns an input the parser never returns from into a failure instead of
	 * a hung run.
	 */
	@Test(timeout = 5000)
	public void unknownAttributesAreRefused() {
		assertTrue(fails("<objectModel DTDversion=\"1516.2\" name=\"m\" foo=\"x\">" + END));
		assertTrue(fails(HEAD + "<objects><objectClass name=\"A\" foo=\"x\"/></objects>" + END));
		assertTrue(fails(HEAD + "<objects><objectClass name=\"A\"><attribute name=\"p\" foo=\"x\"/></objectClass></objects>" + END));
		assertTrue(fails(HEAD + "<interactions><interactionClass name=\"I\" foo=\"x\"/></interactions>" + END));
		assertTrue(fails(HEAD + "<interactions><interactionClass name=\"I\"><parameter name=\"p\" foo=\"x\"/></interactionClass></interactions>" + END));
		assertTrue(fails(HEAD + "<dimensions><dimension name=\"d\" foo=\"3\"/></dimensions>" + END));
		assertTrue(fails(HEAD + "<transportations><transportation name=\"t\" foo=\"x\"/></transportations>" + END));
	}
}
