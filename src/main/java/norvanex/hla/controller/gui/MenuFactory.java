/*
 * Builds a menu bar with File (Configure Devices, Exit) and Help (About), where each item runs a
 * MenuAction named after its own label. main shows that bar in an empty demo frame.
 */
package norvanex.hla.controller.gui;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MenuFactory {
    
    private void addMenuItems(JMenu menu,
            String[] menuItems) {
        for (int i = 0; i < menuItems.length; i++) {
            // The menu text doubles as the action command, so it must match a string that
            // MenuAction recognises.
            menu.add(new JMenuItem(new MenuAction(menuItems[i])));
        } // for
    } // addMenuItems
    
    public JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        
        // create main menu
        JMenu mainMenu = new JMenu("File");
        mainMenu.setMnemonic('F');
        // Each item gets its own MenuAction, because the action's text decides what it does.
        MenuAction mAction = new MenuAction("Configure Devices");
        JMenuItem menuItem = new JMenuItem(mAction);
        menuItem.setMnemonic('C');
        mainMenu.add(menuItem);
        mAction = new MenuAction("Exit");
        menuItem = new JMenuItem(mAction);
        menuItem.setMnemonic('x');
        mainMenu.add(menuItem);
        
        // create help menu
        JMenu helpMenu = new JMenu("Help");
        helpMenu.setMnemonic('H');
        mAction = new MenuAction("About");
        menuItem = new JMenuItem(mAction);
        menuItem.setMnemonic('A');
        helpMenu.add(menuItem);
                
        // add menus to menubar
        menuBar.add(mainMenu);
        menuBar.add(helpMenu);
        
        return menuBar;
    } // createMenuBar
    
    public static void main(String s[]) {
        JFrame frame = new JFrame("ActionDemo");
        // Closing the demo frame exits the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        MenuFactory mf = new MenuFactory();
        
        frame.setSize(300, 200);
        frame.setJMenuBar(mf.createMenuBar());
        frame.setVisible(true);
    } // main
    
}
