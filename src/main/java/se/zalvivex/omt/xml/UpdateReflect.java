/*
 * Parses a self-closing updateReflectTag element into a required dataType, an optional semantics
 * string and a notes list for each. The four attribute names are re-tested on every pass, so they
 * may appear in any order, and a repeat overwrites the earlier value. An unknown token or the
 * closing pair ends the loop, and the dataType check follows.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class UpdateReflect
  implements Visitable
{
  private String dataType;
  private LinkedList dataTypeNotes  = NotesList.EMPTY;
  private String semantics;
  private LinkedList semanticsNotes = NotesList.EMPTY;

  public UpdateReflect() {
  }
  public static UpdateReflect parse(XmlReader reader)
    throws ParseException2
  {
    UpdateReflect result = new UpdateReflect();
    reader.expectTag(60, "updateReflectTag");
    boolean have_dataType = false;
    // An element with no attributes meets the closing types 47 and 62 here and skips the loop
    // entirely.
    while (!reader.matchesType(47, 62)) {
      if (reader.nextTextIs("dataType")) {
        reader.expectSequence("dataType", 61, 34);
        // dataType goes through NameParser.parseName, while semantics below goes through
        // CdataValue.parse.
        result.setDataType(NameParser.parseName(reader));
        reader.expectType(34);
        have_dataType = true;
      }
      if (reader.nextTextIs("dataTypeNotes")) {
        reader.expectSequence("dataTypeNotes", 61, 34);
        result.setDataTypeNotes(NotesList.parse(reader));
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
      // Anything else ends the loop, and expectTypes(47, 62) then throws ParseException2 unless
      // the element closes here.
      if (!reader.nextTextIsOneOf("dataType", "dataTypeNotes", "semantics", "semanticsNotes")) {
        break;
      }
    }
    reader.expectTypes(47, 62);
    // Without dataType the element is rejected, with 47 reported as the type found.
    if (!have_dataType) {
      throw new ParseException2(reader, "dataType", 47);
    }
    return result;
  }
  public void accept(ModelVisitor visitor)
  {
    visitor.visit(this);
  }
  public void setDataType(String dataType) { this.dataType = dataType; }
  public String getDataType() { return dataType; }
  public void setDataTypeNotes(LinkedList dataTypeNotes) { this.dataTypeNotes = dataTypeNotes; }
  public LinkedList getDataTypeNotes() { return dataTypeNotes; }
  public void setSemantics(String semantics) { this.semantics = semantics; }
  public String getSemantics() { return semantics; }
  public void setSemanticsNotes(LinkedList semanticsNotes) { this.semanticsNotes = semanticsNotes; }
  public LinkedList getSemanticsNotes() { return semanticsNotes; }
}
