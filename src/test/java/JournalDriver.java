import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: starts MageworldJournal in a fresh home folder, uses its menus as a user
 * would and answers its dialogs from the test thread.
 */
class JournalDriver {

  File home;
  File docs;
  volatile MageworldJournal mw;

  JournalDriver() throws IOException {
    this(Files.createTempDirectory("mwj").toFile());
  }

  JournalDriver(File homeIn) {
    home = homeIn;
    System.setProperty("user.home", home.getPath());
    docs = new File(home, "My Documents" + File.separator + "Mageworld Journal");
  }

  /** Writes the ini with these key, value pairs. */
  void ini(String... kv) throws IOException {
    Properties p = new Properties();
    for (int i = 0; i < kv.length; i += 2) p.setProperty(kv[i], kv[i + 1]);
    FileOutputStream out = new FileOutputStream(new File(home, "MageworldJournal.ini"));
    p.store(out, null);
    out.close();
  }

  Properties iniProps() throws IOException {
    return MageworldJournal.readProps(new File(home, "MageworldJournal.ini"));
  }

  /** A character with one journal, set to load at start. */
  void character(String name, String text) throws IOException {
    docs.mkdirs();
    Properties p = new Properties();
    p.setProperty("journals", "1");
    p.setProperty("journal.0.title", "Journal");
    p.setProperty("journal.0.text", text);
    FileOutputStream out = new FileOutputStream(new File(docs, name + ".mwj"));
    p.store(out, null);
    out.close();
    if (!new File(home, "MageworldJournal.ini").exists()) ini("startChar", name);
  }

  /** Starts the program on the event thread as main does; its dialogs can then be answered. */
  void startAsync() {
    mw = null;
    SwingUtilities.invokeLater(() -> {
      try {
        mw = new MageworldJournal();
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    });
  }

  /** Waits for the program started by startAsync. */
  MageworldJournal started() throws Exception {
    for (int n = 0; n < 600 && mw == null; n++) Thread.sleep(50);
    idle();
    return mw;
  }

  MageworldJournal start() throws Exception {
    startAsync();
    return started();
  }

  /** Closes every window, as quitting would. */
  void quit() throws Exception {
    edt(() -> {
      for (Window w : Window.getWindows()) w.dispose();
    });
  }

  MageworldJournal restart() throws Exception {
    quit();
    return start();
  }

  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  static <T> T get(Callable<T> c) throws Exception {
    Object[] box = new Object[1];
    edt(() -> {
      try {
        box[0] = c.call();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    @SuppressWarnings("unchecked") T t = (T)box[0];
    return t;
  }

  static void idle() throws Exception {
    edt(() -> { });
    edt(() -> { });
  }

  JMenuItem menuItem(String label) {
    JMenuBar mb = mw.primFrame.getJMenuBar();
    for (int m = 0; m < mb.getMenuCount(); m++) {
      JMenu menu = mb.getMenu(m);
      for (int i = 0; i < menu.getItemCount(); i++)
        if (menu.getItem(i) != null && label.equals(menu.getItem(i).getText())) return menu.getItem(i);
    }
    throw new AssertionError("no menu item " + label);
  }

  /** Chooses a menu item; its dialogs are then answered with the methods below. */
  void menu(String label) {
    JMenuItem item = menuItem(label);
    SwingUtilities.invokeLater(item::doClick);
  }

  /** Chooses a menu item that asks nothing and waits for it. */
  void menuAndWait(String label) throws Exception {
    JMenuItem item = menuItem(label);
    edt(item::doClick);
    idle();
  }

  void closeWindow() {
    SwingUtilities.invokeLater(() ->
        mw.primFrame.dispatchEvent(new WindowEvent(mw.primFrame, WindowEvent.WINDOW_CLOSING)));
  }

  /** The modal dialog now showing. */
  static JDialog dialog() throws Exception {
    for (int n = 0; n < 200; n++) {
      JDialog d = get(() -> {
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isShowing() && ((JDialog)w).isModal()) return (JDialog)w;
        return null;
      });
      if (d != null) return d;
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog showed");
  }

  static boolean dialogShowing() throws Exception {
    idle();
    return get(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && ((JDialog)w).isModal()) return true;
      return false;
    });
  }

  static Component find(Container c, Class<?> type, String text) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && (text == null || (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))))
        return k;
      if (k instanceof Container) {
        Component f = find((Container)k, type, text);
        if (f != null) return f;
      }
    }
    return null;
  }

  static void press(JDialog d, String button) throws Exception {
    edt(() -> {
      AbstractButton b = (AbstractButton)find(d, AbstractButton.class, button);
      if (b == null) throw new AssertionError("no button " + button);
      b.doClick();
    });
    for (int n = 0; n < 200 && get(d::isShowing); n++) Thread.sleep(50);
    idle();
  }

  /** Answers the dialog with one of its buttons; returns its message. */
  static String answer(String button) throws Exception {
    JDialog d = dialog();
    String m = get(() -> {
      JOptionPane op = (JOptionPane)find(d, JOptionPane.class, null);
      return op == null ? d.getTitle() : String.valueOf(op.getMessage());
    });
    press(d, button);
    return m;
  }

  /** Types the text into the dialog's text field (or editable combo box) and presses the button. */
  static void answerText(String text, String button) throws Exception {
    JDialog d = dialog();
    edt(() -> {
      JComboBox cb = (JComboBox)find(d, JComboBox.class, null);
      if (cb != null && cb.isEditable()) cb.getEditor().setItem(text);
      else if (cb != null) cb.setSelectedItem(text);
      else ((JTextField)find(d, JTextField.class, null)).setText(text);
    });
    press(d, button);
  }

  /** Picks the file in the file chooser now showing; null cancels it. */
  static void chooseFile(File f) throws Exception {
    JDialog d = dialog();
    edt(() -> {
      JFileChooser fc = (JFileChooser)find(d, JFileChooser.class, null);
      if (f == null) fc.cancelSelection();
      else {
        fc.setSelectedFile(f);
        fc.approveSelection();
      }
    });
    for (int n = 0; n < 200 && get(d::isShowing); n++) Thread.sleep(50);
    idle();
  }

  /** Ticks a box of the Font dialog, opened from the Journal menu. */
  void fontBox(String box) throws Exception {
    menuAndWait("Font");
    edt(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && "Change Font".equals(((JDialog)w).getTitle()))
          ((AbstractButton)find((JDialog)w, JCheckBox.class, box)).doClick();
    });
  }

  /** Types at the end of the editor, as the keyboard does. */
  static void type(JTextComponent e, String s) throws Exception {
    edt(() -> {
      e.setCaretPosition(e.getDocument().getLength());
      e.replaceSelection(s);
    });
  }

  DCHTextEditor journal(int tab) throws Exception {
    return get(() -> mw.getJournalFromTab(tab).jrnlNoteEditor);
  }

  String tabTitles() throws Exception {
    return get(() -> {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < mw.jtp.getTabCount(); i++) sb.append(i > 0 ? "|" : "").append(mw.jtp.getTitleAt(i));
      return sb.toString();
    });
  }

  void selectTab(String title) throws Exception {
    edt(() -> mw.jtp.setSelectedIndex(mw.jtp.indexOfTab(title)));
  }

  MageworldJournal.Square square(int x, int y) {
    return mw.myBoard.myCell[x][y].mySquare;
  }

  MageworldJournal.Ship ship(int x, int y, int d) {
    return mw.myBoard.myCell[x][y].myShip[d];
  }
}
