/**
 * Pairs a CalcVarFunc with the order CalcVarFuncList.add uses to place it.
 */
class CalcVarFuncListMember {

  public CalcVarFunc cvf;
  public int order = 2;  // 0=top, 10=bottom

  public CalcVarFuncListMember(CalcVarFunc incvf, int inorder) {
    cvf = incvf; order = inorder; }

}  // ends CalcVarFuncListMember
