/*
 * Groups winches under a name and builds them from a JDOM element. parseWinchGroup makes one
 * WinchConfig for every child element and appends it in document order.
 */
package norvanex.hla.config;

import java.util.ArrayList;
import java.util.List;

import org.jdom.DataConversionException;
import org.jdom.Element;

public class WinchGroupConfig extends HLAConfig{
	private List<WinchConfig> winches;
	public WinchGroupConfig(String id){
	    super(id);
	    winches = new ArrayList<WinchConfig>();
	}
	
	private void addWinch(WinchConfig winch){
		winches.add(winch);
	}
	
	public List<WinchConfig> getWinches(){
		return winches;
	}

	 static WinchGroupConfig parseWinchGroup(Element group)
     throws DataConversionException
	   {
	       // The name attribute is required and is trimmed.
	       WinchGroupConfig winchGroup = new WinchGroupConfig(group.getAttribute("name").getValue().trim());
	       // Every child is treated as a winch, whatever its tag name.
	       List<Element> grandChildren = group.getChildren();
	       for(Element winch : grandChildren){
	    	 //
	         // Winch control type. position,velocity,haptic
	         // default is position
	         //
	     	String controlType = "position";
	         if (winch.getAttribute("control") != null){
	        	 controlType = winch.getAttribute("control").getValue().trim();	         	
	         }
	         
	    	   // Here ini_length is required, and flip_dir and min_length are not read, so each
	    	   // winch keeps false and 0.0.
	    	   winchGroup.addWinch(new WinchConfig(winch.getAttribute("id").getValue().trim(),
	                   winch.getAttribute("ini_length").getDoubleValue(),
	                   winch.getAttribute("Vmax").getDoubleValue(),
	                   winch.getAttribute("Atime").getDoubleValue(),
	                   controlType));
	       }
	       return winchGroup;
   }
}
