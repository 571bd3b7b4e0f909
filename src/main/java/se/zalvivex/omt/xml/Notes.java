/*
 * Parses a notes container element into an ordered list of NoteElement entries that a ModelVisitor
 * can visit. The parser reads '<notes>', then note children while '<note' comes next, and then
 * '</notes>'.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;

public class Notes implements Visitable {
    /**
     * heading, footer and footerNotes change only through their setters; parseNotes fills nothing
     * but the note list, so they keep their initial values after a parse.
     */
    private String heading;
    private String footer;
    private LinkedList footerNotes = NotesList.EMPTY;
    private LinkedList notes = new LinkedList();

    public static Notes parseNotes(XmlReader reader) throws ParseException2 {
        // token codes: 60 '<', 62 '>', 47 '/'
        Notes x = new Notes();
        reader.expectSequence(60, "notes", 62);
        // The first note is read without a lookahead, so the container must hold at least one
        // note.
        x.addNote(NoteElement.parse(reader));
        while (reader.matchesText(60, "note")) {
            x.addNote(NoteElement.parse(reader));
        }
        reader.expectSequence(60, 47, "notes", 62);
        return x;
    }


    public void addNote(NoteElement i) {
        getNotes().addLast(i);
    }

    @Override
    public void accept(ModelVisitor visitor) {
        visitor.visit(this);
    }

    public void setHeading(String t) {
        this.heading = t;
    }

    public String getHeading(){
        return heading;
    }
            
    public void setFooter(String t) {
        this.footer = t;
    }

    public String getFooter(){
        return footer;
    }
            
    public void setFooterNotes(LinkedList t) {
        this.footerNotes = t;
    }

    public LinkedList getFooterNotes(){
        return footerNotes;
    }
            
    public void setNotes(LinkedList t) {
        this.notes = t;
    }

    public LinkedList getNotes(){
        return notes;
    }
            
}
