/*
 * Evaluates dice expressions such as 3|2d8*5+d10 as a CalcVarFunc. matchVarFunc works in stages:
 * it hands each parenthesised group to DCHMath.calcS, splits back-to-back dice with a '+',
 * replaces each dice term by its rolled sum from dieRoll, applies any [key=value] remapping, and
 * passes what is left to DCHMath.calc. Each stage rewrites the string the next one scans, so their
 * order matters.
 */
import java.util.Arrays;
import java.util.StringTokenizer;

public class DCHDice extends CalcVarFunc{
  /**
   * Sums t rolls of DCHMath.rnd(1, f). With b nonzero the rolls are sorted ascending and only the
   * last b, the largest, are summed, so b must not exceed t or the index goes negative.
   */
  public static String dieRoll(long t, long f, long b){
    // t dice f sides b takebest
    float d=0.0f;
    if(b==0){
      for(int x=0; x<t; x++){
        d+=DCHMath.rnd(1, f);
      }
    }else{
      long[] l=new long[(int)t];
      for(int x=0; x<t; x++){
        l[x]=DCHMath.rnd(1, f);
      }
      Arrays.sort(l);
      for(int x=1; x<=b; x++){
        d+=l[((int)t)-x];
      }
    }
    return new Double(d).toString();
  }
  public static String processParenthesis(String dstr, CalcVarFuncList cvfl){
    int p=dstr.indexOf('(');
    // Each pass takes the first '(' and its partner, evaluates the inner text with calcS (which
    // may itself hold dice), and splices the result over the whole group; "(D4)D6" thus gets a
    // rolled count in front of D6.
    while(p>=0){
      int p2=DCHString.match(dstr, p);
      if(p2<p){
        new DCHAbend("DCHDice.processParenthesis", "parenthesis in pos "+p+" has no match", dstr);
      }
      dstr=DCHString.strReplace(dstr, p, p2, DCHMath.calcS(dstr.substring(p+1, p2), cvfl));
      // recursive calc ^
      p=dstr.indexOf('(');
    }
    return dstr;
  }
  public static String seperateConcatenatedDice(String dstr){
    dstr=DCHString.stan(dstr);
    int d1=dstr.indexOf(dstr,0);
    // A '+' goes in before a 'D' when only digits separate it from the previous 'D', so "D4D6"
    // becomes "D4+D6"; d2 is moved along so it still points at that 'D'.
    while(d1>-1){
      int d2=dstr.indexOf("D", d1+1);
      if(d2>-1){
        int x=d2-1;
        while(x>d1 && Character.isDigit(dstr.charAt(x))){
          x--;
        }
        if(x>=d1){
          if(dstr.charAt(x)=='D'){
            dstr=DCHString.strIns(dstr, d2, "+");
            d2++;
          }
        }
      }
      d1=d2;
    }
    return dstr;
  }
  public Double matchVarFunc(String instr, CalcVarFuncList cvfl){
    Double d=null;
    // Returns null when the input holds no 'D'.
    if(instr.indexOf('D')>=0){
      instr=processParenthesis(instr, cvfl);
      instr=seperateConcatenatedDice(instr);
      int pd=instr.indexOf('D');
      while(pd>=0){
        // The face count runs from pd+1 through pf and may contain '.', since substituted results
        // look like "3.0".
        int pf=DCHString.findLastMatch(instr, "0123456789.", pd+1,1);
        if(pf<0){
          new DCHAbend("DCHDice.matchVarfunc", "no face value for dice at pos:"+pd, instr);
        }
        long faces=Math.round(Double.parseDouble(instr.substring(pd+1,pf+1)));
        int pn=DCHString.findLastMatch(instr, "0123456789.", pd-1,-1);
        long numToRoll=1;
        if(pn>=0){
          // "1.5D4" rolls Math.round(1.5) = 2 dice; with no count before the D one die is rolled.
          numToRoll=Math.round(Double.parseDouble(instr.substring(pn,pd)));
        }
        int pt=-1;
        long takeBest=0;
        if(pn-1>=0){
          // A '|' before the count makes that number the take-best value and the run before the
          // bar the dice count: "3|2D8" rolls 3 dice and keeps the best 2.
          if(instr.charAt(pn-1)=='|'){
            takeBest=numToRoll;
            pt=DCHString.findLastMatch(instr, "0123456789.", pn-2,-1);
            if(pt<0){
              new DCHAbend("DCHDice.matchVarFunc", "found bar without takebest value at pos:"+(pn-1), instr);
            }
            numToRoll=Math.round(Double.parseDouble(instr.substring(pt,pn-1)));
            if(takeBest>numToRoll){
              new DCHAbend("DCHDice.matchVarFunc", "takebest is more than the dice rolled at pos:"+(pn-1), instr);
            }
          }
        }
        // ps marks the start of the whole term, so the replacement also covers the take-best
        // prefix and count.
        int ps=-1;
        if(pt>=0){
          ps=pt;
        }else if(pn>=0){
          ps=pn;
        }else{
          ps=pd;
        }
        instr=DCHString.strReplace(instr, ps, pf, dieRoll(numToRoll, faces, takeBest));
        pd=instr.indexOf('D');
      } // main dice while
      // A bracket after a value maps it: pairs are tried in order with exact double equality, the
      // first match replaces value and bracket with its right side, and without a match only the
      // bracket goes; "3.0[2=9,3=10]" becomes "10".
      int pb=instr.indexOf('[');
      while(pb>=0){
        int pv=DCHString.findLastMatch(instr, "0123456789.", pb-1,-1);
        if(pv<0){
          new DCHAbend("DCHDice.matchVarFunc", "found reassign bracket without a value at pos:"+pb, instr);
        }
        double val=Double.parseDouble(instr.substring(pv,pb));
        int pb2=DCHString.match(instr, pb);
        if(pb2<0){
          new DCHAbend("DCHDice.matchVarFunc", "found bracket without match at:"+pb, instr);
        }
        String r=instr.substring(pb+1, pb2);
        StringTokenizer st=new StringTokenizer(r, ",");
        boolean found=false;
        while(st.hasMoreTokens() && ! found){
          StringTokenizer st2=new StringTokenizer(st.nextToken(), "=");
          double rval=Double.parseDouble(st2.nextToken());
          if(val==rval){
            new Double(rval).toString();
            instr=DCHString.strReplace(instr, pv, pb2, st2.nextToken());
            found=true;
          }
        }
        if(! found){
          instr=DCHString.strDel(instr, pb, pb2);
        }
        pb=instr.indexOf('[');
      } // reassign while
      d=new Double(DCHMath.calc(instr, cvfl));
    } // main if
    return d;
  }
  public static void testdieRoll(int n, int d, int t, int r){
    System.out.print("=====  roll "+n+"d"+d);
    if(t>0){
      System.out.print(" take best "+t+" ");
    }
    System.out.println(" "+r+"times  =====");
    for(int x=0; x<r; x++){
      System.out.println(n+"d"+d+"="+dieRoll(n, d, t));
    }
  }
  
  public static void main(String[] args){
    DCHCalc.testcalc("d10");
    DCHCalc.testcalc("2d4");
    DCHCalc.testcalc("2d4+10");
    DCHCalc.testcalc("d4d6");
    DCHCalc.testcalc("3|2d8");
    DCHCalc.testcalc("3|2d8*5+d10");
    DCHCalc.testcalc("2d4[2=9,3=10]");
    DCHCalc.testcalc("(d4-1)[0=6]");
    DCHCalc.testcalc("4|3d6d4[1=20]");
    DCHCalc.testcalc("(d4)d6");
    DCHCalc.testcalc("d(d4+1)");
    DCHCalc.testcalc("(d8)d(d6)");
    DCHCalc.testcalc("1.5d4");
    DCHCalc.testcalc("sin(d180)");
  }
}
