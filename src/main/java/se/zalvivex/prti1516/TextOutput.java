/*
 * A Descriptor subclass that holds one immutable name3 string, set at package-private
 * construction.
 */
package se.zalvivex.prti1516;

public class TextOutput extends se.zalvivex.explorer.Descriptor {

  private final String name3;

  public String getName3() {
    return name3;
  }

  TextOutput(String name3) {
    this.name3 = name3;
  }
}
