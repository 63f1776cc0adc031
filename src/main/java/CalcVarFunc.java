/** 
 * Abstract class used to obtain value of a variable locally
 * stored without resorting to special processing algorithms in
 * DCHCalc.
 */

abstract class CalcVarFunc {

  ///// METHODS
  // These MUST be implemented by sub classes

  /**
   * Mention the variable name to CalcVarFunc and receive back the
   * value corresponding to that variable, or null if it is not known.
   *
   * Example: Subclass defines a variable strength, 80
   * If I mention "strength" to calc I should get back 80.
   */ 

  abstract Double matchVarFunc(String expr, CalcVarFuncList cvfl);

}  // ends class CalcVarFunc
