/*
 * Action with no logging that forwards each invocation straight to editExtraMwParms on the main
 * journal window.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$22 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$22(MageworldJournal outer, String name) { super(name); this.outer = outer; }
      public void actionPerformed(ActionEvent e) { outer.editExtraMwParms(); }
  };
