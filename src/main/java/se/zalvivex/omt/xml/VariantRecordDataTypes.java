/*
 * Parses a variantRecordDataTypes wrapper element: its opening tag, DataType entries gathered in
 * document order into a list, then its closing tag. accept passes the wrapper to a ModelVisitor.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class VariantRecordDataTypes implements Visitable {
	public VariantRecordDataTypes() {
	}

	// token codes: 60 '<', 62 '>', 47 '/'
	public static VariantRecordDataTypes parse(XmlReader reader) throws ParseException2 {
		VariantRecordDataTypes variantRecordDataTypes=new VariantRecordDataTypes();

		reader.expectSequence(60, "variantRecordDataTypes", 62);
		// The first DataType.parse runs without checking the next tag, so at least one entry is
		// parsed. The loop then goes on only while the next element opens with variantRecordData,
		// and anything else must be the closing tag.
		variantRecordDataTypes.addDataType(DataType.parse(reader));
		while (reader.matchesText(60, "variantRecordData")) {
			variantRecordDataTypes.addDataType(DataType.parse(reader));
		}
		reader.expectSequence(60, 47, "variantRecordDataTypes", 62);
		return variantRecordDataTypes;
	}

	/**
	 * Appends to whatever list getDataTypes returns, so after setDataTypes new entries go to the
	 * replacement list.
	 */
	public void addDataType(DataType dataType) {
		getDataTypes().addLast(dataType);
	}

	public void accept(ModelVisitor visitor) {
		visitor.visit(this);
	}

	private LinkedList dataTypes=new LinkedList();

	public void setDataTypes(LinkedList dataTypes) {
		this.dataTypes=dataTypes;
	}

	public LinkedList getDataTypes() {
		return dataTypes;
	}
}
