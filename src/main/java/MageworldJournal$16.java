/*
 * Action that runs the main window's gather routine once per invocation, writing a dbg log line
 * before and after the call.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$16 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$16(MageworldJournal outer, String name) { super(name); this.outer = outer; }
       public void actionPerformed(ActionEvent e) {
	MageworldJournal.dbg.println("MwJ: actionGather : actionPerformed");
	outer.gather();
	MageworldJournal.dbg.println("MwJ: actionGather : actionPerformed");
       }
  };
