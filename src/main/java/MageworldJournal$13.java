/*
 * Action that logs through dbg around a single call to addReadme on the main journal window,
 * always passing -1 as its argument.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$13 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$13(MageworldJournal outer, String name) { super(name); this.outer = outer; }
    public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionAddReadmeTab : actionPerformed");
	outer.addReadme(-1);
	MageworldJournal.dbg.println("MwJ: actionAddReadmeTab : actionPerformed - end");
    }
  };
