/*
 * Parses a fixedRecordData element: name, alias, encoding, description and semantics, each with an
 * optional notes list, followed by either a self-closing end or a body of field elements and a
 * fixedRecordData end tag. Only name is required, and only name is read through
 * NameParser.parseName; the other strings go through CdataValue. Fields are parsed by
 * FieldRecord.parse and appended in document order.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class FixedRecordData
  implements Visitable
{
  private String name;
  private String alias;
  private String encoding;
  private String description;
  private String semantics;
  /**
   * Each notes list defaults to NotesList.EMPTY and is replaced by its setter when the attribute
   * appears.
   */
  private LinkedList nameNotes         = NotesList.EMPTY;
  private LinkedList aliasNotes        = NotesList.EMPTY;
  private LinkedList encodingNotes     = NotesList.EMPTY;
  private LinkedList descriptionNotes  = NotesList.EMPTY;
  private LinkedList semanticsNotes    = NotesList.EMPTY;
  /**
   * A fresh list is made for each instance, and it stays empty for a self-closing element.
   */
  private LinkedList fields            = new LinkedList();

  public static FixedRecordData parse(XmlReader reader)
    throws ParseException2
  {
    FixedRecordData result = new FixedRecordData();
    reader.expectTag(60, "fixedRecordData");
    boolean have_name = false;
    while (true) {
      // A single type 62 closes the start tag; after the name check, the break falls through to
      // field parsing. A body with no field element therefore fails inside FieldRecord.parse.
      if (reader.nextTypeIs(62)) {
        reader.expectType(62);
        if (!have_name) {
          throw new ParseException2(reader, "name", 47);
        }
        break;
      }
      // The attributes are tested in this fixed sequence on every pass. One pass may consume
      // several that appear in this order, while an out-of-order one is picked up on the next
      // pass.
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
      if (reader.nextTextIs("alias")) {
        reader.expectSequence("alias", 61, 34);
        result.setAlias(CdataValue.parse(reader));
        reader.expectType(34);
      }
      if (reader.nextTextIs("aliasNotes")) {
        reader.expectSequence("aliasNotes", 61, 34);
        result.setAliasNotes(NotesList.parse(reader));
        reader.expectType(34);
      }
      if (reader.nextTextIs("encoding")) {
        reader.expectSequence("encoding", 61, 34);
        result.setEncoding(CdataValue.parse(reader));
        reader.expectType(34);
      }
      if (reader.nextTextIs("encodingNotes")) {
        reader.expectSequence("encodingNotes", 61, 34);
        result.setEncodingNotes(NotesList.parse(reader));
        reader.expectType(34);
      }
      if (reader.nextTextIs("description")) {
        reader.expectSequence("description", 61, 34);
        result.setDescription(CdataValue.parse(reader));
        reader.expectType(34);
      }
      if (reader.nextTextIs("descriptionNotes")) {
        reader.expectSequence("descriptionNotes", 61, 34);
        result.setDescriptionNotes(NotesList.parse(reader));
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
      // A token that is not type 47, type 62 or a known attribute name goes to expectType(62),
      // which consumes it and throws ParseException2.
      if (!reader.nextTypeIs(47) && !reader.nextTypeIs(62)
          && !reader.nextTextIsOneOf("name", "nameNotes", "alias", "aliasNotes", "encoding",
              "encodingNotes", "description", "descriptionNotes", "semantics", "semanticsNotes")) {
        reader.expectType(62);
      }
      // On the self-closing path, the element is returned with an empty field list once name has
      // been checked.
      if (reader.nextTypeIs(47)) {
        reader.expectTypes(47, 62);
        if (!have_name) {
          throw new ParseException2(reader, "name", 62);
        }
        return result;
      }
    }
    // At least one field is required; further fields are parsed while the next tokens are type 60
    // and the text field.
    result.addField(FieldRecord.parse(reader));
    while (reader.matchesText(60, "field")) {
      result.addField(FieldRecord.parse(reader));
    }
    reader.expectSequence(60, 47, "fixedRecordData", 62);
    return result;
  }
  public void addField(FieldRecord fieldRecord)
  {
    getFields().addLast(fieldRecord);
  }
  public void accept(ModelVisitor visitor)
  {
    visitor.visit(this);
  }
  public void setName(String name) { this.name = name; }
  public String getName() { return name; }
  public void setAlias(String alias) { this.alias = alias; }
  public String getAlias() { return alias; }
  public void setEncoding(String encoding) { this.encoding = encoding; }
  public String getEncoding() { return encoding; }
  public void setDescription(String description) { this.description = description; }
  public String getDescription() { return description; }
  public void setNameNotes(LinkedList nameNotes) { this.nameNotes = nameNotes; }
  public LinkedList getNameNotes() { return nameNotes; }
  public void setAliasNotes(LinkedList aliasNotes) { this.aliasNotes = aliasNotes; }
  public LinkedList getAliasNotes() { return aliasNotes; }
  public void setEncodingNotes(LinkedList encodingNotes) { this.encodingNotes = encodingNotes; }
  public LinkedList getEncodingNotes() { return encodingNotes; }
  public void setDescriptionNotes(LinkedList descriptionNotes) { this.descriptionNotes = descriptionNotes; }
  public LinkedList getDescriptionNotes() { return descriptionNotes; }
  public void setSemantics(String semantics) { this.semantics = semantics; }
  public String getSemantics() { return semantics; }
  public void setSemanticsNotes(LinkedList semanticsNotes) { this.semanticsNotes = semanticsNotes; }
  public LinkedList getSemanticsNotes() { return semanticsNotes; }
  public void setFields(LinkedList fields) { this.fields = fields; }
  public LinkedList getFields() { return fields; }
}
