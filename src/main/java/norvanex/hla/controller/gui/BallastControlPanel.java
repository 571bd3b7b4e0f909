/*
 * Shows one ballast controller as a row: its id, its type, the accumulated amount reported back, a
 * spinner for the commanded flow rate, and start and stop buttons. The start button is enabled
 * only while the spinner differs from the rate last sent. OK sends the spinner value to the
 * controller, and STOP sends zero. The feedback label is refreshed on each TIME_STEP property
 * change from the controller, and only when the rounded value has changed.
 */
package norvanex.hla.controller.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvanex.hla.controller.BallastControl;

public class BallastControlPanel
	extends JPanel
{

	/**
	 * Boxed Double so the spinner keeps holding Double values, which updateStartOK casts to.
	 */
	private static final Double ZERO = new Double(0.0);

	private BallastControl ballastCtrl;
	private JLabel idLabel;
	private JLabel typeLabel;
	private JLabel feedbackLabel;
	private JSpinner valueSpinner;
	private ControllerButtonPanel2  buttonPanel;
	private  String unit ;
	private String accumulatedUnit;
	private double maxAccumulatedValue;
	private double commandedValue;
	private double oldAccumulatedValue;

	public BallastControlPanel(BallastControl ballastCtrl)
	{

		this.ballastCtrl = ballastCtrl;
		commandedValue = 0.0;
		// Differs from any non-negative feedback, so the first updateHLA writes the label.
		oldAccumulatedValue = -1.0;
		maxAccumulatedValue = ballastCtrl.getMaximumAccumulatedValue();

		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
														  BorderFactory.
														  createEmptyBorder(4, 4, 4, 4)));

		JPanel panel1 = new JPanel();
		panel1.setLayout(new GridLayout(1, 4, 3, 6));

		if (ballastCtrl.getType() == BallastControl.TYPE_MASS_BALLAST){
			unit = " kg/s ";
			accumulatedUnit= " kg ";
		}else if(ballastCtrl.getType() == BallastControl.TYPE_VOLUME_BALLAST){
			unit = " l/s ";
			accumulatedUnit = " l ";
		}


		this.idLabel = new JLabel(ballastCtrl.getID());
		this.idLabel.setFont(idLabel.getFont().deriveFont(java.awt.Font.BOLD));
		this.idLabel.setToolTipText("contollable hla-id");

		this.typeLabel = new JLabel(ballastCtrl.getTypeString());
		this.typeLabel.setToolTipText("controllable type");


		this.feedbackLabel = new JLabel("" + ballastCtrl.getAccumulatedValueFeedback());
		feedbackLabel.setHorizontalAlignment(JLabel.RIGHT);
		// Starts at 0.0, which must lie between the minimum and maximum or the model throws. The
		// step is one twentieth of the range, e.g. -10 to 10 gives steps of 1.
		SpinnerModel spm = new SpinnerNumberModel(0.0,
												  ballastCtrl.getMinimumValue(),
												  ballastCtrl.getMaximumValue(),
												  (ballastCtrl.getMaximumValue() -
												   ballastCtrl.getMinimumValue()) / 20.0);
		this.valueSpinner = new JSpinner(spm);
		valueSpinner.setToolTipText("flow rate + "+unit);
		// Shows the rate rounded to a whole number, followed by the unit text.
		JSpinner.NumberEditor numberEditor = new JSpinner.NumberEditor(valueSpinner,"0"+unit);
		valueSpinner.setEditor(numberEditor);
		valueSpinner.addChangeListener(new ValueSpinnerListener());

		Dimension minDim = valueSpinner.getPreferredSize();
		Dimension prefDim = new Dimension(minDim);
		Dimension maxDim = new Dimension(minDim);
		// E.g. a 50x20 spinner gets a preferred size of 65x26 and a maximum of 80x26.
		prefDim.setSize(minDim.getWidth() * 1.3, minDim.getHeight() + 6.0);
		maxDim.setSize(minDim.getWidth() * 1.6, minDim.getHeight() + 6.0);
		valueSpinner.setMinimumSize(minDim);
		valueSpinner.setPreferredSize(prefDim);
		valueSpinner.setMaximumSize(maxDim);

		JPanel spinnerPanel = new JPanel();
		spinnerPanel.setLayout(new BoxLayout(spinnerPanel, BoxLayout.Y_AXIS));
		// Glue above and below keeps the spinner centred vertically in its grid cell.
		spinnerPanel.add(Box.createVerticalGlue());
		spinnerPanel.add(valueSpinner);
		spinnerPanel.add(Box.createVerticalGlue());


		this.buttonPanel = new ControllerButtonPanel2();
		buttonPanel.addActionListener(new ButtonPanelListener());


		panel1.add(this.idLabel);
		panel1.add(this.typeLabel);
		panel1.add(this.feedbackLabel);
		panel1.add(spinnerPanel);

		this.add(panel1, BorderLayout.CENTER);
		this.add(this.buttonPanel, BorderLayout.EAST);

		ballastCtrl.addPropertyChangeListener("TIME_STEP", new DataChangeListener());
		// Fills the feedback label and sets the start button once all components exist.
		updateHLA();
		updateStartOK();

	}

	public void updateHLA()
	{
		// Rounds to one decimal, e.g. 12.34 becomes 12.3. An unchanged value returns early without
		// touching the label.
		double accumulatedValue = Math.round(10*ballastCtrl.getAccumulatedValueFeedback())/10.0;
		if(accumulatedValue == oldAccumulatedValue) return;
		String labelTxt = accumulatedValue + accumulatedUnit;
		feedbackLabel.setText(labelTxt);
		// Filling as a percentage of the maximum with one decimal, e.g. 12.3 of 50 gives 24.6 %.
		double filling = Math.round(accumulatedValue*1000/maxAccumulatedValue)/10.0;
		feedbackLabel.setToolTipText("current filling "+filling+" %");
		oldAccumulatedValue = accumulatedValue;
	}

	public void updateStartOK()
	{
		// Enabled only while the spinner differs from the last sent value.
		double cmdVal = ((Double) valueSpinner.getValue()).doubleValue();
		if (cmdVal != commandedValue)
			buttonPanel.setStartOK(true);
		else
			buttonPanel.setStartOK(false);
	}

	private class DataChangeListener
		implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
			updateHLA();
		}
	}

	private class ButtonPanelListener
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getActionCommand().equals("OK"))
			{
				// Records the sent value before updateStartOK so the start button is disabled,
				// then passes the value to the controller.
				double cmdVal = ((Double) valueSpinner.getValue()).doubleValue();
				commandedValue = cmdVal;
				updateStartOK();
				ballastCtrl.setValue(cmdVal);
			}
			else if (e.getActionCommand().equals("STOP"))
			{
				// Setting the spinner fires ValueSpinnerListener while commandedValue still holds
				// the old rate. The later updateStartOK, called after commandedValue is zeroed,
				// sets the button state that stays.
				valueSpinner.setValue(ZERO);
				ballastCtrl.setValue(0.0);
				commandedValue = 0.0;
				updateStartOK();
				buttonPanel.setMoving(0);
			}
		}
	}

	private class ValueSpinnerListener
		implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			updateStartOK();
		}
	}

	/**
	 * Standalone demo showing one test tank; closing the window exits the VM.
	 */
	public static void main(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		JFrame f = new JFrame();
		BallastControl tank1 = new BallastControl("tank 1");
		tank1.setTestValues();
		BallastControlPanel panel = new BallastControlPanel(tank1);

		f.getContentPane().add(panel, BorderLayout.CENTER);
		f.setLocation(10, 10);
		f.pack();
		f.setSize(700, 80);
		f.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				System.exit(0);
			}
		});
		f.setVisible(true);
	}

}
