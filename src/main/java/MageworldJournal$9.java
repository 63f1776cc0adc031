/*
 * Action that writes dbg lines around a single call to addJournalTab on the main journal window,
 * passing no arguments.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$9 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$9(MageworldJournal outer, String name) { super(name); this.outer = outer; }
    public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionNewJournalTab : actionPerformed");
	outer.addJournalTab();
	MageworldJournal.dbg.println("MwJ: actionNewJournalTab : actionPerformed - end");
    }
  };
