/*
 * Creates a log file in the layout LogFileReader reads: 96 bytes of header longs, a
 * gzip-compressed serialized HashMap with names and the class, attribute and object arrays, then
 * the record data. Calls must go in this order: setInfo, then getInitialStream, then getTSStream
 * before writing each step, and finally close. setLogicalTime may be called any time before close.
 * The header longs are written at getInitialStream and rewritten at close with the final step
 * count, end time and closed flag.
 */
package norvanex.hla.log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

public class LogFileWriter implements LogFileConstants {
    private File            file;
    private String          fileName; 
    private RandomAccessFile out;
    private long[]          infoArr;
    private byte[]          objectArr;
    private HashMap         infoMap;
    private boolean         streaming;
    
    public LogFileWriter(File logDir, String federationName, String sessionName, double lookahead) throws IOException {
        fileName = logDir.getCanonicalPath() + File.separatorChar +
                federationName + '_' + sessionName + '.' + LG_POSTFIX;
        file = new File(fileName);
        initializeLogWriter(federationName, sessionName, lookahead);
    }
    
    public LogFileWriter(String fileName, String federationName, double lookahead) throws IOException {
        this.fileName = fileName;
        file = new File(fileName);
        initializeLogWriter(federationName, "", lookahead);
    }
    
    public void setInfo(LogItems.Cls[] cls, LogItems.Attr[] attr, LogItems.Obj[] obj) throws IOException {
        if (streaming) throw new IllegalStateException(
            "Streaming of data has already started");
        infoMap.put(LG_CLS_INFO, cls);
        infoMap.put(LG_ATTR_INFO, attr);
        infoMap.put(LG_OBJ_INFO, obj);
        updateByteArr();
    }
    
    public DataOutput getInitialStream() throws IOException {
        if (streaming) throw new IllegalStateException(
            "Streaming of data has already started");
        // Records begin right after the 12 header longs (12 × 8 = 96 bytes) and the serialized
        // map, which is why setInfo must run first to build objectArr; writeMeta(true) leaves the
        // file pointer at that offset for the caller's writes.
        infoArr[IND_STREAM] = 96 + objectArr.length;
        infoArr[IND_START_TIME] = System.currentTimeMillis();
        infoArr[IND_NSTEP] = 0;
        writeMeta(true);
        streaming = true;
        return out;
    }
    
    public DataOutput getTSStream() {
        if (!streaming) throw new IllegalStateException(
            "Initial stream info has not been written");
        // Only counts the step; the caller writes the step's bytes to the returned output, which
        // is the same file handle.
        infoArr[IND_NSTEP]++;
        return out;
    }
    
    public void close() throws IOException {
        infoArr[IND_END_TIME] = System.currentTimeMillis();
        infoArr[IND_CLOSE] = LG_CLOSED;
        // Only the header longs are rewritten, because the map bytes and their length do not
        // change after the initial stream.
        writeMeta(false);
        out.close();
    }
    
    // Writer private methods ************************************************************
    private void initializeLogWriter(String federationName, String sessionName, double lookahead) throws IOException {
        // Any existing file of that name is replaced.
        if (file.exists())
            file.delete();
        out = new RandomAccessFile(file, "rw");
        infoArr = new long[LG_IARR_LEN];
        infoMap = new HashMap();
        streaming = false;
        infoArr[IND_MAGIC] = LG_MAGIC;
        infoArr[IND_VERSION] = LG_VERSION;
        infoArr[IND_CLOSE] = LG_NOT_CLOSED;
        // Step length in whole milliseconds, e.g. a lookahead of 0.5 s stores 500.
        infoArr[IND_TSTEP] = (long)(lookahead * MILLIS);
        infoMap.put(LG_FEDERATION_NAME, federationName);
        infoMap.put(LG_SESSION_NAME, sessionName);
        String hostname;
        try {
            hostname = InetAddress.getLocalHost().getHostName(); 
        } catch (Exception ex) {
            // A failed host lookup does not stop logging; a placeholder is stored instead.
            hostname = "<unknown>";
        }
        infoMap.put(LG_HOST_NAME, hostname);
        infoMap.put(LG_USER_NAME, java.lang.System.getProperty("user.name"));
        infoMap.put(LG_FILE_NAME, file.getAbsolutePath());
    }
    
    private void updateByteArr() throws IOException {
        ByteArrayOutputStream   bOut = new ByteArrayOutputStream();
        GZIPOutputStream        gOut = new GZIPOutputStream(bOut);
        ObjectOutputStream      oOut = new ObjectOutputStream(gOut);
        oOut.writeObject(infoMap);
        oOut.flush();
        // finish() writes the gzip trailer into bOut; without it the stored bytes could not be
        // fully decompressed.
        gOut.finish();
        objectArr = bOut.toByteArray();
        infoArr[IND_OARR_LEN] = objectArr.length;
    }
    
    private void writeMeta(boolean initial) throws IOException {
        out.seek(0);
        for (int indx=0; indx<infoArr.length; indx++)
            out.writeLong(infoArr[indx]);
        if (initial)
            out.write(objectArr);
    }
    
    public void setLogicalTime(double logicalTime) {
        // Converts seconds to milliseconds, truncating, so 12.3456 s is stored as 12345 ms.
        double startTimeMS = logicalTime * MILLIS;
        Long startTimeLogical = new Long((long) startTimeMS);
        infoArr[IND_SIM_START] = startTimeLogical.longValue();
    }
}
