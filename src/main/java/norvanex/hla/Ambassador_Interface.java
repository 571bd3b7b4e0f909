/*
 * Declares the operations a federate performs through plain int handles for classes, attributes
 * and objects: synchronization points, handle lookup, publication and subscription, object
 * registration, typed attribute reads, sending updates, ownership changes and logical-time
 * advance. Nearly every operation returns an int, and flags are passed as int arrays, so the
 * interface also fixes int values for status and for true and false. The typed getters line up
 * with the five kinds in AttributeType. HLAAttribute stores the UPDATE_ constants as its update
 * type.
 */
package norvanex.hla;

public interface Ambassador_Interface {
    
    static public final int	  HLA_OK		=0;
    static public final int	  HLA_ERROR	=-1;
    /**
     * Int forms of true and false; the flag-array parameters and the is... queries below are typed
     * int, not boolean.
     */
    static public final int   TRUE = 1;
    static public final int   FALSE = 0;

    static public final int MAJOR_VERSION = 2;
    static public final int MINOR_VERSION = 2;
    
    static public final String OBJECT_REGISTRATION_COMPLETED = "Object_Registration_Completed";
    static public final String OBJECT_INITIALIZATION_COMPLETED = "Object_Initialization_Completed";
    static public final String OBJECT_DISCOVERY_COMPLETED = "Object_Discovery_Completed";

    /**
     * Two divest values and two acquisition values; divestAttributeOwnership and
     * acquireAttributeOwnership take their condition as a plain int.
     */
    static public final int DIVEST_WHEN_WANTED = 1;
    static public final int DIVEST_UNCONDITIONALLY = 2;
    static public final int BLOCKING_ACQUISITION = 3;
    static public final int NONBLOCKING_ACQUISITION = 4;

    /**
     * HLAAttribute starts every attribute at UPDATE_PERIODIC, and its isStaticUpdate tests for
     * UPDATE_STATIC.
     */
    static public final int UPDATE_STATIC = 1;
    static public final int UPDATE_PERIODIC = 2;
    
    public double getLogicalTime();

    public int     registerFederationSynchronizationPoint(String label);

    public int     synchronizationPointAchieved(String label);

    public int     synchronizationPointAchievedAsync(String label);

    public int     isSynchronizationPointAchieved(String label);

    public int     resignFederate();

    public int getClassHandle(String className);

    public int getClassAttributeHandle(int classHandle, String attributeName);

    public int publishClassAttributes(int classHandle, 
                                      int[] attributeArr, 
                                      int[] publishFlagArr);

    public int subscribeClassAttributes(int classHandle, 
                                        int[] attributeArr, 
                                        int[] subscribeFlagArr);

    public int registerObject(String objName, 
                              int classHandle, 
                              int[] attributeArr,
                              int[] ownedFlags);

    public int registerObject(String objName, 
                              int classHandle);

    public int initializeObjectAttributes(int objectHandle,
                                          int[] attributeArr,
                                          int[] ownedFlags);

    public int getAttributeSize(int objectHandle,
                                int attributeHandle);

    /**
     * There is one getter for each AttributeType kind (int, float, double, char, byte), and each
     * returns an array of that element type, the same types that AttributeType.typeOK accepts.
     */
    public int[] getIntegerAttribute(int objectHandle,
                                     int attributeHandle);

    public float[] getFloatAttribute(int objectHandle,
                                     int attributeHandle);

    public double[] getDoubleAttribute(int objectHandle,
                                       int attributeHandle);


    public char[] getCharacterAttribute(int objectHandle,
                                        int attributeHandle);

    public byte[] getByteAttribute(int objectHandle,
                                   int attributeHandle);

    public int isAttributeUpdated(int objectHandle,
                                  int attributeHandle);

    public double getAttributeUpdateTime(int objectHandle,
                                         int attributeHandle);

    public int requestAttributeUpdate(int classHandle);

    public int attributeUpdated(int objectHandle,
                                int attributeHandle);

    public int sendObjectUpdates(int objectHandle);

    /**
     * Same call as the one-argument form plus a double time, the type that getLogicalTime returns
     * and requestTimeAdvance takes.
     */
    public int sendObjectUpdates(int objectHandle,
                                 double time);
    
    public int[] getObjects(int classHandle);

    public String getObjectName(int objectHandle);

    public int getObject(String name, int classHandle);

    public int divestAttributeOwnership(int objectHandle,
                                        int attributeHandle,
                                        int divestCondition);

    public int acquireAttributeOwnership(int objectHandle,
                                         int attributeHandle,
                                         int acquireCondition);

    public int inquireAttributeOwned(int objectHandle,
                                     int attributeHandle);

    public int requestTimeAdvance(double advanceTime);

    public String getErrorMessage();

    public String getDetailedErrorMessage();

}
