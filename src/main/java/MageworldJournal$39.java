/*
 * Action that sets the owning square's state to -1, with the same dbg log line written before and
 * after the call.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$39 extends AbstractAction {
	    private final MageworldJournal.Square square;
	    MageworldJournal$39(MageworldJournal.Square square, String name) { super(name); this.square = square; }
	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Square* : actionneedtogohere : actionPerformed");
		    square.setState(-1);
		    MageworldJournal.dbg.println("MwJ : *Square* : actionneedtogohere : actionPerformed");
	      }
	    };
