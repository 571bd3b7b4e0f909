/*
 * Panel showing one federate's identity and time-management state, with a trace checkbox and a
 * resign button. initComponents lays out a titled federate grid, a titled time grid and a south
 * control area, fills the fields from the model through updateFields, and finally sends a
 * ReportSender request. The fields are refreshed again when a "federate changed" notification
 * names this panel's federate or when an ExplorerDelegateWrapper entry is shown. A "federate
 * removed" notification for the same federate detaches the panel. Toggling the checkbox writes two
 * flags in the model's store and then sends a FederateInitializer request from a new thread.
 */
package se.zalvivex.prti1516.explorer.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import se.zalvivex.explorer.Descriptor;
import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.UpdateNotification;
import se.zalvivex.explorer.view.FederationLog;
import se.zalvivex.explorer.view.UpdateListener;
import se.zalvivex.prti1516.ExplorerDelegateWrapper;
import se.zalvivex.prti1516.FederateInitializer;
import se.zalvivex.prti1516.ReportSender;

public class FederateInfoPanel extends JPanel implements FederationLog, UpdateListener {
    /**
     * Read by the anonymous listeners created in initComponents whenever the checkbox or resign
     * button fires, as well as by updateFields.
     */
    FederateInfo model;
	private JLabel typeLabel = new JLabel();
    private JTextField typeField = new JTextField();
    private JLabel federateIdLabel = new JLabel();
    private Border federateBorder;
   	TitledBorder titledBorder;
    private Border timeBorder;
    private BorderLayout mainLayout = new BorderLayout();
    private JPanel federatePanel = new JPanel();
    private JPanel timePanel = new JPanel();
    private GridLayout federateLayout = new GridLayout();
    private JTextField federateIdField = new JTextField();
	private JLabel hostLabel = new JLabel();
	private JTextField hostField = new JTextField();
	private JLabel federateTimeLabel = new JLabel();
    private GridLayout timeLayout = new GridLayout();
    private JTextField federateTimeField = new JTextField();
    private JLabel lbtsLabel = new JLabel();
    private JTextField lbtsField = new JTextField();
    private JPanel southPanel = new JPanel();
    private JLabel mnetLabel = new JLabel();
    private JTextField mnetField = new JTextField();
    private JLabel lookaheadLabel = new JLabel();
    private JTextField lookaheadField = new JTextField();
    private JLabel timeRegulatingLabel = new JLabel();
    private JLabel timeConstrainedLabel = new JLabel();
    private JTextField timeRegulatingField = new JTextField();
    private JTextField timeConstrainedField = new JTextField();
	private JButton resignButton = new JButton();
	JCheckBox traceCheckBox = new JCheckBox();
	GridLayout buttonLayout = new GridLayout();
	
	/**
	 * As in the other panels, construction errors are printed and swallowed, leaving whatever was
	 * built so far.
	 */
	public FederateInfoPanel(FederateInfo model) {
		try {
			this.model = model;
			initComponents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void initComponents() throws Exception {
		this.traceCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		this.setLayout(mainLayout);
		// Each border wraps a titled one-pixel black line around a 5-pixel empty inset, so the
		// grid contents sit 5 pixels inside the titled frame.
		federateBorder = BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.black, 1), " Federate Information "),BorderFactory.createEmptyBorder(5, 5, 5, 5));
		timeBorder = BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.black, 1), " Time Management "),BorderFactory.createEmptyBorder(5, 5, 5, 5));
		federatePanel.setBorder(federateBorder);
		federatePanel.setLayout(federateLayout);
		// The grid has three rows of label and field (type, federate id, host). GridLayout fills
		// row by row, so the add order further down decides which label sits beside which field.
		federateLayout.setRows(3);
		federateLayout.setColumns(2);
		typeLabel.setText("Type:");
		typeField.setBackground(SystemColor.control);
		typeField.setBorder(BorderFactory.createEtchedBorder());
		// GridLayout gives every cell the largest preferred size of any child, so this 200 by 20
		// preference sets the width of both columns unless another child asks for more.
		typeField.setMaximumSize(new Dimension(200, 20));
		typeField.setMinimumSize(new Dimension(200, 20));
		typeField.setPreferredSize(new Dimension(200, 20));
		// Type is written only here. updateFields does not set it, so it keeps its first value for
		// the life of the panel.
		typeField.setText(model.getType());
		federateIdLabel.setText("Federate Id:");
		federateIdField.setBackground(SystemColor.control);
		federateIdField.setBorder(BorderFactory.createEtchedBorder());
		hostLabel.setText("Host:");
		hostField.setBackground(SystemColor.control);
		hostField.setBorder(BorderFactory.createEtchedBorder());
		timePanel.setBorder(timeBorder);
		timePanel.setLayout(timeLayout);
		// The grid has six rows: time regulating, time constrained, federate time, LBTS, MNET and
		// lookahead, matching the add order below.
		timeLayout.setRows(6);
		timeLayout.setColumns(2);
		federateTimeLabel.setText("Federate Time:");
		federateTimeField.setBackground(SystemColor.control);
		federateTimeField.setBorder(BorderFactory.createEtchedBorder());
		// Runs before the components are added to their panels. It only sets text and checkbox
		// state, so it does not need the layout to be finished, but it does need model.getStore()
		// to be non-null for the checkbox line.
		updateFields();
		lbtsLabel.setText("LBTS:");
		lbtsField.setBackground(SystemColor.control);
		lbtsField.setBorder(BorderFactory.createEtchedBorder());
		mnetLabel.setText("MNET:");
		mnetField.setBackground(SystemColor.control);
		mnetField.setBorder(BorderFactory.createEtchedBorder());
		lookaheadLabel.setText("Lookahead:");
		lookaheadField.setBackground(SystemColor.control);
		lookaheadField.setBorder(BorderFactory.createEtchedBorder());
		this.add(federatePanel, BorderLayout.NORTH);
		federatePanel.add(typeLabel, null);
		federatePanel.add(typeField, null);
		federatePanel.add(federateIdLabel, null);
		federatePanel.add(federateIdField, null);
		federatePanel.add(hostLabel, null);
		federatePanel.add(hostField, null);
		timeRegulatingLabel.setText("Time Regulating:");
		timeConstrainedLabel.setText("Time Constrained:");
		timeRegulatingField.setBackground(SystemColor.control);
		timeRegulatingField.setBorder(BorderFactory.createEtchedBorder());
		timeConstrainedField.setBackground(SystemColor.control);
		timeConstrainedField.setBorder(BorderFactory.createEtchedBorder());
		// Placing timePanel at NORTH of a BorderLayout wrapper keeps the time grid at its
		// preferred height instead of stretching it over the whole centre area.
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(timePanel, BorderLayout.NORTH);
		this.add(centerPanel, BorderLayout.CENTER);
		timePanel.add(timeRegulatingLabel, null);
		timePanel.add(timeRegulatingField, null);
		timePanel.add(timeConstrainedLabel, null);
		timePanel.add(timeConstrainedField, null);
		timePanel.add(federateTimeLabel, null);
		timePanel.add(federateTimeField, null);
		timePanel.add(lbtsLabel, null);
		timePanel.add(lbtsField, null);
		timePanel.add(mnetLabel, null);
		timePanel.add(mnetField, null);
		timePanel.add(lookaheadLabel, null);
		timePanel.add(lookaheadField, null);
		this.southPanel.setLayout(buttonLayout);
		// One column with two rows: the checkbox on top and the wrapped resign button below, in
		// add order.
		buttonLayout.setRows(2);
		buttonLayout.setColumns(1);
		traceCheckBox.setText("Trace RTIambassador + FederateAmbassador");

		traceCheckBox.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                // Both store flags take the single checkbox value. updateFields reads back only
                // disabledByDefaultA, so that flag decides what the checkbox shows after a
                // refresh.
                model.getStore().disabledByDefaultA = traceCheckBox.isSelected();
                model.getStore().disabledByDefaultB = traceCheckBox.isSelected();
				// The request runs on a new thread, so the Swing event thread returns as soon as
				// the click is handled, while model.request runs.
				new Thread() {
					public void run() {
						model.request(new FederateInitializer(model.getStore()));
					}
				}.start();
			}
		});
		resignButton.setText("Resign Federate");
		resignButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resignFederate();
			}
		});
		this.add(this.southPanel, BorderLayout.SOUTH);
		southPanel.add(this.traceCheckBox, null);
        // The FlowLayout wrapper keeps the button at its preferred size and centred, instead of
        // stretched to fill the grid cell.
        JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.CENTER));
        wrapper.add(resignButton);
		southPanel.add(wrapper, null);
		// Issued once per panel, after every component exists, so any result that triggers
		// updateFields finds the fields in place.
		model.request(new ReportSender());
	}

	/**
	 * Only a YES answer resigns, and resignFederation runs on its own thread so the event thread
	 * is not held. The panel is not removed here; that happens only through onNotification.
	 */
	private void resignFederate() {
		if (JOptionPane.showConfirmDialog(this, "Are you sure you want to resign this federate?", "pRTI Explorer", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			new Thread(new Runnable() {public void run() {model.resignFederation();}}).start();
		}
	}

	/**
	 * Refreshes every shown value except type from the model. The two boolean flags are rendered
	 * as text, e.g. isTimeRegulating true gives "On" and false gives "Off". setSelected on the
	 * checkbox does not fire an ActionEvent, so a refresh does not send a new FederateInitializer
	 * request.
	 */
	private void updateFields() {
		this.federateIdField.setText(model.getId().toString());
		this.hostField.setText(model.getHost());
		this.timeRegulatingField.setText((model.isTimeRegulating()) ? "On" : "Off");
		this.timeConstrainedField.setText((model.isTimeConstrained()) ? "On" : "Off");
        this.federateTimeField.setText(model.getTimeText());
		this.lbtsField.setText(model.getLbtsText());
		this.mnetField.setText(model.getMnetText());
		this.lookaheadField.setText(model.getLookaheadText());
		this.traceCheckBox.setSelected(this.model.getStore().disabledByDefaultA);
	}

	/**
	 * Types are plain int codes: 5 detaches the panel and 6 refreshes it, in both cases only when
	 * the notification's data is the same ModelFederate object the model holds. Every other type
	 * is ignored.
	 */
	public void onNotification(UpdateNotification notification) {
		switch (notification.getType()) {
			case 5: // federate removed
				if (((ModelFederate)notification.getData()) == model.getFederate()) {
					this.getParent().remove(this);
				}
				break;
			case 6: // federate changed
				if (((ModelFederate)notification.getData()) == model.getFederate()) {
					this.updateFields();
				}
				break;
		}
	}
	
	/**
	 * The entry's contents are not read; any ExplorerDelegateWrapper only triggers a full field
	 * refresh.
	 */
	public void showEntry(Descriptor entry) {
		if(entry instanceof ExplorerDelegateWrapper) {
			this.updateFields();
		}
	}

	private class ReflectiveActionListener implements ActionListener {
		private final Object target;
		private final Method method;
		ReflectiveActionListener(Object target, String methodName) {
			try {
				this.target = target;
				method = target.getClass().getMethod(methodName);
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException("Unknown method: " + methodName);
			} catch (SecurityException e) {
				throw new IllegalArgumentException("Unaccessible method: " + methodName);
			}
		}
		public void actionPerformed(ActionEvent e) {
			try {
				method.invoke(target, null);
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			}
		}
	}
}
