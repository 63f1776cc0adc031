/*
 * Pairs a roll modifier with its question text, and shows a confirm dialog in which yes maps to 1
 * and anything else to -1.
 */
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class OptionalModifier
{
   public int mod;
   public String question;

   public OptionalModifier(int modIn, String questionIn)
   {
      mod=modIn;
      // Negative values already carry "-", and others get "+", so 2 gives "+2 : ...".
      if(mod<0)
         question=new Integer(mod).toString()+" : "+questionIn;
      else
         question="+"+new Integer(mod).toString()+" : "+questionIn;
   }

   //returns 1 for yes, -1 for anything else
   public static int popUpYesNo(String q)
   {
      JFrame fpop=new JFrame();
      int answer=JOptionPane.showConfirmDialog(fpop,q);
      if(answer==JOptionPane.YES_OPTION)
         answer=1;
      else
         answer=-1;
      return(answer);
   }
}
