/*
 * A bounded range model that also keeps a double current value, set and read apart from the
 * integer value.
 */
package norvanex.hla.controller.gui.gauges;

import javax.swing.DefaultBoundedRangeModel;

public class SliderGaugeModel extends DefaultBoundedRangeModel{
		double current = getValue();
		public void setCurrentValue(double val) {
			current = val;
		}
		public double getCurrentValue(){
			return current;
		}
	}
