/*
 * Action run when a map square is clicked: it may mark the square explored, then makes that
 * square's notes current with swapMapNotes and refreshes the tabs with getMapAndReadmeTabs.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$34 extends AbstractAction {
	    private final MageworldJournal.Square square;
	    MageworldJournal$34(MageworldJournal.Square square, String name) { super(name); this.square = square; }
	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Square* : actionSquareClick : actionPerformed");
		    // unexplored (0) becomes explored (1)
		    if(square.state==0 && MageworldJournal.exploredOnLeftClick)
		      square.setState(1);
		    // A square in state 3, or any square while exploredOnLeftClick is false, keeps its
		    // state but still reaches this call and the tab refresh after it.
		    square.outer.swapMapNotes(square.x, square.y);
		    square.outer.getMapAndReadmeTabs();
		    MageworldJournal.dbg.println("MwJ : *Square* : actionSquareClick : actionPerformed - end");
	      }
	    };
