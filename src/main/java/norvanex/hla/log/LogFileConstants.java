/*
 * Shared constants for the log file format: the header's twelve long slots and their indices,
 * status values, and the Integer keys of the serialized header map.
 */
package norvanex.hla.log;

interface LogFileConstants{
    public final static String   LG_POSTFIX                = "ldat";
    
    /**
     * Number of longs in the fixed header; at eight bytes each they fill the first 96 bytes of the
     * file.
     */
    public final static int      LG_IARR_LEN               = 12;
    public final static long     LG_MAGIC                  = 51515151171L;
    /**
     * Written as version 21, which the reader treats as not streaming (below 20) and as carrying a
     * logical start time (above 20).
     */
    public final static long     LG_VERSION                = 0x015L; 
    public final static long     LG_SINGLE_FILE            = 0x000L;
    public final static long     LG_MULTI_FILE_P           = 0x001L;
    public final static long     LG_MULTI_FILE_S           = 0x002L;
    /**
     * Values stored at IND_CLOSE; the writer stores LG_NOT_CLOSED at creation and LG_CLOSED only
     * in close().
     */
    public final static long     LG_NOT_CLOSED             = 0x003L;
    public final static long     LG_CLOSED                 = 0x004L;
    
    public final static int      IND_MAGIC                 = 0x000;
    public final static int      IND_VERSION               = 0x001;
    public final static int      IND_CLOSE                 = 0x002;
    public final static int      IND_START_TIME            = 0x003;
    public final static int      IND_END_TIME              = 0x004;
    public final static int      IND_NSTEP                 = 0x005;
    public final static int      IND_OARR_LEN              = 0x006;
    public final static int      IND_STREAM                = 0x007;
    public final static int      IND_TSTEP                 = 0x008;
    public final static int      IND_SIM_START             = 0x009;
    
    /**
     * Keys of the header HashMap: 0 to 4 map to strings, and 10 to 12 map to the class, attribute
     * and object arrays.
     */
    public final static Integer  LG_FEDERATION_NAME        = new Integer(0);
    public final static Integer  LG_SESSION_NAME           = new Integer(1);
    public final static Integer  LG_USER_NAME              = new Integer(2);
    public final static Integer  LG_HOST_NAME              = new Integer(3);
    public final static Integer  LG_FILE_NAME              = new Integer(4);
    public final static Integer  LG_CLS_INFO               = new Integer(10);
    public final static Integer  LG_ATTR_INFO              = new Integer(11);
    public final static Integer  LG_OBJ_INFO               = new Integer(12);
    
    public final static long     MILLIS                    = 1000;
}
