/*
 * Descriptor holding a string matrix and its column headers; both arrays are kept and returned as
 * the same references.
 */
package se.zalvivex.explorer;

/**
 * Special "descriptor" class for containing a string matrix.
 */
public class StringTable extends Descriptor
{
	private final String[][] table;
	private final String[] headers;
  
	public StringTable(String[][] table, String[] headers)
	{
		this.table = table;
		this.headers = headers;
	}

  public String[][] getTable()
  {
      return table;
  }

  public String[] getHeaders()
  {
      return headers;
  }

}
