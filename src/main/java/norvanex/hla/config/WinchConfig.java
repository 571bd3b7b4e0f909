/*
 * Holds one winch's settings, built either directly or by parseWinch from a JDOM element.
 * parseWinch reads the control type, initial length, speed limit and acceleration time, then sets
 * the optional flip_dir and min_length through setters after construction. The control type
 * defaults to position in both the four-argument constructor and the parser.
 */
package norvanex.hla.config;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * A winch configuration class.
 */
public class WinchConfig extends HLAConfig
{
   private double lineLength;
   private double vmax;
   private double atime;
   private String controlType;
   private boolean flip_dir=false;
   private double min_length = 0.0;
   
   
   /**
    * Delegates to the five-argument constructor with control type position.
    */
   public WinchConfig(String id, double lineLength, double vlim, double atime)
   {
	   this(id,lineLength,vlim,atime,"position");	   
   }
   
   public WinchConfig(String id, double lineLength, double vlim, double atime, String controlType){
	   super(id);
	   this.lineLength = lineLength;
	   this.vmax = vlim;
	   this.atime = atime;
	   this.controlType = controlType;
   }
   
   
   public double getLineLength()
   {
     return lineLength;
   }
   
   public void setMinLength(double length) {
	   this.min_length = length;
   }
   
   public double getMinLength() {
	   return this.min_length;
   }
   
   
   public double getVmax()
   {
     return vmax;
   }
   
   public double getAtime()
   {
     return atime;
   }
   
   public String getControlType(){
	   return controlType;
   }
   
   public boolean getFlipDir(){
	   return flip_dir;
   }
   
   public void setFlipDir(boolean flip){
	   flip_dir = flip;
   }
   
   /**
    * Parse a single winch configuration.
    *
    */
    static WinchConfig parseWinch(Element eWinch)
      throws DataConversionException
    {      
    	//
        // Winch control type. position,velocity,haptic
        // default is position
        //
    	
    	String controlType;
        
        // The control attribute is optional; when present it is trimmed of surrounding whitespace.
        if (eWinch.getAttribute("control") == null){
        	controlType = "position";
        }else{
    		controlType = eWinch.getAttribute("control").getValue().trim();
    	}

    	
      // id, Vmax and Atime are required, while ini_length falls back to 0 through safeGet. A
      // non-numeric value throws DataConversionException.
      String id = eWinch.getAttribute("id").getValue().trim();
      WinchConfig winch = new WinchConfig(id,
    		  safeGet(eWinch,"ini_length",0),
             eWinch.getAttribute("Vmax").getDoubleValue(),
             eWinch.getAttribute("Atime").getDoubleValue(),
             controlType);
      if(eWinch.getAttribute("flip_dir") !=null) {
    	  boolean flip_dir = eWinch.getAttribute("flip_dir").getBooleanValue();
          winch.setFlipDir(flip_dir);
    	  
      }
      // min_length is set on every winch, to 0.0 when the attribute is absent.
      double min_length = 0.0;
      if(eWinch.getAttribute("min_length") !=null)
    	  min_length = eWinch.getAttribute("min_length").getDoubleValue();
      
      winch.setMinLength(min_length);
      
      return winch;
    }
   
    /**
     * Returns defaultvalue only when the attribute is missing; a present but non-numeric value
     * still throws DataConversionException.
     */
    private static double safeGet(Element eWinch, String name, double defaultvalue) throws DataConversionException {
    	Attribute attribute = eWinch.getAttribute(name);
    	if(attribute == null) return defaultvalue;
		return attribute.getDoubleValue();
	}
}
