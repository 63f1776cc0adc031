/*
 * Action that logs through dbg and sets the owning ship's state to 1 with setStateAndFlip,
 * whatever its current state is.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$42 extends AbstractAction {
	    private final MageworldJournal.Ship ship;
	    MageworldJournal$42(MageworldJournal.Ship ship, String name) { super(name); this.ship = ship; }

	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionHere : actionPerformed");
		    ship.setStateAndFlip(1);
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionHere : actionPerformed - end");
	      }
	    };
