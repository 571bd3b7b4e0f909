/*
 * Records one registration: an id, the Region it belongs to and an active flag. Only the flag can
 * change after construction, through setActive.
 */
package se.zalvivex.prti1516;

import java.io.Serializable;

class ClassRegistration implements Serializable {
    
    private final Integer id;
    private final Region owner;
    private boolean active;
    
    ClassRegistration(Integer id, Region owner, boolean active) {
        this.id = id;
        this.owner = owner;
        this.active = active;
    }
    
    Region getOwner() {
        return owner;
    }
    
    public Integer getId() {
        return id;
    }
    
    void setActive(boolean active) {
        this.active = active;
    }
    
    boolean isActive() {
        return active;
    }
    
}
