/*
 * Process-wide singleton holding the central runtime's state: federation executions keyed by name,
 * plus the clock, registry and ownership helpers. initialize must run before the other methods,
 * since the map and helpers are null until it does. It registers itself with a ConnectionManager
 * as the handler factory, so each connection gets a ServiceHandler bound to this context, and it
 * is the root report node listing federations. Registration, publish and unpublish resolve classes
 * and attributes through the federation and turn lookup failures into RTIinternalError.
 */
package se.zalvivex.prti1516;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.FederationExecutionDoesNotExist;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.RTIinternalError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import se.zalvivex.explorer.Descriptor;
import se.zalvivex.explorer.model.ModelCRC;
import se.zalvivex.explorer.model.ModelFederation;
import se.zalvivex.prti1516.net.ConnectionManager;
import se.zalvivex.prti1516.net.HandlerFactory;
import se.zalvivex.prti1516.net.ReceiveHandler;

class RtiContext implements ReportNode, HandlerFactory
{
    static final short MESSAGE_TYPE_101 = 101;
    static final short MESSAGE_TYPE_102 = 102;
    static final short MESSAGE_TYPE_103 = 103;
    static final short MESSAGE_TYPE_104 = 104;
    static final short MESSAGE_TYPE_105 = 105;
    static final short MESSAGE_TYPE_106 = 106;
    static final short MESSAGE_TYPE_107 = 107;
    static final short MESSAGE_TYPE_108 = 108;
    static final short MESSAGE_TYPE_109 = 109;	
    static final short MESSAGE_TYPE_112 = 112;
    static final short MESSAGE_TYPE_115 = 115;
    static final short MESSAGE_TYPE_116 = 116;
    static final short MESSAGE_TYPE_117 = 117;
    static final short MESSAGE_TYPE_118 = 118;
    static final short MESSAGE_TYPE_119 = 119;
    static final short MESSAGE_TYPE_121 = 121;
    static final short MESSAGE_TYPE_122 = 122;
    static final short MESSAGE_TYPE_123 = 123;
    static final short MESSAGE_TYPE_124 = 124;
    static final short MESSAGE_TYPE_125 = 125;
    static final short MESSAGE_TYPE_126 = 126;
    static final short MESSAGE_TYPE_127 = 127;
    static final short MESSAGE_TYPE_128 = 128;
    static final short MESSAGE_TYPE_129 = 129;
    static final short MESSAGE_TYPE_130 = 130;
    /**
     * Used when the RTI_PORT system property is absent.
     */
    private static final int DEFAULT_PORT = 8989;

    /**
     * Overwritten by initialize from RTI_PORT and returned by getPort.
     */
    private static int port = DEFAULT_PORT;

    /**
     * Maps federation name to FederationExecution; addFederation, removeFederation and the model
     * snapshot synchronize on this map object.
     */
    HashMap federations = null;
    CentralFederationManager clock = null;
    EmptyMarker registry = null;
    OwnershipDispatcher ownership = null;
    private ConnectionManager server = null;

    /**
     * Model view whose getFederations copies each federation's getScheduledDeletes into an array
     * while holding the map lock, so the array size and its contents come from the same state.
     */
    private ModelCRC modelCrc = new ModelCRC()
    {
        public ModelFederation[] getFederations()
        {
            synchronized (federations) {
                ModelFederation[] federations_ =
                    new ModelFederation[federations.size()];
                int loc = 0;
                Iterator it = federations.values().iterator();
                while (it.hasNext()) {
                    FederationExecution federation =
                        (FederationExecution)it.next();
                    federations_[loc++] = federation.getScheduledDeletes();
                }
                return federations_;
            }
        }
    };

    private static RtiContext instance;

    /**
     * Synchronized lazy creation behind a private constructor gives every caller the same context;
     * it does not call initialize.
     */
    public static synchronized RtiContext getInstance() {
        if (instance == null) {
            instance = new RtiContext();
        }
        return instance;
    }

    private RtiContext() {
    }

    void initialize()
    {
        // The same string is parsed into port and handed to register; a non-numeric value throws
        // NumberFormatException before any server exists.
        String ref = System.getProperty("RTI_PORT",
                                        Integer.toString(DEFAULT_PORT));
        port = Integer.parseInt(ref);

        server = new ConnectionManager();
        String host = server.register(ref, this);
        // A null host from register aborts startup before any federation state is created.
        if (host == null)
            throw new IllegalArgumentException("Cannot start CRC (909101101)");
        System.out.println("CRC operating on " + host);

        federations = new HashMap();
        long now = System.currentTimeMillis();
        // The clock is seeded with the current wall-clock time in milliseconds.
        clock = new CentralFederationManager(now);
        registry = new EmptyMarker();
        ownership = new OwnershipDispatcher();
    }

    ModelCRC getModelCrc()
    {
        return modelCrc;
    }

    /**
     * Each call returns a new ServiceHandler sharing this context.
     */
    public ReceiveHandler newHandler()
    {
        return new ServiceHandler(this);
    }

    int getPort()
    {
        return port;
    }

    /**
     * put replaces any federation already stored under the same name; the model is notified with
     * code 1 after the lock is released.
     */
    void addFederation(String name, FederationExecution federation)
    {
        synchronized (federations) {
            federations.put(name, federation);
        }
        getModelCrc().notifyUpdate(1,
                                   federation.getScheduledDeletes());
    }

    /**
     * Throws for an unknown name, whereas findFederation returns null.
     */
    FederationExecution getFederation(String name)
        throws FederationExecutionDoesNotExist
    {
        FederationExecution federation =
            (FederationExecution)federations.get(name);
        if (federation == null)
            throw new FederationExecutionDoesNotExist("Federation execution does not exist (909029001)");
        else
            return federation;
    }

    FederationExecution findFederation(String name)
    {
        FederationExecution federation =
            (FederationExecution)federations.get(name);
        if (federation == null)
            return null;
        else
            return federation;
    }

    /**
     * Removes whatever is stored under the federation's name and reports whether an entry existed;
     * the model gets code 2 even when nothing was removed.
     */
    boolean removeFederation(FederationExecution federation)
    {
        boolean removed;
        synchronized (federations) {
            removed = federations.remove(federation.getFederationName()) != null;
        }

        getModelCrc().notifyUpdate(2,
                                   federation.getScheduledDeletes());
        return removed;
    }

    /**
     * Calls syncPointAchieved when addFederateName accepts the label and
     * federationSyncPointAchieved when it does not.
     */
    void handleCommand(String label, Federate federate)
        throws RTIinternalError
    {
        if (federate.federation.addFederateName(label)) {
            federate.syncPointAchieved(label);
        } else {
            federate.federationSyncPointAchieved(label);
        }
    }

    /**
     * A duplicate non-empty name is only logged and registration continues. An empty name becomes
     * the class qualified name followed by the handle, for example class A.B with handle 42 gives
     * A.B42. The handle is requested only after the class lookup succeeds.
     */
    Integer registerObjectInstance(Integer classHandle,
                                   String name,
                                   Integer id,
                                   FederationExecution federation,
                                   boolean groupMsg)
        throws RTIinternalError
    {
        try {
            // Consistency checks
            if (RTI.equalsName(name, "HLA-Manager.Federation")) {
                System.out.println("Shouldn't happen");
                throw new RTIinternalError("Shouldn't happen (909029002)");
            }
            if (!name.equals("")) {
                HandleIndex index =
                    federation.getObjectInstanceByName(name);
                if (index != null)
                    RTI.logLine("Duplicate name " + name +
                                " in registration");
            }
            ObjectClass clazz = federation.getObjectClass(classHandle);
            Integer handle = federation.nextHandle();
            if (name.equals(""))
                name = clazz.getQualifiedName() + handle;

            federation.addObjectInstance(id, classHandle, handle,
                                         name, groupMsg);
            return handle;
        } catch (ObjectClassNotDefined e) {
            throw new RTIinternalError("RegisterObjectInstance failed (909029004)");
        }
    }

    /**
     * Resolves attrs to subscription records, drops those this federate already publishes and
     * publishes the rest, so repeating a publish adds nothing.
     */
    void publishObjectClass(Integer classHandle,
                            AttributeHandleSetImpl attrs,
                            Federate federate)
        throws RTIinternalError
    {
        FederationExecution federation = federate.federation;

        try {
            ObjectClass clazz = federation.getObjectClass(classHandle);
            HashSet handles = clazz.getAttributeSet(attrs);
            handles.removeAll(clazz.getPublishedAttributes(federate.getFederateId()));
            Iterator it = handles.iterator();
            while (it.hasNext()) {
                SubscriptionRecord record = (SubscriptionRecord)it.next();
                clazz.publishAttribute(federate.getFederateId(), record);
            }
        } catch (ObjectClassNotDefined c) {
            throw new RTIinternalError("PublishObjectClass failed (909029004)");
        } catch (AttributeNotDefined e) {
            throw new RTIinternalError("PublishObjectClass failed (909029005)");
        }
    }

    /**
     * Before unpublishing, releases the federate's ownership of the affected attributes on every
     * instance of exactly this class, so divestiture happens first and the unpublish follows.
     */
    void unpublishObjectClass(Integer classHandle,
                              AttributeHandleSetImpl attrs,
                              Federate federate)
        throws RTIinternalError
    {
        FederationExecution federation = federate.federation;

        try {
            ObjectClass clazz = federation.getObjectClass(classHandle);
            HashSet handles;
            if (!attrs.isEmpty()) {
                handles = clazz.getAttributeSet(attrs);
            } else {
                // Empty set means all attributes published by the federate
                handles =
                    (HashSet)clazz.getPublishedAttributes(federate.getFederateId()).clone();
            }
            if (!handles.isEmpty()) {
                for (Iterator it = federation.objectInstanceIterator();
                     it.hasNext();) {
                    HandleIndex index = federation.nextObjectInstance(it);
                    // Exact handle comparison: instances whose class handle differs are skipped.
                    if (!index.getObjectClass().getClassHandle().equals(classHandle))
                        continue;

                    AttributeHandleSetImpl addOns =
                        new AttributeHandleSetImpl();
                    for (Iterator jt = handles.iterator(); jt.hasNext();) {
                        SubscriptionRecord record =
                            (SubscriptionRecord)jt.next();
                        HandleState handleState =
                            index.requireAttribute(record.getHandle());
                        // Only attributes this federate owns and whose state is not isHandleOne
                        // are collected for divestiture.
                        if (handleState.getHandle().equals(federate.getFederateId()) &&
                            !handleState.isHandleOne()) {
                            RTI.logLine("Releasing " +
                                        handleState.toString() + " on " +
                                        index.toString());
                            addOns.addHandle(handleState);
                        }
                    }
                    // One unconditional divestiture per instance, covering all its collected
                    // attributes.
                    if (!addOns.isEmpty()) {
                        ownership.divestUnconditionally(index.getObjectId(), addOns,
                                                        federate);
                    }
                }
            }
            for (Iterator it = handles.iterator(); it.hasNext();) {
                SubscriptionRecord record = (SubscriptionRecord)it.next();
                clazz.unpublishAttribute(federate.getFederateId(), record);
            }
        } catch (ObjectClassNotDefined c) {
            throw new RTIinternalError("PublishObjectClass failed (909029004)");
        } catch (AttributeNotDefined e) {
            throw new RTIinternalError("PublishObjectClass failed (909029005)");
        }
    }

    void setVerbose(boolean b)
    {
    }

    /**
     * Each federation prints with the prefix plus two spaces.
     */
    void dumpFederations(String prefix)
    {
        Iterator it = federations.values().iterator();
        while (it.hasNext()) {
            FederationExecution federation = (FederationExecution)it.next();
            federation.printState(prefix + "  ");
        }
    }

    // ReportNode implementation
    public ReportNode withName(String name)
    {
        return findFederation(name);
    }

    /**
     * Items are numbered from 1 in HashMap iteration order, so with two federations the ids are 1
     * and 2, but which name gets which id is not fixed.
     */
    public List getItems()
    {
        List result = new ArrayList();
        int id = 1;
        Iterator it = federations.values().iterator();
        while (it.hasNext()) {
            FederationExecution federation = (FederationExecution)it.next();
            result.add(new StringPair(Integer.toString(id),
                                      federation.getFederationName()));
            id += 1;
        }
        return result;
    }

    public String getName()
    {
        return "CRC";
    }

    // Methods calling into federates
    void setVersionAttributes() throws RTIinternalError
    {
        Iterator fes = federations.values().iterator();
        while (fes.hasNext()) {
            FederationExecution federation = (FederationExecution)fes.next();
            Iterator it = federation.federateIterator();
            while (it.hasNext()) {
                Federate federate = federation.nextFederate(it);
                federate.centralFederate.sendCommand(new DebugCommand("version"));
            }
        }
    }

    /**
     * Prints one line per federate with the federation name and federate id.
     */
    void printObjects()
    {
        Iterator fes = federations.values().iterator();
        while (fes.hasNext()) {
            FederationExecution federation = (FederationExecution)fes.next();
            Iterator it = federation.federateIterator();
            while (it.hasNext()) {
                Federate federate = federation.nextFederate(it);
                System.out.println(federation.getFederationName() + " " +
                                   federate.getFederateId());
            }
        }
    }

    /**
     * Adds one entry per federate as federation name, colon, type and id.
     */
    public void fillList(java.awt.List l)
    {
        Iterator fes = federations.values().iterator();
        while (fes.hasNext()) {
            FederationExecution federation = (FederationExecution)fes.next();
            Iterator it = federation.federateIterator();
            while (it.hasNext()) {
                Federate federate = federation.nextFederate(it);
                l.add(federation.getFederationName() + ": " +
                        federate.getFederateType() + " " + federate.getFederateId());
            }
        }
    }

    void notifyModel(Descriptor federate)
    {
        // Passes code 13 with the descriptor to the model view.
        modelCrc.notifyUpdate(13, federate);
    }

    static final int LEVEL_1 = 1;
    static final int LEVEL_2 = 2;
    static final int LEVEL_3 = 3;
    static final int LEVEL_4 = 4;
    static final int LEVEL_5 = 5;


    static final int KIND_1 = 1;
    static final int KIND_2 = 2;
    static final int KIND_3 = 3;
    static final int KIND_4 = 4;
    static final int KIND_5 = 5;
    static final int KIND_6 = 6;
    static final int KIND_7 = 7;
    static final int KIND_8 = 8;
    static final int KIND_9 = 9;
    static final int KIND_10 = 10;
    static final int KIND_11 = 11;
    static final int KIND_12 = 12;
    static final int KIND_13 = 13;
    static final int KIND_14 = 14;
}
