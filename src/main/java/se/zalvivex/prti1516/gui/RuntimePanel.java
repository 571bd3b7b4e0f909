/*
 * Shows JVM system properties (Java home, class path, extension directories, user name and home)
 * in a titled form. A button below it asks for confirmation and then calls RTIexec.RTIquit.
 */
package se.zalvivex.prti1516.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import se.zalvivex.explorer.FormPanel;
import se.zalvivex.prti1516.RTIexec;

public class RuntimePanel extends JPanel {

    private MainFrame frame;

    public RuntimePanel(MainFrame frame) {
    	this.frame = frame;
    	
        // Build errors are only printed, leaving the panel partly filled.
        try {
            buildUi();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }    
    
    /**
     * Build Runtime tab panel
     */
    void buildUi() throws Exception {
    	Properties property = System.getProperties();
   	
        Border thinLine = BorderFactory.createLineBorder(Color.black, 1);
        // A titled one-pixel black line outside a 10-pixel empty inset around the form.
        setBorder(BorderFactory.createCompoundBorder(
            new TitledBorder(thinLine, " pRTI Runtime Information "),
            BorderFactory.createEmptyBorder(10,10,10,10)));

        setLayout(new BorderLayout());

        Border etchedBorder = BorderFactory.createEtchedBorder();

        // Java Home
        FormPanel formPanel = new FormPanel();        
        JTextField javaHome = new JTextField( property.getProperty("java.home") );
        javaHome.setBackground(SystemColor.control);
        javaHome.setBorder(etchedBorder);
       	formPanel.addRow("Java Home: ", javaHome);

       	// Classpath
       	JTextArea textArea = new JTextArea(3, 20);
        textArea.setBackground(SystemColor.control);
        
        // Put a line break after each ";" of the CLASSPATH
        String completeClassPath = property.getProperty("java.class.path");
        StringBuffer classPath = new StringBuffer();
        // Only ';' starts a new line and stays at the end of its line: "a.jar;b.jar" becomes
        // "a.jar;" and "b.jar". A path with another separator stays on one line and relies on line
        // wrapping.
        for (int i = 0; i < completeClassPath.length(); i++) {
            char character = completeClassPath.charAt(i);
            classPath.append(character);
            if (character == ';') {
                classPath.append('\n');
            }
        }
        textArea.setText(classPath.toString());
        textArea.setLineWrap(true);
        textArea.setEditable(false);

        // Vertical scrolling only; with line wrap on, long entries wrap instead of scrolling
        // sideways.
        JScrollPane scrollPane = new JScrollPane(
            textArea,
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        scrollPane.setBorder(etchedBorder);
        formPanel.addRow("CLASSPATH: ", scrollPane);
        
        JTextField extHome = new JTextField(property.getProperty("java.ext.dirs"));
        extHome.setBackground(SystemColor.control);
        extHome.setBorder(etchedBorder);
        formPanel.addRow("Java ext dir: ", extHome);
        

        JTextField userName = new JTextField(property.getProperty("user.name"));
        userName.setBackground(SystemColor.control);
        userName.setBorder(etchedBorder);
        formPanel.addRow("User Name: ", userName);

        JTextField userHome = new JTextField(property.getProperty("user.home"));
        userHome.setBackground(SystemColor.control);
        userHome.setBorder(etchedBorder);
        formPanel.addRow("User Home: ", userHome);
		
		this.add(formPanel, BorderLayout.CENTER);

        // Add shutdown button
        JButton shutdownButton = new JButton("Shut Down RTIexec");

        shutdownButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The confirmation runs on a new thread, so the button's action handler returns at
                // once.
                new Thread() {
                    public void run() {
                    	confirmShutdown();
                    }
                }.start();
            }
        });
        this.add(shutdownButton, BorderLayout.SOUTH);
    }
    
    // Confirm the shutdown operation.
    final void confirmShutdown() {   	
        // The dialog is placed over this panel; only Yes leads to the shutdown, and No or closing
        // the dialog does nothing.
        int result = JOptionPane.showConfirmDialog(
            this,
            "Are you sure you want to shut down RTIexec?",
            "pRTI Explorer",
            JOptionPane.YES_NO_OPTION);

        // If result is YES, then shut down RTIexec.
        if (result == JOptionPane.YES_OPTION) {
        	RTIexec.RTIquit();
        }
    }
}
