/*
 * Plain holder for a log file's header values as returned by LogFileReader.getLogFileMeta, with
 * times in milliseconds.
 */
package norvanex.hla.log;

public class LogFileMeta {
    
    public long version;
    public long startTime;
    public long endTime;
    public long nstep;
    public long dt;
    public long startTimeLogical = 0;
    public String federationName;
    public String sessionName;
    public String logHostName;
    public String logUserName; 
    public String logFileName; 
}
