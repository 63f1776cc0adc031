/*
 * Builds an item from one "|"-separated line and the notes line read next from the same reader.
 * All its selection flags start false.
 */
import java.io.BufferedReader;

class MwJCDBItem
{
   String name;
   boolean protectd;
   String notes;
   int oldindex;
   
   //these are used 'internally' for selecting menu items
   boolean recipieKnown;
   boolean[] rr;
   boolean[] ench;
   boolean alch;
   
   public MwJCDBItem(String lineIn,BufferedReader br)
   {
      String[] parts=lineIn.split("[|]");
      if(parts.length<4)
         new DCHAbend("MwJCDB:pattern:MwJCDBItem constructor","bad number of parameters on Item",lineIn,null);
      oldindex=Integer.parseInt(parts[1]);
      // Only a trimmed "0" clears the flag; any other text, such as "1", sets it.
      if(parts[2].trim().equals("0"))
         protectd=false;
      else
         protectd=true;
      name=parts[3].trim();
      // This reads the next line of br, so the reader must sit just after lineIn.
      notes=MwJCraftingDataBase.readNotes(br);
      
      recipieKnown=false;
      rr=new boolean[3];
      for(int i=0;i<3;i++) rr[i]=false;
      ench=new boolean[3];
      for(int i=0;i<3;i++) ench[i]=false;
      alch=false;
   }
   
}
