/*
 * Action that logs through dbg and sets the owning ship's state to 3 with setStateAndFlip,
 * whatever its current state is.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$45 extends AbstractAction {
	    private final MageworldJournal.Ship ship;
	    MageworldJournal$45(MageworldJournal.Ship ship, String name) { super(name); this.ship = ship; }

	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionNo : actionPerformed");
		    ship.setStateAndFlip(3);
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionNo : action Performed - end");
	      }
    };
