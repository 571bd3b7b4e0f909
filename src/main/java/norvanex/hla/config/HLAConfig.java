/*
 * Base for configuration objects that keep one identifier, set at construction and readable only.
 */
package norvanex.hla.config;

public abstract class HLAConfig
{
    private String id;

    public HLAConfig(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }
}
