import java.io.File;

/**
 * Test helper run in a JVM of its own by ExitTest, since the program ends the JVM when it quits.
 * Exits 3 or 4 itself when the program did not end as the scenario expects.
 */
public class JournalChild {
  public static void main(String[] args) throws Exception {
    JournalDriver d = new JournalDriver(new File(System.getProperty("user.home")));
    if (args[0].equals("cancelAtStart")) {
      d.startAsync();
      JournalDriver.answer("Cancel");
      Thread.sleep(10000);
      System.exit(3);
    }
    d.start();
    if (!args[0].equals("clean")) JournalDriver.type(d.journal(0), " more");
    if (args[0].equals("exit")) d.menu("Exit");
    else d.closeWindow();
    if (args[0].equals("Yes") || args[0].equals("No")) JournalDriver.answer(args[0]);
    Thread.sleep(10000);
    System.exit(4);
  }
}
