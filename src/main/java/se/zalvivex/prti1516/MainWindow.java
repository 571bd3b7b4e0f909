/*
 * Lays out an AWT frame from components passed in: a logo canvas across the top, a checkbox over
 * the list on the left, and a checkbox over the text area in the center. The constructor fixes
 * position, size, colors and fonts and attaches the three parts; it does not make the frame
 * visible.
 */
package se.zalvivex.prti1516;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.net.URL;

class MainWindow
{
	private Frame frame			= null;
	private List itemList		= null;
	private TextArea textArea	= null;
	private Button button		= null;
	private Checkbox firstCheckbox		= null;
	private Checkbox secondCheckbox		= null;
	private URL logoUrl			= null;

	/**
	 * Frame bounds in pixels; the 400 width matches the logo canvas width.
	 */
	private static final int frameX        = 100;
	private static final int frameY        = 50;
	private static final int frameWidth    = 400;
	private static final int frameHeight   = 250;

	MainWindow
		(
		Frame frame,
		List itemList,
		TextArea textArea,
		Button button,
		Checkbox firstCheckbox,
		Checkbox secondCheckbox,
		URL logoUrl
		)
	{
		this.frame = frame;
		this.itemList = itemList;
		this.textArea = textArea;
		textArea.setBackground(Color.white);
		this.button = button;
		this.firstCheckbox = firstCheckbox;
		this.secondCheckbox = secondCheckbox;
		this.logoUrl = logoUrl;

		// Set main Frame.
		frame.setLocation(frameX, frameY);
		frame.setSize(frameWidth, frameHeight);
		frame.setIconImage(loadIcon());
		frame.setBackground(Color.lightGray);
		
		textArea.setFont(new Font("SansSerif", Font.PLAIN, 10));
		this.itemList.setFont(new Font("SansSerif", Font.PLAIN, 10));
		
		// Set BorderLayout layout for main Frame.
		frame.setLayout(new BorderLayout());

		frame.add("North", createLogoCanvas(logoUrl));
		frame.add("West", createListPanel());
		frame.add("Center", createTextPanel());
	}

	public Image loadIcon() {
		// The icon is a resource next to this class; Toolkit.getImage returns at once and loads
		// the pixels later.
		URL url = getClass().getResource("prtilogo16.gif");
		return Toolkit.getDefaultToolkit().getImage(url);
	}


	public Canvas createLogoCanvas(URL url) {
		LogoCanvas lc = new LogoCanvas(this);
		lc.setBackground(Color.lightGray);
		lc.setSize(400, 100);
		lc.loadImage(url);
		return lc;
	}


	public Panel createListPanel() {
	
		// Create panel for List.
		Panel listPanel = new Panel();
		listPanel.setBackground(Color.lightGray);
		listPanel.setLayout(new BorderLayout());
		listPanel.add("North", firstCheckbox);
		listPanel.add("Center", itemList);
		listPanel.validate();

		return listPanel;
	}

	public Panel createTextPanel() {

		// Create panel for TextArea.
		Panel textPanel = new Panel();
		textPanel.setBackground(Color.lightGray);
		textPanel.setLayout(new BorderLayout());
		textPanel.add("North", secondCheckbox);
		textPanel.add("Center", textArea);

		return textPanel;
	}


	/**
	 * update goes straight to paint, which clears its own area, so each repaint draws the image
	 * once over a cleared background.
	 */
	private static class LogoCanvas extends Canvas {
		Image image;
		MainWindow mainWindow;

		// Constructor.
		private LogoCanvas(MainWindow mainWindow)
		{
			this.mainWindow = mainWindow;
			image = null;
		}

		public void update(Graphics gc)
		{
			this.paint(gc);
		}

		public void paint(Graphics gc)
		{
			gc.clearRect(0,0,getSize().width, getSize().height);
			// The image sits 5 pixels from the left, and passing the canvas as observer lets it
			// repaint as image data arrives.
			gc.drawImage(image, 5, 0, this);
			// Reasserts the 400 by 100 size on every paint.
			setSize(400, 100);
		}

		/**
		 * Also stores the URL in the outer window's logoUrl; a failure is printed and the image
		 * stays as it was.
		 */
		public void loadImage(URL url) {
			try {
				mainWindow.logoUrl = url;
				image = Toolkit.getDefaultToolkit().getImage(url);
			}
			catch (  Exception e) {
				System.out.println(e.getMessage());
				System.out.println("getImage() failed");
			}
		}
	}
}
