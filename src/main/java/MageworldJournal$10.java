/*
 * Action that logs entry through the shared dbg stream, asks the main journal window to delete a
 * journal tab with delJournalTab, then logs the exit.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$10 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$10(MageworldJournal outer, String name) { super(name); this.outer = outer; }
    public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionDelJournalTab : actionPerformed");
	outer.delJournalTab();
	MageworldJournal.dbg.println("MwJ: actionDelJournalTab : actionPerformed - end");
    }
  };
