/*
 * Window listener that, when its window starts closing, removes the main window's gtext component
 * from fontPopup's change list, with a dbg log line before and after the removal.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//buildGatherArray
class MageworldJournal$27 extends WindowAdapter {
      private final MageworldJournal outer;
      MageworldJournal$27(MageworldJournal outer) { this.outer = outer; }
      public void windowClosing(WindowEvent e) {
		      MageworldJournal.dbg.println("MwJ: buildGatherArray : g.addWindowListener : WindowAdapter : WindowClosing");
		      outer.fontPopup.removeFromChangeList(outer.gtext);
		      MageworldJournal.dbg.println("MwJ: buildGatherArray : g.addWindowListener : WindowAdapter : WindowClosing - end");
      } //windowClosing
};
