/*
 * Parses a tags element with up to seven optional child elements, hands each to its own parser and
 * keeps the result in a field, then passes itself to a ModelVisitor via accept. Each child is
 * looked for once, in a fixed order, between '<tags>' and '</tags>'.
 */
package se.zalvivex.omt.xml;

public class Tags implements Visitable
{
    /**
     * Each child field stays null when its element is absent, so callers of the getters must allow
     * for null.
     */
    private UpdateReflect updateReflect;
    private SendReceiveTag sendReceive;
    private DeleteRemoveTag deleteRemove;
    private DivestitureRequestTag divestitureRequest;
    private DivestitureCompletion divestitureCompletion;
    private AcquisitionRequestTag acquisitionRequest;
    private RequestUpdate requestUpdate;

    public static Tags parse(XmlReader reader) throws ParseException2
    {
        Tags tags = new Tags();

        // token codes: 60 '<', 47 '/', 62 '>'
        reader.expectSequence(60, "tags", 62);
        // Each check looks for '<' plus the child's tag name, and only then calls that child's
        // parser, which reads the element from its '<' onward. Children must appear in this order:
        // a child that comes after a later one is not matched by these checks. For example,
        // requestUpdateTag before updateReflectTag leaves updateReflectTag unread when the closing
        // sequence is expected.
        if (reader.matchesText(60, "updateReflectTag"))
        {
            tags.setUpdateReflect(UpdateReflect.parse(reader));
        }
        if (reader.matchesText(60, "sendReceiveTag"))
        {
            tags.setSendReceive(SendReceiveTag.parseSendReceiveTag(reader));
        }
        if (reader.matchesText(60, "deleteRemoveTag"))
        {
            tags.setDeleteRemove(DeleteRemoveTag.parseDeleteRemoveTag(reader));
        }
        if (reader.matchesText(60, "divestitureRequestTag"))
        {
            // DivestitureRequestTag.parse requires a dataType attribute, so a
            // divestitureRequestTag without one makes the whole tags parse fail.
            tags.setDivestitureRequest(DivestitureRequestTag.parse(reader));
        }
        if (reader.matchesText(60, "divestitureCompletionTag"))
        {
            tags.setDivestitureCompletion(DivestitureCompletion.parse(reader));
        }
        if (reader.matchesText(60, "acquisitionRequestTag"))
        {
            tags.setAcquisitionRequest(AcquisitionRequestTag.parseAcquisitionRequestTag(reader));
        }
        if (reader.matchesText(60, "requestUpdateTag"))
        {
            tags.setRequestUpdate(RequestUpdate.parse(reader));
        }
        // Each child is matched at most once, so a repeated child is still pending when this
        // closing '</tags>' is expected.
        reader.expectSequence(60, 47, "tags",
                62);

        return tags;
    }

    public void accept(ModelVisitor v)
    {
        v.visit(this);
    }

    public void setUpdateReflect(UpdateReflect updateReflect)
    {
        this.updateReflect = updateReflect;
    }

    public UpdateReflect getUpdateReflect()
    {
        return updateReflect;
    }

    public void setSendReceive(SendReceiveTag sendReceive)
    {
        this.sendReceive = sendReceive;
    }

    public SendReceiveTag getSendReceive()
    {
        return sendReceive;
    }

    public void setDeleteRemove(DeleteRemoveTag deleteRemove)
    {
        this.deleteRemove = deleteRemove;
    }

    public DeleteRemoveTag getDeleteRemove()
    {
        return deleteRemove;
    }

    public void setDivestitureRequest(DivestitureRequestTag divestitureRequest)
    {
        this.divestitureRequest = divestitureRequest;
    }

    public DivestitureRequestTag getDivestitureRequest()
    {
        return divestitureRequest;
    }

    public void setDivestitureCompletion(DivestitureCompletion divestitureCompletion)
    {
        this.divestitureCompletion = divestitureCompletion;
    }

    public DivestitureCompletion getDivestitureCompletion()
    {
        return divestitureCompletion;
    }

    public void setAcquisitionRequest(AcquisitionRequestTag acquisitionRequest)
    {
        this.acquisitionRequest = acquisitionRequest;
    }

    public AcquisitionRequestTag getAcquisitionRequest()
    {
        return acquisitionRequest;
    }

    public void setRequestUpdate(RequestUpdate requestUpdate)
    {
        this.requestUpdate = requestUpdate;
    }

    public RequestUpdate getRequestUpdate()
    {
        return requestUpdate;
    }

}
