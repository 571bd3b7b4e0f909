/*
 * Parses an enumeratedData element. It takes the attributes name, nameNotes, representation,
 * representationNotes, semantics and semanticsNotes in any order, then either a self-closing end
 * or a body of one or more enumerator children closed by an enumeratedData end tag. Each pass of
 * the attribute loop tests every name in a fixed order, so a repeated attribute overwrites the
 * earlier one. name is required on both paths, and enumerators are kept in document order.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class EnumeratedData
  implements Visitable
{
  private String name;
  private String representation;
  private String semantics;
  private LinkedList nameNotes           = NotesList.EMPTY;
  private LinkedList representationNotes = NotesList.EMPTY;
  private LinkedList semanticsNotes      = NotesList.EMPTY;
  private LinkedList enumerators         = new LinkedList();

  public static EnumeratedData parse(XmlReader reader)
    throws ParseException2
  {
    EnumeratedData result = new EnumeratedData();
    reader.expectTag(60, "enumeratedData");
    boolean have_name = false;
    while (true) {
      // A lone type 62 ends the attributes and opens the body; the break leads to the enumerator
      // parsing below.
      if (reader.nextTypeIs(62)) {
        reader.expectType(62);
        // The name check comes after the 62 is consumed, so the error's position lies past the
        // start tag.
        if (!have_name) {
          throw new ParseException2(reader, "name", 47);
        }
        break;
      }
      if (reader.nextTextIs("name")) {
        reader.expectSequence("name", 61, 34);
        result.setName(NameParser.parseName(reader));
        reader.expectType(34);
        have_name = true;
      }
      if (reader.nextTextIs("nameNotes")) {
        reader.expectSequence("nameNotes", 61, 34);
        result.setNameNotes(NotesList.parse(reader));
        reader.expectType(34);
      }
      if (reader.nextTextIs("representation")) {
        reader.expectSequence("representation", 61, 34);
        result.setRepresentation(NameParser.parseName(reader));
        reader.expectType(34);
      }
      if (reader.nextTextIs("representationNotes")) {
        reader.expectSequence("representationNotes", 61, 34);
        result.setRepresentationNotes(NotesList.parse(reader));
        reader.expectType(34);
      }
      if (reader.nextTextIs("semantics")) {
        reader.expectSequence("semantics", 61, 34);
        result.setSemantics(CdataValue.parse(reader));
        reader.expectType(34);
      }
      if (reader.nextTextIs("semanticsNotes")) {
        reader.expectSequence("semanticsNotes", 61, 34);
        result.setSemanticsNotes(NotesList.parse(reader));
        reader.expectType(34);
      }
      // A token that is neither type 47, type 62 nor a known attribute name is passed to
      // expectType(62), which consumes it and raises ParseException2 naming it.
      if (!reader.nextTypeIs(47) && !reader.nextTypeIs(62)
          && !reader.nextTextIsOneOf("name", "nameNotes", "representation", "representationNotes",
              "semantics", "semanticsNotes")) {
        reader.expectType(62);
      }
      // Type 47 starts the self-closing end; expectTypes(47, 62) consumes it, and the element is
      // returned with an empty enumerator list.
      if (reader.nextTypeIs(47)) {
        reader.expectTypes(47, 62);
        if (!have_name) {
          throw new ParseException2(reader, "name", 62);
        }
        return result;
      }
    }
    // The first enumerator is parsed unconditionally, so a body needs at least one. More are taken
    // while the next two tokens are type 60 and the text enumerator.
    result.addEnumerator(Enumerator.parse(reader));
    while (reader.matchesText(60, "enumerator")) {
      result.addEnumerator(Enumerator.parse(reader));
    }
    reader.expectSequence(60, 47, "enumeratedData", 62);
    return result;
  }
  public void addEnumerator(Enumerator enumerator)
  {
    getEnumerators().addLast(enumerator);
  }
  public void accept(ModelVisitor visitor)
  {
    visitor.visit(this);
  }
  public void setName(String name) { this.name = name; }
  public String getName() { return name; }
  public void setRepresentation(String representation) { this.representation = representation; }
  public String getRepresentation() { return representation; }
  public void setSemantics(String semantics) { this.semantics = semantics; }
  public String getSemantics() { return semantics; }
  public void setNameNotes(LinkedList nameNotes) { this.nameNotes = nameNotes; }
  public LinkedList getNameNotes() { return nameNotes; }
  public void setRepresentationNotes(LinkedList representationNotes) { this.representationNotes = representationNotes; }
  public LinkedList getRepresentationNotes() { return representationNotes; }
  public void setSemanticsNotes(LinkedList semanticsNotes) { this.semanticsNotes = semanticsNotes; }
  public LinkedList getSemanticsNotes() { return semanticsNotes; }
  public void setEnumerators(LinkedList enumerators) { this.enumerators = enumerators; }
  public LinkedList getEnumerators() { return enumerators; }
}
