/*
 * A number spinner model that wraps around: stepping past the maximum returns the minimum, and
 * stepping below the minimum returns the maximum.
 */
package norvanex.hla.controller.gui;

import javax.swing.SpinnerNumberModel;

public class CyclicSpinnerNumberModel extends SpinnerNumberModel {
    
    /** Creates a new instance of CyclicSpinnerNumberModel */

    public CyclicSpinnerNumberModel(double value, double min, double max, double step) {
        super(value, min, max, step);
    }
    
    public Object getNextValue() {
        // SpinnerNumberModel returns null when a step would leave the range; with min 0, max 360,
        // step 10 and value 355, the next value is 0.
        if (super.getNextValue() == null) {
            return getMinimum();
        } else
            return super.getNextValue();
    } // getNextValue
    
    public Object getPreviousValue() {
        if (super.getPreviousValue() == null) {
            return getMaximum();
        } else
            return super.getPreviousValue();
    } // getPreviousValue
}
