/*
 * Drives the journal app through its menus with a copy of the stubs/mageworld folder in the
 * driver's home, checking backup, export, launching the game, running an installer and the ini
 * settings for start character and extra parameters. setUp gives each test a fresh JournalDriver
 * with two saved characters, and tearDown quits it. A launch is confirmed by reading the
 * mageworld-runs.log file that appears in the game folder, through waitForLine.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Backup, export, running and installing Mageworld with the stand-ins, and their settings. */
public class MageworldTest {

  /**
   * The driver is rebuilt for each test, so its home and docs folders start with only what setUp
   * puts there.
   */
  JournalDriver d;
  File game;

  @Before
  public void setUp() throws Exception {
    d = new JournalDriver();
    game = new File(d.home, "Mageworld");
    // cp -R copies the whole folder tree, and asserting exit code 0 stops setup at once if the
    // copy fails.
    Process p = new ProcessBuilder("cp", "-R", "stubs/mageworld", game.getPath()).start();
    assertEquals(0, p.waitFor());
    // Two characters are saved, so the backup test expects exactly Bo.mwj and Cy.mwj in the backup
    // folder.
    d.character("Bo", "hello");
    d.character("Cy", "other");
  }

  @After
  public void tearDown() throws Exception {
    d.quit();
  }

  /**
   * Polls up to 100 times at 50 ms (about 5 s) for the file, then waits another 100 ms before
   * reading. The content is trimmed, so a one-line log compares equal without its newline. If the
   * file never appears, readAllBytes throws and the test fails.
   */
  static String waitForLine(File log) throws Exception {
    for (int n = 0; n < 100 && !log.exists(); n++) Thread.sleep(50);
    Thread.sleep(100);
    return new String(Files.readAllBytes(log.toPath())).trim();
  }

  @Test
  public void backupCopiesTheDocsFolderFilesIntoADatedFolderAfterItsSaveQuestion() throws Exception {
    d.start();
    d.menu("Backup");
    // The confirmation text must contain the new folder's path, and the folder name must be a
    // timestamp of four digits, then pairs of digits joined by dashes and one underscore.
    String where = JournalDriver.answer("OK");
    File[] made = new File(d.docs, "backup").listFiles();
    assertEquals(1, made.length);
    assertTrue(made[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d"));
    assertTrue(where.contains(made[0].getPath()));
    String[] names = made[0].list();
    Arrays.sort(names);
    assertEquals("[Bo.mwj, Cy.mwj]", Arrays.toString(names));

    // Typing into the first journal leaves unsaved changes, so the second Backup asks "Save before
    // backup?". Answering Cancel must make no second backup folder.
    JournalDriver.type(d.journal(0), "!");
    d.menu("Backup");
    assertEquals("Save before backup?", JournalDriver.answer("Cancel"));
    assertEquals(1, new File(d.docs, "backup").list().length);
  }

  @Test
  public void exportWritesJournalsNotedSquaresAndThePathAndCancelWritesNothing() throws Exception {
    d.start();
    MapTest.popup(d.square(1, 1), "I am here");
    JournalDriver.edt(() -> {
      d.square(2, 0).quickNoteFld.setText("ogre");
      d.square(2, 0).quickNoteFld.postActionEvent();
    });
    JournalDriver.type(d.mw.myBoard.myCell[1][1].mapNotesE, "a well");
    File out = new File(d.home, "bo.txt");
    d.menu("Export");
    JournalDriver.chooseFile(out);
    assertTrue(JournalDriver.answer("OK").contains(out.getPath()));
    String text = new String(Files.readAllBytes(out.toPath()));
    assertEquals("Mageworld Journal - Bo\n\n=== Journal ===\nhello\n\n=== Map ===\n"
        + "C1 (unexplored): ogre\nB2 (I am here)\na well\n\n=== Path ===\nB2\n", text);

    // Cancelling the file chooser (null) must write no file at docs/Bo.txt and leave no dialog
    // open.
    File none = new File(d.docs, "Bo.txt");
    d.menu("Export");
    JournalDriver.chooseFile(null);
    assertFalse(none.exists() || JournalDriver.dialogShowing());
  }

  @Test
  public void runMageworldStartsTheGameInItsFolderWithTheExtraParameters() throws Exception {
    // extraMwParms holds two spaces between -window and -char, but the logged line has one. The
    // expected log line is the game folder path followed by the parameters, each separated by one
    // space.
    d.ini("startChar", "Bo", "mainDir", game.getPath(), "extraMwParms", "-window  -char Bo");
    d.start();
    d.menuAndWait("Run Mageworld");
    assertEquals(game.getPath() + " -window -char Bo", waitForLine(new File(game, "mageworld-runs.log")));
  }

  @Test
  public void runMageworldAsksForTheFolderWhenUnsetAndSaysSoWhenTheGameIsMissing() throws Exception {
    // With mainDir unset, the first run reports "not found" and then offers a folder chooser.
    // Choosing the game folder launches the game and stores the folder as mainDir.
    d.start();
    d.menu("Run Mageworld");
    assertTrue(JournalDriver.answer("OK").contains("not found"));
    JournalDriver.chooseFile(game);
    assertEquals(game.getPath(), waitForLine(new File(game, "mageworld-runs.log")));
    assertEquals(game.getPath(), d.iniProps().getProperty("mainDir"));

    // An empty temp folder is chosen through Folders, and the second chooser is cancelled. Run
    // then reports a problem, the next chooser is cancelled, and the final message must name the
    // empty folder.
    File empty = Files.createTempDirectory("nogame").toFile();
    d.menu("Folders");
    JournalDriver.chooseFile(empty);
    JournalDriver.chooseFile(null);
    d.menu("Run Mageworld");
    JournalDriver.answer("OK");
    JournalDriver.chooseFile(null);
    assertTrue(JournalDriver.answer("OK").contains("is not in " + empty.getPath()));
  }

  @Test
  public void installMageworldRunsTheInstallerThenAsksForTheFolderThatRunThenUses() throws Exception {
    File home2 = Files.createTempDirectory("home2").toFile();
    File installer = new File(d.home, "installer.sh");
    // The script sets HOME to a fresh temp folder before exec'ing stubs/install-mageworld, so the
    // install lands in home2/Mageworld.
    Files.write(installer.toPath(), ("#!/bin/sh\nHOME=" + home2 + " exec " + new File("stubs/install-mageworld").getAbsolutePath() + "\n").getBytes());
    installer.setExecutable(true);
    d.start();
    d.menu("Install Mageworld");
    JournalDriver.chooseFile(installer);
    JournalDriver.dialog();
    File installed = new File(home2, "Mageworld");
    // Polls up to about 5 s for readme.txt in the installed folder before answering the prompt
    // whose text begins "Click OK once the installer has finished".
    for (int n = 0; n < 100 && !new File(installed, "readme.txt").exists(); n++) Thread.sleep(50);
    assertTrue(JournalDriver.answer("OK").startsWith("Click OK once the installer has finished"));
    JournalDriver.chooseFile(installed);
    assertEquals(installed.getPath(), d.iniProps().getProperty("mainDir"));

    d.menuAndWait("Run Mageworld");
    assertEquals(installed.getPath(), waitForLine(new File(installed, "mageworld-runs.log")));
  }

  @Test
  public void extraParametersAndStartCharacterGoToTheIniAtOnceAndAreUsed() throws Exception {
    d.ini("startChar", "Bo", "mainDir", game.getPath());
    d.start();
    d.menu("Extra Mageworld Parameters");
    // The spaces around " -fast " are dropped before storing, and the ini holds the value at once,
    // with no Save.
    JournalDriver.answerText(" -fast ", "OK");
    assertEquals("-fast", d.iniProps().getProperty("extraMwParms"));
    d.menuAndWait("Run Mageworld");
    assertEquals(game.getPath() + " -fast", waitForLine(new File(game, "mageworld-runs.log")));

    d.menu("Set Start Character");
    JournalDriver.answerText("Cy", "OK");
    assertEquals("Cy", d.iniProps().getProperty("startChar"));
    // On restart the start character is read from the ini, so the window title names Cy.
    d.restart();
    assertEquals("Mageworld Journal - Cy", d.mw.primFrame.getTitle());

    d.menu("Set Start Character");
    // Choosing ASK_AT_START stores an empty startChar. After that startAsync brings up a prompt
    // for the character, which is answered with Bo before started() is called.
    JournalDriver.answerText(MageworldJournal.ASK_AT_START, "OK");
    assertEquals("", d.iniProps().getProperty("startChar"));
    d.quit();
    d.startAsync();
    JournalDriver.answerText("Bo", "OK");
    d.started();
    assertEquals("Mageworld Journal - Bo", d.mw.primFrame.getTitle());
  }
}
