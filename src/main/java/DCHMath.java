import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class DCHMath {

	/**
	A Pseudo-random function.
	It will return a long number between start and end,
	inclusive.
	@param start The min value to return, inclusive
	@param end The max value to return, inclusive
	@return A Pseudo-random number between start and end
	*/
	public static long rnd( long start, long end) {
	 	// The cast truncates a product in [0, end-start+1), giving end-start+1 equally likely
	 	// integers. For rnd(-2,2) the product lies in [0,5), the cast gives 0..4, and adding -2
	 	// gives -2..2.
	 	return (long)(Math.random() * (end - start+1)) + start;
	}


	/**
	Even though this returns the same type as rnd(), it is much finer-grained.
	It may return any value from start to end
	*/
	public static double rndSmooth(double start, double end) {
		// Math.random() is in [0,1), so the result lies in [start, end) and end itself is never
		// returned.
		return Math.random()*(end-start) + start;
	}

	/**
	Randomly returns either a +1 or -1
	@return Returns either 1 or -1
	*/
	public static int coinflip() {
		// rnd(1,2) yields 1 or 2 with equal chance, so each sign comes up half the time.
		if (rnd(1,2)==1)
			return 1;
		else
			return -1;
	}

	/**
	Creates a skewed distribution of values between 0 and 1
	(the cube of a uniform random number).
	<BR>Values near 0 are chosen far more often than values near 1.
	@return The skewed random number between 0 and 1
	*/
	public static double rndBellCurve() {
		double r = Math.random();
		// Cubing pulls values toward 0: r=0.5 becomes 0.125, so half of all results fall below
		// 0.125.
		double b = Math.pow(r,3);
		return b;
	}

	/**
	Same as rndBellCurve(), but is "translated" to fit between 
	start and end, instead of 0 to +1.
	@param start The min value to return, inclusive
	@param end The max value to return, inclusive
	@return The bell curve value between start and end
	*/
	public static double rndBellCurve(double start, double end) {
		// Results cluster near start, since the skewed value is scaled from start toward end.
		// rndBellCurve(1,3) with b=0.125 gives 1.25.
		return rndBellCurve()*(end-start)+start;
	}

	/**
	Same as rndBellCurve(double,double), but the numbers
	between start and mid are a "bell curve" style, and the
	numbers between mid and end are a "bell curve" style.
	@param start The min value to return, inclusive
	@param mid The center point of the bell curve
	@param end The max value to return, inclusive
	@return The bell curve value between start and end
	*/
	public static double rndBellCurve(double start, double mid, double end) {
		// Either half is chosen with equal chance, whatever the sizes of the two ranges. Within
		// each half, values cluster near that half's lower bound.
		if (coinflip()>0)
			return rndBellCurve( mid, end);
		else
			return rndBellCurve(start,mid);
	}


	/**
	Returns a multiplier (ie, a number centered around 1), with a "plus or
	minus" as a percentage.
	<BR>Example, vary(10) would create a "varied" number between (90/100) and 
	(110/100)
	<BR>A vary of 0 would return exactly 1.
	@param prcnt The plus/minus value to determine what the range of possible
		value will be.
	@return A number, centered around 1.0
	*/
	public static double vary(long prcnt) {
		// rnd returns whole numbers, so results move in steps of 0.01. vary(10) gives one of the
		// 21 values 0.90, 0.91, ..., 1.10.
		return (rnd(-prcnt,prcnt) / 100.0) + 1;
	}

	/**
	Same as vary(long), but rather than plus/minus around 1.0, it lets you
	explicitly pick a range of actual numbers to be used.
	@param start The lowest value returned
	@param end The highest value returned
	@return A double between start and end.
	*/
	public static double vary( double start, double end) {
		return rndSmooth(start,end);
	}

	/**
	Same as vary(double,double), except that it picks from either
	start to mid or mid to end, each with equal chance.
	*/
	public static double vary( double start, double mid, double end) {
		if (coinflip()>0)
			return rndSmooth(mid,end);
		else
			return rndSmooth(start,mid);
	}

	/**
	Uses rndBellCurve(-1,0,1) to pick a number between -1.0 and +1.0 in 
	a "bell curve" style distribution.
	<BR>Like vary(long), these are only multipliers, and are always centered
	around the number 1.
	@param prcnt The plus/minus value to determine what the range of possible
		values will be.
	@return A number, centered around 1.0
	*/
	public static double varyBell(long prcnt) {
		// rndBellCurve(-1,0,1) lies in [-1,1), so varyBell(10) lies in [0.9, 1.1). Unlike
		// vary(long), the steps are not whole percents.
		return 1+( prcnt * rndBellCurve(-1,0,1) ) / 100.0;
	}

	/**
	Same as vary(double,double).
	@see #vary(double,double)
	*/
	public static double varyBell( double start, double end) {
		return rndSmooth(start,end);
	}

	/**
	Same as vary(double,double,double).
	@see #vary(double,double,double)
	*/
	public static double varyBell( double start, double mid, double end) {
		if (coinflip()>0)
			return rndSmooth(mid,end);
		else
			return rndSmooth(start,mid);
	}


	/**
	Rounds num to the given number of digits after the decimal point.
	A negative number of digits returns num unchanged.
	*/
	public static double roundSigDigs(double num, long signifigantDigits) {
		if (signifigantDigits < 0)
			return num;
    	// Scales up, rounds to a whole number and scales back. roundSigDigs(3.14159,2) rounds
    	// 314.159 to 314, then gives 3.14. The count is of decimal places, not significant digits.
    	return (Math.round(num * Math.pow(10, signifigantDigits)) / Math.pow(10, signifigantDigits));
	}
	public static double rsd(double num,long signifigantDigits) {
		return roundSigDigs(num,signifigantDigits);
	}
	
	/**
	Converts a double to a string.
	@param d The double number to display
	@param befdec Minimum number of digits to display before the decimal, or -1
	@param aftdec Minimum number of digits to display after the decimal, 
			or -1 to let Java decide.
	@param commas Should commas be put in ie. 1,500,000.00
	@return A String containing the printable representation of d.
	*/
	public static String frmtNum(double d,int befdec, int aftdec, 
			boolean commas) {
        // getInstance follows the default locale for separators and grouping.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(commas);

        // Setting minimum and maximum together fixes the number of fraction digits. 3.1415 with
        // aftdec 3 becomes 3.142, and aftdec 0 gives "3".
        if (aftdec>=0) {
        	nf.setMinimumFractionDigits(aftdec);
        	nf.setMaximumFractionDigits(aftdec);
        }
        String rslt = nf.format(d);
        // A befdec of 0 or less leaves the text as formatted. padLeft does not truncate here, so a
        // longer integer part is kept whole.
        if (befdec>0) {
			int fractlen=0;
			// fractlen covers the locale's decimal separator and the digits after it, so befdec
			// counts only the integer part. "3.14" with befdec 5 gives fractlen 3 and is padded to 8
			// as "    3.14". If the text has no separator, fractlen stays 0.
			int p = rslt.indexOf(new DecimalFormatSymbols().getDecimalSeparator());
			if (p>0) {
				fractlen = rslt.length()-p;
			}
            rslt = DCHString.padLeft(rslt,befdec+fractlen);
        }

        return rslt;
	}
	public static String frmtNum(double d) {
		return frmtNum(d,-1,-1,false);
	}


	/**
	Returns if the value is odd or even.  Functionally, this is the same as (i%2!=0)
	@param i The value to check if it is even.
	@return True if i is odd, a False if i is even.
	*/
	public static boolean odd(long i) {
		if (i%2!=0) 
			return true;
		else
			return false;
	}
	public static boolean even(long i) {
		return !odd(i);
	}

	/**
	 * These overloads forward unchanged to DCHCalc, and the suffix matches the return type.
	 */
	public static double calc(String instr, CalcVarFuncList cvfl) {
		return DCHCalc.calc(instr,cvfl);
	}
	public static double calc(String instr) {
		return DCHCalc.calc(instr);
	}
	public static float calcF(String instr, CalcVarFuncList cvfl) {
		return DCHCalc.calcF(instr,cvfl);
	}
	public static float calcF(String instr) {
		return DCHCalc.calcF(instr);
	}
	public static int calcI(String instr, CalcVarFuncList cvfl) {
		return DCHCalc.calcI(instr,cvfl);
	}
	public static int calcI(String instr) {
		return DCHCalc.calcI(instr);
	}
	public static long calcL(String instr, CalcVarFuncList cvfl) {
		return DCHCalc.calcL(instr,cvfl);
	}
	public static long calcL(String instr) {
		return DCHCalc.calcL(instr);
	}
	public static String calcS(String instr, CalcVarFuncList cvfl) {
		return DCHCalc.calcS(instr,cvfl);
	}
	public static String calcS(String instr) {
		return DCHCalc.calcS(instr);
	}
	public static String calcSL(String instr, CalcVarFuncList cvfl) {
		return DCHCalc.calcSL(instr,cvfl);
	}
	public static String calcSL(String instr) {
		return DCHCalc.calcSL(instr);
	}



	public static void testfrmtNum(double d,int b,int a,boolean c) {
		String s="";
		s = new StringBuffer().append("--frmtNum(").append(d).append(",")
				.append(b).append(",").append(a).append(",").append(c)
				.append(")=").toString();
		// The ruler line is indented by the label's length, so its digits line up under the
		// formatted result.
		for (int x=0;x<s.length();x++) {
			System.out.print(" ");
		}
		System.out.println("123456789*123456789*123456789*");

		System.out.println(s+frmtNum(d,b,a,c));
	}

	/**
	Simple main for testing.
	*/
	public static void main(String args[]) {

		System.out.println(
			new StringBuffer().append("DCHMath.calc (3+2)*4/3=").append(calc("(3+2)*4/3")).toString());
		System.out.println(
			new StringBuffer().append("DCHMath.calcF (3+2)*4/3=").append(calcF("(3+2)*4/3")).toString());
		System.out.println(
			new StringBuffer().append("DCHMath.calcI (3+2)*4/3=").append(calcI("(3+2)*4/3")).toString());
		System.out.println(
			new StringBuffer().append("DCHMath.calcS (3+2)*4/3=").append(calcS("(3+2)*4/3")).toString());


		System.out.println("---rnd(0,3)");
		for (int x=0;x<10;x++)
			System.out.println(rnd(0,3));

		System.out.println("---rnd(-2,2)");
		for (int x=0;x<10;x++)
			System.out.println(rnd(-2,2));

		System.out.println("--- test rndBellCurve()");
		for (int x=0;x<20;x++)
			System.out.println(new StringBuffer().append("rndBellCurve=")
				.append(rndBellCurve()).toString());

		System.out.println("--- test rndBellCurve(1,3)");
		for (int x=0;x<20;x++)
			System.out.println(new StringBuffer().append("rndBellCurve(1,3)=")
				.append(rndBellCurve(1,3)).toString());

		System.out.println("--- test rndBellCurve(-1,0,1)");
		for (int x=0;x<20;x++)
			System.out.println(new StringBuffer().append("rndBellCurve(-1,0,1)=")
				.append(rndBellCurve(-1,0,1)).toString());

		System.out.println("---- test vary(5)");
		for (int x=0;x<10;x++)
			System.out.println(new StringBuffer().append("vary=")										.append(vary(5)).toString());

		System.out.println("--- test varyBell(5)");
		for (int x=0;x<20;x++)
			System.out.println(new StringBuffer().append("varyBell=")
				.append(varyBell(10)).toString());

		System.out.println("--- test roundSigDigs");
		double d=0;
		for (int x=0;x<10;x++) {
			d+=Math.PI + x/10.0;
			System.out.println(new StringBuffer().append("roundSigDigs(")
				.append(d).append(",2)=").append(roundSigDigs(d,2)).toString());
		}
		System.out.println(new StringBuffer().append("roundSigDigs(3.14159,-1)=").append(roundSigDigs(3.14159,-1)).toString());


		System.out.println("-- test dblToString");

		System.out.println("--- test rndBellCurve(1,20)");
		for (int x=0;x<200;x++)
			System.out.println(rndBellCurve(1.0,10.0));

		testfrmtNum(3.1415,5,2,false);
		testfrmtNum(3.1415,0,3,false);
		testfrmtNum(3.1415,5,0,false);

		testfrmtNum(12345.1234,8,2,true);
		testfrmtNum(12345.1234,3,2,true);
		testfrmtNum(0.000123,0,6,true);
		testfrmtNum(0.00012345678901234567,0,6,true);
		testfrmtNum(12345678901234567890.0,0,6,true);
		testfrmtNum(12300000000000000000.0,0,6,true);
		testfrmtNum(12345678901234.0,0,6,true);
	}


}
