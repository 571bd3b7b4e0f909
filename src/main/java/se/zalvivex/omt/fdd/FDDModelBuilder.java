/*
 * Builds an FDDObjectModel by walking a parsed XML object model as a ModelVisitor, and creates
 * every FDD part through an exchangeable FDDFactory. The walk enters at the outer ObjectModel
 * node. Its inner ObjectModel2 installs empty containers and then visits objects, interactions,
 * dimensions, switches and transportations in that order. Nesting of object and interaction
 * classes is tracked through the current class kept in FDDModelHolder. Each class visit makes
 * itself current, and attribute and parameter visits attach to whichever class is current. The
 * finished model is read with getModel().
 */
package se.zalvivex.omt.fdd;

import java.util.Iterator;
import java.util.LinkedList;

import se.zalvivex.omt.xml.Alternative;
import se.zalvivex.omt.xml.AcquisitionRequestTag;
import se.zalvivex.omt.xml.ArrayData;
import se.zalvivex.omt.xml.ArrayDataTypes;
import se.zalvivex.omt.xml.Attribute2;
import se.zalvivex.omt.xml.BasicData;
import se.zalvivex.omt.xml.BasicDataTypes;
import se.zalvivex.omt.xml.DeleteRemoveTag;
import se.zalvivex.omt.xml.DataTypes;
import se.zalvivex.omt.xml.Dimension2;
import se.zalvivex.omt.xml.Dimensions;
import se.zalvivex.omt.xml.DivestitureCompletion;
import se.zalvivex.omt.xml.DivestitureRequestTag;
import se.zalvivex.omt.xml.EnumeratedData;
import se.zalvivex.omt.xml.EnumeratedDataTypes;
import se.zalvivex.omt.xml.Enumerator;
import se.zalvivex.omt.xml.SendReceiveTag;
import se.zalvivex.omt.xml.FieldRecord;
import se.zalvivex.omt.xml.FixedRecordData;
import se.zalvivex.omt.xml.FixedRecordDataTypes;
import se.zalvivex.omt.xml.InteractionClass;
import se.zalvivex.omt.xml.Interactions;
import se.zalvivex.omt.xml.Lookahead;
import se.zalvivex.omt.xml.ModelVisitor;
import se.zalvivex.omt.xml.NoteElement;
import se.zalvivex.omt.xml.Notes;
import se.zalvivex.omt.xml.ObjectClass;
import se.zalvivex.omt.xml.ObjectModel;
import se.zalvivex.omt.xml.ObjectModel2;
import se.zalvivex.omt.xml.Objects;
import se.zalvivex.omt.xml.ParseException2;
import se.zalvivex.omt.xml.Parameter;
import se.zalvivex.omt.xml.RequestUpdate;
import se.zalvivex.omt.xml.SimpleData;
import se.zalvivex.omt.xml.SimpleDataTypes;
import se.zalvivex.omt.xml.Switches;
import se.zalvivex.omt.xml.Synchronization;
import se.zalvivex.omt.xml.Synchronizations;
import se.zalvivex.omt.xml.Tags;
import se.zalvivex.omt.xml.Time;
import se.zalvivex.omt.xml.TimeStamp;
import se.zalvivex.omt.xml.Transportation;
import se.zalvivex.omt.xml.Transportations;
import se.zalvivex.omt.xml.UpdateReflect;
import se.zalvivex.omt.xml.VariantRecordDataTypes;
import se.zalvivex.omt.xml.XmlReader;

/**
 * Provides means to produce an FDD model from an XML file.
 */
public class FDDModelBuilder extends FDDModelHolder implements ModelVisitor {

	/**
	 * Source of every FDD part the visits create; with another FDDFactory the same visits fill the
	 * model with whatever types that factory returns.
	 */
	private FDDFactory factory;

	/**
	 * Construct an FDD model builder that uses the DefaultFDDFactory.
	 */
	public FDDModelBuilder() {
		this.setFactory(new DefaultFDDFactory());
	}

	/**
	 * Construct an FDD model builder that uses the given factory.
	 */
	public FDDModelBuilder(FDDFactory factory) {
		this.setFactory(factory);
	}

	/**
	 * Runs printFile on each listed path in turn; because printFile catches its own exceptions, a
	 * failure in one file does not stop the next.
	 */
	public static void main(String[] args) {
		printFile("c:/xml/RestaurantB.xml");
		printFile("c:/xml/test1.xml");
		printFile("c:/xml/test2.xml");
		printFile("c:/xml/test3.xml");
		printFile("c:/xml/dimension1.xml");
		printFile("c:/xml/dimension2.xml");
		printFile("c:/xml/dimension3.xml");
	}

	/**
	 * Parses the named XML file and visits its root, so that getModel() afterwards returns a
	 * freshly built model. A ParseException2 is printed and rethrown as an FDDException that
	 * carries only its message. This covers failures in parsing and in range text met during the
	 * walk.
	 */
	public void loadFile(String fileName) throws FDDException {
		XmlReader reader = new XmlReader(fileName);
		try {
			ObjectModel objectModel = ObjectModel.parse(reader);
			objectModel.accept(this);
		} catch (ParseException2 e) {
			e.printStackTrace();
			throw new FDDException(e.getMessage());
		}
	}

	/**
	 * Parses one file with a new builder and dumps the built model to standard output through
	 * FDDPrinter; any exception is caught here and its message and stack trace are printed
	 * instead.
	 */
	private static void printFile(String fileName) {
		System.out.println();
		System.out.println();
		System.out.println("--> file: " + fileName);
		System.out.println();
		try {
			FDDModelBuilder builder = new FDDModelBuilder();
			XmlReader reader = new XmlReader();
			reader.setInput(fileName);
			ObjectModel objectModel = ObjectModel.parse(reader);
			objectModel.accept(builder);
			FDDPrinter printer = new FDDPrinter();
			builder.getModel().accept(printer);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	public void visit(AcquisitionRequestTag source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(Alternative source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(ArrayData source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(ArrayDataTypes source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	/**
	 * Turns an XML attribute into an FDDAttribute and links it both ways with the object class
	 * that FDDModelHolder currently holds. It must therefore be reached from visit(ObjectClass),
	 * which makes its class current before visiting attributes.
	 */
	public void visit(Attribute2 source) {
		FDDAttribute fddattribute = this.getFactory().createAttribute();
		fddattribute.setName(source.getName());
		// A dimension list made of the single entry "NA" is cleared, so such an attribute gets no
		// dimensions; a list such as "NA", "X" is kept as it is.
		if ((source.getDimensions().size() == 1)
				&& (source.getDimensions().getFirst().equals("NA"))) {
			source.getDimensions().clear();
		}

		fddattribute.setDimensions(source.getDimensions());
		fddattribute.setTransportation(source.getTransportation());
		fddattribute.setOrder(source.getOrder());
		FDDObjectClass fddobjectclass = this.getObjectClass();
		fddattribute.setObjectClass(fddobjectclass);
		fddobjectclass.addAttribute(fddattribute);
	}

	public void visit(BasicData source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(BasicDataTypes source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(DataTypes source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(DeleteRemoveTag source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	/**
	 * Copies one XML dimension into an FDDDimension and adds it to the model's dimensions
	 * container, which visit(ObjectModel2) must already have installed.
	 */
	public void visit(Dimension2 source) throws ParseException2 {
		FDDDimension dimension = this.getFactory().createDimension();
		dimension.setName(source.getName());
		if (source.getUpperBound() == null) {
			// an absent upper bound means unbounded
			dimension.setUpperBound(-1);
		} else {
			// A non-numeric bound makes Integer.parseInt throw NumberFormatException, which is not
			// caught here.
			dimension.setUpperBound(Integer.parseInt(source.getUpperBound()));
		}
		// RangeParser turns the value text into a low/high pair: "[2..5)" gives 2 and 5, "[7)"
		// gives 7 and 8, and a null or "Excluded" value gives -1 and -1. Malformed text throws
		// ParseException2.
		int[] range = RangeParser.parseRange(source.getValue());
		dimension.setValueLow(range[0]);
		dimension.setValueHi(range[1]);
		this.getModel().getDimensions().addDimension(dimension);
	}

	/**
	 * Visits each child Dimension2 in list order, and each one adds itself to the model.
	 */
	public void visit(Dimensions source) throws ParseException2 {
		FDDDimensions fdddimensions = this.getModel().getDimensions();
		Iterator<?> it = source.getDimensions().iterator();
		while (it.hasNext()) {
			((Dimension2) it.next()).accept(this);
		}
	}

	public void visit(DivestitureCompletion source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(DivestitureRequestTag source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(EnumeratedData source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(EnumeratedDataTypes source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(Enumerator source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(FieldRecord source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	/**
	 * The outer XML node only delegates to its inner ObjectModel2, where the model is actually
	 * created.
	 */
	public void visit(ObjectModel source) throws ParseException2 {
		source.getObjectModel().accept(this);
	}

	public void visit(FixedRecordData source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(FixedRecordDataTypes source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	/**
	 * Creates the FDD interaction class and links it under the class that was current on entry. It
	 * then makes itself current, so its parameters and children attach to it.
	 */
	public void visit(InteractionClass source) {
		FDDInteractionClass fddinteractionclass = this.getFactory()
				.createInteractionClass();
		fddinteractionclass.setName(source.getName());
		FDDInteractionClass prevFICl = this.getInteractionClass();
		this.setInteractionClass(fddinteractionclass);
		if (prevFICl != null) {
			prevFICl.addChild(fddinteractionclass);
			fddinteractionclass.setInteractionClass(prevFICl);
		}
		// The root is recognised by name alone: only a class named exactly "HLAinteractionRoot"
		// becomes the root of the interactions container, and FDDPrinter starts from that root.
		if (source.getName().equals("HLAinteractionRoot")) {
			(this.getModel().getInteractions()).setInteractionRoot(fddinteractionclass);
		}
		for (Parameter param : (LinkedList<Parameter>) source.getParameters())
			param.accept(this);
		// Each child visit leaves the current class pointing at that child or one of its
		// descendants, so the current class is reset to this one before every child. With children
		// A and B and no reset, A's visit would leave A current and B would be linked under A.
		for (InteractionClass childInteraction : (Iterable<InteractionClass>) source.getInteractionClasses()) {
			this.setInteractionClass(fddinteractionclass);
			childInteraction.accept(this);
		}
		// Dimensions, transportation and order are set only after all children are visited; a lone
		// "NA" dimension is cleared just as for attributes.
		if ((source.getDimensions().size() == 1)
				&& (source.getDimensions().getFirst().equals("NA")))
			source.getDimensions().clear();
		fddinteractionclass.setDimensions(source.getDimensions());
		fddinteractionclass.setTransportation(source.getTransportation());
		fddinteractionclass.setOrder(source.getOrder());
	}

	/**
	 * Visits each top-level XML interaction class in list order.
	 */
	public void visit(Interactions source) {
		FDDInteractions fddInteractions = this.getModel().getInteractions();
		Iterator<?> it = source.getInteractionList().iterator();
		while (it.hasNext()) {
			((InteractionClass) it.next()).accept(this);
		}
	}

	public void visit(Lookahead source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(NoteElement source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(Notes source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	/**
	 * Builds the object class tree the same way as visit(InteractionClass): link under the current
	 * class, become current, attach attributes, then visit children with the current class reset
	 * before each one.
	 */
	public void visit(ObjectClass source) {
		FDDObjectClass fddobjectclass = this.getFactory().createObjectClass();
		fddobjectclass.setName(source.getName());
		FDDObjectClass prevFOCl = this.getObjectClass();
		this.setObjectClass(fddobjectclass);
		if (prevFOCl != null) {
			prevFOCl.addChild(fddobjectclass);
			fddobjectclass.setObjectClass(prevFOCl);
		}
		// Only a class named exactly "HLAobjectRoot" becomes the objects container's root, the
		// node FDDPrinter starts from.
		if (source.getName().equals("HLAobjectRoot")) {
			(this.getModel().getObjects()).setObjectRoot(fddobjectclass);
		}
		for (Attribute2 attribute : (LinkedList<Attribute2>) source.getAttributes())
			attribute.accept(this);
		for (ObjectClass o : (Iterable<ObjectClass>) source.getObjectClasses()) {
			this.setObjectClass(fddobjectclass);
			o.accept(this);
		}
	}

	/**
	 * Creates the model and all five of its containers before visiting any section, because each
	 * section visit fetches its container through getModel(). The sections are then visited in a
	 * fixed order, objects first and transportations last.
	 */
	public void visit(ObjectModel2 source) throws ParseException2 {
		FDDObjectModel model = this.getFactory().createObjectModel();
		this.setModel(model);
		model.setObjects(this.getFactory().createObjects());
		model.setInteractions(this.getFactory().createInteractions());
		model.setDimensions(this.getFactory().createDimensions());
		model.setSwitches(this.getFactory().createSwitches());
		model.setTransportations(this.getFactory().createTransportations());
		source.getObjects().accept(this);
		source.getInteractions().accept(this);
		source.getDimensions().accept(this);
		source.getSwitches().accept(this);
		source.getTransportations().accept(this);
	}

	/**
	 * Visits each top-level XML object class in list order.
	 */
	public void visit(Objects source) {
		FDDObjects fddobjects = this.getModel().getObjects();
		Iterator<?> it = source.getObjects().iterator();
		while (it.hasNext()) {
			((ObjectClass) it.next()).accept(this);
		}
	}

	/**
	 * Attaches a parameter to the current interaction class and relies on visit(InteractionClass)
	 * having made that class current; a null current class would fail at addParameter.
	 */
	public void visit(Parameter source) {
		FDDParameter parameter = this.getFactory().createParameter();
		parameter.setName(source.getName());
		FDDInteractionClass fddinteractionclass = this.getInteractionClass();
		parameter.setInteractionClass(fddinteractionclass);
		fddinteractionclass.addParameter(parameter);
	}

	public void visit(RequestUpdate source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(SendReceiveTag source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(SimpleData source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(SimpleDataTypes source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	/**
	 * Each switch becomes true only for the exact, case-sensitive text "Enabled"; "enabled",
	 * "Disabled" or any other text gives false.
	 */
	public void visit(Switches source) {
		FDDSwitches fddswitches = this.getModel().getSwitches();
		fddswitches.setAutoProvideEnabled(source.getAutoProvide().equals("Enabled"));
		fddswitches.setConveyRegionDesignatorSetsEnabled(source
				.getConveyRegionDesignatorSets()
				.equals("Enabled"));
		fddswitches.setAttributeScopeAdvisoryEnabled(source
				.getAttributeScopeAdvisory()
				.equals("Enabled"));
		fddswitches.setAttributeRelevanceAdvisoryEnabled(source
				.getAttributeRelevanceAdvisory()
				.equals("Enabled"));
		fddswitches.setObjectClassRelevanceAdvisoryEnabled(source
				.getObjectClassRelevanceAdvisory()
				.equals("Enabled"));
		fddswitches.setInteractionRelevanceAdvisoryEnabled(source
				.getInteractionRelevanceAdvisory()
				.equals("Enabled"));
		fddswitches.setServiceReportingEnabled(source.getServiceReporting().equals("Enabled"));
	}

	public void visit(Synchronization source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(Synchronizations source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(Tags source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(Time source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(TimeStamp source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	/**
	 * Records only the transportation's name in the model's transportations container.
	 */
	public void visit(Transportation source) {
		this.getModel().getTransportations().addTransportation(source.getName());
	}

	/**
	 * Visits each XML transportation in list order.
	 */
	public void visit(Transportations source) {
		FDDTransportations fddtransportations = this.getModel().getTransportations();
		Iterator<?> it = source.getTransportations().iterator();
		while (it.hasNext()) {
			((Transportation) it.next()).accept(this);
		}
	}

	public void visit(UpdateReflect source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(se.zalvivex.omt.xml.DataType source2) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void visit(VariantRecordDataTypes source) {
		throw new UnsupportedOperationException("Method visit() not yet implemented.");
	}

	public void setFactory(FDDFactory factory) {
		this.factory = factory;
	}

	public FDDFactory getFactory() {
		return factory;
	}
}
