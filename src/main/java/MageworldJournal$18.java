/*
 * Action that asks about saving through askSave with the prompt "Save before backup?" and calls
 * backup only when askSave returns true.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$18 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$18(MageworldJournal outer, String name) { super(name); this.outer = outer; }
      public void actionPerformed(ActionEvent e) {
	if(outer.askSave("Save before backup?")) outer.backup();
      }
  };
