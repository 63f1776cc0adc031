import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//buildPrimaryFrame
/// Here I add mouselistener to jtp, so I can detect which tab is being clicked.  
class MageworldJournal$1 extends MouseAdapter {
      private final MageworldJournal outer;
      MageworldJournal$1(MageworldJournal outer) { this.outer = outer; }

    public void mousePressed(MouseEvent e) {
	    MageworldJournal.dbg.println("MwJ: buildPrimaryFrame : jtp.addMouseListener(new MouseAdapter() : mousePresed");
		//First check if they clicked on the tab
		int i=outer.jtp.indexAtLocation(e.getX(),e.getY());
	    	// A negative index means the press missed every tab, so nothing changes.
	    	if(i>-1) {
			//clicked on the tab
		      MageworldJournal.Journal j=outer.getJournalFromTab(i);
		      if(j!=null) {
			        //Clicked on a Journal tab
			        outer.updateGather(j.autoGather, j.title, j.sortAutoGatherBy);
			        j.jrnlNoteEditor.requestFocus();
			        outer.lastFocusedTE=j.jrnlNoteEditor;
		      }
		      else {
			        //if readme tab...
			        if( outer.jtp.getComponentAt(i) == outer.readmePanel ) {
			          outer.readme.requestFocus();
			          outer.lastFocusedTE=outer.readme;
			        }
			        else {
			            //not journal or readme, must be map tab
					outer.myBoard.myCell[outer.currentSqX][outer.currentSqY].mapNotesE.requestFocus();
					outer.lastFocusedTE=outer.myBoard.myCell[outer.currentSqX][outer.currentSqY].mapNotesE;
			        }
			      }
		    }//clicked on the tab
	    MageworldJournal.dbg.println("MwJ: buildPrimaryFrame : jtp.addMouseListener(new MouseAdapter() : mousePresed - end");
    }
  };
