/*
 * Line-end configuration that carries only an identifier, stored by HLAConfig.
 */
package norvanex.hla.config;

public class LineEndConfig extends HLAConfig
{
    public LineEndConfig(String id)
    {
        super(id);
    }
}
