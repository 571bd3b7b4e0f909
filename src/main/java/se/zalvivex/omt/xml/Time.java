/*
 * Parses a time element with an optional timeStamp child followed by an optional lookahead child,
 * in that order, and hands the result to a ModelVisitor.
 */
package se.zalvivex.omt.xml;

public class Time implements Visitable {
	private TimeStamp timeStamp;
	private Lookahead lookahead;


	// Token codes are character values: 60 '<', 62 '>', 47 '/'
	public static Time read(final XmlReader reader) throws ParseException2 {
		final Time time = new Time();

		reader.expectSequence(60, "time", 62);

		// A child missing from the document leaves its field null. A timeStamp placed after
		// lookahead is not matched and is left for the closing-tag check.
		if (reader.matchesText(60, "timeStamp"))
			time.setTimeStamp(TimeStamp.read(reader));

		if (reader.matchesText(60, "lookahead"))
			time.setLookahead(Lookahead.read(reader));

		reader.expectSequence(60, 47, "time", 62);
		return time;
	}

	public void accept(final ModelVisitor visitor) {
		visitor.visit(this);
	}

	public Time() {
	}

	public void setTimeStamp(final TimeStamp timeStamp1) {
		timeStamp = timeStamp1;
	}

	public TimeStamp getTimeStamp() {
		return timeStamp;
	}

	public void setLookahead(final Lookahead lookahead1) {
		lookahead = lookahead1;
	}

	public Lookahead getLookahead() {
		return lookahead;
	}
}
