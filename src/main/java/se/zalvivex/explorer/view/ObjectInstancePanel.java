/*
 * Shows a federation's object instances in a vertical split. The top table lists each instance's
 * id, name, class and owner. Clicking a row fills the bottom scroll pane with a new two-column
 * table of that instance's attributes. The top table model holds an array taken from the
 * federation, so rows change only when a notification of type 7 or 8 reloads that array. Type 2
 * carrying this same federation detaches the panel from its parent.
 */
package se.zalvivex.explorer.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import se.zalvivex.explorer.model.ModelFederation;
import se.zalvivex.explorer.model.ModelObjectInstance;
import se.zalvivex.explorer.model.UpdateNotification;

public class ObjectInstancePanel extends JPanel implements UpdateListener {

    private ObjectInstanceTableModel topModel;
    private ObjectInstanceTableModel bottomModel;
    private JTable topTable;
    private JTable bottomTable;
    private final ModelFederation federation;
    /**
     * JTable takes its column count from this header array, so each attribute row is shown as two
     * columns.
     */
    private final String[] columnNames;

    FlowLayout flowLayout = new FlowLayout();
    JSplitPane splitPane = new JSplitPane();


    JScrollPane topScroll;
    JScrollPane bottomScroll;

    public ObjectInstancePanel(ModelFederation federation) {
        this.federation = federation;
        columnNames = new String[2];
        columnNames[0] = "Attribute name";
        columnNames[1] = "Owner";

        // Any exception while building is printed and swallowed, so construction always completes,
        // even with a partly built panel.
        try {
            buildUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must run before any notification or click, since it creates the models, the tables and
     * bottomScroll, which onNotification, onRowClicked and setDetailView use.
     */
    public void buildUi() {

        this.setLayout(new BorderLayout());
        this.add(splitPane, "Center");
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        // Setup top view
        topModel = new ObjectInstanceTableModel(this, federation.getObjectInstances());
        topTable = new JTable(topModel);

        // Column 0 holds the id, so it is kept between 20 and 50 pixels wide.
        setPreferredSize(new Dimension(200, 75));
        TableColumn column = null;
        column = topTable.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(50);
        column.setPreferredWidth(30);


        // Setup bottom view
        bottomModel = new ObjectInstanceTableModel(this, federation.getObjectInstances());
        bottomTable = new JTable(bottomModel);

        setPreferredSize(new Dimension(200, 75));
        column = null;
        column = topTable.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(50);
        column.setPreferredWidth(30);

        // mouseClicked comes after the press that updates the table selection, so onRowClicked can
        // read getSelectedRow.
        topTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                onRowClicked(e);
            }
        });

        topScroll = new JScrollPane(topTable);
        // The bottom pane starts with no view; setDetailView fills its viewport.
        bottomScroll = new JScrollPane();

        // Build split panel

        splitPane.setTopComponent(topScroll);
        splitPane.setBottomComponent(bottomScroll);
        // The divider sits 200 pixels from the top, which is the height of the instance list.
        splitPane.setDividerLocation(200);

        // The detail area starts with an empty attribute table that has zero rows.
        String[][] someData = new String[0][0];
        JTable dataTable = new JTable(someData, columnNames);
        setDetailView(dataTable);


    }

    /**
     * Types are compared by number; only the cases below react, and all others are ignored.
     */
    public void onNotification(UpdateNotification notification) {

        switch (notification.getType()) {

            case 2:
                ModelFederation removed = (ModelFederation) notification.getData();
                if (removed == federation) {
                    this.getParent().remove(this);
                }
                break;
            case 7: {
                topModel.setInstances(federation.getObjectInstances());
                break;
            }
            case 8: {
                ModelObjectInstance[] newInstances = federation.getObjectInstances();
                // A null array is ignored so the table keeps its previous rows, because
                // getRowCount reads the array length.
                if(newInstances!=null){
                    topModel.setInstances(newInstances);
                }
             break;
            }

        }

    }

    /**
     * A read-only table over an array of instances. setInstances replaces the whole array and
     * fires a full data change, and this is the only way its rows update.
     */
    private static class ObjectInstanceTableModel extends AbstractTableModel {

        private ModelObjectInstance[] instances;
        private final ObjectInstancePanel panel;

        public ObjectInstanceTableModel(ObjectInstancePanel panel, ModelObjectInstance[] instances) {

            this.panel = panel;
            this.instances = instances;
        }

        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Id";
                case 1:
                    return "Name";
                case 2:
                    return "Class";
                case 3:
                    return "Owner";
                default:
                    return "Incorrect column";
            }

        }

        /**
         * Four columns, matching the cases in getColumnName and getValueAt.
         */
        public int getColumnCount() {
            return 4;
        }

        public Class getColumnClass(int columnIndex) {
            return String.class;
        }


        /**
         * The array must be non-null; an empty array gives an empty table.
         */
        public int getRowCount() {
            return instances.length;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        }

        /**
         * Column 0 gives the id, 1 the name, 2 the class name and 3 the owner; any other column
         * index yields null.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (rowIndex > instances.length)
                return null;

            ModelObjectInstance object = instances[rowIndex];

            switch (columnIndex) {
                case 0:
                    return object.getId();
                case 1:
                    return object.getName();
                case 2:
                    return object.getObjectClassName();
                case 3:
                    return object.getOwner();
            }
            return null;

        }

        public void setInstances(ModelObjectInstance[] instances) {
            this.instances = instances;
            fireTableDataChanged();
        }


    }

    /**
     * A row index of -1 means nothing is selected. The attributes come from a new
     * getObjectInstances call rather than from the model's array, so the clicked row matches only
     * while both arrays list the instances in the same order.
     */
    void onRowClicked(MouseEvent e) {

        int rowIndex = topTable.getSelectedRow();
        if (rowIndex < 0)
            return;

        String[][] data = federation.getObjectInstances()[rowIndex].getAttributes();

        JTable dataTable = new JTable(data, columnNames);

        setDetailView(dataTable);
    }

    /**
     * The viewport and the old column header are cleared before the new table is added, so only
     * one detail table shows. validate lays out the replacement at once.
     */
    private void setDetailView(JComponent component) {
        bottomScroll.getViewport().removeAll();
        bottomScroll.setColumnHeaderView(null);
        bottomScroll.getViewport().add(component);
        bottomScroll.validate();
    }

}
