import java.util.ArrayList;

/**
 *RndList.java
 *
 * a list of random objects.  
 * 
 * inserts into the list have 3 possible weights: zero, neg, pos
 *    elements =0  are added to the before list in order added.
 *    elements <0  are added to the after list in order added.
 *    elemsnts >0  are added in the middle of the list as a ranged list.
 * 
 */

public class RndList
{
   public static Debugger dbg = new Debugger(true);
   
   private String name;
   private ArrayList rndElmList;
   private ArrayList beforeElmList;   //these are added in the order added.
   private ArrayList afterElmList;    //these are added in the order added.
   /**
    * Static, so one exclude list is shared by every RndList; clearing it clears it for all.
    */
   private static ArrayList excludeList=new ArrayList(3); //when getInt(), getStr(), getObj() is called.
   private int maxval;
   private ArrayList optModList;
   private RndElement curRE;
   
   private ArrayList subRndListList;
   
   private boolean notSetup;

   public PandoraTableList ptl;


   //boolean
   private static boolean DISABLE_REPEAT=false;
   private static boolean ENABLE_REPEAT=true;
   
   private static boolean MUST_TERMINATE=true;
   private static boolean NOT_TERMINATING=false;

/**
 *RndList - random list 
 */
   public RndList(String nameIn, PandoraTableList ptlIn)
   {
      name=nameIn;
      rndElmList=new ArrayList();
      beforeElmList=new ArrayList(0);  //add as needed 
      afterElmList=new ArrayList(0);
      optModList=new ArrayList(0);
      subRndListList=new ArrayList(0);
      maxval=0;
      curRE=null;
      notSetup=true;
      ptl=ptlIn;
      
   }//RndList()



/**
 *RndList with a name and no PandoraTableList
 */
   public RndList(String nameIn)
   {
      this(nameIn, null);
   }



/**
 * RndList with no arguments
 */
   public RndList()
   {
      this("", null);
   }


   /**
    *add
    */
   public void add(int weight, int intval, String strval, Object objval)
   {
      RndElement rndelm=new RndElement(weight,intval,strval,objval);
      // Only positive weights get a roll range; zero and negative weights go to the before and
      // after lists, kept in order.
      if(weight>0)
         {rndElmList.add(rndelm);}
      else if(weight==0)
         {beforeElmList.add(rndelm);}//add onto end of a list place to be added in the order added
      else if(weight<0)
         {afterElmList.add(rndelm);}   //add onto the end of a list to be added in the order added.
      // The newest element becomes current, so appendToCurRE changes it.
      curRE=rndelm;
      // Once ranges are built, they are rebuilt at once so the new element can be rolled.
      if(!notSetup)
      {
         //set it up right now on the fly.
         setup();
      }
   }


   public void add(int num, int intval)
   {
      add(num,intval,null,null);
   }


   public void add(int num, String strval)
   {
      add(num,0,strval,null);
   }

   
   public void add(int num, Object objval)
   {
      add(num,0,null,objval);
   }


   /**
    *appendToCurRE
    *   append a string onto the current rndelm strval
    */
   public void appendToCurRE(String s)
   {
      // With a null strval, Java concatenation gives "null" followed by s.
      curRE.strval=curRE.strval+s;
      
   }
   

   /**
    *addOptionalModifier
    *   add an optional modifier at the end of the List
    *
    * The optional modifier pops a yes/no question when an element is chosen.
    */
   public void addOptionalModifier(int modifierIn, String questionIn)
   {
      optModList.add(new OptionalModifier(modifierIn, questionIn));
   }
   
//--------------- use methods
//set/get
//this code uses a linear list comparison, it might be much better to use
//a more abstract list than an ArrayList.

   /**
    *getRndElement
    *   sets up the getElement (but still need to call getInt(),getStr(),getObject()
    *
    * @param modifier  roll +/- modifier
    */
    
   public void getRndElement(int modifier)
   {
      // Ranges are built lazily on the first roll.
      if(notSetup)
         setup();

      //pop optional modifiers dialog
      for(int x=0;x<optModList.size();x++)
      {
         // Each optional modifier asks its question on every roll; a yes adds its mod.
         OptionalModifier om=(OptionalModifier) optModList.get(x);
         //a yes answer adds the modifier
         int answer=OptionalModifier.popUpYesNo(om.question);
         if(answer==1)
            modifier+=om.mod;
      } 

      // null counts as excluded, so the loop runs at least once when an element can be picked. If
      // the ranged list is empty or every ranged element is excluded, curRE stays null.
      boolean pickable=false;
      for(int i=0;i<rndElmList.size();i++)
         if(!excluded((RndElement)(rndElmList.get(i))))
            pickable=true;
      curRE=null;
      while(pickable && excluded(curRE))
      {
         // Weights 10, 20, 30, 40 give ranges 1-10, 11-30, 31-60, 61-100 and maxval 100; a roll of
         // 25 picks the second.
         int r=(int)(DCHMath.rnd(1,maxval))+modifier;

         //keep the modified roll in range
         if(r<1)
            r=1;
         // A large modifier piles onto the last element: 25+90 is clamped to 100.
         if(r>maxval)
            r=maxval;

         boolean found=false;
      	// Ranges are contiguous from 1 to maxval, so the clamped roll always finds one.
      	for(int i=0;i<rndElmList.size() && !found;i++)
      	{
      	   curRE=(RndElement)(rndElmList.get(i));
     	      if(r>=curRE.rngStart && r<=curRE.rngEnd)
     	      {
     	         found=true;
     	      }
      	}//for max		
      }//while check if valid element
   }//getRndElement()


/**
 *getElement()
 */
   public RndElement getElement()
   {
      return(curRE);
   }


/**
 *setCurrentElement()
 */

   public void setCurrentElement(RndElement reIn)
   {
      curRE=reIn;
   }


//wont work with before and after lists
   public int getInt()
   {
      // Picks only from positive-weight elements; the before and after lists are never rolled.
      getRndElement(0);
      return(curRE.intval);
   }
   
   public String getStr()
   {
      getRndElement(0);
      return(curRE.strval);
   }
   
   public Object getObj()
   {
      getRndElement(0);
      return(curRE.objval);
   }


   /**
    *fromSameGetInt()
    *  expects getInt, getStr or getObj to have already been called
    *  this returns the value from the same element
    */
    
   public int fromSameGetInt()
   {
      
      // curRE is null until an element is added, set or picked, and reading it then throws
      // NullPointerException.
      return(curRE.intval);
   }
      

/**
 *fromSameGetStr()
 */

   public String fromSameGetStr()
   {
      
      return(curRE.strval);
   }


/**
 *fromSameGetObj()
 */

   public Object fromSameGetObj()
   {
      
      return(curRE.objval);
   }
      

   public void setName(String n)
   {
   	name=n;
   }
   
   public String getName()
   {
   	return(name);
   }

   public String toString()
   {
      return(getName());
   }


   /**
    *addNewRndList
    *
    *connect up a new RndList to this RndList (basically an or list)
    *
    *a new rndlist to this RndList
    *the exclude list is a single global list
    */
    
   public RndList addNewRndList()
   {
      RndList rl=new RndList("", ptl);
      subRndListList.add(rl);
      return(rl);
   }


   /**
    *numberOfLists()
    *    
    *   returnst the number of lists including itself
    *   first list is itself.
    */
    
   public int numberOfLists()
   {
      // Counts this list plus its sublists.
      return(1+subRndListList.size());
   }


   /**
    *getRndList(int)
    *   get the RndList
    *
    * @param i   number of list starting at beginning of branch 
    *     (this is not its position in the complete list
    *      but only the lists part of this list or. 
    *      0 would be the laead RndList of the '|'
    */
    
   public RndList getRndList(int i)
   {
      RndList rl=null;
      // Index 0 is this list; index i is sublist i-1.
      if(i==0)
         rl=this;
      else
         rl=(RndList)subRndListList.get(i-1);
         
      return(rl);
   }


   public static void disparray(ArrayList al,String msg)
   {
      System.out.println("###"+msg+" al.size="+al.size());
      for(int x=0;x<al.size();x++)
      {
         if(al.get(x)!=null)
            System.out.println("##"+x+"="+(String) al.get(x));
         else
            System.out.println("##"+x+"=null");
      }
      System.out.println("=-=");
   }

   
//-----
//----- private functions
//-----

   /**
    *setup 
    *
    * do this right before we use the list the first time
    */
    
   private void setup()
   {
      int i;
      // Ranges are numbered from 1 and inclusive: a weight w covers w numbers after the previous
      // end.
      maxval=0;   //ranges are rebuilt from the start
      for(i=0;i<rndElmList.size();i++)
      {
      	RndElement re=(RndElement)(rndElmList.get(i));
      	re.rngStart=maxval+1;
      	re.rngEnd=maxval+re.weight;
      	maxval=re.rngEnd;
      }
      
      rndElmList.trimToSize();
      beforeElmList.trimToSize();
      afterElmList.trimToSize();
      optModList.trimToSize();
      // Later adds now rebuild ranges at once.
      notSetup=false;
   }

   public void trim()
   {
      rndElmList.trimToSize();
   }


   /**
    *getPandoraTableResults()
    *   interpret the pandora table list and return the results in a string array.
    *
    * @return Returns the result of a Pandora Table List as a String array.
    */
   public String[] getPandoraTableResults()
   {
      dbg.println("---getPandoraTableResults top");
   	//clear the use lists
   	DCHCalc.defaultList.cguv.clear();
		clearExclude();
      // ptl must be set; the constructors without ptl leave it null.
      ptl.tableCounter=0;   //reset table counter

   	//start a new pti interpreter
      PandoraTableInterpreter pti=new PandoraTableInterpreter(this,"",0,0);
      String[] sa=pti.interpretTable();
      sa=PandoraTableInterpreter.interpretFinal(sa);
      dbg.println("---getPandoraTableResults bot");
   	return(sa);
   }


/**
 *getBeforeListSize()
 */

   public int getBeforeListSize()
   {
   	return(beforeElmList.size());
   }//getBeforeListSize()
   

   /**
    *getBeforeElement
    */
   public RndElement getBeforeElement(int x)
   {
      RndElement re=(RndElement)(beforeElmList.get(x));
      // An excluded element comes back as null, so callers must check.
      if(excluded(re)) re=null;
   	return(re);
   }//getBeforeElement()


/**
 *getAfterListSize
 */
 
   public int getAfterListSize()
   {
   	return(afterElmList.size());
   }//getAfterListSize()
   

   /**
    *getAfterElement
    */
   public RndElement getAfterElement(int x)
   {
      RndElement re;
      re=(RndElement)(afterElmList.get(x));
      // An excluded element comes back as null, so callers must check.
      if(excluded(re)) re=null;
   	return(re);
   }//getAfterElement()
   

   


   /**
    *exclude
    */
   public static void exclude(RndElement re)
   {
   	excludeList.add(re);
   }


   /**
    *clearExclude
    */
   public static void clearExclude()
   {
   	excludeList.clear();
   }


   /**
    *excluded()
    */
   private boolean excluded(RndElement re)
   {
      if(re==null)
         return(true);
   	if(excludeList.indexOf(re)>=0)
   		return(true);
   	return(false);
   }


	public static void main(String[] args)
	{
		RndList rl=new RndList();
		// The weights add up to 100, so each weight is a percentage of rolls.
		rl.add(10,"10 percent red");
		rl.add(20,"20 percent orange");
		rl.add(30,"30 percent yellow");
		rl.add(40,"40 percent green");
		for(int i=0;i<50;i++)
		   System.out.println(rl.getStr());
	}
}//RndList
