/**
 *NeedSaveEvent
 *
 * Listeners: NeedSaveListener   
 *    implements:  needSave()
 *
 * An event that is used to tell other classes that changes have been
 * made to the object and it needs to be saved.
 *
 */

public class NeedSaveEvent
{
   /**
    * The object whose changes need saving.
    */
   public Object callingObject;
   public String whereFrom;
   public String eventType;
   
   /**
    * Carries the changed object, where the change came from and its type.
    */
   public NeedSaveEvent(Object callingObjectIn, String whereFromIn, String eventTypeIn)
   {
      callingObject=callingObjectIn;
      whereFrom=whereFromIn;
      eventType=eventTypeIn;
   }
}
