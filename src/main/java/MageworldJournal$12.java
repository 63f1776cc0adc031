/*
 * Action that logs entry through dbg, asks the main journal window to remove the readme tab with
 * delreadmeTab, then logs the exit.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$12 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$12(MageworldJournal outer, String name) { super(name); this.outer = outer; }
    public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionDelReadmeTab : actionPerformed");
	outer.delreadmeTab();
	MageworldJournal.dbg.println("MwJ: actionDelReadmeTab : actionPerformed - end");
    }
};
