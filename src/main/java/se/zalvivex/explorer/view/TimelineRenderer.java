package se.zalvivex.explorer.view;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws one federate's timeline as a list cell; the same component is reused for every row, with
 * state set before each paint.
 */
class TimelineRenderer extends JComponent implements ListCellRenderer {

    private FederateState state;

    /**
     * The timeline starts 95 pixels in, leaving room for the labels; each time unit is 15 pixels
     * wide.
     */
    private final int originX = 95;
    private final int barHeight = 2;
    private final int unitWidth = 15;
    private final int markHeight = 14;




    public TimelineRenderer() {
        setMinimumSize(new Dimension(400, 60));
        setMaximumSize(new Dimension(10000, 60));
        setPreferredSize(new Dimension(400, 60));
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // value must be a FederateState or the cast throws.
        state = (FederateState) value;

        return this;
    }

    /**
     * Draws the timeline of the current federate.
     * @param g
     */
    public void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.black);

        drawLabels(g);

        // draw full timeline
        g.fillRect(originX, 20, getWidth() - originX, 2);

        // draw smallmarkers
        for (int x = originX; x < getWidth() - 5; x += 15)
            g.fillRect(x, 16, 2, 10);

        // draw times for bigMarkers  (every 5)
        long tick = state.getTick();
        // The tick labels step by 15 pixels, one unit, so the label appears on ticks divisible by
        // 5; with tick 3, "5" is drawn at originX + 30 - 6.
        for (int x = originX; x < getWidth(); x += 15) {
            if (tick % 5 == 0) {
                g.drawString(Long.toString(tick), x - 6, 36);
            }
            tick++;
        }

        // draw lbts
        drawLbts(g, state.getLbts());

        // draw current time marker
        drawTimeMarker(g, state.getTime(), new Color(255, 0, 0));

        drawLookaheadBar(g);
    }


    /**
     * draws the component and text labels
     * @param g
     */
    private void drawLabels(Graphics g) {

        Font orgFont = g.getFont();
        g.setFont(new Font("SansSerif", Font.BOLD, 12));

        // Print FederateID
        if (state.getId() != 0) {
            // An id of 0 is treated as no id and is not drawn.
            g.drawString(state.getId() + "", 7, 25);
        }

        Color orgColor = g.getColor();
        g.setFont(new Font("SansSerif",Font.PLAIN,9));

        String strText;

        // Is federate Regulating
        if (state.isRegulating()) {
            g.setColor(Color.black);
            strText = "Regulating";
        } else {
            g.setColor(Color.gray);
            strText = "Not Regulating";
        }
        g.drawString(strText, 7, 35);

        // Is federate Constrained
        if (state.isConstrained()) {
            g.setColor(Color.black);
            strText = "Constrained";
        } else {
            g.setColor(Color.gray);
            strText = "Not Constrained";
        }
        g.drawString(strText, 7, 45);


        g.setColor(orgColor);
        g.setFont(orgFont);   // put back originalFont
    }

    /**
     * LBTS is drawn as a translucent hatched area reaching from the lbts value
     * to the right edge of the timeline.
     * @param g
     * @param lbtsValue
     */
    private void drawLbts(Graphics g, double lbtsValue) {
        // Long.MAX_VALUE marks an unknown LBTS; comparing it as a double still matches when the
        // same value is stored.
        if (lbtsValue == Long.MAX_VALUE)
            return;  // no lbts to show

        // LBTS 12.5 with tick 10 gives x = 95 + 2.5 * 15 = 132.
        int startPoint = (int) (originX + ((lbtsValue - state.getTick()) * unitWidth));

        // make transparent
         Graphics2D g2D = (Graphics2D) g;
         Composite orgComposite = g2D.getComposite();
         Composite transComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.35f);
         g2D.setComposite(transComp);

         Shape orgShape = g.getClip();
         // Clipping at startPoint cuts off the slanted hatch lines, which begin 20 pixels to the
         // left so that the first visible stripe fills the area from the left edge.
         g.clipRect(startPoint,12,getWidth(),18);


        startPoint -= 20;
        int step = 2;
        int offset = 4;

        for (int x = startPoint; x < getWidth(); x+=offset) {
            g.fillPolygon(new int[] { x, x+20, x+20+step, x+step }, new int[] { 30, 10, 10, 30  },offset);
        }

        g.setClip(orgShape);
        // Restoring clip and composite keeps later drawing, such as the time marker, opaque and
        // unclipped.
        g2D.setComposite(orgComposite);
    }


    /**
     * Time is drawn as a triangle below the timeline
     * @param g
     * @param time
     */
    private void drawTimeMarker(Graphics g, double time, Color color) {
        Color orgColor = g.getColor();
        g.setColor(color);

        int x = (int) (originX + ((time - state.getTick()) * unitWidth));
        int y = barHeight + 20;
        int[] xPoints = new int[3];
        int[] yPoints = new int[3];
        xPoints[0] = x;
        yPoints[0] = y;
        xPoints[1] = x + (markHeight / 2);
        yPoints[1] = y+markHeight;
        xPoints[2] = x - (markHeight / 2);
        yPoints[2] = y+markHeight;

        g.fillPolygon(xPoints, yPoints, 3);

        g.setColor(Color.black);
        g.drawPolygon(xPoints, yPoints, 3);
        g.setColor(orgColor);
    }


    /**
     * Lookahead is drawn as a bar starting at the current time,
     * as wide as the lookahead value
     * @param g
     */
    private void drawLookaheadBar(Graphics g){
        Color orgColor = g.getColor();
        int startPoint = (int) (originX + ((state.getTime() - state.getTick()) * unitWidth));

        // This is a width rather than an x position: lookahead 2 draws a bar 30 pixels wide.
        int stopPoint = (int)(state.getLookahead() * unitWidth);

        g.setColor(new Color(204,204,255));
        g.fillRect(startPoint,16,stopPoint,4);
        g.setColor(Color.black);
        g.drawRect(startPoint,16,stopPoint,4);

        g.setColor(orgColor);
    }

}
