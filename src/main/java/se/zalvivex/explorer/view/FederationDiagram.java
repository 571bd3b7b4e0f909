package se.zalvivex.explorer.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import se.zalvivex.explorer.model.ModelCRC;
import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.ModelFederation;
import se.zalvivex.explorer.model.UpdateNotification;

/**
 * This class shows a diagram of all the federates in the federation and their types, ids and host
 * addresses. It switches to layouts with more rows as the number of federates grows.
 */
public class FederationDiagram extends JPanel implements UpdateListener
{
	/**
	 * This field is never read.
	 */
	private int unused = 0;

	/**
	 * This field is never read.
	 */
	private int counter = 0;

	/**
	 * The ModelFederation shown by this object.
	 */
	private final ModelFederation federation;
	
	/**
	 * The ModelFederatess shown by this object.
	 */
	private ModelFederate[] federates;

	/**
	 * The name of the ModelFederation for referencing the FED-file.
	 */
	private String federationName;
	
	/**
	 * The width of the oval that represents a federate.
	 */
	private int ovalWidth = 120;
    
    /**
     * The height of the oval that represents a federate.
     */
    private int ovalHeight = 60;
        
	/**
	 * The margin to leave uncovered on the left side of the dialog.
	 */
	private int margin = 20;
	
	/**
	 * The upper y value of the central box. It is updated with the layout mode.
	 */
	private int top = (int)(ovalHeight * 1.5) + 20;

	/**
	 * The height of the central RTI box.
	 */
	private int boxHeight = 50;
	
	/**
	 * The font size used when drawing everything on the screen.
	 */
	private int fontSize = 10;
	
	/**
     * Layout mode: 1, 2 or 4, depending on the number of federates.
     */
	private int layoutMode = 1;

    private JLabel label;

    /**
     * Creates a new FederationDiagram for a certain federation.
     * 
     * @param federation
     *            the federation to show.
     */
	public FederationDiagram(ModelCRC crc, ModelFederation federation)
	{
		this.federation = federation;
        this.federates = federation.getFederates();
		this.federationName = federation.getName(); 
		// A null layout means the panel manages no child positions; everything is painted directly
		// in paintComponent.
		setLayout(null);
	}
		
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		// The layout is recomputed on every paint because the federates array can be replaced by
		// notifications.
		updateLayout();
		
		int boxWidth = 0;
		if (layoutMode == 1)
		{
			boxWidth = 150 * federates.length;
		}
		else if (layoutMode == 2)
		{
			// This width spans all columns at 0.7 oval widths per step. For example, with 5
			// federates: 120*(35+3)/10 + 40 = 496.
			boxWidth = ovalWidth * (7 * federates.length + 3) / 10 + 2 * margin;
		}
		else if (layoutMode == 4)
		{
			// Two federates share each column, rounded up. For example, 9 federates give 5
			// columns.
			int cols = (federates.length + 1) / 2;
			boxWidth = ovalWidth * (7 * cols + 3) / 10 + 2 * margin;
		}
		// The box is never narrower than 300, even with few or no federates.
		if (boxWidth < 300)
		{
			boxWidth = 300;
		}
		
        drawFederates(g2);
        drawCentralBox(g2, boxWidth);
	}
	
	private void updateLayout()
	{
		// Eight or more federates use the 4-row layout, and four to seven use the 2-row layout.
		// Both raise top so an extra row fits above the box.
		if( federates.length >= 8 )
		{
			layoutMode = 4;
            top = (int) (ovalHeight * 2.5) + 20;
		}
		else if( federates.length >= 4 )
		{
			layoutMode = 2;
            top = (int) (ovalHeight * 2.5) + 20;
		}
		else
		{
			layoutMode = 1;
            top = (int) (ovalHeight * 1.5) + 20;
		}
	}

	/**
	 * Draws the box that represents the central RTI component.
	 */
	private void drawCentralBox(Graphics2D g2, int width)
	{
		BasicStroke normalStroke = new BasicStroke( 1 );
		BasicStroke boldStroke = new BasicStroke( 2 );

		int xInset = 20;
		int arc = 7;
		
		// Create a transparent box
		g2.translate(4,5);
		g2.setColor( new Color(0, 0, 0, 64 ) );
		g2.fillRoundRect(margin, top, width, boxHeight, arc, arc);
		g2.translate(-4,-5);
		g2.setColor( new Color(250, 250, 255) );
		// The previous paint is saved and restored so the gradient does not affect the later
		// outline and text.
		Paint currentPaint = g2.getPaint();
		g2.setPaint( new GradientPaint(margin, top, new Color(250, 250, 255),
									   margin+width, top+boxHeight, new Color(192, 192, 192))
		);
		g2.fillRoundRect(margin, top, width, boxHeight, arc, arc);
		g2.setPaint( currentPaint );
		
		g2.setColor( new Color(128, 128, 128) );
		g2.drawRoundRect(margin, top, width, boxHeight, arc, arc);
		g2.setColor( Color.black );
		g2.setFont( new Font("SansSerif", Font.PLAIN, fontSize) );
		g2.drawString("Central RTI Component", margin + xInset, top + 14);
        try
        {
            // This shows the address of the machine running this viewer, not a host reported by
            // the model; lookup failure only skips this line.
            g2.drawString("Host: " + InetAddress.getLocalHost().getHostAddress(), margin + xInset, top + 26);
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        }
	    g2.drawString("FED-file: file:/c:/fedfiles/" + federationName + ".fed", margin + xInset, top + 38);
	}

	/**
	 * Draws one federate oval, its caption and its connecting line.
	 */ 
	private void drawFederate(ModelFederate federate, int i, Graphics2D g2)
	{
		BasicStroke normalStroke = new BasicStroke( 1 );
		BasicStroke boldStroke = new BasicStroke( 2 );
		
		// The oval is drawn at the origin. The caller translates to the federate's position, so
		// all coordinates here are local.
		g2.translate(3,4);
		g2.setColor( new Color(0, 0, 0, 64) );
		g2.fillOval(0, 0, ovalWidth, ovalHeight);
		g2.translate(-3,-4);
		g2.setColor( new Color(250, 250, 255) );
		g2.fillOval(0, 0, ovalWidth, ovalHeight);
		g2.setColor( new Color(128, 128, 128) );
		g2.drawOval(0, 0, ovalWidth, ovalHeight);
        
		g2.setColor(Color.black);
        
		g2.setStroke(normalStroke);
		g2.drawString( "Type: " + federate.getType(), ovalWidth/10, ovalHeight/2 - fontSize/2 - 3 );
		g2.drawString( "Federate Id: " + federate.getId(), ovalWidth/10, ovalHeight/2 + fontSize/2 - 1 );
		g2.drawString( federate.getHost(), ovalWidth/10, ovalHeight/2 + 3*fontSize/2 + 1 );
		
		g2.setStroke(boldStroke);
		if (layoutMode == 1)
		{
			g2.drawLine(ovalWidth*1/2, ovalHeight + 2, ovalWidth*1/2, ovalHeight*3/2);
		}
		else if (layoutMode == 2)
		{
			if (i % 2 == 0)
			{
				g2.drawLine(ovalWidth*1/2, ovalHeight + 2, ovalWidth*1/2, ovalHeight*3/2);
			}
			else
			{
				g2.drawLine(ovalWidth*1/2, ovalHeight + 2, ovalWidth*1/2, ovalHeight*5/2);
			}
		}
		else if (layoutMode == 4)
		{
			if (i % 4 == 0)
			{
				g2.drawLine(ovalWidth*1/2, ovalHeight + 2, ovalWidth*1/2, ovalHeight*3/2);
			}
			else if (i % 4 == 1)
			{
				// Odd slots in 4-row mode sit below the box, so their connector runs upward from
				// the oval's top edge.
				g2.drawLine(ovalWidth*1/2, -2, ovalWidth*1/2, 2-ovalHeight/2);
			}
			else if (i % 4 == 2)
			{
				g2.drawLine(ovalWidth*1/2, ovalHeight + 2, ovalWidth*1/2, ovalHeight*5/2);
			}
			else
			{
				g2.drawLine(ovalWidth*1/2, -2, ovalWidth*1/2, 2-ovalHeight*3/2);
			}
		}
		g2.setStroke(normalStroke);
	}

	/**
	 * Draws all the federates.
	 */
	private void drawFederates( Graphics2D g2 )
	{
		g2.setFont( new Font("SansSerif", Font.PLAIN, fontSize) );

		for (int i = 0; i < federates.length; i++)
		{
			int x = 0;
			int y = 0;
			
			ModelFederate federate = federates[i];
			
			if (layoutMode == 1)
			{ 
				// In 1-row mode the pitch is 1.2 oval widths. For example, federate 2 starts at 20
				// + 13*120/5 = 332.
				x = margin + (6*i + 1) * ovalWidth/5;
				y = top - ovalHeight*3/2;
			}
			else if (layoutMode == 2)
			{ 
				x = margin + (7*i + 2) * ovalWidth/10;
				if (i%2 == 0)
				{
					y = top - ovalHeight*3/2;
				}
				else
				{
                    y = top - ovalHeight*5/2;
				}
			}
			else if (layoutMode == 4)
			{
				// In 4-row mode, slots cycle through above-near, below-near, above-far, and
				// below-far. Each pair shares a column, so i=0 and i=1 stack vertically.
				int column = i / 2;
				x = margin + (7*column + 2) * ovalWidth/10;
				if (i % 4 == 0)
				{
					y = top - ovalHeight*3/2;
				}
				else if (i % 4 == 1)
				{
					y = top + boxHeight + ovalHeight/2;
				}
				else if (i % 4 == 2)
				{
                    y = top - ovalHeight*5/2;
				}
				else
				{
					y = top + boxHeight + ovalHeight*3/2;
				}
			}
			g2.translate(x,y);
			g2.setColor(Color.black);
			drawFederate( federate, i, g2 );
			// The translation is undone after each federate so positions do not accumulate across
			// the loop.
			g2.translate(-x, -y);
		}
	}

	/**
	 * Reloads the federates and repaints when a federate joins or leaves.
	 */
	public void onNotification(UpdateNotification event)
	{
		// Only join (4) and leave (5) reload the federates; other notification types leave the
		// diagram unchanged.
		switch (event.getType() )
		{
			// Federate left
			case 5:
				federates = federation.getFederates();
				repaint();
				break;
			// Federate joined
			case 4:
				federates = federation.getFederates();
				repaint();
				break;
		}
	}
}
