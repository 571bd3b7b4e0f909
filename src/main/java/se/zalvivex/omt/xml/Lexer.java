/*
 * Splits an XML file held in memory into tokens for the parsers, skipping whitespace and <!-- -->
 * comments. It makes single-character tokens for '<', '>', '/', '=' and '"', and text tokens for
 * runs of other characters. loadFile must run first to fill the input buffer. After that,
 * hasNextToken and nextToken share a position, the line and column counters and a queue of tokens
 * already read ahead. Token objects come from a free list that recycle refills, so a recycled
 * token may be handed out again by the next newToken or newTextToken call.
 */
package se.zalvivex.omt.xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class Lexer {
    /**
     * The whole file content with one platform line separator after each line. position indexes
     * the next unread character.
     */
    private StringBuffer input;
    private int fileLength;
    /**
     * The line starts at 1 and the column at 0, so the first character of a line gets column 1.
     */
    private int lineNumber = 1;
    private int columnNumber = 0;
    private int position = 0;
    private String fileName;
    /**
     * Tokens returned by recycle, reused by newToken and newTextToken.
     */
    private LinkedList freeTokens = new LinkedList();
    /**
     * Tokens already read but not yet returned. nextToken always serves these first.
     */
    private LinkedList pushedBackTokens = new LinkedList();

    private final static int SPACE = 32;
    private final static int QUOTE = 34;
    private final static int EQUALS = 61;
    private final static int LESS_THAN = 60;
    private final static int GREATER_THAN = 62;
    private final static int TAB = 9;
    private final static int NEWLINE = 10;
    private final static int CARRIAGE_RETURN = 13;
    private final static int SLASH = 47;

    /**
     * Counts every token in a fixed test file, printing any error without stopping.
     */
    public static void main(String[] args) {
        Lexer lexer = new Lexer();
        lexer.loadFile("c:/xml/test.xml");
        int c = 0;
        while (lexer.hasNextToken()) {
            try {
                Token t = lexer.nextToken();
                if (t.text == null) {
                    c++;
                } else {
                    c++;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
        }
        System.out.println("count: " + c);
    }

    public void loadFile(String fileName) {
        try {
            setFileName(fileName);
            File file = new File(fileName);
            // The file length only sizes the buffer's initial capacity. The final content length
            // depends on the line separators appended.
            fileLength = (int) file.length();
            System.out.println("fileLength: " + fileLength);
            input = new StringBuffer(fileLength);
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // Each line loses its terminator and gets the line.separator property instead, so a
            // non-empty buffer ends with whitespace. nextToken relies on this so that peekChar
            // stops a text run before the end.
            while (reader.ready()) {
                input.append(reader.readLine());
                input.append(System.getProperty("line.separator"));
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reading past the end throws StringIndexOutOfBoundsException, which hasNextToken treats as
     * the end of input. '\n' moves to the next line, while '\r' only resets the column, so a CRLF
     * pair counts as one line.
     */
    private char nextChar() throws StringIndexOutOfBoundsException {
        char ch = input.charAt(position++);
        switch (ch) {
            case NEWLINE:
                lineNumber++;
                columnNumber = 0;
                break;
            case CARRIAGE_RETURN:
                columnNumber = 0;
                break;
            default:
                columnNumber++;
                break;
        }
        return ch;
    }

    /*
    <
    >
    /
    "
    =
    xmlTxt = (textChar)*
    textChar = ~[<,>,/,",=]
    */
    public Token nextToken() throws NoSuchElementException, StringIndexOutOfBoundsException {
        // Read-ahead tokens from hasNextToken, or from a quoted value, come out first in queue
        // order.
        if (!pushedBackTokens.isEmpty()) {
            return (Token) pushedBackTokens.removeFirst();
        }
        while (true) {
            char ch = nextChar();
            switch (ch) {
                // Skip spaces and newlines
                case NEWLINE:
                case TAB:
                case CARRIAGE_RETURN:
                case SPACE:
                    break;
                // A quoted value produces three tokens: the opening quote is returned now, and the
                // text and closing quote are queued. Inside the quotes every character except '"'
                // is kept, including spaces, '<' and '='. For example, "a b" gives quote, text 'a
                // b', quote. An unterminated quote reads to the end and throws.
                case QUOTE: {
                    Token quote1 = newToken(QUOTE);
                    char nextChar = nextChar();
                    // The text token is stamped after the first inner character is read, so its
                    // column is that character's column. An empty value "" still yields a text
                    // token with empty text.
                    Token textToken = newTextToken();
                    while (nextChar != QUOTE) {
                        textToken.text.append(nextChar);
                        nextChar = nextChar();
                    }
                    pushedBackTokens.addLast(textToken);
                    pushedBackTokens.addLast(newToken(QUOTE));
                    return quote1;
                }
                case EQUALS:
                    return newToken(EQUALS);
                case LESS_THAN:
                    // Looks at the three characters after '<' without consuming them. '<!--'
                    // starts a comment, which is skipped, and the loop moves on to the next token.
                    if (!isCommentStart(33, 45, 45) /*<!-- */) {
                        return newToken(LESS_THAN);
                    } else {
                        skipComment();
                        break;
                    }
                case GREATER_THAN:
                    return newToken(GREATER_THAN);
                case SLASH:
                    return newToken(SLASH);
                default:
                    Token textToken = newTextToken();
                    textToken.text.append(ch);
                    // Peeks rather than reads, so the delimiter stays in the input for the next
                    // call. For example, name="x" gives the text token name, then '=' on the next
                    // call.
                    while (" \t\n\r\"=<>/".indexOf(peekChar()) == -1) {
                        textToken.text.append(nextChar());
                    }
                    return textToken;
            }
        }
    }


    /**
     * Reads one token ahead and puts it at the front of the queue, because reading a quote has
     * already queued its text and closing quote behind it. For example, with an empty queue and
     * input "v", the queue ends as quote, v, quote. Hitting the end of input returns false, as
     * does any other exception after it is printed.
     */
    public boolean hasNextToken() {
        if (!pushedBackTokens.isEmpty()) {
            return true;
        } else {
            try {
                Token token = nextToken();
                pushedBackTokens.addFirst(token);
                return true;
            } catch (StringIndexOutOfBoundsException ee) {
                return false;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * type is one of the character codes above, or -1 for a text token whose characters are held
     * in text.
     */
    public class Token {
        int line;
        int column;
        int type = -1;
        StringBuffer text = null;

        /**
         * Puts the token on the free list. The caller must not use it afterwards, since newToken
         * or newTextToken may reissue and overwrite it.
         */
        public void recycle() {
            freeTokens.addLast(this);
            type = -1;
            text = null;
        }
    }


    /**
     * Called with '<' already consumed, and reads the rest of the comment as a state machine over
     * its body. State 0 means no dash is pending, 1 means one '-' and 2 means two or more; only
     * '>' in state 2 ends the comment. For example, in '<!-- a-b --->' the 'b' after '-' drops
     * back to 0, and '--->' ends the comment. A comment that never closes runs off the end with
     * StringIndexOutOfBoundsException.
     */
    public void skipComment() throws NoSuchElementException {
        expectSequence(33, 45, 45); /* !-- */
        int s = 0;
        char ch = nextChar();
        while (true) {
            switch (s) {
                case 0: {
                    if (ch == '-') {
                        s = 1;
                    }
                    break;
                }
                case 1: {
                    if (ch == '-') {
                        s = 2;
                    } else {
                        s = 0;
                    }
                    break;
                }
                case 2: {
                    if (ch == '>') {
                        return;
                    } else {
                        if (ch == '-') {
                            // Still two minus signs, so stay in state 2
                        } else {
                            s = 0;
                        }
                    }
                }
            }
            ch = nextChar();
        }
    }

    public int peekChar() {
        return input.charAt(position);
    }

    public boolean isNextChar(int codePoint) {
        if (input.charAt(position) == codePoint) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks without consuming. Near the end of input, charAt throws
     * StringIndexOutOfBoundsException, which hasNextToken treats as the end of input.
     */
    public boolean isCommentStart(int ch, int ch2, int ch3) {
        if (input.charAt(position) == ch) {
            if (input.charAt(position + 1) == ch2) {
                if (input.charAt(position + 2) == ch3) {
                    return true;
                }
            }
        }
        return false;
    }

    public void expectSequence(int ch, int ch2, int ch3) throws NoSuchElementException {
        expectChar(ch);
        expectChar(ch2);
        expectChar(ch3);
    }

    public void expectChar(int ch) throws NoSuchElementException {
        // The character is consumed even when it does not match.
        int nextCh = nextChar();
        if (ch != nextCh) {
            throw new NoSuchElementException();
        }
    }

    /**
     * Reuses a free token if there is one. The line and column are those of the character just
     * consumed.
     */
    public Token newToken(int type) {
        Token token = null;
        if (freeTokens.isEmpty()) {
            token = new Token();
        } else {
            token = (Token) freeTokens.removeFirst();
        }
        token.line = lineNumber;
        token.column = columnNumber;
        token.type = type;
        token.text = null;
        return token;
    }

    public Token newTextToken() {
        Token token = null;
        if (freeTokens.isEmpty()) {
            token = new Token();
        } else {
            token = (Token) freeTokens.removeFirst();
        }
        token.line = lineNumber;
        token.column = columnNumber;
        token.type = -1;
        token.text = new StringBuffer();
        return token;
    }


    public void setFileName(String value) {
        this.fileName = value;
    }

    public String getFileName() {
        return this.fileName;
    }


    public void setFreeTokens(LinkedList value) {
        this.freeTokens = value;
    }

    public LinkedList getFreeTokens() {
        return this.freeTokens;
    }


    public void setPushedBackTokens(LinkedList value) {
        this.pushedBackTokens = value;
    }

    public LinkedList getPushedBackTokens() {
        return this.pushedBackTokens;
    }


    public void setInput(StringBuffer value) {
        this.input = value;
    }

    public StringBuffer getInput() {
        return this.input;
    }
}
