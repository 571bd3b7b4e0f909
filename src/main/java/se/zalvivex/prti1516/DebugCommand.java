/*
 * Interprets a text command whose first token, compared case-insensitively, picks a debug action;
 * blank commands and unknown opcodes do nothing.
 */
package se.zalvivex.prti1516;

import java.util.StringTokenizer;

public class DebugCommand extends Command {
    private String command;

    public DebugCommand(String command) {
	this.command = command;
    }
    
    void execute(FederateContext context) {
	
	StringTokenizer tok = new StringTokenizer(command);
	if (!tok.hasMoreTokens())
	    return;

	String opcode = tok.nextToken();
	if (opcode.equalsIgnoreCase("trace")) {
	    // trace and untrace need a second token, the trace name; without it nextToken throws
	    // NoSuchElementException.
	    context.setTrace(tok.nextToken(), true);
	} else if (opcode.equalsIgnoreCase("untrace")) {
	    context.setTrace(tok.nextToken(), false);
	} else if (opcode.equalsIgnoreCase("verbose")) {
	    RTI.setLogTargetConsole();
	} else if (opcode.equalsIgnoreCase("silent")) {
	    RTI.setLogTargetNull();
	} else if (opcode.equalsIgnoreCase("dump")) {
	    context.dump("");
	} else if (opcode.equalsIgnoreCase("dumpsub")) {
	    // Accepted, but does nothing
	} else if (opcode.equalsIgnoreCase("version")) {
	    System.out.println(RTI.getVersion());
	}
    }
}
