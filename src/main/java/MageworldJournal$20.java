/*
 * Action with no logging that forwards each invocation straight to installMw on the main journal
 * window.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$20 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$20(MageworldJournal outer, String name) { super(name); this.outer = outer; }
       public void actionPerformed(ActionEvent e) {
	outer.installMw();
       }
 };
