/*
 * Action that logs through dbg and sets the owning ship's state to 2 with setStateAndFlip,
 * whatever its current state is.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$43 extends AbstractAction {
	    private final MageworldJournal.Ship ship;
	    MageworldJournal$43(MageworldJournal.Ship ship, String name) { super(name); this.ship = ship; }

	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionGone : actionPerformed");
		    ship.setStateAndFlip(2);
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionGone : actionPerformed - end");
	      }
	    };
