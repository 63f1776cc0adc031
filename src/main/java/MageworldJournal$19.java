/*
 * Action with no logging that forwards each invocation straight to the main journal window's
 * export method.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$19 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$19(MageworldJournal outer, String name) { super(name); this.outer = outer; }
      public void actionPerformed(ActionEvent e) {
	outer.export();
      }
  };
