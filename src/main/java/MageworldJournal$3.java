/*
 * Action that shows a modal information dialog titled "About", parented to primFrame, whose
 * message text includes the VERSION constant; dbg lines are written before and after the dialog.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class MageworldJournal$3 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$3(MageworldJournal outer, String name) { super(name); this.outer = outer; }
      public void actionPerformed(ActionEvent e) { 
	MageworldJournal.dbg.println("MwJ: actionAbout : actionPerformed");
	JOptionPane.showMessageDialog(outer.primFrame,"Mageworld Journal "+MageworldJournal.VERSION+"\nCopyright 2005 By Sam Sample (Wayfarer)\nauthor@example.com", "About", JOptionPane.INFORMATION_MESSAGE);
	MageworldJournal.dbg.println("MwJ: actionAbout : actionPerformed - end");
      }
  };
