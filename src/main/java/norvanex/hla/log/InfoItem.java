/*
 * Serializable base for log header items that holds only an identifier string.
 */
package norvanex.hla.log;

import java.io.Serializable;

public class InfoItem implements Serializable{
    
    String id; 
    
    public InfoItem(String id){
        this.id = id;
    }
    
    public String getID(){
        return id;
    }
}
