import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The map: squares, ships, quick notes, square notes and the path. */
public class MapTest {

  JournalDriver d;

  @Before
  public void setUp() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    // Each test starts with character Bo loaded.
    d.start();
  }

  @After
  public void tearDown() throws Exception {
    d.quit();
  }

  /** Right-clicks the component and chooses the item from its popup. */
  static void popup(JComponent c, String item) throws Exception {
    // A MOUSE_PRESSED event for button 3 is sent at (3,3) with popupTrigger true, which opens the
    // component's popup menu. The next step finds that popup as the first element of
    // MenuSelectionManager's selected path.
    JournalDriver.edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED,
        System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, 3, 3, 1, true, MouseEvent.BUTTON3)));
    JournalDriver.edt(() -> {
      MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
      JPopupMenu pm = (JPopupMenu)path[0];
      ((JMenuItem)JournalDriver.find(pm, JMenuItem.class, item)).doClick();
      // The popup is hidden after the choice, so each call to popup starts with no menu open.
      pm.setVisible(false);
    });
    JournalDriver.idle();
  }

  /**
   * The cast means only button components can be passed, and doClick runs on the event thread.
   */
  static void click(JComponent b) throws Exception {
    JournalDriver.edt(((javax.swing.AbstractButton)b)::doClick);
  }

  @Test
  public void clickingASquareExploresItAndShowsItsOwnNotesInTheMapTab() throws Exception {
    MageworldJournal.Square d4 = d.square(3, 3);
    d.selectTab("Journal");
    // Clicking from the Journal tab explores the unexplored D4 (state 1). It switches to the map
    // tab, titled after the square, and puts that square's notes scroll pane first in mapPanel.
    click(d4);
    assertEquals(1, d4.state);
    assertEquals("Map D4", JournalDriver.get(() -> d.mw.jtp.getTitleAt(d.mw.jtp.getSelectedIndex())));
    assertSame(d.mw.myBoard.myCell[3][3].mapNotesSP, d.mw.mapPanel.getComponent(0));
    JournalDriver.type(d.mw.myBoard.myCell[3][3].mapNotesE, "an inn");
    assertTrue(d.mw.unsaved);

    // Each square keeps its own notes editor, so F6 shows an empty one while D4 keeps "an inn".
    click(d.square(5, 5));
    assertEquals("Map F6", d.tabTitles().split("\\|")[1]);
    assertSame(d.mw.myBoard.myCell[5][5].mapNotesSP, d.mw.mapPanel.getComponent(0));
    assertEquals("", d.mw.myBoard.myCell[5][5].mapNotesE.getText());
    assertEquals("an inn", d.mw.myBoard.myCell[3][3].mapNotesE.getText());

    // only an unexplored square is promoted
    popup(d4, "Come back here");
    // D4 is in state 3 after "Come back here", and a click leaves it at 3.
    click(d4);
    assertEquals(3, d4.state);
  }

  @Test
  public void aLeftClickLeavesTheSquareUnexploredWhenTheIniSaysSo() throws Exception {
    // With exploredOnLeftClick false, the click leaves B2 at state 0 but still makes it the
    // current square (currentSqX 1).
    d.ini("startChar", "Bo", "exploredOnLeftClick", "false");
    d.restart();
    click(d.square(1, 1));
    assertEquals(0, d.square(1, 1).state);
    assertEquals(1, d.mw.currentSqX);
  }

  @Test
  public void eachSquareStateHasItsColourAndIAmHereMarksTheShipAndThePath() throws Exception {
    MageworldJournal.Square d4 = d.square(3, 3);
    HashSet colours = new HashSet();
    String[] items = {"Need to go here", "Unexplored", "Explored", "I am here", "Come back here"};
    // The items are in state order, so item i sets state i - 1, from -1 up to 3, and each state
    // must give a different background.
    for (int i = 0; i < items.length; i++) {
      popup(d4, items[i]);
      assertEquals(i - 1, d4.state);
      colours.add(d4.getBackground());
    }
    assertEquals(5, colours.size());

    // Moving from D4 to E5, its neighbour in direction 3, leaves D4 explored and E5 current. It
    // sets D4's ship 3 and E5's ship 7, the same edge seen from both sides. D4 is in the path
    // twice because it was also chosen in the loop above. Choosing the current square again adds
    // nothing.
    popup(d4, "I am here");
    popup(d.square(4, 4), "I am here");
    assertEquals(1, d4.state);
    assertEquals(2, d.square(4, 4).state);
    assertEquals(1, d.ship(3, 3, 3).state);
    assertEquals(1, d.ship(4, 4, 7).state);
    assertEquals(" D4 D4 E5", d.mw.pathHist.path);
    popup(d.square(4, 4), "I am here");
    assertEquals(" D4 D4 E5", d.mw.pathHist.path);

    // 90 more moves make the path text wider than its view. The scroll bar must then sit at its
    // far end, showing the latest squares.
    for (int i = 0; i < 45; i++) {
      popup(d.square(4, 3), "I am here");
      popup(d.square(4, 4), "I am here");
    }
    JournalDriver.idle();
    JScrollBar bar = d.mw.pathHist.jsp.getHorizontalScrollBar();
    assertTrue(bar.getMaximum() > bar.getVisibleAmount());
    assertEquals(bar.getMaximum(), bar.getValue() + bar.getVisibleAmount());
  }

  @Test
  public void iAmHereAwayFromTheOldSquareTurnsItExploredAndMarksNoShip() throws Exception {
    // A1 and F6 are not neighbours, so A1 still turns explored but none of F6's eight ships is
    // set.
    popup(d.square(0, 0), "I am here");
    popup(d.square(5, 5), "I am here");
    assertEquals(1, d.square(0, 0).state);
    for (int i = 0; i < 8; i++) assertEquals(0, d.ship(5, 5, i).state);
  }

  @Test
  public void aShipCyclesAndEachStateShowsOnBothSidesEvenAtTheEdge() throws Exception {
    // Ship 2 of D4 (east) and ship 6 of E4 (west) mark the same edge. A click moves state 1 to 2
    // and any other state to 1: 0→1→2→1 here, and later Blocked→1 and No→1.
    MageworldJournal.Ship east = d.ship(3, 3, 2);
    MageworldJournal.Ship facing = d.ship(4, 3, 6);
    click(east);
    assertEquals("H", facing.getText());
    click(east);
    assertEquals(2, facing.state);
    click(east);
    assertEquals(1, east.state);
    HashSet marks = new HashSet();
    String[] items = {"Unknown", "Here", "Gone", "No", "Blocked"};
    for (int i = 0; i < items.length; i++) {
      popup(east, items[i]);
      assertEquals(i, east.state);
      assertEquals(i, facing.state);
      assertEquals(east.getText(), facing.getText());
      marks.add(east.getText());
    }
    assertEquals(5, marks.size());
    click(east);
    assertEquals(1, facing.state);
    popup(east, "No");
    click(east);
    assertEquals(1, facing.state);

    // H8 has no neighbour in direction 3, so only its own ship changes. The three set ships in the
    // whole grid are east, facing and edge.
    MageworldJournal.Ship edge = d.ship(7, 7, 3);
    click(edge);
    assertEquals(1, edge.state);
    assertEquals("H", edge.getText());
    int set = 0;
    for (int x = 0; x < 8; x++)
      for (int y = 0; y < 8; y++)
        for (int i = 0; i < 8; i++) if (d.ship(x, y, i).state != 0) set++;
    assertEquals(3, set);
  }

  @Test
  public void aQuickNoteBecomesTheTooltipAndMarksUnsaved() throws Exception {
    MageworldJournal.Square c3 = d.square(2, 2);
    // postActionEvent acts like pressing Enter in the field. The note becomes the square's tooltip
    // and marks the journal unsaved.
    JournalDriver.edt(() -> {
      c3.quickNoteFld.setText("ogre");
      c3.quickNoteFld.postActionEvent();
    });
    assertEquals("ogre", c3.getToolTipText());
    assertTrue(d.mw.unsaved);

    d.menuAndWait("Save");
    // Posting the unchanged note again after Save must not mark it unsaved. An empty note clears
    // the tooltip to null and does mark it unsaved.
    JournalDriver.edt(c3.quickNoteFld::postActionEvent);
    assertFalse(d.mw.unsaved);
    JournalDriver.edt(() -> {
      c3.quickNoteFld.setText("");
      c3.quickNoteFld.postActionEvent();
    });
    assertNull(c3.getToolTipText());
    assertTrue(d.mw.unsaved);
  }

  @Test
  public void theWholeMapAndPathComeBackAfterSaveAndRestart() throws Exception {
    // D4 then D5 builds the path and sets D4's ship 4 and D5's ship 0. Ship 6 of A8 points off the
    // left edge but is still stored.
    popup(d.square(3, 3), "I am here");
    popup(d.square(3, 4), "I am here");
    popup(d.square(6, 0), "Need to go here");
    popup(d.ship(0, 7, 6), "Blocked");
    JournalDriver.edt(() -> {
      d.square(1, 6).quickNoteFld.setText("tower");
      d.square(1, 6).quickNoteFld.postActionEvent();
    });
    click(d.square(2, 5));
    JournalDriver.type(d.mw.myBoard.myCell[2][5].mapNotesE, "a well");
    d.menuAndWait("Save");

    d.restart();
    assertEquals(1, d.square(3, 3).state);
    assertEquals(2, d.square(3, 4).state);
    assertEquals(-1, d.square(6, 0).state);
    assertEquals(1, d.square(2, 5).state);
    assertEquals(1, d.ship(3, 3, 4).state);
    assertEquals(1, d.ship(3, 4, 0).state);
    assertEquals(4, d.ship(0, 7, 6).state);
    // "B" is the mark shown for the Blocked state.
    assertEquals("B", d.ship(0, 7, 6).getText());
    assertEquals("tower", d.square(1, 6).quickNoteFld.getText());
    assertEquals("tower", d.square(1, 6).getToolTipText());
    assertEquals("a well", d.mw.myBoard.myCell[2][5].mapNotesE.getText());
    assertEquals(" D4 D5", d.mw.pathHist.path);
    // The map tab title comes back as C6, the last clicked square, and a freshly loaded journal is
    // not unsaved.
    assertEquals("Journal|Map C6", d.tabTitles());
    assertFalse(d.mw.unsaved);
  }

  @Test
  public void getDirectionOfGivesTheNeighboursDirectionsAndMinusOneOtherwise() throws Exception {
    MageworldJournal.Square d4 = d.square(3, 3);
    // Neighbours are numbered clockwise from (x, y-1): 0 is (x, y-1), 2 is (x+1, y), 4 is (x, y+1)
    // and 6 is (x-1, y). The square itself, and squares two apart such as (5,3) and (3,1), give
    // -1.
    int[][] around = {{3, 2}, {4, 2}, {4, 3}, {4, 4}, {3, 4}, {2, 4}, {2, 3}, {2, 2}};
    for (int i = 0; i < 8; i++) assertEquals(i, d4.getDirectionOf(around[i][0], around[i][1]));
    assertEquals(-1, d4.getDirectionOf(3, 3));
    assertEquals(-1, d4.getDirectionOf(5, 3));
    assertEquals(-1, d4.getDirectionOf(3, 1));
    assertEquals("A1", MageworldJournal.squareName(0, 0));
    assertEquals("H8", MageworldJournal.squareName(7, 7));
  }
}
