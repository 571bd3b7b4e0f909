package se.zalvivex.prti1516;

/**
 * Where RTI's log output goes: the console, a file or nowhere.
 */
interface LogSink {

  void printObject(Object object);

  /**
   * One whole log line; print writes text without ending the line.
   */
  void printLine(String line);

  void print(String text);

  void flush();
}
