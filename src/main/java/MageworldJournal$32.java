/*
 * Focus listener for a map square's quick note field: gaining focus does nothing, while losing
 * focus logs the square's coordinates and text, then passes the field's current text to
 * setToolTipTextAndMarkChanged.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class MageworldJournal$32 implements FocusListener {
	    private final MageworldJournal.Square square;
	    MageworldJournal$32(MageworldJournal.Square square) { this.square = square; }

	      public void focusGained(FocusEvent evt) { }
	      public void focusLost(FocusEvent evt) {
		    MageworldJournal.dbg.println("MwJ: Square : quickNoteFld : FocusListener : focusLost : x="+square.x+" y="+square.y+" quicknote="+square.quickNoteFld.getText());
		    square.setToolTipTextAndMarkChanged(square.quickNoteFld.getText());
	      }
	    }
