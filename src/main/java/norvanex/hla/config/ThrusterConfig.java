/*
 * Holds one thruster setting: a reference name, the names of the thrusters it covers, a two-value
 * capability array and a percentage cap that defaults to 100.
 */
package norvanex.hla.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A thruster configuration class.
 */
public class ThrusterConfig
{
  /**
   * Reference name
   */
   private String reference;
   /**
    * List of associated thruster names
    */
   private List<String> thrusters;
   
   /**
    * Starts as two zeros. setCapability replaces the array reference rather than copying values,
    * so later changes by the caller show through.
    */
   private double[] capability = new double[2];
   
   /**
    * scalar constraint on thruster percentage, default 100%
    */
   private double maxPercentage = 100;
   
   public ThrusterConfig(String reference)
   {
     this.reference = reference;
     thrusters = new ArrayList<String>();
   }
   
   public void addThruster(String thruster)
   {
     thrusters.add(thruster);
   }
   
   public String getReference()
   {
     return reference;
   }
   
   /**
    * Returns the live list, so thrusters added later with addThruster show up in it.
    */
   public List<String> getThrusterNames()
   {
     return thrusters;
   }

  public double[] getCapability() 
  {
    return capability;
  }

  public void setCapability(double[] constraints) {
    this.capability = constraints;
  }
  
  public void setMaxPercentage(double maxPercentage){
	  this.maxPercentage = maxPercentage;
  }
  
  public double getMaxPercentage(){
	  return this.maxPercentage;
  }
}
