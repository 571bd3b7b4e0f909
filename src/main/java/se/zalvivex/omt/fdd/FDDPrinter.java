/*
 * Writes an FDD model to standard output as indented text by visiting it through the FDDVisitor
 * callbacks. visitObjectModel prints the five sections in the same order the builder fills them.
 * The object and interaction sections are walked depth-first from their root: a class, then its
 * attributes or parameters, then each child class recursively. Each element is reached through its
 * own accept(this), which calls the matching callback.
 */
package se.zalvivex.omt.fdd;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Provides means to produce human readable text to standard output from an
 * FDD instance.
 */
public class FDDPrinter implements FDDVisitor {

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitAttribute(se.zalvivex.omt.fdd.FDDAttribute)
   */
  public void visitAttribute(FDDAttribute attr) throws FDDException {
    // Prints the attribute name, then its dimension names inside brackets, e.g. "[ Dim1 Dim2 ]" or
    // "[ ]" when the list is empty. Transportation, order and the owning class name follow, so the
    // owning class must be set, as the builder does.
    System.out.println("FDDAttribute: " + attr.getName());
    System.out.print("              [ ");
    Iterator it = attr.getDimensions().iterator();
    while (it.hasNext())
      System.out.print(((String) it.next()) + " ");
    System.out.println("]");
    System.out.println("              " + attr.getTransportation());
    System.out.println("              " + attr.getOrder());
    System.out.println("              " + attr.getObjectClass().getName());
  }

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitDimension(se.zalvivex.omt.fdd.FDDDimension)
   */
  public void visitDimension(FDDDimension dim) throws FDDException {
    // Prints name, upper bound, low and high value, one per line; the builder stores -1 for an
    // absent upper bound and for an excluded or missing range.
    System.out.println("FDDDimension: " + dim.getName());
    System.out.println("              " + dim.getUpperBound());
    System.out.println("              " + dim.getValueLow());
    System.out.println("              " + dim.getValueHi());

  }

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitDimensions(se.zalvivex.omt.fdd.FDDDimensions)
   */
  public void visitDimensions(FDDDimensions dims) throws FDDException {
    // Prints each dimension in the container's iteration order.
    System.out.println("Dimensions:");
    Iterator it = dims.iterator();
    while (it.hasNext()) {
      FDDDimension dim = (FDDDimension) it.next();
      dim.accept(this);
    }

  }

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitInteractionClass(se.zalvivex.omt.fdd.FDDInteractionClass)
   */
  public void visitInteractionClass(FDDInteractionClass cls)
      throws FDDException {
    System.out.println("FDDInteractionClass: " + cls.getName());
    System.out.print("                     [ ");
    Iterator it = cls.getDimensions().iterator();
    while (it.hasNext())
      System.out.print(((String) it.next()) + " ");
    System.out.println("]");
    System.out.println("                     " + cls.getTransportation());
    System.out.println("                     " + cls.getOrder());
    // The root has no parent to print, so it is recognised by its name "HLAinteractionRoot"; every
    // other class must have its parent set.
    if (!cls.getName().equals("HLAinteractionRoot"))
      System.out
          .println("                     " + cls.getInteractionClass().getName());
    // Parameters print before children, so a class's own parameters appear directly under its
    // header.
    LinkedList parameters = cls.getParameters();
    for (Iterator i = parameters.iterator(); i.hasNext();) {
      ((FDDParameter) i.next()).accept(this);
    }
    LinkedList cl = cls.getChildren();
    for (Iterator i = cl.iterator(); i.hasNext();) {
      ((FDDInteractionClass) i.next()).accept(this);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitInteractions(se.zalvivex.omt.fdd.FDDInteractions)
   */
  public void visitInteractions(FDDInteractions ints) throws FDDException {
    System.out.println("FDDInteractions: ");
    // Only classes reachable from the root through getChildren() are printed.
    ints.getInteractionRoot().accept(this);

  }

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitObjectClass(se.zalvivex.omt.fdd.FDDObjectClass)
   */
  public void visitObjectClass(FDDObjectClass cls) throws FDDException {
    System.out.println("FDDObjectClass: " + cls.getName());
    // As for interactions, only the class named "HLAobjectRoot" skips the parent line; every other
    // class needs its parent set.
    if (!cls.getName().equals("HLAobjectRoot"))
      System.out.println("                " + cls.getObjectClass().getName());
    LinkedList attributes = cls.getAttributes();
    for (Iterator i = attributes.iterator(); i.hasNext();) {
      ((FDDAttribute) i.next()).accept(this);
    }
    // Children print after the attributes, giving a depth-first listing of the whole subtree.
    LinkedList cl = cls.getChildren();
    for (Iterator i = cl.iterator(); i.hasNext();) {
      ((FDDObjectClass) i.next()).accept(this);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitObjectModel(se.zalvivex.omt.fdd.FDDObjectModel)
   */
  public void visitObjectModel(FDDObjectModel mod) throws FDDException {
    System.out.println("FDDObjectModel: ");
    mod.getObjects().accept(this);
    mod.getInteractions().accept(this);
    mod.getDimensions().accept(this);
    mod.getSwitches().accept(this);
    mod.getTransportations().accept(this);
  }

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitObjects(se.zalvivex.omt.fdd.FDDObjects)
   */
  public void visitObjects(FDDObjects objs) throws FDDException {
    System.out.println("FDDObjects: ");
    // Starts from the object root, which the builder sets only when it meets a class named
    // "HLAobjectRoot".
    objs.getObjectRoot().accept(this);
  }

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitParameter(se.zalvivex.omt.fdd.FDDParameter)
   */
  public void visitParameter(FDDParameter par) {
    System.out.println("FDDParameter: " + par.getName());

  }

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitSwitches(se.zalvivex.omt.fdd.FDDSwitches)
   */
  public void visitSwitches(FDDSwitches switches) {
    // Prints each switch as its name followed by true or false.
    System.out.println("FDDSwitches: ");
    System.out.println("             autoProvideEnabled: "
        + switches.isAutoProvideEnabled());
    System.out
        .println("             conveyRegionDesignatorSetsEnabled: "
            + switches.isConveyRegionDesignatorSetsEnabled());
    System.out.println("             attributeScopeAdvisoryEnabled: "
        + switches.isAttributeScopeAdvisoryEnabled());
    System.out.println("             attributeRelevanceAdvisoryEnabled: "
        + switches.isAttributeRelevanceAdvisoryEnabled());
    System.out
        .println("             objectClassRelevanceAdvisoryEnabled: "
            + switches.isObjectClassRelevanceAdvisoryEnabled());
    System.out
        .println("             interactionRelevanceAdvisoryEnabled: "
            + switches.isInteractionRelevanceAdvisoryEnabled());
    System.out.println("             serviceReportingEnabled: "
        + switches.isServiceReportingEnabled());

  }

  /*
   * (non-Javadoc)
   * 
   * @see se.zalvivex.omt.fdd.FDDVisitor#visitTransportations(se.zalvivex.omt.fdd.FDDTransportations)
   */
  public void visitTransportations(FDDTransportations tps) {
    System.out.println("FDDTransportations: ");
    // Prints each transportation name on its own line.
    Iterator it = tps.iterator();
    while (it.hasNext()) {
      System.out.println("                    " + (String) it.next());
    }

  }

}
