/*
 * Ballast-control configuration that carries only an identifier, stored by HLAConfig.
 */
package norvanex.hla.config;

public class BallastControlConfig extends HLAConfig
{
    public BallastControlConfig(String id)
    {
        super(id);
    }
}
