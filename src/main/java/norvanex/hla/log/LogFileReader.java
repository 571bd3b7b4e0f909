/*
 * Reads a log file laid out as twelve header longs, a gzip-compressed serialized HashMap of names
 * and item arrays, one initial record of dataTotal bytes, then getNStep() step records of
 * dataTSTotal bytes each. The constructor parses the header and sizes the record buffers; callers
 * then call getInitialStream once, and getTS for each step. Files below version 20 keep all
 * records in one gzip stream that is read in order. Newer files are read by seeking a
 * RandomAccessFile, which is opened read-write if requested so records can be patched in place.
 */
package norvanex.hla.log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public class LogFileReader implements LogFileConstants {
    private DataInput in;
    private FileInputStream fIn;
    private String fileName; 
    private long[] infoArr;
    private HashMap infoMap;
    private boolean initialized;
    private double lookahead; 
    /**
     * Summed from every object's attribute byte lengths in readMeta; dataTSTotal includes only
     * attributes that are not static updates.
     */
    private long dataTotal;
    private long dataTSTotal; 
    /**
     * Allocated once and refilled on each read; tsDataStream wraps tsData, so resetting it replays
     * the bytes just read.
     */
    private byte[] initData;
    private byte[] tsData;
 
    private DataInputStream initDataStream;
    private DataInputStream tsDataStream;
    /**
     * Set only by the two-argument constructor; it selects "rw" access and makes getTS rewind the
     * file pointer after reading.
     */
    private boolean readWrite;
    
    public LogFileReader(File logDir, String federationName, String sessionName) throws IOException{
        this(logDir.getCanonicalPath() + File.separatorChar + federationName + '_' + sessionName + '.' + LG_POSTFIX);
    }
    
    public LogFileReader(String filename) throws IOException{
        fileName = filename;
        fIn = new FileInputStream(new File(filename));
        readMeta();
        initData  = new byte[(int)dataTotal];
        tsData    = new byte[(int)dataTSTotal];
        tsDataStream = new DataInputStream(new ByteArrayInputStream(tsData));
    }
    
    public LogFileReader(String filename, boolean readWrite) throws IOException{
        fileName = filename;
        this.readWrite = readWrite;
        fIn = new FileInputStream(new File(filename));
        readMeta();
        initData  = new byte[(int)dataTotal];
        tsData  = new byte[(int)dataTSTotal];
        tsDataStream = new DataInputStream(new ByteArrayInputStream(tsData));
    }
    
    public boolean wasClosed(){
        return infoArr[IND_CLOSE] == LG_CLOSED;
    }

    public boolean isStreaming(){
        return infoArr[IND_VERSION] < 20;
    }
    
    public long getStartTimeMS(){
        return infoArr[IND_START_TIME];
    }
    
    public long getStartTimeLogicalMS(){
        // A logical start exists only in headers of version above 20; otherwise it counts as zero.
        return infoArr[IND_VERSION] > 20 ? infoArr[IND_SIM_START] : 0;
    }
    
    public long getEndTimeMS(){
        return infoArr[IND_END_TIME];
    }
    
    public long getNStep(){
        return infoArr[IND_NSTEP];
    }
    
    public double getLookahead() {
        return lookahead;
    }

    public long getTimeStepMS() {
        if (isStreaming())
            return MILLIS;
        return infoArr[IND_TSTEP];
    }

    public RandomAccessFile getFile(){
        if (!initialized || !readWrite)
            throw new IllegalStateException("Not initialized or not read-write");
        return (RandomAccessFile)in;
    }
    
    /**
     * Rounds to the nearest step by adding half a step before truncating: a logical start of 2000
     * ms, lookahead 0.5 and time 3.3 give (3.3 - 2.0 + 0.25) / 0.5 = 3.1, so step 3.
     */
    public int getTimeStep(double time) throws IOException {
        double timestart = getStartTimeLogicalMS()/1000.0;
        int timestep = (int)((time - timestart + lookahead/2)/lookahead);
        
        if (timestep < 0 || timestep > getNStep())
            throw new IOException(
                "EOF Error. There is no data for the asked time " + time);
        
        return timestep;
    }
    
    public LogItems.Cls[] getClasses(){
        return (LogItems.Cls[])infoMap.get(LG_CLS_INFO);
    }
    
    public LogItems.Attr[] getAttributes(){
        return (LogItems.Attr[])infoMap.get(LG_ATTR_INFO);
    }
    
    public LogItems.Obj[] getObjects(){
        return (LogItems.Obj[])infoMap.get(LG_OBJ_INFO);
    }
    
    /**
     * In the streaming case fIn already sits just past the header that readMeta consumed, so the
     * gzip stream starts there; otherwise the file is reopened by name and positioned at the first
     * record.
     */
    public DataInput getInitialStream() throws IOException{
        if (initialized)
            throw new IllegalStateException("Initial stream already read");
        if (isStreaming())
            in = new DataInputStream(new GZIPInputStream(fIn));
        else{
            fIn.close();
            String access = readWrite ? "rw" : "r";
            in = new RandomAccessFile(fileName, access);
            ((RandomAccessFile)in).seek(infoArr[IND_STREAM]);
        }
        initialized = true;
        return in;
    }
    
    /**
     * Step 0 is the initial record; step istep of 1 or more starts at IND_STREAM + dataTotal +
     * dataTSTotal * (istep - 1), so with 500, 120 and 40, step 3 starts at 700. Streaming files
     * ignore istep and return the shared sequential stream.
     */
    public DataInput getTS(int istep) throws IOException{
        if (!initialized)
            throw new IllegalStateException("Initial data not read");
        if (isStreaming())
            return in;
        if (istep == 0) {
            if (initDataStream == null) {
                ((RandomAccessFile)in).seek(infoArr[IND_STREAM]);
                in.readFully(initData);
                initDataStream = new DataInputStream(new ByteArrayInputStream(initData));
            }
            else {
                initDataStream.reset();
            }
            return initDataStream;
        }
        ((RandomAccessFile)in).seek(infoArr[IND_STREAM] + dataTotal + dataTSTotal * (istep-1));
        in.readFully(tsData);
        tsDataStream.reset();
        // Leaves the file pointer at the start of the step just read, so getFile callers can take
        // that offset and write over the record.
        if (readWrite)
            ((RandomAccessFile)in).seek(infoArr[IND_STREAM] + dataTotal + dataTSTotal * (istep-1));
        return tsDataStream;
    }
    
    public void close() throws IOException{
        if (in == null)
            fIn.close();
        else if (isStreaming())
            ((DataInputStream)in).close();
        else
            ((RandomAccessFile)in).close();
    }
    
    /**
     * Federation and session names are copied as stored; missing host, user and file names become
     * empty strings.
     */
    public LogFileMeta getLogFileMeta(){
        LogFileMeta lfm = new LogFileMeta();
        lfm.version = infoArr[IND_VERSION];
        lfm.startTime = getStartTimeMS();
        lfm.endTime = getEndTimeMS();
        lfm.nstep = getNStep();
        lfm.dt = getTimeStepMS();
        lfm.startTimeLogical = getStartTimeLogicalMS();
        lfm.federationName = (String)infoMap.get(LG_FEDERATION_NAME);
        lfm.sessionName = (String)infoMap.get(LG_SESSION_NAME);
        lfm.logHostName = (String)infoMap.get(LG_HOST_NAME);
        lfm.logUserName = (String)infoMap.get(LG_USER_NAME);
        lfm.logFileName = (String)infoMap.get(LG_FILE_NAME);
        
        if (lfm.logHostName == null)
            lfm.logHostName = "";
        if (lfm.logUserName == null)
            lfm.logUserName = "";
        if (lfm.logFileName == null)
            lfm.logFileName = "";
        return lfm;
    }
    
    // Reader private methods ***********************************************************
    private void readMeta() throws IOException{
        // DataInputStream adds no buffering, so once this header is read fIn sits exactly at the
        // first byte after it.
        DataInputStream dIn = new DataInputStream(fIn);
        infoArr = new long[LG_IARR_LEN];
        for (int indx=0; indx<LG_IARR_LEN; indx++)
            infoArr[indx] = dIn.readLong();
        byte[] objectArr = new byte[(int)infoArr[IND_OARR_LEN]];
        dIn.read(objectArr);
        ByteArrayInputStream  bIn  = new ByteArrayInputStream(objectArr);
        GZIPInputStream       gIn  = new GZIPInputStream(bIn);
        // Only classes accepted by isLogInfoClass are resolved; any other class in the map fails
        // with InvalidClassException before it is loaded.
        ObjectInputStream     oIn  = new ObjectInputStream(gIn) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!isLogInfoClass(desc.getName()))
                    throw new InvalidClassException(desc.getName(), "Unexpected class in log file header");
                return super.resolveClass(desc);
            }
        };
        try{
            infoMap = (HashMap)oIn.readObject();
        }
        catch (ClassNotFoundException ex) {}

        // Each object's nelems entries are byte lengths parallel to its attributes, and their
        // order fixes where each value sits in a record.
        LogItems.Obj[] objects = (LogItems.Obj[])infoMap.get(LG_OBJ_INFO);
        for (int iobj = 0; iobj < objects.length; iobj++) {
            LogItems.Obj object = objects[iobj];
            LogItems.Attr[] attributes = object.getAttributes();
            int[] nelems = object.getNElems();
            for (int iattr = 0; iattr < attributes.length; iattr++) {
                dataTotal += nelems[iattr];
                if (! attributes[iattr].isStaticUpdate())
                    dataTSTotal += nelems[iattr];
            }
        }
        
        // Step length in seconds, e.g. a stored IND_TSTEP of 500 ms gives 0.5.
        if (isStreaming())
            lookahead = 1;
        else
            lookahead = 1.0*infoArr[IND_TSTEP]/MILLIS;
    }
    
    private static final String[] LOG_INFO_TYPES = {
        "java.util.HashMap", "java.lang.String", "java.lang.Number", "java.lang.Integer",
        "java.lang.Long", "java.lang.Double", "java.lang.Boolean", "java.lang.Enum"
    };
    
    /**
     * Strips leading '[' markers, accepts primitive arrays by their one-letter element code, and
     * reduces object arrays to the element class, so "[Lnorvanex.hla.log.LogItems$Obj;" becomes
     * "norvanex.hla.log.LogItems$Obj" and passes the prefix test, as do names in LOG_INFO_TYPES.
     */
    private static boolean isLogInfoClass(String name) {
        int dims = 0;
        while (dims < name.length() && name.charAt(dims) == '[')
            dims++;
        if (dims > 0) {
            String elem = name.substring(dims);
            if (elem.length() == 1)
                return true;
            if (!elem.startsWith("L") || !elem.endsWith(";"))
                return false;
            name = elem.substring(1, elem.length() - 1);
        }
        if (name.startsWith("norvanex."))
            return true;
        for (int i = 0; i < LOG_INFO_TYPES.length; i++)
            if (LOG_INFO_TYPES[i].equals(name))
                return true;
        return false;
    }
}
