import java.io.BufferedReader;
import java.io.IOException;

/**
 *MwJCraftingDataBase
 *
 * crafting data base.
 */
    

public class MwJCraftingDataBase
{

	
	public static void main(String[] args)
	{
	}//main
   
   
   /**
    *readNotes
    *
    * reads the notes line, drops its first two characters and
    * turns escaped "\n" sequences into newlines.
    */
   
   public static String readNotes(BufferedReader br)
   {
      String n="";

      try
      {
         // Reads one line from br, moving it past the notes line.
         n=br.readLine();
      }
      catch(IOException err)
         {new DCHAbend("MwJCDB:readnotes", "error on read notes", "", err);}

      // Drops the first two characters, so "xxa\nb" becomes "a", newline, "b".
      n=DCHString.strDelLen(n,0,2);
      // The regex matches a backslash followed by n, written as two characters in the file.
      n=n.replaceAll("\\\\n","\n");
      
      return(n);
   }
   
   
}//MwJCraftingDataBase
