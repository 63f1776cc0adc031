/*
 * Action that logs through dbg and shows the main window's font popup by calling fontPopup.show
 * with the fixed arguments 0.50f and 0.0f.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$15 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$15(MageworldJournal outer, String name) { super(name); this.outer = outer; }
    public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionFont : actionPerformed");
	outer.fontPopup.show(0.50f, 0.0f);
	MageworldJournal.dbg.println("MwJ: actionFont : actionPerformed - end");
    }
};
