/*
 * Action listener on a square's quick note field that logs the coordinates and text, then passes
 * the field's text to setToolTipTextAndMarkChanged, the same update the focus listener makes on
 * focus loss.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MageworldJournal$33 implements ActionListener {
	    private final MageworldJournal.Square square;
	    MageworldJournal$33(MageworldJournal.Square square) { this.square = square; }

	      public void actionPerformed(ActionEvent event){
		    MageworldJournal.dbg.println("MwJ: Square : quickNoteFld : ActionListener : actionPerformed : x="+square.x+" y="+square.y+" quicknote="+square.quickNoteFld.getText());
		    square.setToolTipTextAndMarkChanged(square.quickNoteFld.getText());
	      }
	    }
