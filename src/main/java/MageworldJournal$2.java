import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/// Here I add windowlistener to primary frame so I can prompt user to save 
/// data when they exit.
class MageworldJournal$2 extends WindowAdapter {
      private final MageworldJournal outer;
      MageworldJournal$2(MageworldJournal outer) { this.outer = outer; }

      /**
       * Whether the window may close is decided by the save prompt.
       */
      public void windowClosing(WindowEvent e) {
	    MageworldJournal.dbg.println("MwJ: buildPrimaryFrame : primFrame.addWindowListener(new WindowAdapter : windowClosing");
	    // JFrame applies the default close operation after listeners return, so this choice
	    // governs this close: exit on true, stay open otherwise.
	    if( outer.askSave("Save before exit?") ) outer.primFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    else outer.primFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	    MageworldJournal.dbg.println("MwJ: buildPrimaryFrame : primFrame.addWindowListener(new WindowAdapter : windowClosing - end");
        }
  }
