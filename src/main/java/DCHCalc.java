/** 
 * Calculates strings such as "3+2" or "(2d6+((7+3)*5))-3".     
 * Functions such as SQRT(9) can also be included in calculations.
 * Uses DCHString for some string handling.
 * 
 * Valid operators are &|<>=!+-*%/^
 *
 * Function parameters are calculated too.
 * eg calc(sqrt(3+4))
 */

public class DCHCalc {

  /**
   * These mirror CalcVarFuncList's values, so passing either set to CalcVarFuncList gives the same
   * placement.
   */
  public static int TOP = CalcVarFuncList.TOP;
  public static int NEXT = CalcVarFuncList.NEXT;
  public static int BOT = CalcVarFuncList.BOT;
  public static int ADD_DEFAULTS = CalcVarFuncList.ADD_DEFAULTS;

  // higher level = higher priority

  private static String[] OP_PRIORITY = {"&|", "<>=!", "+-", "*%/", "^" };
  /**
   * Each character here marks an operator boundary for findOp; OP_PRIORITY groups the same
   * characters, and the index of the group holding an operator is the priority pri returns.
   */
  private static String OPERATORS = "&|<>=!+-*%/^";

  /** 
   * Default CalcVarFuncList containing Universal Variables and
   * Functions normally available to DCHCalc
   */

  public static CalcVarFuncList defaultList = new CalcVarFuncList(ADD_DEFAULTS);

  ////////////
  // private methods

  private static int pri(String op) {
    // given operator op, return priority
    // higher numbers correspond to higher priorities
    if (op.equals("")) return -1;
    // Only the first character decides the priority, so "<=" ranks with "<" at level 1. An unknown
    // character gives -2, and the empty end-of-string marker gives -1, below every real operator.
    if (op.length() > 1) op = op.substring(0, 1);
    int p;
    for (p = 0; p < OP_PRIORITY.length 
        && OP_PRIORITY[p].indexOf(op) < 0; p++) /* loop until done */;
    if (p < OP_PRIORITY.length) return p;
    else return -2;
  }

  /**
   * A numeric literal is parsed directly; anything else is offered to each CalcVarFunc in cvfl in
   * list order, and the first non-null answer wins. With the default list the universal functions
   * come first, then user variables, then dice, so a user variable named PI is never reached. An
   * unmatched name ends the program through DCHAbend.
   */
  private static double vl(String instr, CalcVarFuncList cvfl) {
    // assumes instr is a simple literal or variable name
    // find and return its double value
    // if not found, abend

    double d = 0;
    
    if (DCHString.isNumeric(instr)) 
      d = Double.valueOf(instr).doubleValue();
    else {
      // check user and built-in vars and functions for match
      // stop looking when a match found or no more built-in vf available

      boolean found = false;
      
      for (int x = 0;
           x < cvfl.size()
           && ! found;
           x++) {
        Double db = cvfl.get(x).matchVarFunc(instr, cvfl);
        if (db != null) {
          d = db.doubleValue();
          found = true; } }
      if (!found) new DCHAbend("DCHCalc.vl", 
          "could not find variable or func to match:" + instr, "");
    }
    return d;
  }

  /**
   * Both sides go back through calc, so each may be a variable name or a bracketed expression.
   * Comparisons yield 1 or 0, & multiplies, and | gives 1 when the sum is positive. The result
   * comes back as text from frmtNum so calc can splice it into the expression.
   */
  private static String solve(
      String pt1, String op, String pt2, CalcVarFuncList cvfl) {
    double result = 0;
    if (op.equals("+")) result = calc(pt1, cvfl) + calc(pt2, cvfl);
    else if (op.equals("-")) result = calc(pt1, cvfl) - calc(pt2, cvfl);
    else if (op.equals("*")) result = calc(pt1, cvfl) * calc(pt2, cvfl);
    else if (op.equals("/")) result = calc(pt1, cvfl) / calc(pt2, cvfl);
    else if (op.equals("^")) result = Math.pow(calc(pt1, cvfl), calc(pt2, cvfl));
    else if (op.equals("%")) result = calc(pt1, cvfl) % calc(pt2, cvfl);
    else if (op.equals("<")) 
        if (    calc(pt1, cvfl) <  calc(pt2, cvfl)) result = 1; else result = 0;
    else if (op.equals(">")) 
        if (    calc(pt1, cvfl) >  calc(pt2, cvfl)) result = 1; else result = 0;
    else if (op.equals("=")) 
        if (    calc(pt1, cvfl) == calc(pt2, cvfl)) result = 1; else result = 0;
    else if (op.equals("!=") || op.equals("<>") || op.equals("><")) 
        if (    calc(pt1, cvfl) != calc(pt2, cvfl)) result = 1; else result = 0;
    else if (op.equals(">=") || op.equals("=>"))  
        if (    calc(pt1, cvfl) >= calc(pt2, cvfl)) result = 1; else result = 0;
    else if (op.equals("<=") || op.equals("=<")) 
        if (    calc(pt1, cvfl) <= calc(pt2, cvfl)) result = 1; else result = 0;
    else if (op.equals("&")) 
        result = calc(pt1, cvfl) * calc(pt2, cvfl); // AND = logical multiplication *
    else if (op.equals("|")) {
      if (calc(pt1, cvfl) + calc(pt2, cvfl) > 0) result = 1;
      else result = 0; }
    else System.out.println("A bad operator was fed to DCHCalc.solve, " 
         + op + " this should have been impossible!");
    return DCHMath.frmtNum(result);   
  }

  /**
   * Returns the index of the next operator at or after start, jumping over bracketed groups
   * through DCHString.match, or instr.length() when there is none. A leading + or - is skipped as
   * part of a number: for "2*-1" the search after * starts at the "-", steps over it, and reaches
   * the end.
   */
  private static int findOp(String instr, int start) {
    // if parenth found, skip to match
    // if no operator found return instr.length()
    
    int x = start;
    if (x < instr.length()
        && "+-".indexOf(instr.charAt(x)) >= 0) 
      // parse leading op as part of the numeric literal
      x++;
    while (x < instr.length()
           && OPERATORS.indexOf(instr.charAt(x)) < 0) {
      if (x < instr.length()
          && "([{".indexOf(instr.charAt(x)) >= 0) x = DCHString.match(instr, x);
      // A negative result from match means the bracket has no partner; DCHAbend then ends the
      // program.
      if (x < 0) new DCHAbend("DCHCalc.findOp", "found Parenth without match", instr);
      x++; }
    return x;
    
  }

  /**
   * For "100<=50" at position 3 both characters are in "<>=!", giving "<=". At or past the end it
   * returns "", the marker pri maps to -1.
   */
  private static String getOp(String instr, int pos) {
    // most ops are one char; two-char comparisons such as <=, >=, != also work
    if (pos+1 < instr.length()
        && "<>=!".indexOf(instr.charAt(pos)) >= 0
        && "<>=!".indexOf(instr.charAt(pos+1)) >= 0)
      return instr.substring(pos, pos+2);
    else if (pos < instr.length()) return instr.substring(pos, pos+1);
    else return "";
  }

  /**
   * Returning 1 for the empty operator matters when op0 is "" and oppos0 is -1: oppos0+oplen(op0)
   * is then 0, so pt1 starts at the beginning of instr.
   */
  private static int oplen(String inop) {
    if (inop == null || inop.length() == 0) return 1;
    else return inop.length();
  }

  ////////////
  // public methods

  public static double calc(String instr, CalcVarFuncList cvfl) {
    
    // Outer brackets are stripped only when the first one closes at the very end: "(2+3)" becomes
    // "2+3", but "(1)+(2)" is left alone.
    instr = DCHString.stan(instr);
    double result = 0;
    
    while (instr.length() > 2                                  // more than just the parenths
          && "([{".indexOf(instr.charAt(0)) >= 0               // first is parenth
          && DCHString.match(instr, 0) == instr.length()-1)    // matches last
      instr = instr.substring(1, instr.length()-1); // strip them
    
    // op1 and op2 form a window that slides right while op2 binds tighter, so op1 settles on the
    // first operator not followed by a higher one. For "2+3*4": + (2) is below * (3), so the
    // window moves to op0 "+", op1 "*", op2 "" (-1) and stops; solve("3","*","4") gives "12", the
    // rebuilt "2+12" recurses to 14. Equal priorities never slide, so "3-2-1" is (3-2)-1 = 0.
    int oppos0 = -1;
    String op0 = "";
    int oppos1 = findOp(instr, 0);
    String op1 = getOp(instr, oppos1);
    int oppos2 = findOp(instr, oppos1+oplen(op1));
    String op2 = getOp(instr, oppos2);
    pri(op1);
    pri(op2);
    
    while (pri(op1) < pri(op2)) {
      // move everything up for commands of higher priority
      oppos0 = oppos1;
      op0 = op1;
      oppos1 = oppos2;
      op1 = op2;
      oppos2 = findOp(instr, oppos2+oplen(op2));
      op2 = getOp(instr, oppos2); }
    
    // With no top-level operator the string is a literal, a variable or a whole function call such
    // as "SIN(12)", since its bracketed parameters were skipped, so it goes to vl.
    if (op1.equals(""))
      result = vl(instr, cvfl);
    else {
      String bfr = "";
      if (oppos0 > 0) bfr = instr.substring(0, oppos0);
      String pt1 = instr.substring(oppos0+oplen(op0), oppos1);
      String pt2 = instr.substring(oppos1+oplen(op1), oppos2);
      String aft = "";    
      // When op2 is the end marker, oppos2 equals the length and aft stays empty.
      if (oppos2 < instr.length()) 
        aft = instr.substring(oppos2+oplen(op2), instr.length());
      // Each pass replaces one operator and its two operands with their value, so the recursion
      // ends once vl handles a string with no operators left.
      String r = bfr + op0 + solve(pt1, op1, pt2, cvfl) + op2 + aft;
      result = calc(r, cvfl); }
    
    System.out.println("before result");
    return result;
  }

  /**
   * These single-argument overloads all use the shared static defaultList, so variables added
   * through defaultList.cguv are seen by every such call.
   */
  public static double calc(String instr) {
    return calc(instr, defaultList); 
  }

  /**
   * The expression is wrapped as rsd(instr,aftdec), so the ROUNDSIGDIGS branch of
   * CalcUniversalVarsAndFunctions passes the result and aftdec to DCHMath.roundSigDigs.
   */
  public static double calc(String instr, int aftdec) {
    // for instr such as d4d5[=4,2=3,3=2]
    return calc("rsd(" + instr  + "," + aftdec + ")", defaultList); 
  }

  public static float calcF(String instr, CalcVarFuncList cvfl) {
    return (float)calc(instr, cvfl); }

  public static float calcF(String instr) {
    return (float)calc(instr, defaultList); }

  /**
   * Math.round rounds half up rather than truncating: 2.5 gives 3 and -2.5 gives -2.
   */
  public static int calcI(String instr, CalcVarFuncList cvfl) {
    return (int)Math.round(calc(instr, cvfl)); }

  public static int calcI(String instr) {
    return (int)Math.round(calc(instr, defaultList)); }

  public static long calcL(String instr, CalcVarFuncList cvfl) {
    return Math.round(calc(instr, cvfl)); }

  public static long calcL(String instr) {
    return Math.round(calc(instr, defaultList)); }

  /**
   * frmtNum is the same formatting solve applies to intermediate results.
   */
  public static String calcS(String instr, CalcVarFuncList cvfl) {
      return (DCHMath.frmtNum(calc(instr, cvfl))); }

  public static String calcS(String instr) {
    return (DCHMath.frmtNum(calc(instr, defaultList))); }

  public static String calcS(String instr, int befdec, int aftdec, boolean commas) {
    return (DCHMath.frmtNum(calc(instr, defaultList), befdec, aftdec, commas)); }

  /**
   * The rounded long is printed with Long.toString, so no fractional part ever appears.
   */
  public static String calcSL(String instr, CalcVarFuncList cvfl) {
    return (new Long(calcL(instr, cvfl)).toString()); }
  
  public static String calcSL(String instr) {
    return (new Long(calcL(instr, defaultList)).toString()); }
  
  ////////////
  // test methods
  
  public static void testcalc(String instr) {
    System.out.println(instr + "=" + calc(instr)); }
  
  public static void testcalcSL(String instr) {
    System.out.println(instr + "=" + calcSL(instr)); }
  
  public static void main(String[] args) {
    testcalc("3+2-1");
    testcalc("3*2-1");
    testcalc("4*2/3");
    testcalc("2^4+1*3");
    testcalc("6*(3+1)/2");
    testcalc("(6*(3+(22-1)/6+1-(2^(2+1))-3)+8)");
    testcalc("2+7");
    testcalc("2.1*3/2+6*(1+2)");
    testcalc("-2.1*3/2+6*(1+2)");
    testcalc("-1*3+2");
    testcalc("2^-1");
    testcalc("2*-1");
    testcalc("3+2*(-1)");
    testcalc("3-(2-5)*-1-(1-4)");
    testcalc("2*pi");
    testcalc("3+sin(12)*4-2");
    testcalc("3+sin((1+2)*2^2)*4-2");
    testcalc("pi+sin(pi-cos(e))");
    testcalc("d10");
    testcalc("2d4");
    testcalc("2d4+10");
    testcalc("d4d6");
    testcalc("3|2d8");
    testcalc("3|2d8*5+d10");
    testcalc("2d4[2=9,3=10]");
    testcalc("(d4-1)[0=1]");
    testcalc("4|3d6d4[1=20]");
    testcalc("sin(d180)");
    testcalc("(d4)d6");
    testcalc("d(d4+1)");
    testcalc("(d8)d(d6)");
    testcalc("1.5d4");

    // ST and DX are stored as numbers, but CHECK is stored as an expression string that is
    // calculated again on each lookup, so after ST changes to 25 any later use of CHECK gives
    // (25+80)/2.
    defaultList.cguv.add("ST", 90);  
    defaultList.cguv.add("DX", 80);  
    defaultList.cguv.add("CHECK", "(ST+DX)/2");  
    System.out.println("***ST=90, DX=80, CHECK=(ST+DX)/2");    
    testcalc("ST+5");   
    testcalc("ST+DX");
    testcalc("CHECK+100");
    defaultList.cguv.add("ST", 25);
    System.out.println("***Strength changed to 25");    
    testcalcSL("ST*2");

    System.out.println("--- testing boolean/inequalities --");
    testcalc("100=(50*2)");
    testcalc("100=(50*3)");
    testcalc("100<(50*3)");
    testcalc("100>(50*3)");
    testcalc("100>=(50*2)");
    testcalc("100<=(50*2)");
    testcalc("100<>(50*3)");
    // "!=" has priority 1, below *, so 50*2 is solved first and the comparison 100!=100 gives 0.
    testcalc("100!=50*2");

    // Each bracket gives 1 or 0; & multiplies them, so only 1*1 gives 1, while | gives 1 if either
    // side is positive.
    testcalc("(100>50)&(50>25)");
    testcalc("(100>50)&(50<25)");
    testcalc("(100>50)|(50<25)");
    testcalc("(100<50)|(50<25)");

  }

}
