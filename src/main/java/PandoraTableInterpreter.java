import java.util.ArrayList;

/**
 *PandoraTableInterpreter
 *
 * interprets one RndList table: its before elements, one rolled element and its
 * after elements, each followed by its sublist tables one level deeper.
 */

public class PandoraTableInterpreter
{
   private RndList rl;
   private String prefix;
   private int level;
   private int modifier;

   public PandoraTableInterpreter(RndList rlIn, String prefixIn, int levelIn, int modifierIn)
   {
      rl=rlIn;
      prefix=prefixIn;
      level=levelIn;
      modifier=modifierIn;
   }


   /**
    *interpretTable
    *   returns the lines of this table and its sublists, in order.
    */
   public String[] interpretTable()
   {
      RndList.dbg.println("---interpretTable level="+level);
      rl.ptl.tableCounter++;
      ArrayList out=new ArrayList();

      // one of the '|' alternatives, the first being rl itself
      RndList alt=rl.getRndList((int)DCHMath.rnd(0,rl.numberOfLists()-1));

      for(int i=0;i<alt.getBeforeListSize();i++)
         addElement(alt.getBeforeElement(i),out);
      alt.getRndElement(modifier);
      addElement(alt.getElement(),out);
      for(int i=0;i<alt.getAfterListSize();i++)
         addElement(alt.getAfterElement(i),out);
      RndList.dbg.println("---interpretTable level="+level+" - end");
      return((String[])out.toArray(new String[out.size()]));
   }


   /**
    *addElement
    *   the element's line, then its sublists one level deeper; an excluded element
    *   or an empty roll comes as null and adds nothing
    */
   private void addElement(RndElement re, ArrayList out)
   {
      if(re==null) return;
      if(re.strval!=null)
      {
         StringBuffer sb=new StringBuffer(prefix);
         for(int i=0;i<level;i++) sb.append("  ");
         out.add(sb.append(re.strval).toString());
      }
      if(re.sublist!=null)
      {
         for(int i=0;i<re.sublist.size();i++)
         {
            PandoraTableInterpreter pti=new PandoraTableInterpreter((RndList)re.sublist.get(i),prefix,level+1,modifier);
            String[] sa=pti.interpretTable();
            for(int x=0;x<sa.length;x++) out.add(sa[x]);
         }
      }
   }


   /**
    *interpretFinal
    *   drops the null and blank lines
    */
   public static String[] interpretFinal(String[] sa)
   {
      ArrayList out=new ArrayList(sa.length);
      for(int i=0;i<sa.length;i++)
         if(sa[i]!=null && sa[i].trim().length()>0) out.add(sa[i]);
      return((String[])out.toArray(new String[out.size()]));
   }
}
