/*
 * Action that logs through dbg and sets the owning square's state to 0, the value the click action
 * treats as unexplored.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$36 extends AbstractAction {
	    private final MageworldJournal.Square square;
	    MageworldJournal$36(MageworldJournal.Square square, String name) { super(name); this.square = square; }
	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Square* : actionUnExplored : actionPerformed");
		    square.setState(0);
		    MageworldJournal.dbg.println("MwJ : *Square* : actionUnExplored : actionPerformed - end");
	      }
	    };
