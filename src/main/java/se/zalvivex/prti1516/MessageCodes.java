/*
 * Holds short message code constants as fixed literals, with NONE at 0 and the others running from
 * 1 up to 40. Some values in that range have no constant, such as 2, 12, 13 and 16 to 19.
 */
package se.zalvivex.prti1516;

class MessageCodes
{
	/**
	 * NONE holds 0, a value no other constant here uses.
	 */
	static final short NONE =
		(short)0;
	
	static final short CODE_1  = (short)1;
	static final short CODE_1B = (short)1;
	static final short CODE_3  = (short)3;
	static final short CODE_4  = (short)4;
	static final short CODE_5  = (short)5;
	static final short CODE_6  = (short)6;
	static final short CODE_7  = (short)7;
	static final short CODE_8  = (short)8;
	static final short CODE_9  = (short)9;
	static final short CODE_10 = (short)10;
	static final short CODE_11 = (short)11;
	static final short CODE_14 = (short)14;
	static final short CODE_15 = (short)15;
	
	static final short CODE_20 = (short)20;
	static final short CODE_21 = (short)21;
	static final short CODE_22 = (short)22;
	static final short CODE_23 = (short)23;
	static final short CODE_24 = (short)24;
	static final short CODE_25 = (short)25;
	
	/**
	 * No constants exist for 26 to 28, so a value in that range matches nothing here.
	 */
	static final short CODE_29 = (short)29;
	static final short CODE_30 = (short)30;
	
	static final short CODE_31 = (short)31;
	static final short CODE_32 = (short)32;
	static final short CODE_33 = (short)33;
	static final short CODE_34 = (short)34;
	static final short CODE_35 = (short)35;
	static final short CODE_36 = (short)36;
	
	static final short CODE_37 = (short)37;
	static final short CODE_38 = (short)38;
	static final short CODE_39 = (short)39;
	static final short CODE_40 = (short)40;
}
