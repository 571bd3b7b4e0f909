/*
 * Builds a Swing menu bar with File and Help menus. All items share one inner action class that
 * picks its behaviour from the item's label. Opening a table and exporting the sysfile section go
 * through WayPointPanel, saving goes through GuidanceXML, and the clipboard export writes into
 * memory first. Each action keeps its own last-used directory, so Open, Save and Export each
 * remember their folder separately.
 */
package norvanex.hla.guidance.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

import norvanex.hla.controller.gui.Msg;
import norvanex.hla.guidance.WayPointTable;
import norvanex.hla.guidance.utility.GuidanceXML;

public class GuidanceMenuBar extends JMenuBar
{
    private WayPointPanel panel; 
    private WayPointTable table;
    
    public GuidanceMenuBar(WayPointPanel panel, WayPointTable table)
    {
        this.panel = panel;
        this.table = table;
        
        //Menu for open, save, export and exit
        JMenu mainMenu = new JMenu("File");
        mainMenu.setMnemonic('F');
        
        JMenuItem openItem = new JMenuItem(new GuidanceAction("Open"));
        // The icon is loaded from the classpath through the system class loader.
        openItem.setIcon(new ImageIcon(ClassLoader.getSystemResource(
            "norvanex/hla/guidance/gui/graphics/open.png")));
        mainMenu.add(openItem);
        
        JMenuItem saveItem = new JMenuItem(new GuidanceAction("Save"));
        saveItem.setIcon(null);
        mainMenu.add(saveItem);
        saveItem.setIcon(new ImageIcon(ClassLoader.getSystemResource(
            "norvanex/hla/guidance/gui/graphics/save.png")));

        mainMenu.add(new JSeparator());

        JMenu expMenu = new JMenu("Export");
        JMenuItem menuItem = new JMenuItem(new GuidanceAction("Export to sysfile"));
        expMenu.add(menuItem);
        menuItem = new JMenuItem(new GuidanceAction("Export to clipboard"));
        expMenu.add(menuItem);
        
        mainMenu.add(expMenu);

                    
        menuItem = new JMenuItem(new GuidanceAction("Exit"));
        menuItem.setMnemonic('x');
        mainMenu.add(menuItem);

        //menu for help and about
        JMenu helpMenu = new JMenu("Help");
        helpMenu.setMnemonic('H');

        menuItem = new JMenuItem(new GuidanceAction("Help"));
        helpMenu.add(menuItem);

        menuItem = new JMenuItem(new GuidanceAction("About"));
        menuItem.setMnemonic('A');
        helpMenu.add(menuItem);

        //Add section menue to menubar 
        add(mainMenu);
        add(helpMenu);
    }
    
    private class GuidanceAction extends AbstractAction
    {
        private String text;
        /**
         * Starts at the working directory and is updated after an approved file choice in this
         * action only.
         */
        private File openDir = new File(System.getProperty("user.dir"));
        
        public GuidanceAction(String text)
        {
            super(text);
            this.text=text;
        }
        
        /**
         * Labels are matched without regard to case, except "Help", which needs an exact match.
         * Open and Save are tested in a second if-chain, but the labels differ, so only one branch
         * runs.
         */
        public void actionPerformed(ActionEvent e)
        {
            //If selected exit, exit
            if(text.equalsIgnoreCase("Exit"))
                System.exit(0);
            
            //If selected about, show about
            else if(text.equalsIgnoreCase("About"))
            {
                JOptionPane.showMessageDialog(null,
                    "Acme OPCON",
                    "About",
                    JOptionPane.INFORMATION_MESSAGE);

            }
            else if(text.equals("Help"))
            {	
                String strHelp = "Select waypoints and drag them around with the mouse.\n"+
                    "To add a waypoint, press insert, to remove press delete\n"+
                    "To increase radius, press + in selected waypoint,to decrease -\n"+
                    "You can use the arrows for selecting waypoints\n"+
                    "To zoom, use the mouse wheel";
                Msg.showInformationMessage(panel,strHelp,"WayPoint Help");
            }
            else if(text.equalsIgnoreCase("Export to sysfile"))
            {
                JFileChooser c = new JFileChooser(openDir);
                // The filter shows directories and any name ending in "dat", including names
                // without a dot before it.
                c.setFileFilter(new javax.swing.filechooser.FileFilter()
                        {
                            public boolean accept(java.io.File f) 
                            {return f.isDirectory() || f.getName().endsWith("dat");}
                            public String getDescription() {return ".dat";}
                        });
                int ret = c.showSaveDialog(panel);
                if(ret==JFileChooser.APPROVE_OPTION)
                {
                    File file = c.getSelectedFile();
                    // Appends ".dat" when the chosen name lacks it.
                    if(!file.getName().endsWith(".dat"))
                        file = new File(file.getParent(),file.getName()+".dat");
                    try
                    {
                        // The panel writes the section into the writer; openDir is updated only if
                        // the FileWriter was created without an IOException.
                        FileWriter writer = new FileWriter(file);
                        panel.createSysFileSection(writer);
                        openDir = file.getParentFile();
                    }
                    catch(IOException e1)
                    {
                        e1.printStackTrace();
                    }
                }
            }
            else if(text.equalsIgnoreCase("Export to clipboard"))
            {
                // Builds the same section as the file export in an in-memory writer, starting at
                // 200 characters, and puts the text on the clipboard.
                StringWriter writer = new StringWriter(200);
                panel.createSysFileSection(writer);
                setClipboardContents(writer.toString());
            }
            if(text.equalsIgnoreCase("Open"))
            {
                // Opening a file is refused while the panel reports a run in progress.
                if(panel.online)
                {
                    String strMessage = "Stop run before opening a file";
                    Msg.showInformationMessage(panel,strMessage,"WayPoint Help");
                    return;
                }
                JFileChooser c = new JFileChooser(openDir);
                c.setFileFilter(new javax.swing.filechooser.FileFilter()
                        {
                            public boolean accept(java.io.File f) 
                            {return f.isDirectory() || f.getName().endsWith("table");}
                            public String getDescription() {return ".table";}
                        });
                int ret = c.showOpenDialog(panel);
                if(ret==JFileChooser.APPROVE_OPTION)
                {
                    File file = c.getSelectedFile();
                    // The panel reads the waypoints from the chosen path.
                    panel.getWayPointsFromFile(file.getPath());
                    openDir = file.getParentFile();
                }
            }
            else if(text.equalsIgnoreCase("Save"))
            {
                JFileChooser c = new JFileChooser(openDir);
                c.setFileFilter(new javax.swing.filechooser.FileFilter()
                        {
                            public boolean accept(java.io.File f) 
                            {return f.isDirectory() || f.getName().endsWith("table");}
                            public String getDescription() {return ".table";}
                        });
                int ret = c.showSaveDialog(panel);
                if(ret==JFileChooser.APPROVE_OPTION)
                {
                    File file = c.getSelectedFile();
                    // Appends ".table" when the chosen name lacks it.
                    if(!file.getName().endsWith(".table"))
                        file = new File(file.getParent(),file.getName()+".table");
                    if (file.exists())
                    {
                        ret = JOptionPane.showConfirmDialog(panel,
                            "Are you shure you want to write over the file?");
                        // OK_OPTION equals YES_OPTION, so only "Yes" overwrites; "No" and "Cancel"
                        // leave the file as it is.
                        if (ret == JOptionPane.OK_OPTION) 
                        {
                            //Save the file
                            GuidanceXML.createWayPointFile(table,file.getPath());
                        }
                    } 
                    else
                    {
                        GuidanceXML.createWayPointFile(table,file.getPath());
                    }
                    // The directory is remembered even when the user declined to overwrite.
                    openDir = file.getParentFile();
                }
            }
        }
    }

    private void setClipboardContents(String aString)
    {
        StringSelection stringSelection = new StringSelection(aString);
        Clipboard clipboard =
            Toolkit.getDefaultToolkit().getSystemClipboard();
        // A null owner means no callback when another application takes over the clipboard.
        clipboard.setContents(stringSelection, null);      
    }   

}
