/*
 * Action that logs through dbg and sets the owning square's state to 3, with no other change to
 * the board or its notes.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$38 extends AbstractAction {
	    private final MageworldJournal.Square square;
	    MageworldJournal$38(MageworldJournal.Square square, String name) { super(name); this.square = square; }
	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Square* : actioncomebackhere : actionPerformed");
		    square.setState(3);
		    MageworldJournal.dbg.println("MwJ : *Square* : actioncomebackhere : actionPerformed - end");
	      }
	    };
