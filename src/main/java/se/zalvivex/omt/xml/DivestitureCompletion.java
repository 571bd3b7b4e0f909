/*
 * Parses a divestitureCompletionTag element into a dataType, a semantics string and a notes list
 * for each. The attributes may come in any order because the loop re-tests all four names on each
 * pass, and a repeated attribute overwrites the earlier value. dataType is required, and it is
 * checked only after the closing types 47 and 62 have been consumed.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class DivestitureCompletion
  implements Visitable
{
  private String dataType;
  /**
   * The notes fields keep NotesList.EMPTY unless the matching attribute is parsed.
   */
  private LinkedList dataTypeNotes  = NotesList.EMPTY;
  private String semantics;
  private LinkedList semanticsNotes = NotesList.EMPTY;

  public DivestitureCompletion() {
  }
  public static DivestitureCompletion parse(XmlReader reader)
    throws ParseException2
  {
    DivestitureCompletion result = new DivestitureCompletion();
    reader.expectTag(60, "divestitureCompletionTag");
    boolean have_dataType = false;
    // The loop also ends at once when the next two tokens are types 47 and 62, so an element with
    // no attributes goes straight to the dataType check.
    while (!reader.matchesType(47, 62)) {
      if (reader.nextTextIs("dataType")) {
        reader.expectSequence("dataType", 61, 34);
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
      // Any other token ends the attribute list, and expectTypes(47, 62) then throws
      // ParseException2 if it is not the closing pair.
      if (!reader.nextTextIsOneOf("dataType", "dataTypeNotes", "semantics", "semanticsNotes")) {
        break;
      }
    }
    reader.expectTypes(47, 62);
    // A missing dataType is reported with 47 as the type that was found.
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
