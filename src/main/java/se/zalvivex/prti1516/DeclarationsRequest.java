/*
 * Builds a plain-text report of what the executing federate publishes and subscribes, first per
 * object class attribute and then per interaction class, and sends it as a TextReport through the
 * federate's RTI services. Each row gets a two-letter mark from pubSubMarks and a delivery label
 * from deliveryLabels, each picked by a small sum computed per row. With activeOnly set, classes
 * the federate neither publishes nor subscribes are left out, created object classes are skipped,
 * and interactions in scope of the HLAfederate manager class are skipped.
 */
package se.zalvivex.prti1516;

import hla.rti1516.OrderType;
import hla.rti1516.RTIinternalError;
import hla.rti1516.TransportationType;

import java.util.ArrayList;
import java.util.Iterator;

public class DeclarationsRequest extends Command {
    //----------------------------------------------------------
    //                   INSTANCE VARIABLES
    //----------------------------------------------------------
    boolean activeOnly = false;
    //----------------------------------------------------------
    //                      CONSTRUCTORS
    //----------------------------------------------------------

    public DeclarationsRequest() {
    }

    /**
     * Active-only mode hides rows with no publish or subscribe mark; the no-arg constructor keeps
     * it false and lists everything.
     */
    public DeclarationsRequest(boolean activeOnly) {
        this.activeOnly = activeOnly;
    }
    //----------------------------------------------------------
    //                    INSTANCE METHODS
    //----------------------------------------------------------

    void execute(FederateContext f) {
        Federation fed = f.federationModel;
        // Indexed by publish (2) plus subscribe (1): 0 is neither, 1 is subscribe only, 2 is
        // publish only and 3 is both.
        String[] pubSubMarks = {"--  ",
                                "-S  ",
                                "P-  ",
                                "PS  ",};
        // Indexed by receive order (2) plus best effort (1); for example, timestamp order with
        // best-effort transport sums to 1, giving "Timestamp Best Effort".
        String[] deliveryLabels = {"Timestamp Reliable"
                                , "Timestamp Best Effort"
                                , "Receive Reliable"
                                , "Receive  Best Effort"
                                };
        ArrayList classes = new ArrayList();
        // att and entries are parallel lists reused for each class, so entry k is the text row for
        // attribute name k; classes plays the name role in the interaction section.
        ArrayList att = new ArrayList();
        ArrayList entries = new ArrayList();

        StringBuffer report = new StringBuffer();
        report.append("Publication and Subscription Report\n");
        report.append("===================================\n\n");

        // Classes
        report.append("Object Classes\n");
        report.append("--------------");

        for (Iterator it = fed.objectClassIterator(); it.hasNext();) {
            ObjectClass cls = (ObjectClass) it.next();
            // Created classes are skipped when only active declarations are reported
            if (!cls.getCreated() || (!(activeOnly && cls.getCreated()))) {
                int mark = 0;
                int delivery = 0;
                att.clear();
                int classMark = 0;
                entries.clear();
                int attMax = 0;

                for (Iterator oit = cls.allAttributeIterator(); oit.hasNext();) {
                    SubscriptionRecord attr = (SubscriptionRecord) oit.next();
                    mark = 0;
                    delivery = 0;
                    att.add(attr.getName());
                    attMax = Math.max(attMax, attr.getName().length());
                    StringBuffer buf = new StringBuffer(60);
                    if (cls.isPublishedBy(f.getHandle(), attr)) {
                        mark += 2;
                    }
                    if (attr.containsTarget(f.getHandle(), cls.getClassHandle())) {
                        mark++;
                    }
                    // classMark keeps the highest mark over the class's attributes and decides
                    // below whether the class is printed at all.
                    classMark = Math.max(classMark, mark);

                    buf.append(pubSubMarks[mark]);
                    // In active-only mode an attribute with mark 0 shows only its mark, with no
                    // delivery label.
                    if (mark > 0 || !activeOnly) {
                        if (attr.getOrderType() == OrderType.RECEIVE) {
                            delivery += 2;
                        }

                        if (attr.getTransportType() == TransportationType.HLA_BEST_EFFORT) {
                            delivery++;
                        }

                        buf.append(deliveryLabels[delivery]);
                    }

                    entries.add(buf.toString());
                }

                // A threshold of -1 lets any class through; 0 demands at least one published or
                // subscribed attribute.
                int threshold = -1;
                if (activeOnly) {
                    threshold = 0;
                }

                if (classMark > threshold) {
                    report.append("\n" + cls.getQualifiedName() + "\n");

                    for (Iterator att_itr = att.iterator(), entries_itr = entries.iterator(); att_itr.hasNext();) {
                        String attName = (String) att_itr.next();
                        String att_entries = (String) entries_itr.next();
                        report.append("  ");
                        // Pads each name to the longest attribute name of this class plus two, so
                        // the mark columns line up within each class.
                        report.append(StringPad.padRight(attName, attMax + 2));
                        report.append(att_entries);
                        report.append("\n");
                    }
                }
            }
        }

        // Interactions
        report.append("\n\nInteraction Classes\n");
        report.append("-------------------");

        int mark = 0;
        int delivery = 0;

        String fedInteract = "HLAinteractionRoot.HLAmanager.HLAfederate";
        // Looked up once and used only in active-only mode to drop interactions in scope of this
        // class.
        InteractionClass fedClass = fed.findInteractionClassByName(fedInteract);
        classes.clear();
        entries.clear();
        int nameMax = 0;

        for (Iterator it = fed.interactionClassIterator(); it.hasNext();) {
            InteractionClass cls = (InteractionClass) it.next();
            if (!(activeOnly && cls.isInScopeOf(fedClass))) {
                mark = 0;
                delivery = 0;
                StringBuffer buf = new StringBuffer(60);

                // The publish mark comes from cls.isPublished() with no federate argument, while
                // the subscribe mark checks subscriptions for this federate's handle.
                if (cls.isPublished()) {
                    mark += 2;
                }
                if (cls.hasSubscriptions(f.getHandle())) {
                    mark++;
                }

                if (cls.getOrderType() == OrderType.RECEIVE) {
                    delivery += 2;
                }

                if (cls.getTransportationType() == TransportationType.HLA_BEST_EFFORT) {
                    delivery++;
                }

                int threshold = -1;
                if (activeOnly) {
                    threshold = 0;
                }

                if (mark > threshold) {
                    // The width is taken only over listed rows, and both parallel lists grow
                    // together so the loop below can walk them in step.
                    nameMax = Math.max(nameMax, cls.getQualifiedName().length());
                    classes.add(cls.getQualifiedName());
                    buf.append(pubSubMarks[mark]);
                    buf.append(deliveryLabels[delivery]);
                    entries.add(buf.toString());
                }
            }
        }

        for (Iterator cls_itr = classes.iterator(), buf_itr = entries.iterator(); cls_itr.hasNext();) {
            String d = (String) cls_itr.next();
            String buf = (String) buf_itr.next();
            report.append("\n");
            report.append(StringPad.padRight(d, nameMax + 2));
            report.append(buf);
        }
        try {
            // The report carries the federate handle as its type and the federation name as its
            // name; an RTIinternalError on sending is only printed.
            TextReport out = new TextReport(report.toString());
            out.type = f.getHandle().intValue();
            out.name = f.getFederationModel().getName();
            f.getRtiServices().sendSerializedObject(out);
        } catch (RTIinternalError e) {
            e.printStackTrace();
        }
    }
}
