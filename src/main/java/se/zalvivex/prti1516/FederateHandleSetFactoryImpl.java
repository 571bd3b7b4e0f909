/*
 * Hands out a new, empty FederateHandleSetImpl on each create call, through one eagerly created
 * shared factory.
 */
package se.zalvivex.prti1516;

import hla.rti1516.FederateHandleSet;
import hla.rti1516.FederateHandleSetFactory;

class FederateHandleSetFactoryImpl
	implements FederateHandleSetFactory
{
	static FederateHandleSetFactoryImpl INSTANCE =
		new FederateHandleSetFactoryImpl();
	
	static FederateHandleSetFactoryImpl getInstance()
	{
		return INSTANCE;
	}
	
	public FederateHandleSet create()
	{
		return new FederateHandleSetImpl();
	}
}
