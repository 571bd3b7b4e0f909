/*
 * Parses a dimensions element into an ordered list of Dimension2 entries. It accepts either a
 * self-closing tag, or an open tag followed by zero or more dimension children and a closing
 * dimensions tag.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Dimensions
  implements Visitable
{
  private LinkedList dimensions = new LinkedList();

  public Dimensions() {
    setDimensions(new LinkedList());
  }
  public static Dimensions parse(XmlReader reader)
    throws ParseException2
  {
    Dimensions result = new Dimensions();
    reader.expectTag(60, "dimensions");
    // Types 47 then 62 right after the tag name form the self-closing case; skip(2) consumes both,
    // and the list stays empty.
    if (reader.matchesType(47, 62)) {
      reader.skip(2);
      return result;
    }
    reader.expectType(62);
    while (reader.matchesText(60, "dimension")) {
      result.addDimension(Dimension2.parseDimension(reader));
    }
    reader.expectSequence(60, 47, "dimensions", 62);
    return result;
  }
  public void addDimension(Dimension2 dimension)
  {
    getDimensions().addLast(dimension);
  }
  public void accept(ModelVisitor visitor)
    throws ParseException2
  {
    visitor.visit(this);
  }
  public void setDimensions(LinkedList dimensions) { this.dimensions = dimensions; }
  public LinkedList getDimensions() { return dimensions; }
}
