/*
 * Builds a skill from one "|"-separated line, where field 2 is the name and later fields pair up
 * as special ingredients, then reads its notes line.
 */
import java.io.BufferedReader;

class MwJCDBSkill
{
   String name;
   String notes;
   MwJCDBSpecialIngrediant[] spclIng;
   
   public MwJCDBSkill(String lineIn,BufferedReader br)
   {
      String[] parts=lineIn.split("[|]");
      // A valid line has an odd field count of at least three; for example, 7 fields give (7-3)/2
      // = 2 ingredients.
      if(parts.length<3 || parts.length%2==0)
         new DCHAbend("MwJCDB:skill:MwJCDBSkill constructor",
                           "bad number of parameters on skill",lineIn,null);
      name=parts[2];
      if(parts.length==3)
         spclIng=new MwJCDBSpecialIngrediant[0];
      else
         spclIng=new MwJCDBSpecialIngrediant[(parts.length-3)/2];
      // Fields from index 3 on are read in pairs of item number and auto-check flag.
      for(int i=0,z=3;z<parts.length;z+=2,i++)
         spclIng[i]=new MwJCDBSpecialIngrediant(parts[z],parts[z+1]);
      notes=MwJCraftingDataBase.readNotes(br);
   }
   
}
