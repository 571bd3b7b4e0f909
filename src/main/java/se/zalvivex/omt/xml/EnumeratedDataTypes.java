package se.zalvivex.omt.xml;

import java.util.LinkedList;

/**
 * This class represents the enumeratedDataTypes element in an OMT data file.
 * It contains a list of instances of EnumeratedData */
public class EnumeratedDataTypes implements Visitable {
	
	/** A list of EnumeratedData instances */
	private LinkedList enumeratedDataList = new LinkedList();
	
	/** Parses an enumeratedDataTypes element, which contains one or more
	 * enumeratedData elements, into an instance of this Java class.
	 * <pre>
	 * ENUMERATEDDATATYPES :
	 * 		ENUMERATEDDATA+
	 * </pre>
	 * @param xmlReader reader positioned at the enumeratedDataTypes element */
	public static EnumeratedDataTypes read(XmlReader xmlReader)
												throws ParseException2  {
		EnumeratedDataTypes element = new EnumeratedDataTypes();
		
		// Read open tag
		xmlReader.expectSequence('<', "enumeratedDataTypes", '>');
		
		// Read EnumeratedData
		element.addEnumeratedData(EnumeratedData.parse(xmlReader));
		// Reading stops at the first tag other than enumeratedData; anything but the closing tag
		// then fails in expectSequence.
		while (xmlReader.matchesText('<',"enumeratedData")) {
			element.addEnumeratedData(EnumeratedData.parse(xmlReader));
		}
		
		// Read closing tag
		xmlReader.expectSequence('<','/',"enumeratedDataTypes",'>');
		return element;
	}
	
	/** Adds one EnumeratedData instance to the list. */
	public void addEnumeratedData(EnumeratedData e) {
		getEnumeratedDataList().addLast(e);
	}
	
	/** Visitor pattern support */
	public void accept(ModelVisitor visitor) {
		visitor.visit(this);
	}
	
	/** A list of EnumeratedData instances
	 * The type of this field is an instance of LinkedList which contains
	 * instances of EnumeratedData. */
	public void setEnumeratedDataList(LinkedList enumeratedDataListIn) {
		enumeratedDataList = enumeratedDataListIn;
	}
	
	/** A list of EnumeratedData instances
	 * The type of this field is an instance of LinkedList which contains
	 * instances of EnumeratedData. */
	public LinkedList getEnumeratedDataList() {
		return enumeratedDataList;
	}
}
