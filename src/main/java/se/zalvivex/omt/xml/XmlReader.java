/*
 * Gives recursive-descent parsers a token stream with look-ahead. next() advances the current
 * token, while the is and matches methods peek into a pending buffer, filled on demand from the
 * Lexer, without consuming anything. next() later hands out the peeked tokens in the same order,
 * so peeking and consuming can be mixed freely. Look-ahead positions are 1-based, and text tokens
 * are those of type -1. The expect methods consume tokens and throw ParseException2 on a mismatch.
 */
package se.zalvivex.omt.xml;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Buffered look-ahead over the tokens produced by a <code>Lexer</code>,
 * with test and expect methods for recursive-descent parsing.
 */
public class XmlReader
{

  /**
   * Tokens pulled from the lexer by peeking but not yet consumed, oldest first.
   */
  private LinkedList     pending;
  private Lexer          lexer;
  /**
   * The last token returned by next(); it is null until the first call, so the current accessors
   * need next() first.
   */
  private Lexer.Token    current = null;
  /**
   * Holds the name passed to setInput; the reader does not read it again.
   */
  private String         text;

    public XmlReader()           { setPending(new LinkedList());setLexer(new Lexer());    }
    /**
     * Feeds the string straight to the lexer, so setInput is not needed with this constructor.
     */
    public XmlReader(String text){ this(); getLexer().setInput(new StringBuffer (text));}

  public void setInput(String url)
  {
      setText(url);
      getLexer().loadFile(url);
  }
  public int next() throws ParseException2
  {
    // The previous token is recycled before it is replaced, so read its values before advancing.
    if (current != null) current.recycle();
    if (!pending.isEmpty())
      current = (Lexer.Token) pending.removeFirst();
    else
      current = lexer.nextToken();
    return current.type;
  }
  public int    currentLine()   { return current.line;  }
  public int    currentColumn() { return current.column; }
  public int    currentType()   { return current.type;  }
  public String currentText()   { return current.text.toString(); }
  public boolean hasMore()
  {
    if (!getPending().isEmpty())
      return true;
    if (lexer.hasNextToken())
      return true;
    return false;
  }
  /**
   * A StringIndexOutOfBoundsException from the lexer becomes a NoSuchElementException, which each
   * peek method catches and answers with false.
   */
  public void fill(int n) throws NoSuchElementException
  {
    try
    {
      while (getPending().size() < n) getPending().addLast(lexer.nextToken());
    }
    catch (StringIndexOutOfBoundsException e)
    {
      throw new NoSuchElementException();
    }
  }
  public boolean isTypeAt(int n, int type)
    throws NoSuchElementException
  {
    fill(n);
    // Position 1 is pending index 0, the token the next call to next() will return.
    return ((Lexer.Token)getPending().get(n-1)).type == type;
  }
  public boolean isTextAt(int n, String text)
    throws NoSuchElementException
  {
    fill(n);
    Lexer.Token  token = (Lexer.Token) getPending().get(n-1);
    // Only text tokens, of type -1, can match; any other type returns false without comparing
    // text.
    if (token.type != -1)
      return false;
    return token.text.toString().equals(text);
  }
  public boolean nextTextIs(String text)
  {
    try {
      return isTextAt(1, text);
    }
    catch (NoSuchElementException e) {
      return false;
    }
  }
  public boolean nextTextIsOneOf(String... texts)
  {
    for (String text : texts) {
      if (nextTextIs(text))
        return true;
    }
    return false;
  }
  public boolean nextTypeIs(int type)
  {
    try {
      return isTypeAt(1, type);
    }
    catch (NoSuchElementException e) {
      return false;
    }
  }
  /**
   * Example: matchesType(47, 62) is true only when the next token has type 47 and the one after it
   * has type 62; neither is consumed.
   */
  public boolean matchesType(int type1, int type2)
  {
    try {
      if (!isTypeAt(1, type1))
        return false;
      if (isTypeAt(2, type2))
        return true;
      return false;
    }
    catch (NoSuchElementException e) {
      return false;
    }
  }
  /**
   * Position 2 must be a text token equal to text, so matchesText(60, "field") checks for type 60
   * followed by the word field.
   */
  public boolean matchesText(int type, String text)
  {
    try {
      if (!isTypeAt(1, type))
        return false;
      if (isTextAt(2, text))
        return true;
      return false;
    }
    catch (NoSuchElementException e) {
      return false;
    }
  }
  public boolean matchesTextPair(int type, String text1, String text2)
  {
    try {
      if (!isTypeAt(1, type))
        return false;
      if (!isTextAt(2, text1))
        return false;
      if (isTextAt(3, text2))
        return true;
      return false;
    }
    catch (NoSuchElementException e) {
      return false;
    }
  }
  public boolean matchesTextTriple(int type, String text1, String text2, String text3)
  {
    try {
      if (!isTypeAt(1, type))
        return false;
      if (!isTextAt(2, text1))
        return false;
      if (!isTextAt(3, text2))
        return false;
      if (isTextAt(4, text3))
        return true;
      return false;
    }
    catch (NoSuchElementException e) {
      return false;
    }
  }
  public boolean matchesMixed(int type1, String text1, int type2, int type3)
  {
    try {
      if (!isTypeAt(1, type1))
        return false;
      if (!isTextAt(2, text1))
        return false;
      if (!isTypeAt(3, type2))
        return false;
      if (isTypeAt(4, type3))
        return true;
      return false;
    }
    catch (NoSuchElementException e) {
      return false;
    }
  }
  public void expectType(int type)
    throws ParseException2
  {
    // This stays -1 if next() throws, and the error then reports that value.
    int result = -1;
    try {
      if ((result = next()) == type)
        return;
    }
    catch (Exception e) {
    }
    // If next() threw, current is still the token before it.
    if (current.text != null)
      throw new ParseException2(this, type, current.text.toString());
    else
      throw new ParseException2(this, type, result);
  }
  public void expectText(String text)
    throws ParseException2
  {
    int result = -1;
    try {
      // A match needs a text token whose content equals text exactly; any exception while reading
      // counts as a mismatch.
      if ((result = next()) == -1) {
        if (current.text.toString().equals(text))
          return;
      }
    }
    catch (Exception e) {
    }
    if (current.text != null)
      throw new ParseException2(this, text, current.text.toString());
    else
      throw new ParseException2(this, text, result);
  }
  public void expectTag(int type, String tag)
    throws ParseException2
  {
    expectType(type);
    expectText(tag);
  }
  public void expectTypes(int type1, int type2)
    throws ParseException2
  {
    expectType(type1);
    expectType(type2);
  }
  public void expectSequence(String text, int type1, int type2)
    throws ParseException2
  {
    expectText(text);
    expectType(type1);
    expectType(type2);
  }
  public void expectSequence(int type1, String text, int type2)
    throws ParseException2
  {
    expectType(type1);
    expectText(text);
    expectType(type2);
  }
  /**
   * Example: expectSequence(60, 47, "dimensions", 62) consumes four tokens and throws at the first
   * one that differs.
   */
  public void expectSequence(int type1, int type2, String text, int type3)
    throws ParseException2
  {
    expectType(type1);
    expectType(type2);
    expectText(text);
    expectType(type3);
  }
  /**
   * Consumes n tokens without checking them; an n of zero or less does nothing.
   */
  public void skip(int n)
    throws ParseException2
  {
    while (n-- > 0)
      next();
  }
  public void skipToken()
    throws ParseException2
  {
      next();
  }
  /**
   * Prints the type of each token in a file; on an error it prints the message and stack trace and
   * keeps reading.
   */
  public static void main(String[] args) {
      XmlReader xr = new XmlReader();
      xr.getLexer().loadFile("c:/xml/test.xml");
      while (xr.hasMore()) {
          try {
              int tok = xr.next();
              System.out.println("[" + tok + "]");
          } catch (Exception e) {
              System.out.println( e.getMessage());
              e.printStackTrace();
          }
      }
    
  }
  public void setPending(LinkedList pending) { this.pending = pending; }
  public LinkedList getPending() { return pending; }
  public void setLexer(Lexer lexer) { this.lexer = lexer; }
  public Lexer getLexer() { return lexer; }
  public void setText(String text) { this.text = text; }
  public String getText() { return text; }
}
/* end of file XmlReader.java */
