/*
 * Base for callback objects, each run by invoke against a federate.
 */
package se.zalvivex.prti1516;

abstract class FederateCallback {
    
    abstract void invoke(FederateContext federate);
    
}
