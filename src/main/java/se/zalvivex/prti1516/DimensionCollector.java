/*
 * Collects an object model's dimensions into itself, as a map from dimension name to dimension, by
 * acting as a visitor. Visiting the model hands this visitor to the model's dimensions collection,
 * which walks each dimension back into visitDimension to be stored. Every other visit method
 * throws UnsupportedOperationException, so only a model, a dimensions collection or a single
 * dimension may be passed to it.
 */
package se.zalvivex.prti1516;

import java.util.HashMap;

import se.zalvivex.omt.fdd.FDDAttribute;
import se.zalvivex.omt.fdd.FDDDimension;
import se.zalvivex.omt.fdd.FDDDimensions;
import se.zalvivex.omt.fdd.FDDException;
import se.zalvivex.omt.fdd.FDDInteractionClass;
import se.zalvivex.omt.fdd.FDDInteractions;
import se.zalvivex.omt.fdd.FDDObjectClass;
import se.zalvivex.omt.fdd.FDDObjectModel;
import se.zalvivex.omt.fdd.FDDObjects;
import se.zalvivex.omt.fdd.FDDParameter;
import se.zalvivex.omt.fdd.FDDSwitches;
import se.zalvivex.omt.fdd.FDDTransportations;
import se.zalvivex.omt.fdd.FDDVisitor;

public class DimensionCollector extends HashMap implements FDDVisitor
{
  public void visitAttribute(FDDAttribute attribute) throws FDDException
  {
    throw new UnsupportedOperationException("Method visit() not yet implemented.");
  }

  public void visitDimension(FDDDimension dimension) throws FDDException
  {
    // A later dimension with the same name replaces the earlier entry, since put overwrites an
    // existing key.
    this.put(dimension.getName(), dimension);
  }

  public void visitDimensions(FDDDimensions dimensions) throws FDDException
  {
    // The cast assumes the collection yields FDDDimension elements. Each element's accept calls
    // back into visitDimension on this same map.
    for(FDDDimension dimension : (Iterable<FDDDimension>) dimensions) {
      dimension.accept(this);
    }
  }

  public void visitInteractionClass(FDDInteractionClass interactionClass)
  {
    throw new UnsupportedOperationException("Method visit() not yet implemented.");
  }

  public void visitInteractions(FDDInteractions interactions)
  {
    throw new UnsupportedOperationException("Method visit() not yet implemented.");
  }

  public void visitObjectClass(FDDObjectClass objectClass )
  {
    throw new UnsupportedOperationException("Method visit() not yet implemented.");
  }

  public void visitObjectModel(FDDObjectModel model) throws FDDException
  {
    // Only the dimensions section is handed to this visitor; no other section of the model is
    // visited here.
    model.getDimensions().accept(this);
  }

  public void visitObjects(FDDObjects objects)
  {
    throw new UnsupportedOperationException("Method visit() not yet implemented.");
  }

  public void visitParameter(FDDParameter parameter)
  {
    throw new UnsupportedOperationException("Method visit() not yet implemented.");
  }

  public void visitSwitches(FDDSwitches switches)
  {
    throw new UnsupportedOperationException("Method visit() not yet implemented.");
  }

  public void visitTransportations(FDDTransportations transportations)
  {
    throw new UnsupportedOperationException("Method visit() not yet implemented.");
  }
}
