/*
 * Each test gives a JournalDriver a fresh temporary home, may write character files (.mwj property
 * files) and an ini naming the start character, then starts the program on the event thread. It
 * drives the program from the test thread. Items that open a dialog are chosen with menu, which
 * only queues the click, so the next answer or answerText call finds that dialog. Items that ask
 * nothing use menuAndWait. Restarts dispose every window and start again from the files that were
 * saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

/** Start, characters, saving, journal tabs, font, Edit menu, Help and Folders. */
public class CharacterTest {

  /**
   * Reassigned when a test starts a second program; tearDown quits only the last one.
   */
  JournalDriver d;

  @After
  public void tearDown() throws Exception {
    d.quit();
  }

  @Test
  public void firstStartAsksForACharacterAndAStartCharacterLoadsWithoutAsking() throws Exception {
    // No character file or ini exists yet, so the program asks for a name while being built.
    // startAsync is needed because started waits for the constructor to return, which happens only
    // after the answer.
    d = new JournalDriver();
    d.startAsync();
    JournalDriver.answerText("Aria", "OK");
    d.started();
    assertEquals("Mageworld Journal - Aria", d.mw.primFrame.getTitle());
    assertEquals("Journal|Map A1", d.tabTitles());
    d.quit();

    // A new temporary home has no ini, so character writes one naming Bo, and Bo loads without a
    // question.
    d = new JournalDriver();
    d.character("Bo", "hello");
    d.start();
    assertFalse(JournalDriver.dialogShowing());
    assertEquals("Mageworld Journal - Bo", d.mw.primFrame.getTitle());
    assertEquals("hello", d.journal(0).getText());
  }

  @Test
  public void switchToANewCharacterAndBackAskingToSaveFirst() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    d.start();
    d.menu("New/Switch Character");
    JournalDriver.answerText("Cy", "OK");
    assertEquals("Mageworld Journal - Cy", d.mw.primFrame.getTitle());
    assertEquals("", d.journal(0).getText());

    JournalDriver.type(d.journal(0), "notes of Cy");
    d.menu("New/Switch Character");
    // Unsaved typing makes the switch ask first; Yes writes Cy.mwj before the new name is asked.
    assertEquals("Save before switching characters?", JournalDriver.answer("Yes"));
    JournalDriver.answerText("Bo", "OK");
    assertEquals("hello", d.journal(0).getText());
    assertTrue(new File(d.docs, "Cy.mwj").exists());

    // Cancel in the question, or an empty name, keeps the loaded character
    d.menu("New/Switch Character");
    // An empty name and a Cancel each leave Bo loaded, as the title check below shows.
    JournalDriver.answerText("", "OK");
    d.menu("New/Switch Character");
    JournalDriver.answer("Cancel");
    assertEquals("Mageworld Journal - Bo", d.mw.primFrame.getTitle());
  }

  @Test
  public void deleteAnotherCharacterAndTheLoadedOne() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    // The ini already exists, so Bo stays the start character.
    d.character("Cy", "other");
    d.start();
    d.menu("Delete Character");
    JournalDriver.answerText("Cy", "OK");
    JournalDriver.answer("Yes");
    assertFalse(new File(d.docs, "Cy.mwj").exists());
    assertEquals("Mageworld Journal - Bo", d.mw.primFrame.getTitle());

    d.menu("Delete Character");
    JournalDriver.answerText("Bo", "OK");
    JournalDriver.answer("Yes");
    // Deleting the loaded character asks for the next one's name.
    JournalDriver.answerText("Dee", "OK");
    assertFalse(new File(d.docs, "Bo.mwj").exists());
    assertEquals("Mageworld Journal - Dee", d.mw.primFrame.getTitle());

    // No in the confirmation deletes nothing
    d.menu("Save");
    d.menu("Delete Character");
    JournalDriver.answerText("Dee", "OK");
    JournalDriver.answer("No");
    assertTrue(new File(d.docs, "Dee.mwj").exists());
  }

  @Test
  public void savedJournalsAndGlobalJournalsComeBackAfterARestart() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    d.start();
    JournalDriver.type(d.journal(0), " world");
    d.menu("New Global Journal Tab");
    JournalDriver.answerText("Lore", "OK");
    JournalDriver.type(d.journal(1), "shared lore");
    // menuAndWait lets the save finish before the unsaved flag is read.
    d.menuAndWait("Save");
    assertFalse(d.mw.unsaved);

    d.restart();
    // Global journals follow the character's journals and come before the map tab.
    assertEquals("Journal|Lore (global)|Map A1", d.tabTitles());
    assertEquals("hello world", d.journal(0).getText());
    assertEquals("shared lore", d.journal(1).getText());
    assertFalse(d.mw.unsaved);
  }

  @Test
  public void journalTabsAreAddedBeforeTheMapAndDeletedAndGlobalOnesAreShared() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    d.start();
    d.menu("New Journal Tab");
    JournalDriver.answerText("Quests", "OK");
    // The new tab becomes the selected one.
    assertEquals("Quests", JournalDriver.get(() -> d.mw.jtp.getTitleAt(d.mw.jtp.getSelectedIndex())));
    d.menu("New Global Journal Tab");
    JournalDriver.answerText("Lore", "OK");
    d.menu("New Journal Tab");
    // A blank name, like the Cancel below, adds no tab.
    JournalDriver.answerText("  ", "OK");
    d.menu("New Global Journal Tab");
    JournalDriver.answer("Cancel");
    assertEquals("Journal|Quests|Lore (global)|Map A1", d.tabTitles());

    d.selectTab("Quests");
    d.menu("Delete Journal Tab");
    JournalDriver.answer("Yes");
    assertEquals("Journal|Lore (global)|Map A1", d.tabTitles());
    d.selectTab("Map A1");
    d.menu("Delete Journal Tab");
    // The map tab is not a journal, so a message is shown and nothing is deleted.
    assertTrue(JournalDriver.answer("OK").contains("select the journal tab"));
    assertEquals("Journal|Lore (global)|Map A1", d.tabTitles());
    assertTrue(d.mw.unsaved);

    d.menuAndWait("Save");
    // Everything is saved, so no question comes before the name; the global tab carries over to
    // the new character.
    d.menu("New/Switch Character");
    JournalDriver.answerText("Cy", "OK");
    assertEquals("Journal|Lore (global)|Map A1", d.tabTitles());
  }

  @Test
  public void windowCloseCancelKeepsTheWindowAndUnsavedChanges() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    d.start();
    JournalDriver.type(d.journal(0), "!");
    // Only queues WINDOW_CLOSING; the save question is answered next.
    d.closeWindow();
    assertEquals("Save before exit?", JournalDriver.answer("Cancel"));
    assertTrue(d.mw.primFrame.isDisplayable());
    // With DO_NOTHING_ON_CLOSE, Swing itself does not close the frame after the Cancel.
    assertEquals(JFrame.DO_NOTHING_ON_CLOSE, d.mw.primFrame.getDefaultCloseOperation());
    assertTrue(d.mw.unsaved);
  }

  @Test
  public void fontChangesEveryEditorAtOnceAndIsKeptAfterARestart() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    d.start();
    d.fontBox("Bold");
    assertEquals(Font.BOLD, d.journal(0).getFont().getStyle());
    // A map notes editor and the readme change together with the journal.
    assertEquals(Font.BOLD, d.mw.myBoard.myCell[7][7].mapNotesE.getFont().getStyle());
    assertEquals(Font.BOLD, d.mw.readme.getFont().getStyle());

    d.menu("Save");
    d.restart();
    assertEquals(Font.BOLD, d.journal(0).getFont().getStyle());
    // A different cell from the one checked before the restart.
    assertEquals(Font.BOLD, d.mw.myBoard.myCell[0][0].mapNotesE.getFont().getStyle());
  }

  @Test
  public void editMenuAndRightClickPopupWorkOnAJournal() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    d.start();
    DCHTextEditor e = d.journal(0);
    d.selectTab("Journal");
    JournalDriver.edt(e::requestFocusInWindow);
    // Waits up to 100 tries of 50 ms for the editor to own focus before the Edit menu is used.
    for (int n = 0; n < 100 && !JournalDriver.get(e::isFocusOwner); n++) Thread.sleep(50);

    JournalDriver.type(e, " world");
    // A single Undo removes all of " world".
    d.menuAndWait("Undo");
    assertEquals("hello", e.getText());
    JournalDriver.edt(e::selectAll);
    d.menuAndWait("Copy");
    assertEquals("hello", e.getToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    d.menuAndWait("Cut");
    assertEquals("", e.getText());
    d.menuAndWait("Paste");
    // After the Cut empties the editor, two pastes of "hello" give "hellohello".
    d.menuAndWait("Paste");
    assertEquals("hellohello", e.getText());

    // Opening the popup after a save, with the undo history kept, leaves nothing unsaved
    d.menuAndWait("Save");
    JournalDriver.edt(() -> {
      // The final true marks the press as the popup trigger; button 3 at (5, 5).
      e.dispatchEvent(new MouseEvent(e, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
          MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
    });
    assertTrue(e.popup.isVisible());
    assertFalse(d.mw.unsaved);
    JournalDriver.edt(() -> {
      // Cutting the first five characters of "hellohello" leaves "hello".
      e.select(0, 5);
      ((JMenuItem)JournalDriver.find(e.popup, JMenuItem.class, "Cut")).doClick();
    });
    assertEquals("hello", e.getText());
    assertTrue(d.mw.unsaved);
    d.menuAndWait("Save");
    // Undo after a save brings back the cut text and marks the journal unsaved again.
    d.menuAndWait("Undo");
    assertEquals("hellohello", e.getText());
    assertTrue(d.mw.unsaved);
  }

  @Test
  public void helpShowsTheHelpPageAndAboutTheVersion() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    d.start();
    d.menuAndWait("Help");
    HTMLFrame hf = JournalDriver.get(() -> {
      for (Window w : Window.getWindows()) if (w instanceof HTMLFrame && w.isShowing()) return (HTMLFrame)w;
      return null;
    });
    assertEquals("Mageworld Journal Help", hf.getTitle());
    String text = "";
    // Polls up to 100 times, 50 ms apart, until the page text contains "Gather".
    for (int n = 0; n < 100 && !text.contains("Gather"); n++) {
      Thread.sleep(50);
      text = JournalDriver.get(() -> hf.htmlPane.getDocument().getText(0, hf.htmlPane.getDocument().getLength()));
    }
    assertTrue(text.contains("New Global Journal Tab"));

    d.menu("About");
    assertTrue(JournalDriver.answer("OK").startsWith("Mageworld Journal " + MageworldJournal.VERSION));
  }

  @Test
  public void foldersMovesTheCharactersToANewDocsFolderUsedAfterARestart() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    d.character("Cy", "old");
    File nd = Files.createTempDirectory("docs").toFile();
    Files.write(new File(nd, "Cy.mwj").toPath(), "journals=0\n".getBytes());
    d.start();
    d.menu("Folders");
    // The first chooser is cancelled; the second picks the new docs folder.
    JournalDriver.chooseFile(null);          // the Mageworld folder stays
    JournalDriver.chooseFile(nd);
    assertTrue(new File(nd, "Bo.mwj").exists());
    // The Cy.mwj already in the new folder keeps its own contents.
    assertEquals("journals=0\n", new String(Files.readAllBytes(new File(nd, "Cy.mwj").toPath())));
    assertEquals(nd.getPath(), d.iniProps().getProperty("docsDir"));

    JournalDriver.type(d.journal(0), " there");
    d.menuAndWait("Save");
    d.restart();
    // After the restart the new folder is read from the ini and Bo's saved text is found there.
    assertEquals(nd, d.mw.docsDir);
    assertEquals("hello there", d.journal(0).getText());
  }
}
