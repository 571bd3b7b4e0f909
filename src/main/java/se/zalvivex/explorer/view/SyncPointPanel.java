/*
 * Lists a federation's sync points in a read-only table: the label, then comma-separated ids of
 * achieved and pending federates. Notifications of type 10 or 11 load a fresh array from the
 * federation, type 12 redraws the current array, and type 2 naming this federation detaches the
 * panel. Cells are built from the ModelSyncPoint objects whenever the table reads them, so changes
 * inside those objects show after a data-changed event.
 */
package se.zalvivex.explorer.view;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import se.zalvivex.explorer.model.ModelFederation;
import se.zalvivex.explorer.model.ModelSyncPoint;
import se.zalvivex.explorer.model.UpdateNotification;

public class SyncPointPanel extends JPanel implements UpdateListener {
    
    private SyncPointTableModel syncModel;
    private final ModelFederation federation;
    
    public SyncPointPanel(ModelFederation federation) {
        this.federation = federation;
        this.setLayout(new BorderLayout());
        // The model keeps this array, so later changes appear only through setSyncPoints or
        // fireTableDataChanged.
        syncModel = new SyncPointTableModel(this, this.federation.getSyncPoints());
        JTable syncTable = new JTable(syncModel);
        this.setPreferredSize(new Dimension(200, 75));
        this.add(new JScrollPane(syncTable), BorderLayout.CENTER);
    }
    
    public void onNotification(UpdateNotification notification) {
        
        switch (notification.getType()) {
            // The comparison is by identity, so only the panel of this very federation removes
            // itself.
            case 2:
                ModelFederation removed = (ModelFederation) notification.getData();
                if (removed == federation) {
                    this.getParent().remove(this);
                }
                break;
            case 10:
                syncModel.setSyncPoints(federation.getSyncPoints());
                break;
            case 11:
                syncModel.setSyncPoints(federation.getSyncPoints());
                break;
            // Keeps the same array and only makes the table read it again, which picks up changes
            // made inside the existing sync point objects.
            case 12:
                syncModel.fireTableDataChanged();
                break;
        }
    }
    
    /**
     * A table model over a sync point array that is replaced as a whole by setSyncPoints.
     */
    private static class SyncPointTableModel extends AbstractTableModel {
        
        private ModelSyncPoint[] syncPoints;
        private final SyncPointPanel panel;
        
        public SyncPointTableModel(SyncPointPanel panel, ModelSyncPoint[] syncPoints) {
            
            this.panel = panel;
            this.syncPoints = syncPoints;
        }
        
        public String getColumnName(int column) {
            if(column == 0) return "Label";
            if(column == 1) return "Achieved Federates Id";
            if(column == 2) return "Pending Federates Id";
            
            return "Undefined Column Title";
        }
        
        public int getColumnCount() {
            return 3;
        }
        
        
        /**
         * The array must be non-null; an empty array gives no rows.
         */
        public int getRowCount() {
            return syncPoints.length;
        }
        
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }
        
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        }
        
        /**
         * Column 0 gives the label, and columns 1 and 2 give id lists; any other column yields
         * null.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (rowIndex > syncPoints.length)
                return null;
            
            ModelSyncPoint point = syncPoints[rowIndex];
            
            if(columnIndex == 0) {
                return point.getLabel();
            }
            
            // Ids are joined with ", " and no separator after the last: ids 3, 7, 9 give "3, 7,
            // 9", and an empty array gives an empty string.
            if(columnIndex == 1) {
                String temp = "";
                Integer[] tempInt;
                tempInt = (point.getAchievedFederates());
                for(int i=0; i<tempInt.length;i++) {
                    temp+=tempInt[i].toString();                    
                    if(i<(tempInt.length-1))
                        temp+=", ";
                }                
                return temp;
            }
            // This is the same join for pending ids; a null element would throw when toString is
            // called on it.
            if(columnIndex == 2) {
                String temp = "";
                Integer[] tempInt;
                tempInt = (point.getPendingFederates());
                for(int i=0; i<tempInt.length;i++) {
                    temp+=tempInt[i].toString();
                    if(i<(tempInt.length-1))
                        temp+=", ";
                }
                return temp;
            }            
            return null;
        }
        
        /**
         * Replaces the array and fires a full data change, so row count and cells are read again.
         */
        public void setSyncPoints(ModelSyncPoint[] syncPoints) {
            this.syncPoints = syncPoints;
            fireTableDataChanged();
        }
    }
}
