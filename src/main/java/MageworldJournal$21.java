/*
 * Action that calls the static runMw and then hands the static inichanged flag to setIniChanged on
 * the main journal window.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MageworldJournal$21 extends AbstractAction {
      private final MageworldJournal outer;
      MageworldJournal$21(MageworldJournal outer, String name) { super(name); this.outer = outer; }
    public void actionPerformed(ActionEvent e) {
        MageworldJournal.runMw();
        // inichanged is read only after runMw returns, so any change made to it during that call
        // reaches setIniChanged.
        outer.setIniChanged(MageworldJournal.inichanged);
    }
  };
