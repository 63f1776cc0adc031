import javax.swing.text.JTextComponent;

/**
 *JTextComponentGetter
 *
 * Get the active jtextcomponent that the user is working in.
 *
 *
 */

interface JTextComponentGetter
{
   /**
    * Implementers return the text component currently in use.
    */
   public JTextComponent getActiveJTextComponent();
}
