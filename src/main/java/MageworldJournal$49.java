/*
 * Runnable that scrolls the path history's jsp pane to its right edge by setting the horizontal
 * scroll bar to its maximum.
 */
import javax.swing.JScrollBar;

class MageworldJournal$49 implements Runnable {
	    private final MageworldJournal.PathHistory pathHistory;
	    MageworldJournal$49(MageworldJournal.PathHistory pathHistory) { this.pathHistory = pathHistory; }
	      public void run() {
		  JScrollBar horz = pathHistory.jsp.getHorizontalScrollBar();
		  // Swing's scroll bar model clamps the value, so with maximum 500 and a visible extent of
		  // 100 the bar settles at 400.
		  horz.setValue(horz.getMaximum());
	      }
	    }
