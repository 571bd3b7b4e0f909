package norvanex.io;

/**
 * Instances hold a digits scratch buffer written by parseDouble, so one instance must not parse on
 * two threads at once.
 */
public final class NumberIO {


    private static final int maxDecimalDigits = 15;
    private static final int intDecimalDigits = 9;
    private final char[] digits = new char [32];


    /**
     * Parses the characters <code>carr[startPos]</code> to
     * <code>carr[startPos+length-1]</code> as a signed decimal integer. The
     * characters must all be decimal digits, except that the first
     * character may be an ascii minus sign (<code>'-'</code>) or an ascii
     * plus sign (<code>'+'</code>).
     *
     * @param  carr      the characters containing the <code>int</code>
     *                   representation to be parsed
     * @param  startPos  index of the first character to parse
     * @param  length    number of characters to parse
     * @return      the integer represented by the argument in decimal.
     * @exception   NumberFormatException  if the characters do not contain a
     *               parsable integer.
     */
    public int parseInt(char[] carr, int startPos, int length)
	throws NumberFormatException {

	if (carr == null) {
	    throw new NumberFormatException("null");
	}

	int radix = 10;
	int result = 0;
	boolean negative = false;
	// max is the exclusive end index of the slice.
	int i = startPos, max = length+startPos;
	int limit;
	int multmin;
	int digit;

	if (max > 0) {
	    if (carr[i] == '-') {
		negative = true;
		limit = Integer.MIN_VALUE;
		i++;
	    } else if (carr[i] == '+') {
		limit = -Integer.MAX_VALUE;
		i++;
	    } else {
		limit = -Integer.MAX_VALUE;
	    }
	    // Digits accumulate as a negative number because Integer.MIN_VALUE has no positive
	    // counterpart. multmin is the smallest value that can still be multiplied by 10 without
	    // passing limit.
	    multmin = limit / radix;
	    if (i < max) {
		digit = Character.digit(carr[i++],radix);
		if (digit < 0) {
		    throw new NumberFormatException(new String(carr,startPos,length));
		} else {
		    result = -digit;
		}
	    }
	    while (i < max) {
		// Accumulating negatively avoids surprises near MAX_VALUE
		digit = Character.digit(carr[i++],radix);
		if (digit < 0) {
		    throw new NumberFormatException(new String(carr,startPos,length));
		}
		if (result < multmin) {
		    throw new NumberFormatException(new String(carr,startPos,length));
		}
		result *= radix;
		// Checked before subtracting so result never wraps. "2147483648" fails here, while
		// "-2147483648" reaches exactly MIN_VALUE.
		if (result < limit + digit) {
		    throw new NumberFormatException(new String(carr,startPos,length));
		}
		result -= digit;
	    }
	} else {
	    throw new NumberFormatException(new String(carr,startPos,length));
	}
	if (negative) {
	    // A minus sign needs at least one digit after it.
	    if (i > startPos + 1) {
		return result;
	    } else {    /* Only got "-" */
		throw new NumberFormatException(new String(carr,startPos,length));
	    }
	} else {
	    return -result;
	}
    }


    /**
     * Parses the characters <code>carr[startPos]</code> to
     * <code>carr[startPos+length-1]</code> as a signed <code>double</code>
     * precision floating-point number. The characters must be decimal
     * digits with at most one decimal point, except that the first
     * character may be an ascii plus sign (<code>'+'</code>) or an ascii
     * minus sign (<code>'-'</code>). An exponent (<code>'e'</code> or
     * <code>'E'</code>) and a trailing <code>'f'</code>, <code>'F'</code>,
     * <code>'d'</code> or <code>'D'</code> are accepted.
     *
     * @param        carr      the characters containing the
     *                         <code>double</code> representation to be parsed
     * @param        startPos  index of the first character to parse
     * @param        length    number of characters to parse
     * @return       the <code>double</code> represented by the argument in decimal.
     * @exception    NumberFormatException  if the characters do not contain a
     *               parsable <code>double</code>.
     */
    public double parseDouble(char[] carr, int startPos, int length) {
	int     n, i, l, n0,  nz, nz0, p10, decExp;
	char    c;
	boolean decSeen;
	boolean neg = false, signSeen = false, overflow = false;

	if (carr == null) {
	    throw new NumberFormatException("null");
	}

	if ( length <= 0 ) {
	    throw new NumberFormatException("length index out of bounds");
	}
	if ( startPos < 0 ) {
	    throw new NumberFormatException("start index out of bounds");
	}
	if ( (length+startPos) > carr.length ) {
	    throw new NumberFormatException("index out of bounds");
	}

	try {
	    // check the initial character for a sign; after it the only
	    // characters allowed are '.' (only one) and digits (0 - 9),
	    // optionally followed by an exponent
	    l = length+startPos;
	    i = startPos;
	    c = carr[i];
	    switch( c ) {
	    // '-' falls through to '+' so both signs share the index step.
	    case '-':
		neg = true;
	    case '+':
		i++;
		signSeen = true;
		break;
	    }
	    n = 0;
	    decSeen = false;
	    decExp = 0;
	    // nz: zeros after the first nonzero digit not yet stored,
	    // nz0: leading zeros
	    nz = nz0 = 0; p10 = 0;
	    loop:
	    for ( ; i < l; ) {
		switch (c = carr[i]) {
		case '0':
		    // Zeros after a nonzero digit wait in nz and are stored only if another nonzero digit
		    // follows, so trailing zeros never reach digits.
		    if (n > 0) {
			nz ++;
		    } else {
			nz0 ++;
		    }
		    i++;
		    break;
		case '.':
		    if (decSeen) {
			// decimal point already seen
			throw new NumberFormatException("multiple decimal points");
		    }
		    p10 = i;
		    // The sign is subtracted so that p10 - startPos is the number of chars before the
		    // point.
		    if (signSeen) { p10--; }
		    decSeen = true;
		    i++;
		    break;
		case '1': case '2': case '3': case '4': case '5':
		case '6': case '7': case '8': case '9':
		    for ( ; nz > 0; nz--) {
			// digits holds 32 chars; more stored digits throw ArrayIndexOutOfBoundsException,
			// which the catch below turns into NumberFormatException.
			digits[n++] = '0';
		    }
		    digits[n++] = c;
		    i++;
		    break;
		default:
		    break loop;
		}
	    }
	    // With no nonzero digit, only zeros give 0.0, and nothing at all (e.g. "." or "+") is
	    // rejected.
	    if (n == 0) {
		if (nz0 == 0) {
		    throw new NumberFormatException(new String(carr, startPos, length));
		} else {
		    return 0.0d;
		}
	    }
	    // decExp is the power of ten that scales the digits read as 0.d1d2... For example "12.5"
	    // gives p10 2 and decExp 2, "0.05" gives nz0 2, p10 1 and decExp -1, and "1200" gives n 2,
	    // nz 2 and decExp 4.
	    if (decSeen) {
		decExp = p10 - nz0 - startPos;
	    } else {
		decExp = n + nz;
	    }
	    if (((i < l) && (((c = carr[i]) == 'e') || (c == 'E'))))  {
		// process an exponent
		int expSign = 1;
		int expVal = 0;

		i++;
		switch (carr[i]) {
		case '-':
		    expSign = -1;
		case '+':
		    i++;
		}
		n0 = i;
		while (i < l) {
		    // Once expVal reaches 100 any further digit throws, so exponents above 999 are
		    // rejected.
		    if (expVal >= 100) {
			overflow = true;
		    }
		    switch ( c = carr[i++] ) {
		    case '0': case '1': case '2': case '3': case '4':
		    case '5': case '6': case '7': case '8': case '9':
			if (overflow) {
			    throw new NumberFormatException(new String(carr, startPos, length));
			}
			expVal *= 10;
			expVal += (c - '0');
			continue;
		    case 'e' : case 'E': case '+' : case '-' : case '.' :
		    default:
			i--;
			break;
		    }
		    break;
		}
		decExp += expSign * expVal;
		// An 'e' followed by no digits is rejected.
		if (i == n0) {
		    throw new NumberFormatException(new String(carr, startPos, length));
		}
	    }
	    // Anything left after the number must be a single final f, F, d or D.
	    if ((i < l) && (i != (l-1) ||
			    (carr[i] != 'f' && carr[i] != 'F' &&
			     carr[i] != 'd' && carr[i] != 'D')))  {
		throw new NumberFormatException(new String(carr, startPos, length));
	    } else {
		return doubleValue(neg, decExp, digits, n, carr, startPos, length);
	    }
	} catch ( ArrayIndexOutOfBoundsException e ) {
	    throw new NumberFormatException(new String(carr, startPos, length));
	}
    }


    private double doubleValue(boolean neg,
			       int decExponent,
			       char[] digits,
			       int nDigits,
			       char[] carr,
			       int startPos, 
			       int length) {
	// At most 16 digits are accumulated: the first 9 fit an int and the rest a long. Only values
	// with up to 15 digits use the result.
	int kDigits = Math.min(nDigits, maxDecimalDigits + 1);
	int iValue = (int) digits[0] - (int) '0';
	int iDigits = Math.min(kDigits, intDecimalDigits);

	int i;
	for ( i = 1; i < iDigits; i++) {
	    iValue = iValue * 10 + (int)digits[i] - (int) '0';
	}
	long lValue = (long) iValue;
	for ( ; i < kDigits; i++) {
	    lValue = lValue * 10L + (long)(digits[i] - '0');
	}
	double dValue = (double) lValue;
	int exp = decExponent - kDigits;

	if (nDigits <= maxDecimalDigits) {
	    /*
	     * possibly an easy case. We know that the digits can be
	     * represented exactly. And if the exponent isn't too
	     * outrageous, the whole thing can be done with one
	     * operation, thus one rounding error.
	     *
	     * Note that parseDouble trims all leading and
	     * trailing zeros, so simple values will
	     * always end up here.
	     */

	    if (exp == 0) {
		return (neg) ? -dValue : dValue;
	    } else if (exp > 0) {
		if (exp <= maxSmallTen) {
		    /*
		     * Can get the answer with one operation,
		     * thus one roundoff.
		     */
		    double rValue = dValue * small10pow[exp];
		    return (neg) ? -rValue : rValue;
		}
		// For "12e30", kDigits is 2 and exp is 30, above maxSmallTen. slop 13 gives 12e13, which
		// has 15 digits, and that is then multiplied by 1e17.
		int slop = maxDecimalDigits - kDigits;
		if (exp <= maxSmallTen + slop) {
		    /*
		     * We can multiply dValue by 10^(slop)
		     * and it is still "small" and exact.
		     * Then we can multiply by 10^(exp-slop)
		     * with one rounding.
		     */
		    dValue *= small10pow[slop];
		    double rValue = dValue * small10pow[exp - slop];
		    return (neg) ? -rValue : rValue;
		}
		/*
		 * Else we have a hard case with a positive exp.
		 */
	    } else {
		if (exp >= -maxSmallTen) {
		    /*
		     * Can get the answer in one division.
		     */
		    double rValue = dValue / small10pow[-exp];
		    return (neg) ? -rValue : rValue;
		}
		/*
		 * Else we have a hard case with a negative exp.
		 */
	    }
	}

	/*
	 * Harder cases:
	 * Too many digits, or an exponent too large for one exact
	 * operation. Leave them to Double.parseDouble().
	 */
	return Double.parseDouble(new String(carr, startPos, length));
    }


    private static final double small10pow[] = {
	1.0e0,
	1.0e1, 1.0e2, 1.0e3, 1.0e4, 1.0e5,
	1.0e6, 1.0e7, 1.0e8, 1.0e9, 1.0e10,
	1.0e11, 1.0e12, 1.0e13, 1.0e14, 1.0e15,
	1.0e16, 1.0e17, 1.0e18, 1.0e19, 1.0e20,
	1.0e21, 1.0e22, 1.0e23, 1.0e24, 1.0e25 };

    /**
     * 25, the largest index into small10pow.
     */
    private static final int maxSmallTen = small10pow.length-1;





    public static void main(String[] args) {
	NumberIO numberIO = new NumberIO();

	double d1 =  numberIO.parseDouble(new char[]{'-','-','2','.','3','1'},
					  1, 2);


	System.out.println(d1);

    }


}
