/*
 * Action that writes dbg lines around a single call to delUser on the main journal window, passing
 * no arguments.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$8 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$8(MageworldJournal outer, String name) { super(name); this.outer = outer; }
      public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionDelUser : actionPerformed");
	outer.delUser();
	MageworldJournal.dbg.println("MwJ: actionDelUser : actionPerformed - end");
      }
  };
