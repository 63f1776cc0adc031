/*
 * Action that logs through dbg and sets the owning ship's state to 4 with setStateAndFlip,
 * whatever its current state is.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$44 extends AbstractAction {
	    private final MageworldJournal.Ship ship;
	    MageworldJournal$44(MageworldJournal.Ship ship, String name) { super(name); this.ship = ship; }

	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionBlocked : actionPerformed");
		    ship.setStateAndFlip(4);
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionBlocked : actionPerformed - end");
	      }
	    };
