/*
 * Declares a public class with no fields or methods of its own.
 */
package se.zalvivex.prti1516;

public class UnusedPlaceholder
{
}
