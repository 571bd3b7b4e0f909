package se.zalvivex.prti1516;

import se.zalvivex.explorer.Descriptor;

/**
 * Holds a table of string rows together with a list of names.
 */
public class TableResult extends Descriptor
{
    private final String[][] pairs;
    private final String[] names;
    /**
     * The arrays are stored and returned without copying, so callers share them with this object.
     */
    TableResult(String pairs[][], String[] names)
    {
        this.pairs = pairs;
        this.names = names;
    }
    
    public String[][] getPairs()
    {
        return pairs;
    }
    
    public String[] getNames()
    {
        return names;
    }
    
}
