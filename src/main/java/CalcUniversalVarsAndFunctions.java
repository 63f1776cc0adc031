/**
 * Provides 'limited multi-use' generic functions
 */

class CalcUniversalVarsAndFunctions extends CalcVarFunc {
  // default instance is created by CalcVarFuncList

  public Double matchVarFunc(String expr, CalcVarFuncList cvfl) {
    // d stays null when the name matches nothing below, which is the signal DCHCalc.vl uses to
    // move on and ask the next CalcVarFunc in the list.
    Double d = null;
    // FuncParser is started at position 0 of expr; getFunc supplies the name compared below and
    // each nextParm call supplies the next parameter string in turn.
    FuncParser fp = new FuncParser(expr, 0);
    String f = fp.getFunc();
    String parm1 = "";
    // The first parameter is read up front because nearly every branch uses it, and it stays empty
    // for bare names such as PI or E. Every parameter is handed to DCHCalc.calc with the same
    // cvfl, so it may be a full expression: SQRT(3+6) calculates "3+6" to 9, then returns 3.
    // Two-argument functions such as MAX or ATAN2 read their second parameter with nextParm at the
    // point of use.
    if (fp.hasMoreParms()) parm1 = fp.nextParm();

    // the following is limited in use but shows the basic static coding format
    if (f.equals("PI")) d = new Double(Math.PI);
    else if (f.equals("E")) d = new Double(Math.E);

    // Math functions
    else if (f.equals("ABS")) 
        d = new Double(Math.abs(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("ACOS")) 
        d = new Double(Math.acos(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("ASIN")) 
        d = new Double(Math.asin(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("ATAN")) 
        d = new Double(Math.atan(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("ATAN2")) 
        d = new Double(Math.atan2(DCHCalc.calc(parm1, cvfl), 
        DCHCalc.calc(fp.nextParm(), cvfl)));
    else if (f.equals("CEIL")) 
        d = new Double(Math.ceil(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("COS")) 
        d = new Double(Math.cos(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("EXP")) 
        d = new Double(Math.exp(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("FLOOR")) 
        d = new Double(Math.floor(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("IEEEREMAINDER")) 
        d = new Double(Math.IEEEremainder(DCHCalc.calc(parm1, cvfl), 
        DCHCalc.calc(fp.nextParm(), cvfl)));
    else if (f.equals("LOG")) 
        d = new Double(Math.log(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("MAX")) 
        d = new Double(Math.max(DCHCalc.calc(parm1, cvfl), 
        DCHCalc.calc(fp.nextParm(), cvfl)));
    else if (f.equals("MIN")) 
        d = new Double(Math.min(DCHCalc.calc(parm1, cvfl), 
        DCHCalc.calc(fp.nextParm(), cvfl)));
    else if (f.equals("RANDOM")) 
        d = new Double(Math.random());
    else if (f.equals("RND"))
        d = new Double(DCHMath.rnd(DCHCalc.calcL(parm1, cvfl),
        DCHCalc.calcL(fp.nextParm(), cvfl)));
    else if (f.equals("RNDBELLCURVE")) {
        // The overload is picked from which parameters are present: an empty first parameter runs
        // the no-argument rndBellCurve, an empty third runs the two-argument form, and otherwise
        // all three are used.
        String parm2 = "";
        String parm3 = "";
        if (fp.hasMoreParms()) parm2 = fp.nextParm();
        if (fp.hasMoreParms()) parm3 = fp.nextParm();
        if (parm1.equals("")) d = new Double(DCHMath.rndBellCurve());
        else if (parm3.equals("")) 
            d = new Double(DCHMath.rndBellCurve(DCHCalc.calc(parm1, cvfl), 
            DCHCalc.calc(parm2, cvfl))); 
        else d = new Double(DCHMath.rndBellCurve(DCHCalc.calc(parm1, cvfl), 
            DCHCalc.calc(parm2, cvfl), DCHCalc.calc(parm3, cvfl))); }
    else if (f.equals("ROUND")) 
        d = new Double(Math.round(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("SIN")) 
        d = new Double(Math.sin(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("SQRT")) 
        d = new Double(Math.sqrt(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("TAN")) 
        d = new Double(Math.tan(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("TODEGREES")) 
        d = new Double(Math.toDegrees(DCHCalc.calc(parm1, cvfl)));
    else if (f.equals("TORADIANS")) 
        d = new Double(Math.toRadians(DCHCalc.calc(parm1, cvfl)));

    // DCH Math functions
    else if (f.equals("VARY")) {
        // Unlike RNDBELLCURVE, the test here is on the second parameter: with only one, it is
        // rounded to a long through calcL and the one-argument vary runs; two or three parameters
        // are calculated as doubles.
        String parm2 = "";
        String parm3 = "";
        if (fp.hasMoreParms()) parm2 = fp.nextParm();
        if (fp.hasMoreParms()) parm3 = fp.nextParm();
        if (parm2.equals("")) d = new Double(
            DCHMath.vary(DCHCalc.calcL(parm1, cvfl)));
        else if (parm3.equals("")) d = new Double(
            DCHMath.vary(DCHCalc.calc(parm1, cvfl), DCHCalc.calc(parm2, cvfl))); 
        else d = new Double(DCHMath.vary(DCHCalc.calc(parm1, cvfl), 
            DCHCalc.calc(parm2, cvfl), DCHCalc.calc(parm3, cvfl))); }
    else if (f.equals("VARYBELL")) {
        // Same parameter selection as VARY, applied to varyBell.
        String parm2 = "";
        String parm3 = "";
        if (fp.hasMoreParms()) parm2 = fp.nextParm();
        if (fp.hasMoreParms()) parm3 = fp.nextParm();
        if (parm2.equals("")) d = new Double(
            DCHMath.varyBell(DCHCalc.calcL(parm1, cvfl)));
        else if (parm3.equals("")) d = new Double(
            DCHMath.varyBell(DCHCalc.calc(parm1, cvfl), DCHCalc.calc(parm2, cvfl))); 
        else d = new Double(DCHMath.varyBell(DCHCalc.calc(parm1, cvfl), 
            DCHCalc.calc(parm2, cvfl), DCHCalc.calc(parm3, cvfl))); }

    else if (f.equals("ROUNDSIGDIGS") || f.equals("RSD")) 
        // don't do rsd((1,2)) from inside calc()
        d = new Double(DCHMath.roundSigDigs(DCHCalc.calc(parm1, cvfl), 
        DCHCalc.calcL(fp.nextParm(), cvfl)));

    // Any function name not listed above returns null here, so the lookup falls through to later
    // entries such as the user variables or dice.
    return d;  }
  
}  // ends class CalcUniversalVarsAndFunctions
