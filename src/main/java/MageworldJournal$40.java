/*
 * Action for a ship button that toggles its state between 1 and 2 through setStateAndFlip, and
 * moves any other state to 1.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Ship classs

class MageworldJournal$40 extends AbstractAction {
	    private final MageworldJournal.Ship ship;
	    MageworldJournal$40(MageworldJournal.Ship ship, String name) { super(name); this.ship = ship; }

	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionShipClick : actionPerformed");
		    // cycles here (1) and gone (2); any other state becomes here
		    if(ship.state==0 || ship.state>=3) ship.setStateAndFlip(1);
		    else {
		      // Examples: state 4 becomes 1, state 1 becomes 2, state 2 becomes 1, and a negative
		      // state such as -1 falls through to become 1.
		      if(ship.state==1) ship.setStateAndFlip(2);
		      else ship.setStateAndFlip(1);
		    }
		    MageworldJournal.dbg.println("MwJ : *Ship* : actionShipClick : actionPerformed - end");
	      }
	    };
