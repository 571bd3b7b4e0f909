/*
 * Model objects hand themselves to a ModelVisitor through accept.
 */
package se.zalvivex.omt.xml;

public interface Visitable
{
  public void accept(ModelVisitor visitor)
    throws ParseException2;
}
