package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvanex.hla.controller.TensionerControl;

/** GUI representation of a single Tensioner Controllable Class (i.e. a single stroke legth) */
public class TensionerControlPanel extends JPanel {


	// controllable
	private TensionerControl control;

	// gui components
	private JLabel                     idLabel;
	private JLabel                     typeLabel;
	private JLabel                     tensionLabel;
	private JSpinner                   valueSpinner;
	private ControllerButtonPanel2     buttonPanel;
	private final String               tensionFormat = "##0.00E0";
	private double                     commandedValue;
	private StrokeModel                strokeModel;
	private JLabel                     strokeLabel;


	// a special model to progress bar for the stroke length - a value between 0 and 20 for minimum and maximum
	private class StrokeModel extends DefaultBoundedRangeModel {

		private final int    N = 20;
		private final double minStroke;
		private final double range;

		public StrokeModel (TensionerControl ctrl) {

			minStroke = ctrl.getMinimumStrokeLength();
			double maxStroke = ctrl.getMaximumStrokeLength();

			// With equal min and max, range is zero and the division gives NaN or infinity, so the
			// int cast yields 0 or an extreme value.
			range = Math.abs(maxStroke - minStroke);

			setMinimum(0);
			setMaximum(N);
			setExtent(1);
			update(ctrl.getStrokeLength());
		}

		public void update (double strokeLength) {
				double factor = (strokeLength - minStroke) / range;
				// Lengths outside min..max give values outside 0..N; the bounded model then clamps
				// them.
				int      value  = (int)Math.floor(factor * N);
				setValue(value);
		}
	}

	// creator. tensionerCtrl is the tensioner to control
	public TensionerControlPanel (TensionerControl tensionerCtrl) {

			this.control = tensionerCtrl;
		this.commandedValue = 0.0;

		// Set layout
		this.setLayout(new BorderLayout());

		// Set border
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
																								 BorderFactory.createEmptyBorder(4, 4, 4, 4)));

			// All components are places in the panel in one horizontal line

			JPanel panel1 = new JPanel();
			panel1.setLayout(new GridLayout(1, 4, 3, 6));

			// ID: Controllable hla-id
			idLabel = new JLabel(tensionerCtrl.getID());
			idLabel.setFont(idLabel.getFont().deriveFont(Font.BOLD));
			idLabel.setToolTipText("contollable hla-id");

			// TYPE: "Tensioner"
			typeLabel = new JLabel("Tensioner");
			typeLabel.setToolTipText("controllable type");

			// STROKE LENGTH: current position
			// a progress bar shows the stroke length between min and max values
			// over it lies the actual stroke length.

			strokeModel = new StrokeModel(tensionerCtrl);

			JPanel strokePanel = new JPanel();
			strokePanel.setLayout(new GridLayout(2,1));

			strokeLabel = new JLabel(getStrokeLengthLabel(tensionerCtrl.getStrokeLength()));
			strokePanel.add(strokeLabel);
			// Must follow creation of strokeModel and strokeLabel, since setStrokeLength uses
			// both.
			setStrokeLength(tensionerCtrl.getStrokeLength());

			JProgressBar progress = new JProgressBar(strokeModel);
			progress.setStringPainted(false);

			strokePanel.add(progress);

			// TENSION
			tensionLabel = new JLabel(""+tensionerCtrl.getTension()); 
			tensionLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			// VALUE SETTING - controlled by spinner

			SpinnerModel spm = new SpinnerNumberModel(0.0,                                         // initial value
					tensionerCtrl.getMinimumTension(),                     // minimum value
					tensionerCtrl.getMaximumTension(),                     // maximum value
					(tensionerCtrl.getMaximumTension()                    // stepSize at 1/20 of range
					- tensionerCtrl.getMinimumTension())/20.0);

			// SPINNER
			valueSpinner = new JSpinner(spm);
			JSpinner.NumberEditor numberEditor = new JSpinner.NumberEditor(valueSpinner,tensionFormat);
			valueSpinner.setEditor(numberEditor);
			valueSpinner.addChangeListener(new ValueSpinnerListener());
			// Typed keys trigger a re-check as well as committed spinner changes.
			valueSpinner.addKeyListener(new KeyAdapter() {
				public void keyTyped (KeyEvent e) {
					updateStartOK();
				}
			});

			// exact size
			Dimension minDim  = valueSpinner.getPreferredSize();
			Dimension prefDim = new Dimension(minDim);
			Dimension maxDim  = new Dimension(minDim);
			// Preferred width is 1.3 times and maximum width 1.6 times the natural width, with 6
			// px more height in both.
			prefDim.setSize(minDim.getWidth()*1.3, minDim.getHeight() + 6.0);
			maxDim.setSize(minDim.getWidth()*1.6, minDim.getHeight() + 6.0);

			valueSpinner.setMinimumSize(minDim);
			valueSpinner.setPreferredSize(prefDim);
			valueSpinner.setMaximumSize(maxDim);

			// align spinner with box
			JPanel spinnerPanel = new JPanel();
			spinnerPanel.setLayout(new BoxLayout(spinnerPanel, BoxLayout.Y_AXIS));
			spinnerPanel.add(Box.createVerticalGlue());
			spinnerPanel.add(valueSpinner);
			spinnerPanel.add(Box.createVerticalGlue());

			// BUTTONS
			buttonPanel = new ControllerButtonPanel2();
			buttonPanel.addActionListener(new ButtonPanelListener());

			// add the components
			panel1.add(idLabel);
			panel1.add(typeLabel);
			panel1.add(strokePanel);
			panel1.add(tensionLabel);
			panel1.add(spinnerPanel);

			// Final adjustments to the layout
			this.add(panel1, "Center");
			this.add(buttonPanel, "East");

			// Add a listener which will update the display
			// on every time step:
			tensionerCtrl.addPropertyChangeListener("TIME_STEP", new DataChangeListener());

			// update panels:
			updateHLA();
			updateStartOK();
	}

	private String getStrokeLengthLabel(double strokeLength) {
		DecimalFormat fmt = new DecimalFormat("##0.00");
		return "Stroke length: " + fmt.format(strokeLength) + " m";
	}

	// Setting the current stroke length of the controllable to the panel.
	protected void setStrokeLength(double strokeLength) {
		strokeModel.update(strokeLength);
		strokeLabel.setText(getStrokeLengthLabel(strokeLength));
	}

	// Setting the current tension of the controllable to the panel.
	protected void setTension (double tension) {
		String labelTxt = getTensionLabel(tension);
		tensionLabel.setText(labelTxt);
		tensionLabel.setToolTipText("current value "+tension);
	}

	private String getTensionLabel(double tension) {
		DecimalFormat fmt = new DecimalFormat(tensionFormat);
		return fmt.format(tension) + " N";
	}

	// Update the information about this tensioner.
	// This panel reads the current informatino from control data members.
	public void updateHLA () {
		setTension(control.getTension());
		setStrokeLength(control.getStrokeLength());
	}

	// Update the button panel if there was a change in spinners value
	public void updateStartOK () {
		// The spinner holds Double values because the model was built with double arguments; the
		// cast depends on that.
		double cmdVal = ( (Double) this.valueSpinner.getValue()).doubleValue();

			// Start is offered only when the spinner differs from the value last sent.
			if (cmdVal != commandedValue)
			buttonPanel.setStartOK(true);
			else
			buttonPanel.setStartOK(false);

	}

	private class DataChangeListener implements PropertyChangeListener {
		public void propertyChange (PropertyChangeEvent evt) {
				updateHLA();
		}
	}

	// call back called by button panel
	private class ButtonPanelListener implements ActionListener {
		public void actionPerformed (ActionEvent e) {
			if (e.getActionCommand().equals("OK")) {
				// extract commanded position
				double cmdVal = ( (Double) TensionerControlPanel.this.valueSpinner.getValue()).
						doubleValue();
				//update local commanded position
				commandedValue = cmdVal;
				// call for update
				updateStartOK();
				// call HLA command
				control.setValue(cmdVal);
			}
			else if (e.getActionCommand().equals("STOP")) {
				// set commanded value to current value
				double currentValue = control.getTension();
				valueSpinner.setValue(new Double(currentValue));
				control.setValue(currentValue);
				commandedValue = currentValue;
				updateStartOK();
				buttonPanel.setMoving(0);
			}
		}
	}

// Call back called by spinner
	private class ValueSpinnerListener implements ChangeListener {
		public void stateChanged (ChangeEvent e) {
			updateStartOK();
		}
	}










	// T E S T: run the panel from console
	public static void main (String[] args) {

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		JFrame f = new JFrame();

		TensionerControl tensioner = new TensionerControl("tensioner");
		tensioner.setTestValues();

		final TensionerControlPanel panel = new TensionerControlPanel(tensioner);

		f.getContentPane().add(panel, "Center");
		f.setLocation(10, 10);
		f.pack();
		f.setSize(700,80);

		f.addWindowListener(new WindowAdapter() {
			public void windowClosing (WindowEvent evt) {
				System.exit(0);
			}
		});

		// start dummy test thread feeding fake data to the panel
		Thread ObjectClassHandle2 = new Thread(new Runnable() {

				// current stroke length to be shown.
				private double strokeLength = 0.0;

				public void run() {
					while (true) {
						// Updates run on the event thread, while the sleep stays on the feeder
						// thread.
						SwingUtilities.invokeLater(
								new Runnable() {
								public void run()
								{
									strokeLength = strokeLength + 0.45;
									// Stroke goes up in 0.45 m steps and resets to 0 once above 10
									// m.
									if(strokeLength > 10.0)
										strokeLength = 0.0;
									panel.setStrokeLength(strokeLength);
									panel.setTension(strokeLength*100000);
								}
							}
							);

						// pause setting data for 200 ms
						try {
							Thread.sleep(200);
						}
						catch (Exception e) {}
					}
				}
		}

		);

		ObjectClassHandle2.start();

 		f.setVisible(true);
	}
}
