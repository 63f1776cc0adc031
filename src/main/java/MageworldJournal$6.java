/*
 * Action that writes dbg lines around a single call to save on the main journal window, with no
 * confirmation prompt.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$6 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$6(MageworldJournal outer, String name) { super(name); this.outer = outer; }
      public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionSave : actionPerformed");
	outer.save();
	MageworldJournal.dbg.println("MwJ: actionSave : actionPerformed - end");
      }
  };
