/*
 * Covers the Readme tab built from the game folder's readme, the heading list that moves through
 * it, deleting and adding that tab with its readmeOpen ini flag, and the Gather window that
 * collects matching lines from every journal. Most tests call startWithStandIn themselves, so
 * tearDown quits only when a driver was made; headingsAreLinesWithALetterAndNoLowerCase makes
 * none.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** The readme tab with its headings, and the gather window. */
public class ReadmeGatherTest {

  JournalDriver d;

  @After
  public void tearDown() throws Exception {
    if (d != null) d.quit();
  }

  /** Starts with Bo, whose journals are Journal and Quests, and the stand-in Mageworld folder. */
  void startWithStandIn() throws Exception {
    d = new JournalDriver();
    File mw = new File(d.home, "Mageworld");
    mw.mkdirs();
    // The file is written as ReadMe.TXT, and the tab is still expected, so the readme is found
    // although its name's case differs from readme.txt.
    StringBuilder text = new StringBuilder(new String(Files.readAllBytes(new File("stubs/mageworld/readme.txt").toPath())));
    // The 100 padding lines push THE END far down, so selecting its heading has to scroll the view
    // (view.y > 0).
    for (int i = 0; i < 100; i++) text.append("more credits\n");
    Files.write(new File(mw, "ReadMe.TXT").toPath(), text.append("THE END\n").toString().getBytes());
    d.ini("startChar", "Bo", "mainDir", mw.getPath());
    d.character("Bo", "buy a sword\nsell the shield\nSword of fire");
    // The second journal, Quests, with auto-gather text REST, is added by editing the saved
    // properties: journals is the count, and journal.1.* are the keys of the journal at index 1.
    Properties p = MageworldJournal.readProps(new File(d.docs, "Bo.mwj"));
    p.setProperty("journals", "2");
    p.setProperty("journal.1.title", "Quests");
    p.setProperty("journal.1.text", "find the sword smith\nrest");
    p.setProperty("journal.1.autoGather", "REST");
    p.store(new java.io.FileOutputStream(new File(d.docs, "Bo.mwj")), null);
    d.start();
  }

  /**
   * Opens Gather on the selected tab, fills the dialog's text field and sort box, and presses OK.
   */
  void gather(String text, boolean sorted) throws Exception {
    d.menu("Gather");
    JDialog g = JournalDriver.dialog();
    JournalDriver.edt(() -> {
      ((JTextField)JournalDriver.find(g, JTextField.class, null)).setText(text);
      ((JCheckBox)JournalDriver.find(g, JCheckBox.class, "Sort alphabetically")).setSelected(sorted);
    });
    JournalDriver.press(g, "OK");
  }

  @Test
  public void theReadmeTabShowsTheReadmeAndAHeadingMovesTheCaretAndViewToIt() throws Exception {
    startWithStandIn();
    // The Readme tab comes after the journals and the map. Its heading list has 7 entries, taken
    // from the readme's headings and the final THE END.
    assertEquals("Journal|Quests|Map A1|Readme", d.tabTitles());
    String text = new String(Files.readAllBytes(new File(d.home, "Mageworld/ReadMe.TXT").toPath())).trim();
    assertEquals(text, d.mw.readme.getText());
    assertEquals(7, d.mw.bookmarks.getModel().getSize());
    assertEquals("CRAFTING 2", d.mw.bookmarks.getModel().getElementAt(4));

    d.selectTab("Readme");
    // Selecting the last heading must put the caret at the start of THE END and scroll so the
    // caret's whole line is inside the visible area.
    JournalDriver.edt(() -> d.mw.bookmarks.setSelectedIndex(6));
    JournalDriver.idle();
    assertEquals(text.indexOf("THE END"), d.mw.readme.getCaretPosition());
    Rectangle caret = JournalDriver.get(() -> d.mw.readme.modelToView(d.mw.readme.getCaretPosition()));
    Rectangle view = JournalDriver.get(() -> d.mw.readme.getVisibleRect());
    assertTrue(view.y > 0 && view.contains(caret.x, caret.y + caret.height - 1));
  }

  @Test
  public void deleteReadmeTabStaysAfterARestartAndAddReadmeTabBringsItBack() throws Exception {
    startWithStandIn();
    // The removal is kept across a restart, and Add Readme Tab selects the new tab and stores
    // readmeOpen as true.
    d.menuAndWait("Delete Readme Tab");
    assertEquals("Journal|Quests|Map A1", d.tabTitles());
    d.restart();
    assertEquals("Journal|Quests|Map A1", d.tabTitles());
    d.menuAndWait("Add Readme Tab");
    assertEquals("Journal|Quests|Map A1|Readme", d.tabTitles());
    assertEquals("Readme", d.mw.jtp.getTitleAt(d.mw.jtp.getSelectedIndex()));
    assertEquals("true", d.iniProps().getProperty("readmeOpen"));
  }

  @Test
  public void addReadmeTabSaysSoWithoutAFolderOrAReadme() throws Exception {
    d = new JournalDriver();
    d.character("Bo", "hello");
    d.start();
    d.menu("Add Readme Tab");
    // Without mainDir the message says the folder is not set. With mainDir pointing to the home
    // folder, which has no readme, it says so and no tab is added.
    assertTrue(JournalDriver.answer("OK").contains("folder is not set"));
    d.ini("startChar", "Bo", "mainDir", d.home.getPath());
    d.restart();
    d.menu("Add Readme Tab");
    assertTrue(JournalDriver.answer("OK").contains("no readme.txt"));
    assertEquals("Journal|Map A1", d.tabTitles());
  }

  @Test
  public void headingsAreLinesWithALetterAndNoLowerCase() {
    // A heading needs at least one letter and no lower case. Digits, punctuation and leading
    // spaces are allowed, while "1984 - 2005" has no letter and blank lines fail.
    assertTrue(MageworldJournal.isHeading("THE MAP"));
    assertTrue(MageworldJournal.isHeading("  2. CRAFTING, PART 2"));
    assertFalse(MageworldJournal.isHeading("The Map"));
    assertFalse(MageworldJournal.isHeading("1984 - 2005"));
    assertFalse(MageworldJournal.isHeading("   "));
    assertFalse(MageworldJournal.isHeading(""));
  }

  @Test
  public void gatherListsTheMatchingLinesOfAllJournalsInOrderOrSorted() throws Exception {
    startWithStandIn();
    d.selectTab("Journal");
    // The match ignores case ("Sword of fire" matches "sword"). Lines come as "title: line",
    // journals in tab order and lines in text order. Gathering marks the journal unsaved.
    gather("sword", false);
    assertEquals("Gather: sword (Journal)", d.mw.gatherFrame.getTitle());
    assertEquals("Journal: buy a sword\nJournal: Sword of fire\nQuests: find the sword smith", d.mw.gtext.getText());
    assertTrue(d.mw.unsaved);

    gather("sword", true);
    // The sorted order is b, f, S, so lines are sorted by their own text, ignoring case and not
    // the title prefix. The search and sort choice are stored on the journal and survive Save and
    // restart (sortAutoGatherBy 1).
    assertEquals("Journal: buy a sword\nQuests: find the sword smith\nJournal: Sword of fire", d.mw.gtext.getText());
    d.menuAndWait("Save");
    d.restart();
    assertEquals("sword", d.mw.getJournalFromTab(0).autoGather);
    assertEquals(1, d.mw.getJournalFromTab(0).sortAutoGatherBy);
  }

  @Test
  public void gatherSaysSoOnANonJournalTabAndShowsNothingForTextFoundNowhere() throws Exception {
    startWithStandIn();
    d.selectTab("Map A1");
    d.menu("Gather");
    assertTrue(JournalDriver.answer("OK").contains("select the journal tab"));
    d.selectTab("Quests");
    // Text found nowhere still shows the window, with empty text.
    gather("dragon", false);
    assertTrue(d.mw.gatherFrame.isShowing());
    assertEquals("", d.mw.gtext.getText());
  }

  @Test
  public void clickingAnotherJournalTabRefreshesTheGatherWindowAndTheFontReachesItWhileOpen() throws Exception {
    startWithStandIn();
    d.selectTab("Journal");
    gather("sword", false);
    JournalDriver.edt(() -> {
      // Pressing tab 1 with the mouse refreshes the open window with that journal's stored gather
      // text REST, which matches "rest" ignoring case.
      Rectangle r = d.mw.jtp.getBoundsAt(1);
      d.mw.jtp.dispatchEvent(new MouseEvent(d.mw.jtp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
          MouseEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
    });
    assertEquals("Gather: REST (Quests)", d.mw.gatherFrame.getTitle());
    assertEquals("Quests: rest", d.mw.gtext.getText());

    // While the window is open the font choice reaches its text. After closing, Italic reaches the
    // journal (bold plus italic) but leaves the closed window bold.
    d.fontBox("Bold");
    assertEquals(Font.BOLD, d.mw.gtext.getFont().getStyle());
    JournalDriver.edt(() -> d.mw.gatherFrame.dispatchEvent(new WindowEvent(d.mw.gatherFrame, WindowEvent.WINDOW_CLOSING)));
    d.fontBox("Italic");
    assertEquals(Font.BOLD, d.mw.gtext.getFont().getStyle());
    assertEquals(Font.BOLD + Font.ITALIC, d.journal(0).getFont().getStyle());
  }
}
