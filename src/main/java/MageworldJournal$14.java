/*
 * Action built with a display name and a reference to the main journal window; invoking it changes
 * no state.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$14 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$14(MageworldJournal outer, String name) { super(name); this.outer = outer; }
    public void actionPerformed(ActionEvent e) {
    }
  };
