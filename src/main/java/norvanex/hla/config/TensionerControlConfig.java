/*
 * Defines a tensioner control configuration that carries only the identifier passed to HLAConfig.
 */
package norvanex.hla.config;

public class TensionerControlConfig extends HLAConfig
{
  public TensionerControlConfig(String id)
  { 
    super(id);
  }
}
