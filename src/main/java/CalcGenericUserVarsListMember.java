/**
 * Holds one named value. Each constructor sets exactly one of strVal or dblVal, and readers test
 * strVal first.
 */
class CalcGenericUserVarsListMember implements Cloneable {

  /* Only one of strVal and dblVal should be non-null */

  public String name;
  public String strVal;
  public Double dblVal;

  public CalcGenericUserVarsListMember(String nameIn, String strValIn) {
    name = DCHString.stan(nameIn);  // all CGUVList names are stan
    strVal = strValIn;
    dblVal = null; }

  public CalcGenericUserVarsListMember(String nameIn, double dblValIn) {
    name = DCHString.stan(nameIn);  // all CGUVList names are stan
    strVal = null;
    dblVal = new Double(dblValIn); }

  /* Shallow copy from Object:clone */
  public Object clone() {
    try { return super.clone(); } 
    catch (CloneNotSupportedException e) { return null; }  }

}  // ends class CalcGenericUserVarsListMember
