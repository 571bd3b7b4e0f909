package se.zalvivex.explorer;

import java.io.Serializable;

/**
 * Base class for serializable objects.
 */
public abstract class SerializableBase implements Serializable
{
}
