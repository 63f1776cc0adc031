import java.util.ArrayList;

/**
 *RndElement  Random Element
 */

class RndElement
{
   public int weight=0;
   public int intval=0;
   public String strval=null;
   public Object objval=null;
   /**
    * rngStart and rngEnd are an inclusive roll range set by RndList.setup; both stay 0 until then.
    */
   public int rngStart=0;
   public int rngEnd=0;
   public ArrayList sublist=null;      //sub RndLists attached to this element


   /**
    *RndElement - 
    */
   public RndElement(int weightIn, int intvalIn, String strvalIn, Object objvalIn)
   {
      weight=weightIn;
      intval=intvalIn;
      strval=strvalIn;
      objval=objvalIn;
      rngStart=0;
      rngEnd=0;
      sublist=null;
   }
   
   public RndList addSublist(PandoraTableList ptl)
   {
      RndList rl=new RndList("", ptl);
      
      // Created on first use with room for three sublists.
      if(sublist==null)
         {sublist=new ArrayList(3);}

      sublist.add(rl);

      return(rl);
   }

/**
 *equals()
 */
   //stop arraylist.indexOf from comparing values in a rndelm.
   //we need to compare them by reference.
   public boolean equals(Object obj)
   {
      // Reference equality keeps two elements with equal values distinct in the exclude list;
      // Object.hashCode is already identity-based, so the two agree.
      if(this==obj)
         return  true;
      else
         return  false;
   }


}
