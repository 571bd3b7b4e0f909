/*
 * Panel that lets the user ask a federate's model for its declarations and shows what comes back.
 * Two buttons send a DeclarationsRequest through model.request: one passes true, the other false.
 * Results are displayed through showEntry, which swaps the scroll pane's view for a text area or a
 * table depending on the entry's type. onNotification detaches the panel from its parent when its
 * own federate is removed.
 */
package se.zalvivex.prti1516.explorer.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import se.zalvivex.explorer.Descriptor;
import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.UpdateNotification;
import se.zalvivex.explorer.view.FederationLog;
import se.zalvivex.explorer.view.UpdateListener;
import se.zalvivex.prti1516.DeclarationsRequest;
import se.zalvivex.prti1516.TableResult;
import se.zalvivex.prti1516.TextOutput;
import se.zalvivex.prti1516.TextReport;

public class DeclarationsPanel extends JPanel implements FederationLog, UpdateListener {
    private FederateInfo model;
    private JPanel buttonPanel = new JPanel();
    private JScrollPane scrollPane = new JScrollPane();

    /**
     * Exceptions from building the components are printed and swallowed, so a failure leaves a
     * partly built panel instead of reaching the caller.
     */
    public DeclarationsPanel(FederateInfo model) {
        try {
			this.model = model;
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initComponents() throws Exception {
        this.setLayout(new BorderLayout());
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.add(buttonPanel, BorderLayout.NORTH);
		this.add(scrollPane, BorderLayout.CENTER);
		addButton(
			"User Declarations",
			"Lists classes published and/or subscribed by this federate (except MOM classes)",
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// This button sends true; the "All Declarations" button below sends false and
					// is otherwise the same.
					model.request(new DeclarationsRequest(true));
				}
			}
		);
		addButton(
			"All Declarations",
			"Lists all classes, including MOM classes",
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					model.request(new DeclarationsRequest(false));
				}
			}
		);
	}
	
	/**
	 * Buttons go into buttonPanel in call order, so the left-aligned FlowLayout shows them left to
	 * right in the order addButton is called.
	 */
	private void addButton(String text, String description, ActionListener listener) {
		JButton button = new JButton(text);
		button.setToolTipText(description);
		buttonPanel.add(button);
		button.addActionListener( listener );
	}
	
    /**
     * The old view and any column header are removed before the new one is added, so each result
     * replaces the last instead of stacking; clearing the header keeps a table header from an
     * earlier result from staying above a text result.
     */
    private void setContent(JComponent content) {
        scrollPane.getViewport().removeAll();
        scrollPane.setColumnHeaderView(null);
        scrollPane.getViewport().add(content);
        scrollPane.validate();
    }

    public Dimension getPreferredSize() {
        return this.getParent().getPreferredSize();
    }

    /**
     * Entries of any other type are ignored. Setting the caret to 0 makes a long text area open at
     * its first line rather than its end.
     */
    public void showEntry(Descriptor entry) {
		if (entry instanceof TextOutput) {
			TextOutput to = (TextOutput)entry;
			JTextArea tf = new JTextArea(to.getName3());
			tf.setCaretPosition(0);
			setContent(tf);
		} else if (entry instanceof TextReport) {
			TextReport to = (TextReport)entry;
			JTextArea tf = new JTextArea(to.getText());
			tf.setCaretPosition(0);
			setContent(tf);
		} else if (entry instanceof TableResult) {
			TableResult to = (TableResult)entry;
			JTable table = new JTable(to.getPairs(), to.getNames());
			setContent(table);
		}
    }

    public void onNotification(UpdateNotification notification) {
        switch (notification.getType()) {
            // The comparison is by reference, so only the removal of the very ModelFederate object
            // this panel's model holds detaches it.
            case 5: // federate removed
                if (((ModelFederate) notification.getData()) == this.model.getFederate()) {
                    this.getParent().remove(this);
                }
                break;
        }
    }
}
