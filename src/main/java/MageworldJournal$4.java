/*
 * Action that opens help: each invocation builds a new HTMLFrame for the relative path
 * help/MageworldJournal-help.htm with a fixed title and shows it, with dbg lines around.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$4 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$4(MageworldJournal outer, String name) { super(name); this.outer = outer; }
      public void actionPerformed(ActionEvent e) {
		  MageworldJournal.dbg.println("MwJ: actionHelp : actionPerformed");
		    String url="help/MageworldJournal-help.htm";
		    HTMLFrame hf=new HTMLFrame(url,"Mageworld Journal Help");
		    hf.show();				  
		  MageworldJournal.dbg.println("MwJ: actionHelp : actionPerformed - end");
      }
  };
