/*
 * Adapts a WinchConfig to WinchInformation: the index goes into the inherited field, while ID,
 * control type and maximum velocity are read from the config on each call.
 */
package norvanex.hla.controller;

import norvanex.hla.config.WinchConfig;

public class SingleWinchInfo extends WinchInformation {
    
    private WinchConfig winchConfig;
    
    public SingleWinchInfo(int index, WinchConfig winchConfig) {
        this.index = index;
        this.winchConfig = winchConfig;
    }
    
    @Override
    public String getID() {
        return winchConfig.getId();
    }
    
    @Override
    public String getControlType() {
        return winchConfig.getControlType();
    }
    
    @Override
    public double getMaxVelocity() {
        return winchConfig.getVmax();
    }
    
}
