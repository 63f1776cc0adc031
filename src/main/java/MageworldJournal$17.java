/*
 * Action that calls findMainDirs and then findMyDocsDirs, each with the CHANGE constant, so the
 * first call finishes before the second starts.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$17 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$17(MageworldJournal outer, String name) { super(name); this.outer = outer; }
      public void actionPerformed(ActionEvent e) {
	outer.findMainDirs(MageworldJournal.CHANGE);
	outer.findMyDocsDirs(MageworldJournal.CHANGE);
      }
 };
