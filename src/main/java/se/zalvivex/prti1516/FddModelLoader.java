/*
 * Turns an FDD file into a byte array by Java-serializing the object model that an FDDModelBuilder
 * produces, and later rebuilds that model from those bytes and walks it to fill an RtiModelState
 * with object classes, attributes, interaction classes, parameters, dimensions and switch values.
 * Loading makes three visitor passes in a fixed order: a DimensionCollector, an IdAssigningVisitor
 * whose id source is the store, and finally this class. In the last pass the current object and
 * interaction class fields act as the parent of whatever node is visited next, so the visit
 * methods depend on a depth-first, parent-before-child order. Three static name sets, built once
 * when the class loads, decide which classes, attributes and interactions receive HLA-specific
 * flags.
 */
package se.zalvivex.prti1516;

import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.OrderType;
import hla.rti1516.TransportationType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import se.zalvivex.omt.fdd.FDDAttribute;
import se.zalvivex.omt.fdd.FDDDimension;
import se.zalvivex.omt.fdd.FDDDimensions;
import se.zalvivex.omt.fdd.FDDException;
import se.zalvivex.omt.fdd.FDDFactory;
import se.zalvivex.omt.fdd.FDDInteractionClass;
import se.zalvivex.omt.fdd.FDDInteractions;
import se.zalvivex.omt.fdd.FDDObjectClass;
import se.zalvivex.omt.fdd.FDDObjectModel;
import se.zalvivex.omt.fdd.FDDObjects;
import se.zalvivex.omt.fdd.FDDParameter;
import se.zalvivex.omt.fdd.FDDSwitches;
import se.zalvivex.omt.fdd.FDDTransportations;
import se.zalvivex.omt.fdd.FDDVisitor;
import se.zalvivex.omt.fdd.FDDModelBuilder;

/**
 * Reads FDDs into serialized object models and builds the RTI model state
 * from a serialized object model.
 */

public class FddModelLoader 
  implements FDDVisitor
{ 

  /**
   * Filled once in the static initializer and only read afterwards; when RTI.ignoreCase is set,
   * every entry is stored in lower case, and each lookup lowercases its key the same way so that
   * the two sides match.
   */
  static Set federationAttributeNames;
  static Set federateAttributeNames; 
  static Set interactionPaths;
  /** Model state under construction */
  private RtiModelState store;
  /** Current Facet under parse */
  private ObjectClass currentObjectClass;
  /** Current Facet under parse */
  private InteractionClass currentInteractionClass;
  /**
   * Replaced by a new builder on each serializeModel call; it is used only to load the file and
   * hand back its model.
   */
  private FDDModelBuilder reader;
  private FDDFactory source;
  /** Dimensions defined in FDD */
  private DimensionCollector dimensionMap;
  /**
   * Created again on each applyModel call and given the store as its id source before it walks the
   * model.
   */
  private IdAssigningVisitor validator;
  
  
  static {
    String[] federationNames = { 
      "HLAfederationName",  
      "HLAfederatesInFederation",
      "HLARTIversion",   
      "HLAFDDID",        
      "HLAlastSaveName", 
      "HLAnextSaveName", 
      "HLAnextSaveTime", 
      "HLAautoProvide",
      "HLAconveyRegionDesignatorSets"
    };
    // RTI.ignoreCase is read here, at class initialization, so the case of these stored names is
    // fixed by its value at that moment.
    federationAttributeNames = new HashSet();
    for (int i = 0; i < federationNames.length; i++) {
        String name = RTI.ignoreCase ? federationNames[i].toLowerCase() : federationNames[i];
      federationAttributeNames.add(name);
    }
    String[] federateNames = { 
      "HLAfederateHandle",  
      "HLAfederateType",    
      "HLAfederateHost",    
      "HLARTIversion",      
      "HLAFDDID",           
      "HLAtimeConstrained", 
      "HLAtimeRegulating",  
      "HLAasynchronousDelivery",
      "HLAfederateState",
      "HLAtimeManagerState",
      "HLAlogicalTime",
      "HLAlookahead",
      "HLAGALT",
      "HLALITS",
      "HLAROlength",
      "HLATSOlength",
      "HLAreflectionsReceived",
      "HLAupdatesSent",
      "HLAinteractionsReceived",
      "HLAinteractionsSent",
      "HLAobjectInstancesThatCanBeDeleted",
      "HLAobjectInstancesUpdated",
      "HLAobjectInstancesReflected",
      "HLAobjectInstancesDeleted",
      "HLAobjectInstancesRemoved",
      "HLAobjectInstancesRegistered",
      "HLAobjectInstancesDiscovered",
      "HLAtimeGrantedTime",
      "HLAtimeAdvancingTime"
    };
    federateAttributeNames = new HashSet();
    for (int i = 0; i < federateNames.length; i++) {
        String name = RTI.ignoreCase ? federateNames[i].toLowerCase() : federateNames[i];
      federateAttributeNames.add(name);
    }
    String[] interactionPathNames = { 
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAsetTiming",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAmodifyAttributeState",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAownership",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAsetServiceReporting",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAadjust.HLAsetExceptionReporting",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestPublications",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestSubscriptions",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstancesThatCanBeDeleted",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstancesUpdated",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstancesReflected",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestUpdatesSent",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestInteractionsSent",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestReflectionsReceived",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestInteractionsReceived",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestObjectInstanceInformation",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestSynchronizationPoints",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLArequest.HLArequestSynchronizationPointStatus",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAresignFederationExecution",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAsynchronizationPointAchieved",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAfederateSaveBegun",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAfederateSaveComplete",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAfederateRestoreComplete",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLApublishObjectClassAttributes",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunpublishObjectClassAttributes",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLApublishInteractionClass",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunpublishInteractionClass",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAsubscribeObjectClassAttributes",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunsubscribeObjectClassAttributes",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAsubscribeInteractionClass",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunsubscribeInteractionClass",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdeleteObjectInstance",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAlocalDeleteObjectInstance",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeAttributeTransportationType",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeInteractionTransportationType",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAunconditionalAttributeOwnershipDivestiture",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAenableTimeRegulation",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdisableTimeRegulation",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAenableTimeConstrained",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdisableTimeConstrained",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAtimeAdvanceRequest",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAtimeAdvanceRequestAvailable",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAnextMessageRequest",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAnextMessageRequestAvailable",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAflushQueueRequest",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAenableAsynchronousDelivery",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAdisableAsyncrhonousDelivery",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAmodifyLookahead",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeAttributeOrderType",
      "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAchangeInteractionOrderType",
      "HLAinteractionRoot.HLAmanager.HLAfederation.HLAadjust.HLAsetSwitches" 
    };
    // Holds full dotted interaction paths rather than simple names, so a class counts only when
    // its whole qualified name matches an entry.
    interactionPaths = new HashSet();
    for (int i = 0; i < interactionPathNames.length; i++) {
        String name = RTI.ignoreCase ? interactionPathNames[i].toLowerCase() : interactionPathNames[i];
      interactionPaths.add(name);
    }
    
  }
  
  
  /** Is this an HLA-specific attribute? */
  static boolean isSpecialAttribute(ObjectClass objectClass, 
      String attributeName) {
      
    // Attribute names are checked only for the federate and federation manager classes; any other
    // class returns false at the end. For example, with ignoreCase set, an attribute
    // "HLAFederateType" on the federate class becomes "hlafederatetype" and is found in the set.
    if (RTI.equalsName(objectClass.getQualifiedName(), "HLAobjectRoot.HLAmanager.HLAfederate") ) {
        String ciAttributeName = RTI.ignoreCase ? attributeName.toLowerCase() : attributeName;
      return federateAttributeNames.contains(ciAttributeName);
    }
        
    if (RTI.equalsName(objectClass.getQualifiedName(), "HLAobjectRoot.HLAmanager.HLAfederation") ) {
        String ciAttributeName = RTI.ignoreCase ? attributeName.toLowerCase() : attributeName;
      return federationAttributeNames.contains(ciAttributeName);
    }
    
    return false;
  }
  
  
  /** Is this an HLA-specific class? */
  static boolean isSpecialClass(String qualifiedName) {
    // Matches only these two exact qualified names; their subclasses are not included.
    return RTI.equalsName(qualifiedName, 
      "HLAobjectRoot.HLAmanager.HLAfederate")
      || RTI.equalsName(qualifiedName, 
        "HLAobjectRoot.HLAmanager.HLAfederation");
  }
  
  /** Is this one of the listed HLAmanager interaction classes? */
  static boolean isInteractionPath(String qualifiedName) { 
      // With ignoreCase set,
      // "HLAinteractionRoot.HLAmanager.HLAfederate.HLAservice.HLAmodifyLookahead" in any mix of
      // case is reduced to lower case and then found.
      String ciQualifiedName = RTI.ignoreCase ? qualifiedName.toLowerCase() : qualifiedName;
    return interactionPaths.contains(ciQualifiedName);
  }

  /** Reads the FDD file and returns its object model in serialized form */
  public byte[] serializeModel(String fileName) 
    throws ErrorReadingFDD
  {
    // Read the FDD and save its model as a serialized object.
    setReader(new FDDModelBuilder());
    // Errors from the file read or from the model builder are printed and rethrown as
    // ErrorReadingFDD, which keeps only the message text.
    try {
      getReader().loadFile(fileName);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream os = new ObjectOutputStream(bos);
      // The bytes written here are the input loadModel expects; it reads them back as one
      // FDDObjectModel.
      os.writeObject(getReader().getModel());
      os.close();
      return bos.toByteArray();
    } 
    catch (IOException e1) {
      e1.printStackTrace();
      throw new ErrorReadingFDD(e1.getMessage());
    }
    catch (FDDException e) {
      e.printStackTrace();
      throw new ErrorReadingFDD(e.getMessage());
    }
  }
  
  /**
   * Rebuilds the model from bytes made by serializeModel and applies it to the given store; stream
   * and class-loading failures become ErrorReadingFDD.
   */
  public void loadModel(byte codedModel[], RtiModelState store)
    throws ErrorReadingFDD {
    try {
      ByteArrayInputStream bis = new ByteArrayInputStream(codedModel);
      ObjectInputStream in = new ObjectInputStream(bis);
      // The stream must contain a serialized FDDObjectModel as its first object, as serializeModel
      // writes.
      FDDObjectModel model = (FDDObjectModel) in.readObject();
      applyModel(model, store);
    }
    catch(IOException e) {
      e.printStackTrace();
      throw new ErrorReadingFDD(e.getMessage());
    }
    catch(ClassNotFoundException e) {
      e.printStackTrace();
      throw new ErrorReadingFDD(e.getMessage());
    }
  }
  
  /**
   * Replaces the store, the dimension collector and the id visitor on each call, so one loader can
   * be reused for several models, but not by two threads at once, because the current-class fields
   * are shared. If a pass throws, whatever was already put into the store stays there.
   */
  private void applyModel(FDDObjectModel model, RtiModelState store)
  throws ErrorReadingFDD {
    setStore(store);
    setDimensionMap(new DimensionCollector());
    setValidator(new IdAssigningVisitor());
    getValidator().setIdSource(store);
    try {
      // Runs before this class's own pass, so that findDimension can resolve names on attributes
      // and interaction classes, even though visitObjectModel visits dimensions only after objects
      // and interactions.
      model.accept(getDimensionMap());
      model.accept(getValidator());
      // The final pass, entering at visitObjectModel; an FDDException from any visit method ends
      // the load and is rethrown without its stack trace.
      model.accept(this);
    } 
    catch (FDDException e) {
      throw new ErrorReadingFDD(e.getMessage());
    }
  }

  /**
   * Returns null when no dimension of that name was collected; the callers turn that null into an
   * FDDException.
   */
  public FDDDimension findDimension(String dimensionName) {
    return (FDDDimension) getDimensionMap().get(dimensionName);
  }
  
  /**
   * Builds a SubscriptionRecord for one attribute of the current object class, which
   * visitObjectClass has already set, resolves its dimension names to ids and checks its order and
   * transportation types; it then adds the record to the class, or throws an FDDException on the
   * first bad value.
   */
  public void visitAttribute(FDDAttribute attribute) throws FDDException {
    Integer id = null;
    String name = null;
    int dimensionCount = -1;
    Integer dimensionList[] = null;
    // Numeric and name handling
    id = attribute.getId();
    name = attribute.getName();
    
    ObjectClass objectClass = getCurrentObjectClass();
    SubscriptionRecord attributeRecord = new SubscriptionRecord(objectClass, 
        id, name);
        
    // Dimensions
    dimensionCount = attribute.getDimensions().size();
    // Sized from the dimension set and filled in iteration order; an attribute with no dimensions
    // gets an empty array, not null.
    dimensionList = new Integer[dimensionCount];
    Iterator dimensions = attribute.getDimensions().iterator();
    for (int i = 0; i < dimensionCount; i++) {
      String dimensionName = (String) dimensions.next();
      FDDDimension dimension = findDimension(dimensionName);
      if (dimension == null) {
        throw new FDDException("Unknown dimension "
            + dimensionName + " on attribute " + name + ", class "
            + objectClass.getQualifiedName());
      }
      dimensionList[i] = dimension.getId();
    }
    attributeRecord.setHandles(dimensionList);
    
    // Order type
    String orderName = attribute.getOrder();
     
    // A missing order type is rejected outright; no default is applied.
    if (orderName == null) {  
     	throw new FDDException("Unspecified order type on attribute " + name + ", class "
              + objectClass.getQualifiedName());
    }
      
    // A null return means the name is not one the codec recognizes, which is reported separately
    // from a missing name.
    OrderType orderType = OrderTypeCodec.fromName(orderName);
    if (orderType == null) {
      throw new FDDException("Unknown order type " + orderName 
          + " on attribute " + name + ", class "  
          + objectClass.getQualifiedName());
    }
    attributeRecord.setOrderType(orderType);
    
    // Transportation type
    String transportName = attribute.getTransportation();
    if (transportName == null) {
      throw new FDDException("Unspecified transportation type on attribute " 
          + name + ", class " + objectClass.getQualifiedName()); 
    }
    TransportationType transportType = 
      TransportationTypeCodec.fromName(transportName);
    if (transportType == null)
      throw new FDDException("Unknown transportation type: " + transportName);
    attributeRecord.setTransportType(transportType);
    
    // Specific handling
    if (isSpecialAttribute(objectClass, name)) {
      // Only federate and federation manager attributes named in the static sets are marked dirty;
      // every other record keeps its default.
      attributeRecord.setDirty(true);
    }
        
    // Name check
    if (getCurrentObjectClass().findAttributeByName(name) != null) {
      // Checked only after the record is fully built and validated, so a duplicate that also has a
      // bad dimension or type is reported for that error instead.
      throw new FDDException(
        "Attribute " + name 
        + " already defined in class " 
        + getCurrentObjectClass().getQualifiedName()
      );
    }
        
    // Accumulate attribute
    getCurrentObjectClass().addAttribute(attributeRecord);
  } 

  public void visitDimension(FDDDimension source) {
    // Numeric and name handling
    Integer id = source.getId();
    String name = source.getName();
    int upperBound = source.getUpperBound();
    int valueLow = source.getValueLow();
    int valueHi = source.getValueHi();
    // Only a dimension named exactly "Federate" (the comparison is case-sensitive) has its FDD
    // upper bound replaced by Integer.MAX_VALUE; the low and high values are kept as read.
    if (name.equals("Federate")) {
      upperBound = Integer.MAX_VALUE;
    }
    Dimension2 dimension = new Dimension2(id, name, upperBound, valueLow, valueHi);
    getStore().putDimension(dimension);
  }

  public void visitDimensions(FDDDimensions source) throws FDDException {
    // Dispatches each dimension back to visitDimension, which stores it in the store; the
    // name-to-dimension lookups used by other visits come from the DimensionCollector, not from
    // here.
    for (Iterator dimensions = source.iterator(); dimensions.hasNext();) {
      FDDDimension dimension = (FDDDimension) dimensions.next();
      dimension.accept(this);
    }

  }

  /**
   * The parent is whatever interaction class is current on entry, which is null for the
   * interaction root, so the qualified name is built from the chain of parents set by earlier
   * visits.
   */
  public void visitInteractionClass(FDDInteractionClass source)
      throws FDDException {
    Integer id = null;
    String name = null;
    int dimensionCount = -1;
    Integer[] dimensionList = null;
    Iterator parameters = null;
    // Numeric and name handling
    id = source.getId();
    name = source.getName();
    InteractionClass parent = getCurrentInteractionClass(); 
    // Create 
    InteractionClass interactionClass = new InteractionClass(id, name, parent);
    // Classes on the listed HLAmanager interaction paths are marked self-included; all others keep
    // the default.
    if (isInteractionPath(interactionClass.getQualifiedName())) {
      interactionClass.setSelfIncluded(true);
    }
    // Dimensions
    dimensionCount = source.getDimensions().size();
    // Works like the attribute dimensions: names resolve through the collector in iteration order,
    // and any unknown name aborts the load.
    dimensionList = new Integer[dimensionCount];
    Iterator dimensions = source.getDimensions().iterator();
    for (int i = 0; i < dimensionCount; i++) {
      String dimensionName = (String) dimensions.next();
      FDDDimension dimension = findDimension(dimensionName);
      if (dimension == null) {
        throw new FDDException("Unknown dimension " + dimensionName
            + " on interaction class "
            + interactionClass.getQualifiedName());
      }
      dimensionList[i] = dimension.getId();
    }
    interactionClass.setDimensions(dimensionList);
    // Order type
    String orderName = source.getOrder();
    if (orderName == null) {
      throw new FDDException("Unspecified order type on interaction class "
          + interactionClass.getQualifiedName());
    }
    // The same codecs as for attributes, applied at the class level; unspecified and unknown
    // values are reported as separate errors.
    OrderType orderType = OrderTypeCodec
        .fromName(orderName);
    if (orderType == null) {
      throw new FDDException("Unknown order type " + orderName
          + " on interaction class " + interactionClass.getQualifiedName());
    }
    interactionClass.setOrderType(orderType);
    // Transportation type
    String transportName = source.getTransportation();
    if (transportName == null) {
      throw new FDDException(
          "Unspecified transportation type on interaction class "
              + interactionClass.getQualifiedName());
    }
    TransportationType transportType = TransportationTypeCodec
        .fromName(transportName);
    if (transportType == null) {
      throw new FDDException("Unknown transportation type " + transportName
          + " on interaction class " + interactionClass.getQualifiedName());
    }
    interactionClass.setTransportType(transportType);
    // Accumulate interaction
    getStore().putInteractionClass(id, interactionClass);
    // Parameters are added to the current class, so this must be set before the parameter loop.
    setCurrentInteractionClass(interactionClass);
    parameters = source.getParameters().iterator();
    while (parameters.hasNext()) {
      FDDParameter parameter = (FDDParameter) parameters.next();
      parameter.accept(this);
    }
    Iterator child = source.getChildren().iterator();
    while (child.hasNext()) {
      // Reset parent=interaction for visitor; does not require stack
      setCurrentInteractionClass(interactionClass);
      FDDInteractionClass childClass = (FDDInteractionClass) child.next();
      childClass.accept(this);
    }
  }

  public void visitInteractions(FDDInteractions source) throws FDDException {
    source.getInteractionRoot().accept(this);
  }

  /**
   * Creates the object class under the current class, stores it, visits its attributes and then
   * its children depth-first, flagging the federate and federation classes as updated and every
   * subclass of HLAobjectRoot.HLAmanager as created.
   */
  public void visitObjectClass(FDDObjectClass source) throws FDDException {
    Integer id = null;
    String name = null;
    Iterator attributes = null;
    Iterator children = null;
    // Numeric and name handling
    id = source.getId();
    name = source.getName();
    ObjectClass parent = getCurrentObjectClass();
    ObjectClass objectClass = new ObjectClass(id, name, parent);
    // Set before the attribute loop because visitAttribute reads the current class to attach its
    // records.
    setCurrentObjectClass(objectClass);
    if (isSpecialClass(objectClass.getQualifiedName())) {
      objectClass.setUpdated(true);
    }
    // The lookup happens before this class is stored, so it finds HLAmanager only after that
    // class's own visit, which in a depth-first walk comes before any of its subclasses; while
    // visiting HLAmanager itself, or earlier classes, the lookup finds nothing.
    ObjectClass managerClass = getStore().lookupObjectClass("HLAobjectRoot.HLAmanager");
    if (managerClass != null) {
      if (objectClass.isSubclassOf(managerClass)) {
        objectClass.setCreated(true);
      }
    }
    
    // Accumulate 
    getStore().putObjectClass(id, objectClass);
    // Process attributes
    attributes = source.getAttributes().iterator();
    // Attributes are visited before the children, while the current class is still this one.
    while (attributes.hasNext()) {
      FDDAttribute attribute = (FDDAttribute) attributes.next();
      attribute.accept(this);
    }
    // Process object children
    children = source.getChildren().iterator();
    while (children.hasNext()) {
      // Reset parent=objectClass for visitor; does not require stack
      setCurrentObjectClass(objectClass);
      FDDObjectClass childClass = (FDDObjectClass) children.next();
      childClass.accept(this);
    }
  }

  /**
   * Objects and interactions come first, then dimensions and switches; attribute and interaction
   * dimension lookups do not depend on this order because they use the collector filled in the
   * earlier pass.
   */
  public void visitObjectModel(FDDObjectModel model) throws FDDException {
    FDDObjects objects = model.getObjects();
    objects.accept(this);
    FDDInteractions interactions = model.getInteractions();
    interactions.accept(this);
    FDDDimensions dimensions = model.getDimensions();
    dimensions.accept(this);
    FDDSwitches switches = model.getSwitches();
    switches.accept(this);
  }

  public void visitObjects(FDDObjects source) throws FDDException {
    source.getObjectRoot().accept(this);
  }

  /**
   * Adds a NamedHandle for the parameter to the current interaction class, which
   * visitInteractionClass sets before its parameter loop.
   */
  public void visitParameter(FDDParameter source) throws FDDException {
    Integer id = source.getId();
    String name = source.getName();
    NamedHandle facet = new NamedHandle(id, name);
    // Name check
    if (getCurrentInteractionClass().findAttributeByName(name) != null) {
      // A second parameter with the same name in the same interaction class aborts the load
      // instead of replacing the first.
      throw new FDDException("Parameter " + name
          + " already defined in interaction class "
          + getCurrentInteractionClass().getQualifiedName());
    }
    // Set parameter and handle together
    getCurrentInteractionClass().addAttribute(facet);
  }

  public void visitSwitches(FDDSwitches source) 
  {
    getStore().setConnected(source.isAutoProvideEnabled());
    getStore().setSynchronizing(source.isConveyRegionDesignatorSetsEnabled());
    getStore().setPaused(source.isAttributeScopeAdvisoryEnabled());
    getStore().setResigned(source.isAttributeRelevanceAdvisoryEnabled());
    getStore().setSaving(source.isObjectClassRelevanceAdvisoryEnabled());
    getStore().setRegulating(source.isInteractionRelevanceAdvisoryEnabled());
    getStore().setConstrained(source.isServiceReportingEnabled());
  }

  public void visitTransportations(FDDTransportations source) {
    // Ignore
  }

  public void setStore(RtiModelState store) {
    this.store = store;
  }

  public RtiModelState getStore() {
    return store;
  }

  public void setCurrentObjectClass(ObjectClass currentObjectClass) {
    this.currentObjectClass = currentObjectClass;
  }

  public ObjectClass getCurrentObjectClass() {
    return currentObjectClass;
  }

  public void setCurrentInteractionClass(InteractionClass currentInteractionClass) {
    this.currentInteractionClass = currentInteractionClass;
  }

  public InteractionClass getCurrentInteractionClass() {
    return currentInteractionClass;
  }

  public void setReader(FDDModelBuilder reader) {
    this.reader = reader;
  }

  private FDDModelBuilder getReader() {
    return reader;
  }

  public void setSource(FDDFactory source) {
    this.source = source;
  }

  public FDDFactory getSource() {
    return source;
  }

  public void setDimensionMap(DimensionCollector dimensionMap) {
    this.dimensionMap = dimensionMap;
  }

  public DimensionCollector getDimensionMap() {
    return dimensionMap;
  }

  public void setValidator(IdAssigningVisitor validator) {
    this.validator = validator;
  }

  public IdAssigningVisitor getValidator() {
    return validator;
  }
    
}
