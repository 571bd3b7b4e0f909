package norvanex.hla.controller.gui.gauges;

import com.sun.java.swing.plaf.windows.WindowsSliderUI;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.SliderUI;
import javax.swing.plaf.metal.MetalSliderUI;

import norvanex.hla.controller.gui.gauges.plaf.SliderGaugeMetalUI;
import norvanex.hla.controller.gui.gauges.plaf.SliderGaugeWindowsUI;

/**
 *  Slider Gauge.
 *
 *  This class is the same as javax.swing.JSlider, but the Model can be of
 * type SliderGaugeModel which can be used to
 * indicate current position, and commanded position.
 */
public class SliderGauge extends JSlider {

	/**
	 * UI delegates are cached so look-and-feel switches reuse one instance for each kind.
	 */
	SliderGaugeMetalUI msliderUI = null;

	SliderGaugeWindowsUI wsliderUI = null;

	/**
	 *  Set the current value of the slider with an resolution of double
	 */
	public void setCurrentValue(double current) {
		((SliderGaugeModel) sliderModel).setCurrentValue(current);
		// The double current value is not part of the bounded range model, so no change event
		// fires; this repaint is what shows it.
		repaint();
	}

	/**
	 *  get the current value
	 */
	public double getCurrentValue() {
		// Throws ClassCastException unless the model was set to a SliderGaugeModel.
		return ((SliderGaugeModel) sliderModel).getCurrentValue();
	}

	@Override
	public void setUI(SliderUI newui) {
		// Only Windows and Metal UIs are replaced; any other UI is installed as given.
		if (newui instanceof WindowsSliderUI) {
			if (wsliderUI == null)
				wsliderUI = new SliderGaugeWindowsUI(this);
			super.setUI(wsliderUI);
		}
		else if (newui instanceof MetalSliderUI) {
			if (msliderUI == null)
				msliderUI = new SliderGaugeMetalUI();
			super.setUI(msliderUI);
		}
		else
			super.setUI(newui);
	}

	/**
	 *  Used for quick test of component
	 */
	public static void main(String[] argv) {
		JFrame f = new JFrame();
		JPanel p = new JPanel();
		final SliderGauge[] gauge = new SliderGauge[5];
		final SliderGaugeModel[] model = new SliderGaugeModel[5];
		for (int i = 0; i < gauge.length; i++) {
			model[i] = new SliderGaugeModel();
			gauge[i] = new SliderGauge();
			model[i].setCurrentValue(0);
			gauge[i].setModel(model[i]);
			gauge[i].setMinimum(0);
			gauge[i].setMaximum(100);
			gauge[i].setMinorTickSpacing(5);
			gauge[i].setMajorTickSpacing(100);
			gauge[i].setPaintTicks(true);
			p.add(gauge[i]);
		}
		f.getContentPane().add(p);
		f.setLocation(10, 10);
		f.pack();
		f.setSize(300, 300);
		try {
			// On failure the default look and feel stays in place, and the tree update below still
			// runs.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
			System.out.println("gtk not found");
		}
		SwingUtilities.updateComponentTreeUI(f);
		Thread t = new Thread(new Runnable() {
			public void run() {
				final double val[] = new double[2];
				double step[] = new double[2];
				step[0] = 1;
				step[1] = 2;
				while (true) {
					val[0] += step[0];
					val[1] += step[1];
					SwingUtilities.invokeLater(new Runnable() {
						// Copies the values at posting time, because the worker keeps changing
						// val.
						final double current = val[1], value = val[0];

						public void run() {
							for (int i = 0; i < gauge.length; i++) {
								gauge[i].setCurrentValue(current);
								gauge[i].setValue((int) value);
							}
						}
					});
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
					for (int i = 0; i < step.length; i++) {
						// Reverses direction at the 0 or 100 bounds and pauses there.
						if (val[i] >= 100 || val[i] <= 0) {
							step[i] = -step[i];
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
							}
						}
					}
				}
			}
		});
		t.start();
		f.setVisible(true);
	}
}
