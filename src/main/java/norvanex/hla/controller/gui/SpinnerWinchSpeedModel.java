/*
 * Number model over -max to max with the arrows swapped: getNextValue steps down and
 * getPreviousValue steps up, clamping to the range end when a step would leave it.
 */
package norvanex.hla.controller.gui;

import javax.swing.SpinnerNumberModel;

public class SpinnerWinchSpeedModel extends SpinnerNumberModel {
    public SpinnerWinchSpeedModel(double value, double max, double step) {
        super (value, -max, max, step);
    }
    public Object getNextValue() {
        if (super.getPreviousValue() == null)
            return getMinimum();
        return super.getPreviousValue();
    }
    public Object getPreviousValue() {
        if (super.getNextValue() == null)
            return getMaximum();
        return super.getNextValue();
    }
}
