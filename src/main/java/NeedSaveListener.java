/**
 *NeedSaveListener
 *
 * abstract class 
 *
 *
 */

public abstract class NeedSaveListener
{
   /**
    * Subclasses get this call when a change needs saving.
    */
   public abstract void needSave(NeedSaveEvent nse);
}
