package se.zalvivex.omt.fdd;

import java.io.Serializable;

/**
 * A Dimension describes a space in an object model. */
public class FDDDimension implements FDDElement, Serializable {

	/** Version uid */
	public static final long serialVersionUID = 2L;

	/** Constant denoting the low value */
	public static final int LOW_VALUE = 0;
	
	/** Constant denoting the hi value */
	public static final int HI_VALUE = 1;
	
	/** Name of the dimension */
	private String name;
	
	/** The upper bound of the dimension */
	private int upperBound;
	
	/** Low value of dimension */
	private int valueLow;

	/** Hi value of dimension */
	private int valueHi;
	
	/** The handle of the dimension */
	private Integer id;

	/** Name of the dimension */
	public String getName() {
		return name;
	}

	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		visitor.visitDimension(this);
	}
	
	/** Name of the dimension */
	public void setName(String nameIn) {
		name = nameIn;
	}

	/** The upper bound of the dimension */
	public void setUpperBound(int upperBoundIn) {
		upperBound = upperBoundIn;
	}

	/** The upper bound of the dimension */
	public int getUpperBound() {
		return upperBound;
	}

	/** Low value of dimension */
	public void setValueLow(int valueLowIn) {
		valueLow = valueLowIn;
	}

	/** Low value of dimension */
	public int getValueLow() {
		return valueLow;
	}

	/** Hi value of dimension */
	public void setValueHi(int valueHiIn) {
		valueHi = valueHiIn;
	}

	/** Hi value of dimension */
	public int getValueHi() {
		return valueHi;
	}

	/** The handle of the dimension */
	public void setId(Integer idIn) {
		// The handle stays null until assigned.
		id = idIn;
	}

	/** The handle of the dimension */
	public Integer getId() {
		return id;
	}
}
