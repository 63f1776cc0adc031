import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a popup menu where the popup trigger happened. The trigger comes on the press on some
 * systems and on the release on others, so both are checked.
 */
public class RightClickPopup extends MouseAdapter {

  private JPopupMenu popup;

  public RightClickPopup(JPopupMenu popupIn) {
    popup = popupIn;
  }

  public void mousePressed(MouseEvent e) {
    showIfTrigger(e);
  }

  public void mouseReleased(MouseEvent e) {
    showIfTrigger(e);
  }

  private void showIfTrigger(MouseEvent e) {
    if (e.isPopupTrigger()) popup.show(e.getComponent(), e.getX(), e.getY());
  }
}
