/*
 * Action that asks "Save before switching characters?" through askSave and, only when that returns
 * true, calls getAndLoadUser with true.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$7 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$7(MageworldJournal outer, String name) { super(name); this.outer = outer; }
      public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionNew : actionPerformed");
	if(outer.askSave("Save before switching characters?")) outer.getAndLoadUser(true);
	MageworldJournal.dbg.println("MwJ: actionNew : actionPerformed - end");
      }
  };
