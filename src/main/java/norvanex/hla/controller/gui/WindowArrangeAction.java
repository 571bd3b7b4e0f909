/*
 * An action whose title and mnemonic come from the chosen layout. Running it computes a grid,
 * divides the desktop size into equal cells, and moves each frame into one cell through the
 * desktop manager. Frames are placed row by row in getAllFrames order, and minimized frames are
 * restored first.
 */
package norvanex.hla.controller.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Arranges the internal frames of a desktop tiled, horizontally or
 * vertically. The frames will be non-overlapping and share the desktop size.
 */
public class WindowArrangeAction
    extends AbstractAction {
    // constants
    public static final int TILE                  = 0;
    /**
     * These values index titles and mnemonic, so only 0 to 2 are valid; any other value throws in
     * the constructor.
     */
    public static final int HORIZONTAL            = 1;
    public static final int VERTICAL              = 2;

    // our constants
    private static final String[] titles =
        {
        "Arrange Tiled",
        "Arrange Horizontal",
        "Arrange Vertical"};
    private static final int[] mnemonic =
        {
        'T', 'H', 'V'};

    // our data
    private JDesktopPane desk;
    private int arrangementType;

  public WindowArrangeAction(JDesktopPane desk, int arrangementType) {
    super(titles[arrangementType]);
    this.desk = desk;
    this.arrangementType = arrangementType;
    putValue(MNEMONIC_KEY, new Integer(mnemonic[arrangementType]));
    putValue(SHORT_DESCRIPTION, titles[arrangementType]);
  }

  public void actionPerformed(ActionEvent e) {
        JInternalFrame[] allFrames = desk.getAllFrames();
        int nframes = allFrames.length;
        if (nframes == 0) {
            return;
        }

        // first find the rows and cols to use.
        int nrows;
        int ncols;
        // Tiling example: 5 frames gives sqrt 2; 2 x 2 = 4 is too few, so columns become 3, and 2
        // x 3 = 6 fits. With 7 frames the grid grows to 3 x 3.
        int sqrt = (int)Math.sqrt(nframes);
        if (arrangementType == TILE) {
            nrows = sqrt;
            ncols = sqrt;
            if ((nrows * ncols) < nframes) {
                ncols++;
                if ((nrows * ncols) < nframes) {
                    nrows++;
                }
            }
        } else if (arrangementType == VERTICAL) {
            // VERTICAL puts all frames side by side in one row; HORIZONTAL stacks them in one
            // column.
            nrows = 1;
            ncols = nframes;
        } else { // horizontal
            nrows = nframes;
            ncols = 1;
        }

        // calc deskxtop rectangle.
        Dimension deskSize = desk.getSize();

        // prepare for the loop through all frames
        int dx = deskSize.width/ncols;
        int dy = deskSize.height/nrows;
        int x = 0;
        int y = 0;
        int indx = 0;
        for (int irow=0; irow<nrows; irow++) {
            for (int icol=0; icol<ncols; icol++) {
                // The grid can have more cells than frames, so placement stops after the last
                // frame and leaves the rest of the final row empty.
                if (indx >= nframes) {
                    return;
                }
                JInternalFrame f = allFrames[indx];
                // A minimized frame is restored before resizing. If the restore is vetoed, the
                // veto is ignored and the frame is still resized.
                if (!f.isClosed() && f.isIcon()) {
                    try {
                        f.setIcon(false);
                    } catch (PropertyVetoException ex) {}
                }
                desk.getDesktopManager().resizeFrame(f, x, y, dx, dy);
                x += dx;
                indx++;
            }
            y += dy;
            x  = 0;
        }
    }
}
