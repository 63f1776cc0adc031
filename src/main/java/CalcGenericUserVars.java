import java.util.ArrayList;

/**
 * Store and retrieve variables in generic form.  Does some
 * special handling for the following:
 *
 * 1) strings that are meant to hold math expressions and need
 *    to be solved before returning a numeric value to requesting program
 * 2) storing numerica values that can be quickly returned if the program
 *    does not need the variable as a string
 */

class CalcGenericUserVars extends CalcVarFunc {

  private ArrayList varList = new ArrayList();

  public CalcGenericUserVars() {}

  /**
   * Linear scan returning the index of the first member whose name equals varName exactly, or -1.
   * Stored names are in DCHString.stan form, so callers standardize varName first.
   */
  public int search(String varName) {
    int x = 0;
    boolean found = false;
    while (x < varList.size() && !found) {
      CalcGenericUserVarsListMember cguvlm = 
          (CalcGenericUserVarsListMember)varList.get(x);
      if (cguvlm.name.equals(varName)) found = true;
      else x++; }
    if (!found) x = -1;
    return x; }

  /**
   * Adding an existing name replaces that entry, so names never repeat. A string value can replace
   * a number, and a number can replace a string.
   */
  public void add(String varName, String varValue) {
    varName = DCHString.stan(varName);
    int x = search(varName);
    if (x >= 0) varList.set(x, 
          new CalcGenericUserVarsListMember(varName, varValue));
    else varList.add(
          new CalcGenericUserVarsListMember(varName, varValue));  }

  public void add(String varName, double varValue) {
    varName = DCHString.stan(varName);
    int x = search(varName);
    if (x >= 0) varList.set(x, 
          new CalcGenericUserVarsListMember(varName, varValue));
    else varList.add(
          new CalcGenericUserVarsListMember(varName, varValue));  }

  /**
   * Returns null for an unknown name so CalcVarFuncList moves on to its next member. A string
   * value is recalculated against cvfl on every lookup, so CHECK=(ST+DX)/2 reflects later changes
   * to ST.
   */
  Double matchVarFunc(String expr, CalcVarFuncList cvfl) {
    Double d = null;
    int x = search(DCHString.stan(expr));
    if (x >= 0) {
      CalcGenericUserVarsListMember cguvlm = 
          (CalcGenericUserVarsListMember)varList.get(x);
      if (cguvlm.strVal != null) 
        d = new Double(DCHCalc.calc(cguvlm.strVal, cvfl));
      else d = cguvlm.dblVal; }
    return d;  }

  public Double getDbl(String expr, CalcVarFuncList cvfl) {
    return matchVarFunc(expr, cvfl); }

  /**
   * A numeric value is returned as text through DCHMath.frmtNum. The result is null when the name
   * is unknown.
   */
  public String getStr(String expr) {
    String s = null;
    int x = search(DCHString.stan(expr));
    if (x >= 0) {
      CalcGenericUserVarsListMember cguvlm = 
          (CalcGenericUserVarsListMember)varList.get(x);
      if (cguvlm.strVal != null) s = cguvlm.strVal;
      else s = DCHMath.frmtNum(cguvlm.dblVal.doubleValue()); }
    return s; }

  public void clear() { /* logicaly empty this GenericUserVars object */
    varList.clear(); }

  /**
   * The snapshot is a separate list of cloned members, so later add or clear calls on this object
   * leave it unchanged.
   */
  public ArrayList takeSnapShot() { /* don't let original and copy mix values! */
    ArrayList ss = new ArrayList(varList.size());
    for (int x = 0; x < varList.size(); x++) {
      CalcGenericUserVarsListMember cguvlm = 
          (CalcGenericUserVarsListMember)varList.get(x);
      ss.add(cguvlm.clone()); }
    return ss; }

  /**
   * ss itself becomes the live list. The previous entries are discarded.
   */
  public void restoreFromSnapShot(ArrayList ss) {
    varList.clear();
    varList = ss; }

  public void dispall() {
    System.out.println("---CalcGenericUserVars.dispall()---");
    for (int x = 0; x < varList.size(); x++) {
      CalcGenericUserVarsListMember cguvlm = 
          (CalcGenericUserVarsListMember)varList.get(x);
      System.out.print(">" + cguvlm.name + " dblVal=");
      if (cguvlm.dblVal == null) System.out.print("null");
      else System.out.print(cguvlm.dblVal); 
      System.out.print("  strVal=");
      if (cguvlm.strVal == null) System.out.print("null");
      else System.out.print(cguvlm.strVal); 
      System.out.println(); }
    System.out.println("---"); }

}  // ends class CalcGenericUserVars
