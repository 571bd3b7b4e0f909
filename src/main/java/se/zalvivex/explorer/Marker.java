/*
 * Serializable type with no fields or methods.
 */
package se.zalvivex.explorer;

import java.io.Serializable;

public class Marker implements Serializable
{
}
