/*
 * Declares one visit overload per model type. Each type's accept calls v.visit(this), and the
 * compile-time type of this selects the overload, so one implementation can handle every listed
 * type in a single class.
 */
package se.zalvivex.omt.xml;

public interface ModelVisitor
{
    public void visit(AcquisitionRequestTag acquisitionRequestTag);

    public void visit(Alternative alternative);

    public void visit(ArrayData arrayData);

    public void visit(ArrayDataTypes arrayDataTypes);

    public void visit(Attribute2 attribute2);

    public void visit(BasicData basicData);

    public void visit(BasicDataTypes basicDataTypes);

    public void visit(DataTypes dataTypes);

    public void visit(DeleteRemoveTag deleteRemove);

    /**
     * This overload and those for Dimensions, ObjectModel and ObjectModel2 may throw
     * ParseException2. An accept method that calls one of them must declare that exception too, as
     * ObjectModel.accept does.
     */
    public void visit(Dimension2 dimension2) throws ParseException2;

    public void visit(Dimensions dimensions) throws ParseException2;

    public void visit(DivestitureCompletion divestitureCompletion);

    public void visit(DivestitureRequestTag divestitureRequestTag);

    public void visit(EnumeratedData enumeratedData);

    public void visit(EnumeratedDataTypes enumeratedDataTypes);

    public void visit(Enumerator enumerator);

    public void visit(FieldRecord fieldRecord);

    /**
     * ObjectModel only wraps an ObjectModel2, yet the two types get separate overloads, so a
     * visitor can react to the wrapper and to its content independently.
     */
    public void visit(ObjectModel objectModel) throws ParseException2;

    public void visit(FixedRecordData fixedRecordData);

    public void visit(FixedRecordDataTypes fixedRecordDataTypes);

    public void visit(InteractionClass interactionClass);

    public void visit(Interactions interactions);

    public void visit(Lookahead lookahead);

    public void visit(NoteElement noteElement);

    public void visit(Notes notes);

    public void visit(ObjectClass objectClass);

    public void visit(ObjectModel2 objectModel2) throws ParseException2;

    public void visit(Objects objects);

    public void visit(Parameter parameter);

    public void visit(RequestUpdate requestUpdate);

    public void visit(SendReceiveTag sendReceive);

    public void visit(SimpleData simpleData);

    public void visit(SimpleDataTypes simpleDataTypes);

    public void visit(Switches switches);

    public void visit(Synchronization synchronization);

    public void visit(Synchronizations synchronizations);

    public void visit(Tags tags);

    public void visit(Time time);

    public void visit(TimeStamp timeStamp);

    public void visit(Transportation transportation);

    public void visit(Transportations transportations);

    public void visit(UpdateReflect updateReflect);

    public void visit(DataType dataType);

    /**
     * Any implementing class must supply every overload declared here, so a new overload affects
     * all visitors.
     */
    public void visit(VariantRecordDataTypes variantRecordDataTypes);
}
