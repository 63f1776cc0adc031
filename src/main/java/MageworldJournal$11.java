/*
 * Action that writes a dbg line, calls addGlobalJournalTab on the main journal window to add a
 * global journal tab, and writes a second dbg line afterwards.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$11 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$11(MageworldJournal outer, String name) { super(name); this.outer = outer; }
    public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionNewGlobalTab : actionPerformed");
	outer.addGlobalJournalTab();
	MageworldJournal.dbg.println("MwJ: actionNewGlobalTab : actionPerformed - end");
    }
  };
