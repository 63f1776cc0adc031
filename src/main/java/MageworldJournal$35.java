/*
 * Action that logs through dbg and sets the owning square's state to 1, the value the click action
 * uses for explored.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$35 extends AbstractAction {
	    private final MageworldJournal.Square square;
	    MageworldJournal$35(MageworldJournal.Square square, String name) { super(name); this.square = square; }
	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Square* : actionExplored : actionPerformed");
		    square.setState(1);
		    MageworldJournal.dbg.println("MwJ : *Square* : actionExplored : actionPerformed - end");
	      }
	    };
