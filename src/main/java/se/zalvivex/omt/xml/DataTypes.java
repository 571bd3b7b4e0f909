package se.zalvivex.omt.xml;

/**
 * This class represents the dataTypes element of an OMT data file.
 * It contains representations of the sub-elements basicDataTypes,
 * simpleDataTypes, enumeratedDataTypes, arrayDataTypes,
 * fixedRecordDataTypes and variantRecordDataTypes */
public class DataTypes implements Visitable {

	/** Contains representations of the basicDataTypes */
	private BasicDataTypes basicDataTypes;
	
	/** Contains representations of the simpleDataTypes */
	private SimpleDataTypes simpleDataTypes;
	
	/** Contains representations of the enumeratedDataTypes */
	private EnumeratedDataTypes enumeratedDataTypes;
	
	/** Contains representations of the arrayDataTypes */
	private ArrayDataTypes arrayDataTypes;
	
	/** Contains representations of the fixedRecordDataTypes */
	private FixedRecordDataTypes fixedRecordDataTypes;
	
	/** Contains representations of the variantRecordDataTypes */
	private VariantRecordDataTypes variantRecordDataTypes;
	
	/** Parses a dataTypes element into an instance of this Java class.
	 * The basicDataTypes sub-element is required; the other sub-elements
	 * are optional and are read in the order below.
	 * <pre>
	 * DATATYPES :
	 * 		BASICDATATYPES SIMPLEDATATYPES? ENUMERATEDDATATYPES?
	 * 		ARRAYDATATYPES? FIXEDRECORDDATATYPES? VARIANTRECORDDATATYPES?
	 * </pre> */
	public static DataTypes read(XmlReader xmlReader) throws ParseException2 {
		DataTypes element = new DataTypes();
	
		// Open tag
		xmlReader.expectSequence('<',"dataTypes",'>');
		
		// BasicDataTypes
		element.setBasicDataTypes(BasicDataTypes.parseBasicDataRepresentations(xmlReader));
		
		// SimpleDataTypes
		if (xmlReader.matchesText('<',"simpleDataTypes")) {
			element.setSimpleDataTypes(SimpleDataTypes.parseSimpleDataTypes(
					xmlReader));
		}
		
		// EnumeratedDataTypes
		if (xmlReader.matchesText('<',"enumeratedDataTypes")) {
			element.setEnumeratedDataTypes(EnumeratedDataTypes.read(xmlReader));
		}
	
		// ArrayDataTypes
		if (xmlReader.matchesText('<',"arrayDataTypes")) {
			element.setArrayDataTypes(ArrayDataTypes.parseArrayDataTypes(
					xmlReader));
		}
	
		// FixedRecordDataTypes
		if (xmlReader.matchesText('<',"fixedRecordDataTypes")) {
			element.setFixedRecordDataTypes(FixedRecordDataTypes.parseFixedRecordDataTypes(xmlReader));
		}
	
		// VariantRecordDataTypes
		if (xmlReader.matchesText('<',"variantRecordDataTypes")) {
			element.setVariantRecordDataTypes(VariantRecordDataTypes.parse(
					xmlReader));
		}
		
		// Close tag
		xmlReader.expectSequence('<','/',"dataTypes",'>');
		// Only basicDataTypes is always set on the returned element.
		return element;
	}
	
	/** Visitor pattern support */
	public void accept(ModelVisitor visitor) {
		visitor.visit(this);
	}
	
	/** Contains representations of the basicDataTypes */
	public void setBasicDataTypes(BasicDataTypes basicDataTypesIn) {
		basicDataTypes = basicDataTypesIn;
	}
	
	/** Contains representations of the basicDataTypes */
	public BasicDataTypes getBasicDataTypes() {
		return basicDataTypes;
	}
	
	/** Contains representations of the simpleDataTypes */
	public void setSimpleDataTypes(SimpleDataTypes simpleDataTypesIn) {
		simpleDataTypes = simpleDataTypesIn;
	}
	
	/** Contains representations of the simpleDataTypes */
	public SimpleDataTypes getSimpleDataTypes() {
		return simpleDataTypes;
	}
	
	/** Contains representations of the enumeratedDataTypes */
	public void setEnumeratedDataTypes(EnumeratedDataTypes enumeratedDataTypesIn) {
		enumeratedDataTypes = enumeratedDataTypesIn;
	}
	
	/** Contains representations of the enumeratedDataTypes */
	public EnumeratedDataTypes getEnumeratedDataTypes() {
		return enumeratedDataTypes;
	}
	
	/** Contains representations of the arrayDataTypes */
	public void setArrayDataTypes(ArrayDataTypes arrayDataTypesIn) {
		arrayDataTypes = arrayDataTypesIn;
	}
	
	/** Contains representations of the arrayDataTypes */
	public ArrayDataTypes getArrayDataTypes() {
		return arrayDataTypes;
	}
	
	/** Contains representations of the fixedRecordDataTypes */
	public void setFixedRecordDataTypes(FixedRecordDataTypes
			fixedRecordDataTypesIn) {
		fixedRecordDataTypes = fixedRecordDataTypesIn;
	}
	
	/** Contains representations of the fixedRecordDataTypes */
	public FixedRecordDataTypes getFixedRecordDataTypes() {
		return fixedRecordDataTypes;
	}

	/** Contains representations of the variantRecordDataTypes */
	public void setVariantRecordDataTypes(
			VariantRecordDataTypes variantRecordDataTypesIn) {
		variantRecordDataTypes = variantRecordDataTypesIn;
	}

	/** Contains representations of the variantRecordDataTypes */
	public VariantRecordDataTypes getVariantRecordDataTypes() {
		return variantRecordDataTypes;
	}

}
