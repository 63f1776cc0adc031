import java.util.ArrayList;

/**
 * Ordered chain of CalcVarFunc lookups. DCHCalc asks each member by index and keeps the first
 * non-null answer, so earlier members hide later ones with the same name.
 */
class CalcVarFuncList {

  private ArrayList list = null;
  public CalcGenericUserVars cguv = null;  // easy access to cguv in list
  
  public static int TOP = 0;
  public static int NEXT = 5;
  public static int BOT = 10;
  // for 'how' in constructor
  public static int ADD_DEFAULTS = 1;
  public static int EMPTY = 0;

  /**
   * ADD_DEFAULTS puts universal functions first, user variables next and DCHDice last. With EMPTY,
   * cguv stays null.
   */
  public CalcVarFuncList(int how) {
    list = new ArrayList(2); // initial capacity=2
    cguv = null;
    if (how == ADD_DEFAULTS) {
      add(new CalcUniversalVarsAndFunctions(), TOP);
      cguv = new CalcGenericUserVars();
      add(cguv, NEXT);
      add(new DCHDice(), BOT); } }

  public void add(CalcVarFunc cvf, int order) {
    CalcVarFuncListMember cvflm = new CalcVarFuncListMember(cvf, order);
    // TOP always inserts at index 0 and BOT always appends, whatever orders are stored. Any other
    // order is inserted after every member with a lower or equal order.
    if (order == TOP) list.add(0, cvflm);
    else if (order == BOT) list.add(list.size(), cvflm);
    else {
      int x;
      for (x = 0; 
           x < list.size() 
           && ((CalcVarFuncListMember)list.get(x)).order <= order;
           x++) { }
      list.add(x, cvflm); } }
  
  public CalcVarFunc get(int x) {
    CalcVarFuncListMember cvflm = (CalcVarFuncListMember)list.get(x);
    return cvflm.cvf; }

  public int size() { return list.size(); }

}  // ends class CalcVarFuncList
