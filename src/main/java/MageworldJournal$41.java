/*
 * Action that logs through dbg and resets the owning ship's state to 0 with setStateAndFlip, the
 * same call the click action uses.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$41 extends AbstractAction {
	    private final MageworldJournal.Ship ship;
	    MageworldJournal$41(MageworldJournal.Ship ship, String name) { super(name); this.ship = ship; }

	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionUnknown : actionPerformed");
		    ship.setStateAndFlip(0);
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionUnknown : actionPerformed - end");
	      }
	    };
