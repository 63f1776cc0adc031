/**
 * An empty type: it holds no state, and its constructor does nothing.
 */
class MwJCDBPattern
{
   public MwJCDBPattern()
   {
   }
   

}
