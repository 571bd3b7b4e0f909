/*
 * Runs an interactive console that steers bodies, winches and winch groups through a
 * ControlInterpreter built from the XML file named on the command line. main builds the UI. Its
 * constructor blocks until the interpreter notifies the shared monitor, and then showCommandPrompt
 * reads lines and hands each one to handleCommand. handleCommand picks an action by keyword. Each
 * action takes an optional number after the keyword; when that number is missing or can't be
 * parsed, the action prints the matching table and asks for it, then prompts for the remaining
 * values before calling the interpreter. Every action catches and prints its own exceptions, so a
 * bad entry does not end the session, while QUIT, EXIT or end of input does.
 */
package norvanex.hla.controller;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Arrays;

public class ControllerCommandUI 
{
    /**
     * Set once in the constructor and used by every list and command action. Body, winch and group
     * numbers typed by the user are passed to it unchanged.
     */
    protected ControlInterpreter _interpreter;
    /**
     * Created lazily by getReader and shared by the command loop and every value prompt.
     */
    protected BufferedReader reader;
    /**
     * Loop flag for showCommandPrompt, set by QUIT, EXIT or a null line at end of input.
     */
    protected boolean _finished;
    /**
     * Handed to the interpreter together with this UI so the constructor can wait on it.
     */
    protected Object _synchronizedMonitor = new Object();
    
    /**
     * Printed for HELP and for any non-blank line that matches no keyword. Its entries should
     * match the tests in handleCommand.
     */
    protected static final String COMMANDS = 
    "\n---------------------------------------------------------------------" +
    "\n                       COMMANDS                                      " +
    "\n---------------------------------------------------------------------" +
    "\n                                                                     " +
    "\n   BODY COMMANDS:                                                    " +
    "\n---------------------------------------------------------------------" +
    "\n   -> BL     <body>        move with local parameters(x, y, rotation)" +
    "\n   -> BG     <body>        move with global parameters(x, y, heading)" +
    "\n   -> BVEL   <body>        move with velocity in a global direction  " +
    "\n   -> BSTOP  <body>        stop body                                 " +
    "\n   -> BLST                 list bodies                               " +
    "\n                                                                     " +
    "\n   WINCH COMMANDS:                                                   " + 
    "\n---------------------------------------------------------------------" +
    "\n   -> WRUN  <winch>        run winch                                 " +
    "\n   -> WSTOP <winch>        stop winch                                " +
    "\n   -> WLST                 list winches                              " +
    "\n                                                                     " +
    "\n   WINCH GROUP COMMANDS:                                             " + 
    "\n---------------------------------------------------------------------" +
    "\n   -> WGRUN   <group>       run winches in winchgroup                " +
    "\n   -> WGSPLIT <group>       run winches in group separately          " +
    "\n   -> WGDIFF  <group>       run winches in group with a difference   " +
    "\n   -> WGSTOP  <group>       stop winches in winchgroup               " +
    "\n   -> WGLST                 list winchgroups                         " +
    "\n                                                                     " +
    "\n   OTHER COMMANDS:                                                   " +
    "\n---------------------------------------------------------------------" +
    "\n   -> QUIT/EXIT            exit this command tool                    " +
    "\n   -> HELP                 this text                                 " +
    "\n                                                                     " +
    "\n---------------------------------------------------------------------" +
    "\n";
    
    public ControllerCommandUI(String xmlFile) throws Exception
    {
        // The monitor is held from before the interpreter is created until wait() releases it, so
        // no other thread that synchronizes on it can notify before this thread is waiting. wait()
        // has no timeout, so construction does not return until a notify arrives. An
        // InterruptedException goes to main, which prints it and exits with status 1.
        synchronized(_synchronizedMonitor)
        {
            // Block until the interpreter signals the monitor that it is ready
            _interpreter = new ControlInterpreter(xmlFile, _synchronizedMonitor, this);
            _synchronizedMonitor.wait();
        }
    }
    
    /**
     * Pauses for one second, prints GOODBYE and ends the whole JVM with status 0. An interrupt
     * during the pause is ignored and the exit still happens.
     */
    public void endSimulation() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }
        
        println("\nGOODBYE");
        System.exit(0);
    }
    
    /**
     * Waits two seconds so start-up output has time to print before the first prompt. Exceptions
     * from a command are swallowed so the loop keeps running. A null line at end of input ends
     * the loop, as QUIT or EXIT would.
     */
    protected void showCommandPrompt()
    {
        try {
            Thread.sleep(2000);
        } catch (java.lang.InterruptedException ie) {}
        
        do {
            System.out.print("\nOPCON>  ");
            try {
                String line = getReader().readLine();
                if (line == null) _finished = true;
                else handleCommand(line);
            } catch (Exception ex) {}
        } while(!_finished);
        
        println("\nGOODBYE");
    }
    
    /**
     * Every test works on the trimmed, upper-cased line, so keywords ignore case and leading
     * spaces. Prefix tests also accept the keyword followed by anything, for example "bl 2" goes
     * to rotateBodyLocalXY. The order matters: "BLST" must be tested before the "BL" prefix
     * because it starts with BL. The exact tests (BLST, WLST, HELP, QUIT, EXIT) need the line to
     * be only that word.
     */
    protected void handleCommand(String command) 
    {
        if (command.toUpperCase().trim().equalsIgnoreCase("BLST")) 
        {
            listBodies();
        } 
        else if (command.toUpperCase().trim().startsWith("BL")) 
        {
            rotateBodyLocalXY(command);
        } 
        else if (command.toUpperCase().trim().startsWith("BG")) 
        {
            rotateBodyGlobalXY(command);
        } 
        else if (command.toUpperCase().trim().startsWith("BVEL")) 
        {
            moveBodyGlobalDir(command);
        } 
        else if (command.toUpperCase().trim().startsWith("BSTOP")) 
        {
            stopBody(command);
        } 
        else if (command.toUpperCase().trim().equalsIgnoreCase("WLST")) 
        {
            listWinches();
        } 
        else if (command.toUpperCase().trim().startsWith("WRUN")) 
        {
            runWinch(command);
        } 
        else if (command.toUpperCase().trim().startsWith("WSTOP")) 
        {
            stopWinch(command);
        } 
        else if (command.toUpperCase().trim().startsWith("WGLST")) 
        {
            listWinchGroups(true);
        }
        else if (command.toUpperCase().trim().startsWith("WGRUN")) 
        {
            runWinchGroup(command);
        }
        else if (command.toUpperCase().trim().startsWith("WGSPLIT")) 
        {
            runWinchGroupSplit(command);
        }
        else if (command.toUpperCase().trim().startsWith("WGDIFF")) 
        {
            runWinchGroupDiff(command);
        }
        else if (command.toUpperCase().trim().startsWith("WGSTOP")) 
        {
            stopWinchGroup(command);
        }
        else if (command.toUpperCase().trim().equalsIgnoreCase("HELP")) 
        {
            println(COMMANDS);
        }
        else if (command.toUpperCase().trim().equalsIgnoreCase("QUIT") || 
                 command.toUpperCase().trim().equalsIgnoreCase("EXIT")) 
        {
            _finished = true;
        }
        else if (command.trim().length() > 0)
        {
            println(COMMANDS);
        }
    }
    
    
    /**
     * Table columns are index, padded ID, padded status, x and y position, heading, x and y
     * velocity, and rotation velocity.
     */
    protected void listBodies() 
    {
        try {
            BodyInfo[] bodies = _interpreter.getBodyInfo();
            println("\nbody\tid\t\tstatus\tx-pos\ty-pos\theading\tx-vel\ty-vel\trot-vel");
            println("-----------------------------------------------------------------------------------------------");
            for (int i=0; i<bodies.length; i++) 
            {
                 // IDs are padded to 20 characters and statuses to 8 so the tab stops line up. For
                 // example "tug" gets 17 spaces. Longer values are not cut, so they push their
                 // row's later columns to the right.
                 StringBuffer id = new StringBuffer(bodies[i].getID());
                 if (id.length() < 20) {
                     char[] fill = new char[20-id.length()];
                     Arrays.fill(fill, ' ');
                     id.append(fill);
                 }
                 StringBuffer status = new StringBuffer(bodies[i].getStatus());
                 if (status.length() < 8) {
                     char[] fill = new char[8-status.length()];
                     Arrays.fill(fill, ' ');
                     status.append(fill);
                 }          
                 // Slots 0 and 1 of getRefPos and getRefVel give x and y. Slot 5 is converted with
                 // Math.toDegrees, so pi/2 prints as 90. The "#.##" pattern keeps at most two
                 // decimals, so 3.14159 prints as 3.14 and 2.0 prints as 2.
                 Object[] objs = {new Integer(bodies[i].getIndex()), id.toString(), status.toString(), 
                                  new Double(bodies[i].getRefPos()[0]), new Double(bodies[i].getRefPos()[1]), new Double(Math.toDegrees(bodies[i].getRefPos()[5])),
                                  new Double(bodies[i].getRefVel()[0]),  new Double(bodies[i].getRefVel()[1]),  new Double(Math.toDegrees(bodies[i].getRefVel()[5]))};
                 println(MessageFormat.format("{0, number, ##}\t{1}\t{2}\t{3, number, #.##}\t{4, number, #.##}\t{5, number, #.##}\t{6, number, #.##}\t{7, number, #.##}\t{8, number, #.##}\t", objs));
            }
            println("-----------------------------------------------------------------------------------------------");
        } catch (Exception ex) {
            println(ex.toString());
        }
    }
    
    /**
     * Rotation, x and y have no defaults, so pressing Enter sends 0. The body number comes from
     * the command argument, or from a prompt shown after the body table when no argument is given.
     */
    protected void rotateBodyLocalXY(String command) 
    {
        try {
            // findBody returns 0 both for a missing argument and for one that can't be parsed, so
            // 0 here means "ask". A 0 typed at the prompt itself is passed on unchanged.
            int body = findBody(command);
            if (body == 0) {
                listBodies();
                body = showIntegerPrompt("\nbody           : ", null);
            } 
            double rot = showDoublePrompt("rotate(degrees): ", null);
            double x = showDoublePrompt("x(m)           : ", null);
            double y = showDoublePrompt("y(m)           : ", null);
            _interpreter.rotateBodyLocalXY(body, rot, x, y);
            println("\nCommand OK, and executing!!");
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }
    
    protected void rotateBodyGlobalXY(String command) 
    {
        try {
            int body = findBody(command);
            if (body == 0) {
                listBodies();
                body = showIntegerPrompt("\nbody            : ", null);
            } 
            // The current position supplies the defaults, so pressing Enter keeps x, y or heading.
            double[] currentPos = _interpreter.getRefPos(body);
            double heading = showDoublePrompt("heading(degrees): ", Double.valueOf(currentPos[5]));
            double x = showDoublePrompt("x(m)            : ", Double.valueOf(currentPos[0]));
            double y = showDoublePrompt("y(m)            : ", Double.valueOf(currentPos[1]));
            _interpreter.rotateBodyGlobalXY(body, heading, x, y);
            println("\nCommand OK, and executing!!");
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }
    
    /**
     * Slot 5 of the current position is offered as the default direction. Speed has no default, so
     * pressing Enter sends 0. The third argument given to the interpreter is always 0.
     */
    protected void moveBodyGlobalDir(String command) 
    {
        try {
            int body = findBody(command);
            if (body == 0) {
                listBodies();
                body = showIntegerPrompt("\nbody              : ", null);
            } 
            double[] currentPos = _interpreter.getRefPos(body);
            double direction = showDoublePrompt("direction(degrees): ", Double.valueOf(currentPos[5]));
            double speed = showDoublePrompt("speed    (m/s)    : ", null);
            _interpreter.moveBodyGlobalDir(body, direction, 0, speed);
            println("\nCommand OK, and executing!!");
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }
    
    protected void stopBody(String command) 
    {
        try {
            int body = findBody(command);
            if (body == 0) {
                listBodies();
                body = showIntegerPrompt("\nbody      : ", null);
            } 
            _interpreter.stopBody(body);
            println("\nCommand OK, and executing!!");
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }
    
    /**
     * Uses the same winchInfo table that the group views print.
     */
    protected void listWinches() 
    {
        try {
            winchInfo(_interpreter.getWinchInfo());
        } catch (Exception ex) {
            println(ex.toString());
        }
    }
    
    /**
     * Uses the same padding as listBodies. Length and velocity are shown with at most two
     * decimals.
     */
    protected void winchInfo(SingleWinchInfo[] winches) 
    {
        try {
            println("\nwinch\tid\t\t\tstatus\t\tlength\tvelocity");
            println("----------------------------------------------------------------");
            for (int i=0; i<winches.length; i++) 
            {
                 StringBuffer id = new StringBuffer(winches[i].getID());
                 if (id.length() < 20) {
                     char[] fill = new char[20-id.length()];
                     Arrays.fill(fill, ' ');
                     id.append(fill);
                 }
                 StringBuffer status = new StringBuffer(winches[i].getStatus());
                 if (status.length() < 8) {
                     char[] fill = new char[8-status.length()];
                     Arrays.fill(fill, ' ');
                     status.append(fill);
                 }          
                 Object[] objs = {new Integer(winches[i].getIndex()), id.toString(), status.toString(), 
                                  new Double(winches[i].getCurrentWinchLength()), new Double(winches[i].getCurrentVelocity())};
                 println(MessageFormat.format("{0, number, ##}\t{1}\t{2}\t{3, number, #.##}\t{4, number, #.##}", objs));
            }
            println("----------------------------------------------------------------");
        } catch (Exception ex) {
            println(ex.toString());
        }
    }
    
    /**
     * Length and velocity have no defaults, so pressing Enter for either sends 0.
     */
    protected void runWinch(String command) 
    {
        try {
            int winch = findWinch(command);
            if (winch == 0) {
                listWinches();
                winch = showIntegerPrompt("\nwinch        : ", null);
            } 
            double length = showDoublePrompt("length(m)    : ", null);
            double velocity = showDoublePrompt("velocity(m/s): ", null);
            _interpreter.runWinch(winch, length, velocity);
            println("\nCommand OK, and executing!!");
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }
    
    protected void stopWinch(String command) 
    {
        try {
            int winch = findWinch(command);
            if (winch == 0) {
                listWinches();
                winch = showIntegerPrompt("\nwinch      : ", null);
            } 
            _interpreter.stopWinch(winch);
            println("\nCommand OK, and executing!!");
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }
    
    /**
     * With true, each group gets its own header, its row and then its winch table, with a blank
     * line between groups but not after the last. With false, all groups share one compact table;
     * this is the form shown before a group-number prompt.
     */
    protected void listWinchGroups(boolean winches) 
    {
        try {
            WinchGroupInfo[] winchGroups = _interpreter.listWinchGroups();
            if (!winches) {
                println("\ngroup\tid\t\t\tstatus\t\t\twinches");
                println("----------------------------------------------------------------");
            }
            for (int i=0; i<winchGroups.length; i++) 
            {
                if (winches) {
                    println("\ngroup\tid\t\t\tstatus\t\t\twinches");
                    println("----------------------------------------------------------------");
                }
                 StringBuffer id = new StringBuffer(winchGroups[i].getID());
                 if (id.length() < 20) {
                     char[] fill = new char[20-id.length()];
                     Arrays.fill(fill, ' ');
                     id.append(fill);
                 }
                 StringBuffer status = new StringBuffer(winchGroups[i].getStatus());
                 if (status.length() < 8) {
                     char[] fill = new char[8-status.length()];
                     Arrays.fill(fill, ' ');
                     status.append(fill);
                 }          
                 Object[] objs = {new Integer(winchGroups[i].getIndex()), id.toString(), status.toString(), 
                                  new Integer(winchGroups[i].getNrOfWinches())};
                 println(MessageFormat.format("{0, number, ##}\t{1}\t{2}\t\t{3, number, ##}", objs));
                 if (winches) {
                     println("----------------------------------------------------------------");
                     // Builds a command string so that findWinch parses i+1 as the group number.
                     // For example, the third group in the list looks up group 3, which matches
                     // only if groups are numbered from 1 in list order.
                     winchGroupInfo("winchinfo " + (i+1));
                 }
                 if (i+1 < winchGroups.length && winches) {
                     println("\n");
                 }
            }
        
            if (!winches) println("----------------------------------------------------------------");
        } catch (Exception ex) {
            println(ex.toString());
        }
    }
    
    /**
     * The group number is parsed from the text after the first space. When it is missing, the
     * compact group table is listed and the user is asked for one.
     */
    protected void winchGroupInfo(String command) 
    {
        try {
            int group = findWinch(command);
            if (group == 0) {
                listWinchGroups(false);
                group = showIntegerPrompt("\ngroup      : ", null);
            } 
            SingleWinchInfo[] winches = _interpreter.winchGroupInfo(group);
            winchInfo(winches);
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }
    
    protected void runWinchGroup(String command) 
    {
        try {
            int winchGroup = findWinch(command);
            if (winchGroup == 0) {
                listWinchGroups(false);
                winchGroup = showIntegerPrompt("\nwinchGroup   : ", null);
            } 
            double length = showDoublePrompt("length(m)    : ", null);
            double velocity = showDoublePrompt("velocity(m/s): ", null);
            _interpreter.runWinchGroup(winchGroup, length, velocity);
            println("\nCommand OK, and executing!!");
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }
    
    /**
     * Prompts for each winch in the order the interpreter returns them, stores the answers on
     * those info objects, then hands the whole array back with false as the flag. According to the
     * prompt text, a length of 0 with a velocity of 0 skips a winch.
     */
    protected void runWinchGroupSplit(String command) 
    {
        try {
            int winchGroup = findWinch(command);
            if (winchGroup == 0) {
                listWinchGroups(false);
                winchGroup = showIntegerPrompt("\nwinchGroup   : ", null);
            } 
            SingleWinchInfo[] winches = _interpreter.winchGroupInfo(winchGroup);
            // A blank line is printed before the first winch and between winches. An empty group
            // skips the loop and sends an empty array.
            if (winches.length > 0) System.out.print("\n");
            for (int iw=0; iw<winches.length; iw++) {
                println("You are operating on winch ->  '" + winches[iw].getID() + "'  (length=0, velocity=0 to skip winch)");
                double length = showDoublePrompt("length(m)    : ", null);
                double velocity = showDoublePrompt("velocity(m/s): ", null);
                winches[iw].setWantedLength(length);
                winches[iw].setWantedVelocity(velocity);
                if (iw+1 < winches.length) System.out.print("\n");
            }
            _interpreter.runWinchGroup(winchGroup, winches, false);
            println("\nCommand OK, and executing!!");
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }    
    
    /**
     * The first winch is the master, and every other winch gets a multiple of the master's values.
     * Example: master 10 m at 0 m/s with a maximum velocity of 2 runs 10 m at 2 m/s, and a factor
     * of 0.5 on the second winch gives 5 m at 1 m/s. The flag passed is true.
     */
    protected void runWinchGroupDiff(String command) 
    {
        try {
            int winchGroup = findWinch(command);
            if (winchGroup == 0) {
                listWinchGroups(false);
                winchGroup = showIntegerPrompt("\nwinchGroup   : ", null);
            } 
            SingleWinchInfo[] winches = _interpreter.winchGroupInfo(winchGroup);
            // An empty group is rejected before winches[0] is read. The message is printed by the
            // catch below.
            if (winches.length < 1) throw new IllegalArgumentException("Group '" + winchGroup + "' doesn't have any winches");
            System.out.print("\n"); 
            println("You are operating on winch ->  '" + winches[0].getID() + "'. This will be your Master Winch");
            double length = showDoublePrompt("length(m)    : ", null);
            double velocity = showDoublePrompt("velocity(m/s): ", null);
            // A velocity of 0 means "use the master's maximum velocity", and this substituted
            // value is the one the factors multiply.
            if (velocity == 0) velocity=winches[0].getMaxVelocity();
            winches[0].setWantedLength(length);
            winches[0].setWantedVelocity(velocity);
            System.out.print("\n"); 
            for (int iw=1; iw<winches.length; iw++) {
                println("You are operating on winch ->  '" + winches[iw].getID() + "'.");
                double factor = showDoublePrompt("factor       : ", null);
                winches[iw].setWantedLength(factor * length);
                winches[iw].setWantedVelocity(factor * velocity);
                if (iw+1 < winches.length) System.out.print("\n");
            }
            _interpreter.runWinchGroup(winchGroup, winches, true);
            println("\nCommand OK, and executing!!");
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }
    
    protected void stopWinchGroup(String command) 
    {
        try {
            int winchGroup = findWinch(command);
            if (winchGroup == 0) {
                listWinchGroups(false);
                winchGroup = showIntegerPrompt("\nwinchGroup   : ", null);
            } 
            _interpreter.stopWinchGroup(winchGroup);
            println("\nCommand OK, and executing!!");
        } catch (Exception ex) {
            println("\n" + ex.toString());
        }
    }
    
    /**
     * Parses the trimmed text after the first space, so "BL 3" gives 3. "BL" has no space, so
     * indexOf returns -1 and substring throws; "BL x" fails to parse. Both cases yield 0.
     */
    protected int findBody(String command) 
    {
        int body = 0;
        try { body = Integer.parseInt(command.substring(command.indexOf(' ')).trim()); } catch (Exception ex) {}
        return body;
    }
    
    /**
     * Uses the same parsing rule as findBody, for winch and group numbers.
     */
    protected int findWinch(String command) 
    {
        int winch = 0;
        try { winch = Integer.parseInt(command.substring(command.indexOf(' ')).trim()); } catch (Exception ex) {}
        return winch;
    }
    
    /**
     * Reads one whole line from the shared reader. The rule for turning it into a value is in
     * getIntegerValue.
     */
    protected int showIntegerPrompt(String prompt, Integer currentVal) throws Exception
    {
        System.out.print(prompt);
        return getIntegerValue(getReader().readLine(), currentVal);
    } 
    
    /**
     * A non-empty line is parsed after trimming. An empty line gives currentVal if one was
     * supplied, otherwise 0. Length is checked before trimming, so a line of only spaces reaches
     * parseInt as "" and throws. A null line at end of input throws on length(). Either exception
     * is handled by the calling command's catch.
     */
    protected int getIntegerValue(String value, Integer currentVal) 
    {
         if (value.length() > 0) return Integer.parseInt(value.trim());
         if (currentVal != null) return currentVal.intValue();
         return 0;
    }
    
    protected double showDoublePrompt(String prompt, Double currentVal) throws Exception
    {
        System.out.print(prompt);
        return getDoubleValue(getReader().readLine(), currentVal);
    } 
    
    /**
     * Follows the same rules as getIntegerValue, for doubles. For example, "" with currentVal 4.5
     * returns 4.5.
     */
    protected double getDoubleValue(String value, Double currentVal) 
    {
         if (value.length() > 0) return Double.parseDouble(value.trim());
         if (currentVal != null) return currentVal.doubleValue();
         return 0;
    }
    
    /**
     * All reads share this one reader. A new BufferedReader per prompt could read ahead from
     * System.in and swallow lines typed for later prompts.
     */
    protected BufferedReader getReader()
    {
        if (reader == null) reader = new BufferedReader(new InputStreamReader(System.in));
        return reader;
    }
    
    /**
     * All output goes through here except prompt text, which is printed without a line break.
     */
    protected void println(String s)
    {
        System.out.println(s);
    }
    
    /**
     * Expects exactly one argument, the XML file location; otherwise it prints usage to stderr and
     * exits with 1. When showCommandPrompt returns after a quit, main simply ends.
     */
    public static void main(String[] args) 
    {
		if (args.length != 1) 
		{
		    System.err.println("Usage: java -jar BodyController.jar <xmlFileURL>");
		    System.exit(1);
		}
        
		try {
            new ControllerCommandUI(args[0]).showCommandPrompt();
        } catch (Exception ex) {
            System.out.println(ex.toString());
            System.exit(1);
        }
	}
}
