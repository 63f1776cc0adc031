/*
 * Action that writes a dbg line and then ends the whole program at once through System.exit(0),
 * without asking about saving.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$5 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$5(MageworldJournal outer, String name) { super(name); this.outer = outer; }
    public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionExit : actionPerformed");
	System.exit(0);
	MageworldJournal.dbg.println("MwJ: actionExit : actionPerformed - end");
    }
  };
