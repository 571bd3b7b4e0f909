/*
 * Parses an objects element holding one or more objectClass children into a list kept in document
 * order, and hands itself to a ModelVisitor.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Objects implements Visitable {
	private LinkedList objects;

	// Token codes are character values: 60 '<', 62 '>', 47 '/'
	public static Objects read(final XmlReader reader) throws ParseException2 {
		final Objects objects = new Objects();
		reader.expectSequence(60, "objects", 62);

		// The first objectClass is parsed without a test, so an objects element needs at least one
		// child. Later children are read for as long as the next tag is objectClass.
		objects.addObject(ObjectClass.parse(reader));

		while(reader.matchesText(60, "objectClass")) {
			objects.addObject(ObjectClass.parse(reader));
		}

		reader.expectSequence(60, 47, "objects", 62);
		return objects;
	}

	public void addObject(final ObjectClass o) {
		getObjects().addLast(o);
	}

	public void accept(final ModelVisitor visitor) {
		visitor.visit(this);
	}


	public Objects() {
		objects = new LinkedList();
	}

	public void setObjects(final LinkedList objects1) {
		objects = objects1;
	}

	public LinkedList getObjects() {
		return objects;
	}
}
