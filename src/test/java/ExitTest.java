/*
 * Runs each quitting scenario in a child JVM that executes JournalChild with user.home set to the
 * driver's temporary folder and the same class path. The child's output goes to child.log in that
 * folder. Exit code 0 means the program ended the JVM itself. JournalChild exits with 3 or 4 when
 * it did not.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Quitting ends the JVM, so each case runs the program in a JVM of its own (JournalChild). */
public class ExitTest {

  int runChild(JournalDriver d, String scenario) throws Exception {
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Duser.home=" + d.home, "-cp", System.getProperty("java.class.path"), "JournalChild", scenario)
        .redirectErrorStream(true).redirectOutput(new File(d.home, "child.log")).start();
    p.waitFor();
    return p.exitValue();
  }

  String savedText(JournalDriver d) throws Exception {
    // Reads what the program last saved for Bo's first journal.
    return MageworldJournal.readProps(new File(d.docs, "Bo.mwj")).getProperty("journal.0.text");
  }

  @Test
  public void cancelAtTheFirstQuestionEndsTheProgram() throws Exception {
    JournalDriver d = new JournalDriver(Files.createTempDirectory("mwj").toFile());
    // No character exists, so the start asks for a name, and Cancel there must end the JVM.
    assertEquals(0, runChild(d, "cancelAtStart"));
  }

  @Test
  public void closingAsksToSaveUnsavedTextAndExitEndsAtOnce() throws Exception {
    JournalDriver d = new JournalDriver(Files.createTempDirectory("mwj").toFile());
    d.character("Bo", "hello");
    assertEquals(0, runChild(d, "Yes"));
    assertEquals("hello more", savedText(d));
    // No discards the second " more", so the text saved by the Yes run remains.
    assertEquals(0, runChild(d, "No"));
    assertEquals("hello more", savedText(d));
    assertEquals(0, runChild(d, "clean"));
    // Exit ends the program without asking, so the typed " more" is not saved.
    assertEquals(0, runChild(d, "exit"));
    assertEquals("hello more", savedText(d));
  }
}
