package se.zalvivex.prti1516;

/**
 * A menu entry: its name and its description.
 */
public class StringPair {
  StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  final String getSecond() {
    return second;
  }

  final String getFirst() {
    return first;
  }

  private final String first;
  private final String second;
}
