/*
 * Parses one self-closing field element into name, dataType and semantics strings plus a notes
 * list for each. The attribute loop re-tests all six names on each pass, so any order is accepted
 * and a repeat keeps its last value. It stops at the closing types 47 and 62 or at the first
 * unknown token, and name is required.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class FieldRecord
  implements Visitable
{
  private String name;
  private String dataType;
  private String semantics;
  private LinkedList nameNotes      = NotesList.EMPTY;
  /**
   * The notes lists stay NotesList.EMPTY when their attribute is absent.
   */
  private LinkedList dataTypeNotes  = NotesList.EMPTY;
  private LinkedList semanticsNotes = NotesList.EMPTY;

  public FieldRecord() {
  }
  public static FieldRecord parse(XmlReader reader)
    throws ParseException2
  {
    FieldRecord result = new FieldRecord();
    reader.expectTag(60, "field");
    boolean have_name = false;
    while (!reader.matchesType(47, 62)) {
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
      if (reader.nextTextIs("dataType")) {
        reader.expectSequence("dataType", 61, 34);
        // Unlike name, dataType is read as character data, so it goes through CdataValue's
        // per-character check rather than NameParser.parseName.
        result.setDataType(CdataValue.parse(reader));
        reader.expectType(34);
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
      // An unknown token breaks the loop; expectTypes(47, 62) then raises ParseException2 unless
      // it is the closing pair, so stray attributes are rejected rather than skipped.
      if (!reader.nextTextIsOneOf("name", "nameNotes", "dataType", "dataTypeNotes", "semantics",
              "semanticsNotes")) {
        break;
      }
    }
    reader.expectTypes(47, 62);
    // This check runs after the closing pair is consumed, so a field without a name fails only
    // once its whole tag has been read.
    if (!have_name) {
      throw new ParseException2(reader, "name", 47);
    }
    return result;
  }
  public void accept(ModelVisitor visitor)
  {
    visitor.visit(this);
  }
  public void setName(String name) { this.name = name; }
  public String getName() { return name; }
  public void setDataType(String dataType) { this.dataType = dataType; }
  public String getDataType() { return dataType; }
  public void setSemantics(String semantics) { this.semantics = semantics; }
  public String getSemantics() { return semantics; }
  public void setNameNotes(LinkedList nameNotes) { this.nameNotes = nameNotes; }
  public LinkedList getNameNotes() { return nameNotes; }
  public void setDataTypeNotes(LinkedList dataTypeNotes) { this.dataTypeNotes = dataTypeNotes; }
  public LinkedList getDataTypeNotes() { return dataTypeNotes; }
  public void setSemanticsNotes(LinkedList semanticsNotes) { this.semanticsNotes = semanticsNotes; }
  public LinkedList getSemanticsNotes() { return semanticsNotes; }
}
