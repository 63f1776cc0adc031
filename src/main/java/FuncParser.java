/**
 *FuncParser.java
 *  - parser for function 
 *  ie, max(3,4)
 *
 *takes a string that can contain functions with parms in () that are
 *delimited by "splitOn" character (parms can be functions too)
 *ie, basic formula:
 *    <function start position>  function(parm1,parm2)  <possible stuff>
 *
 */
public class FuncParser
{
   /**
    * Holds the text the parser was built on; nextParm and the ins methods never change it.
    */
   private String      str="";         //whole string
   private int         startPos=-1;    //the beginning of the function in the string
   private int         endPos=-1;      //end of the function in the string
   private char        splitOn=',';
   private char        parenthChar='(';
   private String      func="";
   private String      parm="";        //all parms, parms seporated by splitOn
   private String      parmsLeft="";   //parms left to read.  this is initialized
                                       //  to the parm from the insttructor
      
   
   /**
    *makeFP - make a function parser
    *
    * @param  strIn             String to parse out functions.
    * @param  startPosIn        Start of function in Str
    *              formula is: "func( parms,parms2,parms3)"
    *              this example would pase "func(" and parms would 
    *              be split into parms,parms2, anbd parms3. also works recursively
    *
    * @param splitOnIn        split function on multiple paremeters
    * @param parenthCharIn    char to use for beginning of the function
    *
    *makeFP(str,startPos,splitOn,PARENTHESIS)
    */
   public FuncParser(String strIn,int startPosIn,char splitOnIn,char parenthCharIn)
   {
      str=strIn;
      startPos=startPosIn;
      splitOn=splitOnIn;
      parenthChar=parenthCharIn;
      
      // The function's opening character is searched for from startPos, so text before startPos is
      // never parsed.
      int s=str.indexOf(parenthChar,startPos);
      int e=-1;
      if(s>=0)
         e=DCHString.match(str,s);
         
      // e is used as the index of the closing character. For "sin(3+2)" at 0: s=3, func="sin",
      // parm="3+2".
      if(s>=0 && e>0)
      {
         // Text between startPos and the opening character is the name; "(only,parms)" gives an
         // empty name.
         func=str.substring(startPos,s).trim();
         parm=str.substring(s+1,e);
         parmsLeft=parm;
         endPos=e;
      }
      else
      {
         //no parenth found, this is not a function
         func=str.substring(startPos,str.length());
         parm="";
         parmsLeft="";
         endPos=str.length();
      }
   
   }//makeFP()


   /**
    *makeFP
    *
    *defaults to PARENTESIS
    */
   public FuncParser(String strIn,int startPosIn,char splitOnIn)
   {
      this(strIn,startPosIn,splitOnIn,'(');
   }


   /**
    *makeFP   makes a function parser
    */
   public FuncParser(String strIn,int startPosIn)
   {
      this(strIn,startPosIn,',','(');
   }


   /**
       * Makes a FuncParser without functiosn, sort of just a splitOn parser
       * getFunc will return ""
       * 
       * @param strIn
       * @param splitOnIn
       */
      public FuncParser(String strIn, char splitOnIn)
      {
         // No opening character is searched for: the whole string is the parm list and endPos is
         // its length.
         str=strIn;
         splitOn=splitOnIn;
         
         startPos=0;
         endPos=str.length();
         
         parenthChar=' ';  //dummy
         
         func="";          //turn off functionness
         parm=str;         //tell it's all parms
         parmsLeft=parm;
      }

   
//----------------Function parser

   public String getFunc()         { return(func); }
   public String getWholeParm()    { return(parm); }


/**
 *getWholeStr()
 */

   public String getWholeStr()   { return(str); }



   /**
    *getEnd - end
    *   this is the end of the function
    */

   public int getEnd()     { return(endPos); }


   /**
    *hasMoreParms - does this function have more parms to parse
    */
   public boolean hasMoreParms()
   {
      // Only parmsLeft counts, so ins methods can add parms to an empty list.
      if(parmsLeft.length()>0) return(true);
      return(false);
   }


   /**
    *nextParm  - get next parm (this doesn't check for a concat string
    */
   public String nextParm()
   {
      int p;
      // Scans for the first splitOn at the outer level.
      for(p=0;p>=0 && p<parmsLeft.length() && parmsLeft.charAt(p)!=splitOn;p++)
      {
         // A character in DCHString.MATCH_CHARS starts a group that is jumped over whole, so a
         // splitOn inside it does not end the parm; the loop's p++ then steps past the group's
         // end.
         if(DCHString.MATCH_CHARS.indexOf(parmsLeft.charAt(p))>=0)
            //skip this set of matched chars
            p=DCHString.match(parmsLeft,p);
         if(p<0)
            new DCHAbend("FuncParser.nextParm","Unmatched Parenthesis",str+"\n"+parmsLeft); 
      }
      // No splitOn found, so the remainder is the last parm. On an empty parmsLeft this returns ""
      // and leaves it empty.
      if(p==parmsLeft.length())
      {
         String hold=parmsLeft;
         parmsLeft="";
         return(hold); //last parm
      }
      else if(p>=0 && parmsLeft.charAt(p)==splitOn)
      {
         // For "string,rnd(3,4)" this returns "string".
         String hold=parmsLeft.substring(0,p);
         parmsLeft=DCHString.strDel(parmsLeft,0,p);
         return(hold);    //kill off the splitOn at end
      }
      else
      {
         if(p<0) 
            new DCHAbend("FuncParser.nextParm","Probably an unmatched parenthesis or quote.","parmsLeft="+parmsLeft+" p="+p+" str="+str);
         // Reached only when the scan failed; "" is returned and parmsLeft is unchanged.
         return("");
      }
   }


   /**
    *peekNextParm
    *   read what the next nextParm will be, and don't actually advance
    *  parmslist
    */

   public String peekNextParm()
   {
      // nextParm changes only parmsLeft, so restoring it undoes the read.
      String holdParmsLeft=parmsLeft;
      String peek=nextParm();
      parmsLeft=holdParmsLeft;
      return(peek);
   }

   
/*---------------------
 *function that mess with str
 */


//ie, del this function from the string.

   public String delFunc()
   {
      // Works on the original str, whatever nextParm has read.
      return(DCHString.strDel(str,startPos,endPos));
   }


/**
 *delFuncNoDoubleSpace()
 *   delete function without doubling any spaces in str
 */

   public String delFuncNoDoubleSpace()
   {
      return(DCHString.strDelNoDoubleSpace(str,startPos,endPos));
   }
   

   /**
    *this function removes the current function and then replaces it
    *  with replaceWith, then returns the resulting string.
    *
    * @param replaceWith   String to insert where function used to be in str.
    *
    */
   public String replaceFunc(String replaceWith)
   {
      return(DCHString.strReplace(str,startPos,endPos,replaceWith));
   }


   /**
    *changeSplitOn
    *
    *@param:  newsplitOn    new char to split parms on
    */

    public void changeSplitOn(char newsplitOn)
    {
      splitOn=newsplitOn;
    }


   /**
    *insParmInFront - insert this parm in front of parms
    */
   public void insParmInFront(String parm)
   {
      // The splitOn is added even when parmsLeft is empty, giving "parm," followed by the splitOn.
      parmsLeft=parm+splitOn+parmsLeft;
   }


   /**
    *insParmOnEnd  - insert this parm on end of parms
    */
   public void insParmOnEnd(String parm)
   {
      parmsLeft=parmsLeft+splitOn+parm;
   }

   
   //---------- Testing stuff

   public static void testFuncParser(String str,int p)
   {
      System.out.println("==== testfuncparser: "+str+" p="+p);
      FuncParser fp=new FuncParser(str,p);
      System.out.println("func="+fp.getFunc());
      while(fp.hasMoreParms())
         System.out.println("parm="+fp.nextParm());
   }
   
   public static void main(String[] args)
   {
      testFuncParser("sin(3+2)",0);
      testFuncParser("set(string,rnd(3,4))",0);
      testFuncParser("pi",0);
      testFuncParser("(only,parms)",0);
      
      FuncParser fp=new FuncParser("insHere()",0);
      fp.nextParm();
      // parm is empty here, so each call returns "".
      System.out.println("reading parm where there is no parm 1="+fp.nextParm());
      System.out.println("reading parm where there is no parm 2="+fp.nextParm());
   }
}//class
