/**
 * Parses an item number and a flag that is false only for a trimmed "0".
 */
class MwJCDBSpecialIngrediant
{
   public int itemNum;
   public boolean autoCheck;
   
   public MwJCDBSpecialIngrediant(String itemNumIn,String autoCheckIn)
   {
      itemNum=Integer.parseInt(itemNumIn);
      if(autoCheckIn.trim().equals("0"))
         autoCheck=false;
      else
         autoCheck=true;
   }
   
}
