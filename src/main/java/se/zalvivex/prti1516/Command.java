/*
 * Base for serializable commands that run against a federate context.
 */
package se.zalvivex.prti1516;

import se.zalvivex.explorer.SerializableBase;

public abstract class Command extends SerializableBase {

   abstract void execute(FederateContext context);

}
