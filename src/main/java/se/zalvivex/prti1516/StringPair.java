package se.zalvivex.prti1516;

/**
 * The getters are crossed: getFirst returns second and getSecond returns first.
 */
public class StringPair {
  StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  final String getSecond() {
    return first;
  }

  final String getFirst() {
    return second;
  }

  private final String first;
  private final String second;
}
