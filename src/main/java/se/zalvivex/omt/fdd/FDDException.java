package se.zalvivex.omt.fdd;

/**
 * Exception class for FDD handling.
 */
public class FDDException extends Exception {
  public FDDException() {

  }

  /**
   * The message is passed on unchanged; the builder uses it to carry the parse error text.
   */
  public FDDException(String message) {
    super(message);
  }
}
