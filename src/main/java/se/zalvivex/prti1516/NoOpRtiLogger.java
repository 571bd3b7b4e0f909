/*
 * A LogSink that discards all output. getInstance creates one instance on its first call and
 * returns that same instance afterwards.
 */
package se.zalvivex.prti1516;

class NoOpRtiLogger implements LogSink {
    
    private static NoOpRtiLogger instance = null;
    
    static NoOpRtiLogger getInstance() {
        if (instance == null) {
            instance = new NoOpRtiLogger();
        }
        return instance;
    }
    
    public void printLine(String line) {
    }
    
    public void print(String text) {
    }
    
    public void printObject(Object obj) {
    }
    
    public void flush() {
    }
    
}
