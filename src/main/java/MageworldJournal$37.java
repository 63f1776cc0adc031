import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$37 extends AbstractAction {
	    private final MageworldJournal.Square square;
	    MageworldJournal$37(MageworldJournal.Square square, String name) { super(name); this.square = square; }
	      /**
	       * Marks this square as here (2). The state 2 guard stops a repeat click from appending a
	       * duplicate path entry. Any other square in state 2 becomes explored (1).
	       */
	      public void actionPerformed(ActionEvent e) {
		    MageworldJournal.dbg.println("MwJ : *Square* : actioniamhere : actionPerformed");
			    // in case I'm dumb and click it twice
			    if( square.state != 2 ) {
			      square.setState(2);
			      square.outer.swapMapNotes(square.x, square.y);
			      square.outer.getMapAndReadmeTabs();
			      //change all the other "iamhere" to explored
			      for(int cy=0; cy<8; ++cy)
				for( int cx=0; cx<8; ++cx)
				  if( (cx != square.x || cy != square.y) && square.outer.myBoard.myCell[cx][cy].mySquare.state==2) {
				    //this is a square, theres only one
				    //but the for loops will still go through
				    //it again, so sanity check
				    //also cant just make them unknown, might be marked "coming back"
				    square.outer.myBoard.myCell[cx][cy].mySquare.setState(1);
				    //now set the ship in that direction
				    int dr = square.getDirectionOf(cx,cy);
				    // getDirectionOf gives -1 when no direction applies; then no ship on this
				    // square changes.
				    if(dr>-1)square.outer.myBoard.myCell[square.x][square.y].myShip[dr].setStateAndFlip(1);
				  }
			      square.outer.pathHist.append(MageworldJournal.squareName(square.x,square.y));
			    }
		    
		    MageworldJournal.dbg.println("MwJ : *Square* : actioniamhere : actionPerformed - end");
	      }
	    };
