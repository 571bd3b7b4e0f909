package se.zalvivex.omt.xml;

import java.util.LinkedList;

/**
 * The Synchronizations class represents the synchronizations element. */
public class Synchronizations implements Visitable {

	/** A list of synchronizations.  
	 * The type of this field is LinkedList of instances of Synchronization. */
	private LinkedList synchronizations = new LinkedList();
	
	/** Parses a synchronizations element, which contains one or more
	 * synchronization elements, into an instance of this Java class.
	 * <pre>
	 * SYNCHRONIZATIONS :
	 *   SYNCHRONIZATION+
	 * </pre>
	 * @param xmlReader reader positioned at the synchronizations element
	 * @return the parsed element
	 * @throws ParseException2 if error reading Synchronizations */
	public static Synchronizations read(XmlReader xmlReader) 
												throws ParseException2 {
		Synchronizations element = new Synchronizations();
		
		// Open tag
		xmlReader.expectSequence('<',"synchronizations",'>');
		
		// Sychronizations
		Synchronization s = Synchronization.read(xmlReader);
		// The first synchronization is read without a test, so at least one is required; a missing
		// one fails in Synchronization.read.
		element.addSynchronization(s);
		// The loop ends at the first tag that is not a synchronization, which must then be the
		// closing tag or expectSequence fails.
		while (xmlReader.matchesText('<', "synchronization")) {
			s = Synchronization.read(xmlReader);
			element.addSynchronization(s);
		}
		
		// Close tag
		xmlReader.expectSequence('<', '/', "synchronizations", '>');
		return element;
	}

	/** Adds one synchronization to the list of synchronizations. */
	public void addSynchronization(Synchronization e) {
		getSynchronizations().addLast(e);
	}
	
	/** Visitor pattern support */
	public void accept(ModelVisitor visitor) {
		visitor.visit(this);
	}

	/** A list of synchronizations.  
	 * The type of this field is LinkedList of instances of Synchronization. */
	public void setSynchronizations(LinkedList synchronizationsIn) {
		synchronizations = synchronizationsIn;
	}

	/** A list of synchronizations.  
	 * The type of this field is LinkedList of instances of Synchronization. */
	public LinkedList getSynchronizations() {
		return synchronizations;
	}
}
