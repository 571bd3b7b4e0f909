/*
 * Panel listing a federate's instances in a table. Construction adds a scroll pane and sends an
 * InstancesRequest through the model. Any TableResult later passed to showEntry replaces the
 * scroll pane's view, and other entry types are ignored. A "federate removed" notification for
 * this panel's federate detaches the panel from its parent.
 */
package se.zalvivex.prti1516.explorer.view;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import se.zalvivex.explorer.Descriptor;
import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.UpdateNotification;
import se.zalvivex.explorer.view.FederationLog;
import se.zalvivex.explorer.view.UpdateListener;
import se.zalvivex.prti1516.InstancesRequest;
import se.zalvivex.prti1516.TableResult;

public class FederatePanelView extends JPanel implements FederationLog, UpdateListener {
    private FederateInfo model;
    private JScrollPane scrollPane = new JScrollPane();

    public FederatePanelView(FederateInfo model) {
        try {
			this.model = model;
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The request is the last step and runs from the constructor, so each new view asks for its
     * own instance list once the scroll pane is in place to receive it.
     */
    private void initComponents() throws Exception {
        this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.CENTER);
		model.request(new InstancesRequest());
	}
	
    /**
     * Removing the old view and column header first makes each table replace the previous one
     * instead of being added beside it.
     */
    private void setContent(JComponent content) {
        scrollPane.getViewport().removeAll();
        scrollPane.setColumnHeaderView(null);
        scrollPane.getViewport().add(content);
        scrollPane.validate();
    }

    /**
     * The panel asks to be exactly as large as its parent.
     */
    public Dimension getPreferredSize() {
        return this.getParent().getPreferredSize();
    }

    public void showEntry(Descriptor entry) {
		// The table takes getPairs as its row data and getNames as its column headers.
		if (entry instanceof TableResult) {
			TableResult to = (TableResult)entry;
			JTable table = new JTable(to.getPairs(), to.getNames());
			setContent(table);
		}
    }

    public void onNotification(UpdateNotification notification) {
        switch (notification.getType()) {
            case 5: // federate removed
                if (((ModelFederate) notification.getData()) == this.model.getFederate()) {
                    this.getParent().remove(this);
                }
                break;
        }
    }
}
