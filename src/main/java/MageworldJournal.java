/*
 * Keeps a player's notes for the Mageworld game in one Swing window: journal tabs, an 8x8 board
 * whose squares and the ship buttons around them carry states, notes per square, the walked path
 * and the game's readme. The constructor reads MageworldJournal.ini from the home folder, resolves
 * the docs and game folders, builds the frame, then loads a character from name.mwj plus the
 * shared global.mwg, all Properties files. Editor and map changes set unsaved through
 * UnsavedMarker; save and loadUser clear it and askSave checks it. Gather copies matching journal
 * lines into a second window, and runMw starts Mageworld.exe.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Mageworld Journal: per character journal tabs, an 8x8 map with notes for every square,
 * the path walked, the game's readme with its headings, a gather window, backup, export,
 * and a way to start the game.
 *
 * The actions and listeners are the MageworldJournal$N classes; this class holds no
 * anonymous classes, whose names would clash with theirs.
 */
public class MageworldJournal {

  static Debugger dbg = new Debugger(false);
  static final String VERSION = "1.0";

  // modes of findMyDocsDirs and findMainDirs
  static final int FIND = 0;
  static final int CHANGE = 1;

  /**
   * FIND reads a folder from the ini, CHANGE asks with a folder chooser. The flag is static so the
   * static runMw can record a changed game folder; readIni and setIniChanged reset it.
   */
  static boolean inichanged = false;
  /**
   * Read from and written back to the ini; true unless the ini holds exactly "false".
   */
  static boolean exploredOnLeftClick = true;
  /**
   * null until the ini or a chooser supplies it; readmeFile, addReadme and runMw all test for
   * null.
   */
  static File mainDir = null;             // the Mageworld folder
  /**
   * Split on whitespace by runMw into separate arguments placed after the exe path.
   */
  static String extraMwParms = "";

  /**
   * Shown first in setStartChar's list; choosing it stores an empty startChar, which makes
   * getAndLoadUser ask at start.
   */
  static final String ASK_AT_START = "(ask at start)";
  // square states -1..3 and ship states 0..4
  static final Color[] SQUARE_COLORS = {new Color(255, 160, 80), Color.lightGray,
      new Color(130, 210, 130), Color.yellow, new Color(130, 180, 255)};
  static final String[] SQUARE_STATE_NAMES = {"need to go here", "unexplored", "explored",
      "I am here", "come back here"};
  /**
   * Text shown on a ship button, indexed directly by ship state 0..4, so state 0 shows "?".
   */
  static final String[] SHIP_MARKS = {"?", "H", "G", "N", "B"};
  // directions 0 N, 1 NE, 2 E, 3 SE, 4 S, 5 SW, 6 W, 7 NW
  static final int[] DIR_X = {0, 1, 1, 1, 0, -1, -1, -1};
  /**
   * Screen offsets, so y grows downward and N is 0,-1. Opposite directions differ by 4, which
   * setStateAndFlip relies on, e.g. E (2) and W (6).
   */
  static final int[] DIR_Y = {-1, -1, 0, 1, 1, 1, 0, -1};
  // where each direction's ship sits in a cell's 3x3 grid
  static final int[] GRID_X = {1, 2, 2, 2, 1, 0, 0, 0};
  /**
   * Column and row of each ship in a Cell's 3x3 GridBagLayout around the square at 1,1; e.g. SE
   * (3) sits at 2,2, the bottom right corner.
   */
  static final int[] GRID_Y = {0, 0, 1, 2, 2, 2, 1, 0};

  JFrame primFrame;
  JTabbedPane jtp;
  /**
   * One panel serves every square: swapMapNotes puts the current cell's notes scroll pane into it.
   */
  JPanel mapPanel;
  /**
   * Built once in buildPrimaryFrame and added to or removed from jtp as the readme tab opens and
   * closes.
   */
  JPanel readmePanel;
  DCHTextViewer readme;
  BookmarkList bookmarks;
  DCHTextEditor lastFocusedTE;
  Board myBoard;
  /**
   * The square whose notes the map tab shows; saved with the character and used in the map tab's
   * title.
   */
  int currentSqX = 0;
  int currentSqY = 0;
  FontChooser fontPopup;
  PathHistory pathHist;
  JFrame gatherFrame;
  DCHTextViewer gtext;

  File iniFile;
  Properties ini;
  File docsDir;
  String startChar;
  String iniFontName;
  int iniFontStyle;
  int iniFontSize;
  /**
   * Whether the readme tab is wanted; kept in the ini and cleared at start when no readme can be
   * loaded.
   */
  boolean readmeOpen;

  /**
   * null until the first character loads; a failed or cancelled first choice ends the program
   * rather than run with none.
   */
  String curChar = null;
  boolean unsaved = false;
  /**
   * Holds the registered editors; markAsSaved is called on it wherever unsaved is cleared.
   */
  DCHTEChangeList changeList = new DCHTEChangeList();
  UnsavedMarker unsavedMarker = new UnsavedMarker();

  /**
   * The last gather settings, kept so updateGather and buildGatherArray can rebuild the window's
   * contents.
   */
  String gatherText = "";
  String gatherTitle = "";
  int gatherSortBy = 0;

  /**
   * Order matters: readIni fills ini, which both folder lookups read, and the frame must exist
   * before a character loads into its tabs and board.
   */
  public MageworldJournal() throws IOException {
    dbg.println("MwJ: constructor");
    readIni();
    findMyDocsDirs(FIND);
    findMainDirs(FIND);
    buildPrimaryFrame();
    // readmeOpen stays true only when a readme exists and loaded, so getMapAndReadmeTabs, run
    // while the character loads, adds no empty Readme tab.
    if (readmeOpen) readmeOpen = (readmeFile() != null && loadReadme());
    // false lets a stored start character load without a dialog.
    getAndLoadUser(false);
    DCHGui.setFrameSizeByScreen(primFrame, 90, 90);
    DCHGui.centerFrameInScreen(primFrame);
    primFrame.setVisible(true);
    dbg.println("MwJ: constructor - end");
  }

  public static void main(String[] args) {
    // Construction is handed to the event thread; see Starter.
    SwingUtilities.invokeLater(new Starter());
  }

  /** Builds the program on the event thread, as Swing needs. */
  static class Starter implements Runnable {
    public void run() {
      try {
        new MageworldJournal();
      } catch (IOException e) {
        new DCHAbend("MwJ: main", "could not start", "", e);
      }
    }
  }

  /** "A1" for 0,0: the column letter from x, the row number y+1. */
  static String squareName(int x, int y) {
    // Example: x=2, y=4 gives 'C' and 5, so "C5"; x 0..7 runs over the letters A..H.
    return "" + (char)('A' + x) + (y + 1);
  }

  void msg(String s) {
    JOptionPane.showMessageDialog(primFrame, s, "Mageworld Journal", JOptionPane.INFORMATION_MESSAGE);
  }

  boolean confirm(String question, String title) {
    // Closing the dialog counts as no.
    return JOptionPane.showConfirmDialog(primFrame, question, title, JOptionPane.YES_NO_OPTION)
        == JOptionPane.YES_OPTION;
  }

  //----- settings

  static Properties readProps(File f) throws IOException {
    // A missing file yields empty Properties, so every lookup falls back to its default; a new
    // character or a first run starts this way.
    Properties p = new Properties();
    if (f.exists()) {
      FileInputStream in = new FileInputStream(f);
      p.load(in);
      in.close();
    }
    return p;
  }

  static void writeProps(Properties p, File f, String header) throws IOException {
    FileOutputStream out = new FileOutputStream(f);
    p.store(out, header);
    out.close();
  }

  static int intProp(Properties p, String key, int dflt) {
    // Only a missing key takes dflt; a present value that is not an integer makes parseInt throw
    // NumberFormatException.
    return Integer.parseInt(p.getProperty(key, "" + dflt));
  }

  void readIni() throws IOException {
    dbg.println("MwJ: readIni");
    // The ini lives in the home folder, not the docs folder, because the docs folder's own path is
    // read from it.
    iniFile = new File(System.getProperty("user.home"), "MageworldJournal.ini");
    ini = readProps(iniFile);
    extraMwParms = ini.getProperty("extraMwParms", "");
    startChar = ini.getProperty("startChar", "");
    iniFontName = ini.getProperty("fontName", "SansSerif");
    iniFontStyle = intProp(ini, "fontStyle", Font.PLAIN);
    iniFontSize = intProp(ini, "fontSize", 12);
    // Anything but the exact text "false" counts as true, including a missing key.
    readmeOpen = !ini.getProperty("readmeOpen", "true").equals("false");
    exploredOnLeftClick = !ini.getProperty("exploredOnLeftClick", "true").equals("false");
    inichanged = false;
    dbg.println("MwJ: readIni - end");
  }

  void writeIni() {
    dbg.println("MwJ: writeIni");
    // A null mainDir is stored as "", which findMainDirs(FIND) reads back as null.
    ini.setProperty("mainDir", mainDir == null ? "" : mainDir.getPath());
    ini.setProperty("docsDir", docsDir.getPath());
    ini.setProperty("extraMwParms", extraMwParms);
    ini.setProperty("startChar", startChar);
    ini.setProperty("fontName", iniFontName);
    ini.setProperty("fontStyle", "" + iniFontStyle);
    ini.setProperty("fontSize", "" + iniFontSize);
    ini.setProperty("readmeOpen", "" + readmeOpen);
    ini.setProperty("exploredOnLeftClick", "" + exploredOnLeftClick);
    try {
      writeProps(ini, iniFile, "Mageworld Journal settings");
    } catch (IOException e) {
      // A failed write is reported, not thrown, so callers carry on with the settings held in
      // memory.
      msg("Could not write " + iniFile + ": " + e.getMessage());
    }
    dbg.println("MwJ: writeIni - end");
  }

  /** true writes the ini at once; either way inichanged is cleared. */
  void setIniChanged(boolean b) {
    dbg.println("MwJ: setIniChanged b=" + b);
    if (b) writeIni();
    inichanged = false;
  }

  static File chooseFolder(JFrame parent, File start, String title) {
    JFileChooser fc = new JFileChooser(start);
    fc.setDialogTitle(title);
    // Only folders can be picked; cancel or closing returns null, which the callers here treat as
    // keeping the old folder.
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (fc.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) return null;
    return fc.getSelectedFile();
  }

  /** The docs folder holds the characters and the global journals. */
  void findMyDocsDirs(int how) {
    dbg.println("MwJ: findMyDocsDirs how=" + how);
    if (how == FIND) {
      String d = ini.getProperty("docsDir", "");
      // Without a stored path the folder defaults to My Documents/Mageworld Journal under the home
      // folder.
      if (d.equals(""))
        docsDir = new File(System.getProperty("user.home"), "My Documents" + File.separator + "Mageworld Journal");
      else docsDir = new File(d);
      // Created here so listChars and save find the folder on a first run.
      if (!docsDir.exists()) docsDir.mkdirs();
    } else {
      File nd = chooseFolder(primFrame, docsDir, "Choose the folder for the journals");
      // Only a different folder starts the move; files are copied, not moved, so the old folder
      // keeps them.
      if (nd != null && !nd.equals(docsDir)) {
        nd.mkdirs();
        File[] fl = docsDir.listFiles();
        try {
          // Only plain files are copied, so subfolders such as backup stay behind; a null listing
          // copies nothing.
          for (int i = 0; fl != null && i < fl.length; i++)
            if (fl[i].isFile())
              DCHFile.copyIfOldYesNewNo(fl[i].getPath(), DCHFile.appendFilename(fl[i], nd).getPath());
        } catch (IOException e) {
          msg("Could not copy the journals to " + nd + ": " + e.getMessage());
          // On a copy failure docsDir and the ini stay unchanged, so the journals keep loading
          // from the old folder.
          return;
        }
        docsDir = nd;
        // Written at once so the next start finds the journals in the new folder.
        setIniChanged(true);
      }
    }
    dbg.println("MwJ: findMyDocsDirs - end docsDir=" + docsDir);
  }

  /** The Mageworld folder holds the game and its readme. */
  void findMainDirs(int how) {
    dbg.println("MwJ: findMainDirs how=" + how);
    if (how == FIND) {
      String d = ini.getProperty("mainDir", "");
      // An empty stored path means not set yet; addReadme and runMw then complain or ask.
      mainDir = d.equals("") ? null : new File(d);
    } else {
      File nd = chooseFolder(primFrame, mainDir, "Choose the Mageworld folder");
      if (nd != null) {
        mainDir = nd;
        setIniChanged(true);
        // An open readme tab is reloaded so it shows the new folder's readme, or an empty text
        // when the folder has none.
        if (jtp.indexOfComponent(readmePanel) >= 0) loadReadme();
      }
    }
    dbg.println("MwJ: findMainDirs - end mainDir=" + mainDir);
  }

  //----- characters

  File charFile(String name) {
    // A character is the file name.mwj in docsDir; listChars reverses this by stripping the
    // extension.
    return new File(docsDir, name + ".mwj");
  }

  File globalFile() {
    return new File(docsDir, "global.mwg");
  }

  String[] listChars() {
    ArrayList names = new ArrayList();
    File[] fl = docsDir.listFiles();
    for (int i = 0; fl != null && i < fl.length; i++)
      if (fl[i].isFile() && fl[i].getName().endsWith(".mwj"))
        names.add(DCHFile.getNameWithoutExt(fl[i]));
    // Natural String order, so upper-case names sort before lower-case ones in the character
    // dialogs.
    Collections.sort(names);
    return (String[])names.toArray(new String[names.size()]);
  }

  /**
   * Loads the start character, or asks which one (a new name makes a new character).
   * Cancel keeps the loaded character; with none loaded it ends the program.
   */
  void getAndLoadUser(boolean ask) {
    dbg.println("MwJ: getAndLoadUser ask=" + ask);
    String name = null;
    // The stored start character is used only when not asked for and its file still exists;
    // otherwise the dialog runs.
    if (!ask && !startChar.equals("") && charFile(startChar).exists()) name = startChar;
    if (name == null) {
      JComboBox cb = new JComboBox(listChars());
      cb.setEditable(true);
      int r = JOptionPane.showConfirmDialog(primFrame,
          new Object[] {"Choose a character, or type a new name:", cb},
          "Character", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      // The editor's text is read rather than the selected item, so a typed new name counts even
      // without pressing Enter.
      Object o = cb.getEditor().getItem();
      if (r == JOptionPane.OK_OPTION && o != null) name = o.toString().trim();
      if (name == null || name.equals("")) {
        if (curChar == null) System.exit(0);
        dbg.println("MwJ: getAndLoadUser - end, kept " + curChar);
        return;
      }
    }
    try {
      loadUser(name);
    } catch (IOException e) {
      msg("Could not load " + name + ": " + e.getMessage());
      // A failed load follows the same rule as cancel: with a character already loaded, it stays.
      if (curChar == null) System.exit(0);
    }
    dbg.println("MwJ: getAndLoadUser - end");
  }

  void loadUser(String name) throws IOException {
    dbg.println("MwJ: loadUser name=" + name);
    // Both files are read before any tab is touched, so a read error leaves the current character
    // on screen.
    Properties cp = readProps(charFile(name));
    Properties gp = readProps(globalFile());
    // Journal editors leave the change and font lists before their tabs go; the map editors are
    // reused and stay registered.
    for (int i = 0; i < jtp.getTabCount(); i++) {
      Journal j = getJournalFromTab(i);
      if (j != null) removeEditor(j.jrnlNoteEditor);
    }
    jtp.removeAll();
    // -1 means the file has no journals key, as for a new character, which gets one empty Journal
    // tab; an explicit 0 gives none.
    int n = intProp(cp, "journals", -1);
    if (n < 0) jtp.addTab("Journal", new Journal("Journal", "", false));
    for (int i = 0; i < n; i++) addJournal(cp, i, false);
    n = intProp(gp, "journals", 0);
    // Global journals come from global.mwg, are shared by every character and follow the
    // character's own tabs.
    for (int i = 0; i < n; i++) addJournal(gp, i, true);

    for (int y = 0; y < 8; y++)
      for (int x = 0; x < 8; x++) {
        Cell c = myBoard.myCell[x][y];
        String k = "square." + x + "." + y + ".";
        // Keys look like square.3.5.state for x=3, y=5; missing keys give an unexplored square,
        // empty notes and unknown ships.
        c.mySquare.setState(intProp(cp, k + "state", 0));
        String q = cp.getProperty(k + "quickNote", "");
        c.mySquare.quickNoteFld.setText(q);
        // The tooltip is set directly so loading bypasses setToolTipTextAndMarkChanged.
        c.mySquare.setToolTipText(q.equals("") ? null : q);
        c.mapNotesE.setText(cp.getProperty(k + "notes", ""));
        c.mapNotesE.setCaretPosition(0);
        // Undo then cannot reach back past the loaded text.
        c.mapNotesE.clearUndoBuffer();
        // Ship.setState rather than setStateAndFlip, since each ship is stored on its own and
        // flipping would overwrite a neighbour loaded earlier in the loop.
        for (int d = 0; d < 8; d++) c.myShip[d].setState(intProp(cp, "ship." + x + "." + y + "." + d, 0));
      }
    pathHist.setPath(cp.getProperty("path", ""));
    // The map tab is not in jtp here, so swapMapNotes only fills mapPanel; getMapAndReadmeTabs
    // then adds the tab titled with the loaded square.
    swapMapNotes(intProp(cp, "currentSqX", 0), intProp(cp, "currentSqY", 0));
    getMapAndReadmeTabs();

    curChar = name;
    primFrame.setTitle("Mageworld Journal - " + name);
    // Cleared last because Square.setState above marked the character unsaved 64 times during the
    // load.
    changeList.markAsSaved();
    unsaved = false;
    dbg.println("MwJ: loadUser - end");
  }

  void addJournal(Properties p, int i, boolean global) throws IOException {
    // Example: i=2 reads journal.2.title, journal.2.text, journal.2.autoGather and
    // journal.2.sortAutoGatherBy.
    String k = "journal." + i + ".";
    Journal j = new Journal(p.getProperty(k + "title", "Journal"), p.getProperty(k + "text", ""), global);
    j.autoGather = p.getProperty(k + "autoGather", "");
    j.sortAutoGatherBy = intProp(p, k + "sortAutoGatherBy", 0);
    jtp.addTab(j.tabTitle(), j);
  }

  void putJournal(Properties p, int i, Journal j) {
    String k = "journal." + i + ".";
    // The plain title is stored, not tabTitle, so " (global)" is not added again on each load.
    p.setProperty(k + "title", j.title);
    p.setProperty(k + "text", j.jrnlNoteEditor.getText());
    p.setProperty(k + "autoGather", j.autoGather);
    p.setProperty(k + "sortAutoGatherBy", "" + j.sortAutoGatherBy);
  }

  void delUser() {
    dbg.println("MwJ: delUser");
    String[] chars = listChars();
    if (chars.length == 0) {
      msg("There is no character to delete.");
      return;
    }
    Object o = JOptionPane.showInputDialog(primFrame, "Character to delete:", "Delete Character",
        JOptionPane.QUESTION_MESSAGE, null, chars, chars[0]);
    if (o == null || !confirm("Delete the character " + o + " and all its journals and map?", "Delete Character"))
      return;
    // Only the .mwj file goes; global.mwg is shared by all characters and kept.
    if (!charFile(o.toString()).delete()) {
      msg("Could not delete " + charFile(o.toString()));
      return;
    }
    // Deleting the loaded character asks for another; the dialog's list no longer holds the
    // deleted one.
    if (o.equals(curChar)) getAndLoadUser(true);
    dbg.println("MwJ: delUser - end");
  }

  void save() {
    dbg.println("MwJ: save");
    Properties cp = new Properties();
    Properties gp = new Properties();
    // Character and global journals are numbered separately in tab order; e.g. tabs A, G (global),
    // B store A as journal.0 and B as journal.1 in the .mwj and G as journal.0 in global.mwg.
    int nc = 0;
    int ng = 0;
    for (int i = 0; i < jtp.getTabCount(); i++) {
      Journal j = getJournalFromTab(i);
      if (j == null) continue;
      if (j.global) putJournal(gp, ng++, j);
      else putJournal(cp, nc++, j);
    }
    cp.setProperty("journals", "" + nc);
    gp.setProperty("journals", "" + ng);
    for (int y = 0; y < 8; y++)
      for (int x = 0; x < 8; x++) {
        Cell c = myBoard.myCell[x][y];
        String k = "square." + x + "." + y + ".";
        cp.setProperty(k + "state", "" + c.mySquare.state);
        cp.setProperty(k + "quickNote", c.mySquare.quickNoteFld.getText());
        cp.setProperty(k + "notes", c.mapNotesE.getText());
        for (int d = 0; d < 8; d++) cp.setProperty("ship." + x + "." + y + "." + d, "" + c.myShip[d].state);
      }
    cp.setProperty("path", pathHist.path);
    cp.setProperty("currentSqX", "" + currentSqX);
    cp.setProperty("currentSqY", "" + currentSqY);
    try {
      writeProps(cp, charFile(curChar), "Mageworld Journal character " + curChar);
      // global.mwg is rebuilt only from the tabs loaded now, so each save rewrites the journals
      // every character shares.
      writeProps(gp, globalFile(), "Mageworld Journal global journals");
    } catch (IOException e) {
      msg("Could not save: " + e.getMessage());
      // On failure unsaved stays true and the font settings are not written.
      return;
    }
    // The font chosen in fontPopup reaches the ini only through a successful save.
    iniFontName = fontPopup.getFontName();
    iniFontStyle = fontPopup.getFontStyle();
    iniFontSize = fontPopup.getFontSize();
    writeIni();
    changeList.markAsSaved();
    unsaved = false;
    dbg.println("MwJ: save - end");
  }

  /** true when the caller may go on: nothing to save, saved, or not wanted. */
  boolean askSave(String question) {
    dbg.println("MwJ: askSave unsaved=" + unsaved);
    // A font differing from the ini values counts as a change even when no text changed.
    if (!unsaved && !fontPopup.changedFrom(iniFontName, iniFontStyle, iniFontSize)) return true;
    int r = JOptionPane.showConfirmDialog(primFrame, question, "Save", JOptionPane.YES_NO_CANCEL_OPTION);
    if (r == JOptionPane.YES_OPTION) save();
    dbg.println("MwJ: askSave - end r=" + r);
    return r == JOptionPane.YES_OPTION || r == JOptionPane.NO_OPTION;
  }

  /** Marks the character unsaved; every editor and every map change calls it. */
  class UnsavedMarker extends NeedSaveListener {
    public void needSave(NeedSaveEvent nse) {
      dbg.println("MwJ: UnsavedMarker : needSave from " + nse.whereFrom + " " + nse.eventType);
      // Only sets the flag; save and loadUser clear it.
      unsaved = true;
    }
  }

  void markUnsaved(Object from, String whereFrom, String eventType) {
    // Sends non-editor changes through the same listener the editors report to.
    unsavedMarker.needSave(new NeedSaveEvent(from, whereFrom, eventType));
  }

  void addEditor(DCHTextEditor e) {
    // Registers the editor three ways: its changes set unsaved, changeList tracks it for
    // markAsSaved, and it joins fontPopup's list.
    e.addNeedSaveListener(unsavedMarker);
    changeList.add(e);
    fontPopup.addToChangeList(e);
  }

  void removeEditor(DCHTextEditor e) {
    // Undoes the change-list and font-list registration of addEditor, for an editor whose tab is
    // discarded.
    changeList.remove(e);
    fontPopup.removeFromChangeList(e);
  }

  //----- frame

  void buildPrimaryFrame() throws IOException {
    dbg.println("MwJ: buildPrimaryFrame");
    primFrame = new JFrame("Mageworld Journal");
    // The close button does nothing by itself; the window listener added next decides what
    // happens.
    primFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    primFrame.addWindowListener(new MageworldJournal$2(this));
    // fontPopup must exist before the board and readme viewer are built, since every Cell calls
    // addEditor, which adds to fontPopup's list.
    fontPopup = new FontChooser(primFrame, iniFontName, iniFontStyle, iniFontSize);

    JMenuBar mb = new JMenuBar();
    JMenu m = new JMenu("File");
    m.add(new MageworldJournal$7(this, "New/Switch Character"));
    m.add(new MageworldJournal$8(this, "Delete Character"));
    m.addSeparator();
    m.add(new MageworldJournal$6(this, "Save"));
    m.add(new MageworldJournal$18(this, "Backup"));
    m.add(new MageworldJournal$19(this, "Export"));
    m.addSeparator();
    m.add(new MageworldJournal$5(this, "Exit"));
    mb.add(m);
    m = new JMenu(new MageworldJournal$14(this, "Edit"));
    DCHTextEditor.addToEditMenu(m);
    mb.add(m);
    m = new JMenu("Journal");
    m.add(new MageworldJournal$9(this, "New Journal Tab"));
    m.add(new MageworldJournal$10(this, "Delete Journal Tab"));
    m.add(new MageworldJournal$11(this, "New Global Journal Tab"));
    m.addSeparator();
    m.add(new MageworldJournal$16(this, "Gather"));
    m.add(new MageworldJournal$15(this, "Font"));
    mb.add(m);
    m = new JMenu("Readme");
    m.add(new MageworldJournal$13(this, "Add Readme Tab"));
    m.add(new MageworldJournal$12(this, "Delete Readme Tab"));
    mb.add(m);
    m = new JMenu("Mageworld");
    m.add(new MageworldJournal$21(this, "Run Mageworld"));
    m.add(new MageworldJournal$20(this, "Install Mageworld"));
    m.add(new MageworldJournal$22(this, "Extra Mageworld Parameters"));
    m.add(new MageworldJournal$23(this, "Set Start Character"));
    m.add(new MageworldJournal$17(this, "Folders"));
    mb.add(m);
    m = new JMenu("Help");
    m.add(new MageworldJournal$4(this, "Help"));
    m.add(new MageworldJournal$3(this, "About"));
    mb.add(m);
    primFrame.setJMenuBar(mb);

    jtp = new JTabbedPane();
    jtp.addMouseListener(new MageworldJournal$1(this));
    mapPanel = new JPanel(new BorderLayout());
    // Building the board creates all 64 cells with their note editors.
    myBoard = new Board();
    pathHist = new PathHistory();

    readme = new DCHTextViewer();
    fontPopup.addToChangeList(readme);
    bookmarks = new BookmarkList(readme);
    readmePanel = new JPanel(new BorderLayout());
    // Headings on the left, text on the right; the panel only shows once added as the Readme tab.
    readmePanel.add(new JScrollPane(bookmarks), BorderLayout.WEST);
    readmePanel.add(new JScrollPane(readme), BorderLayout.CENTER);

    // Board on the left, tabs in the centre, path along the bottom.
    primFrame.getContentPane().add(myBoard, BorderLayout.WEST);
    primFrame.getContentPane().add(jtp, BorderLayout.CENTER);
    primFrame.getContentPane().add(pathHist, BorderLayout.SOUTH);
    dbg.println("MwJ: buildPrimaryFrame - end");
  }

  //----- journals

  /** A journal tab: the scroll pane holding its editor. */
  class Journal extends JScrollPane {
    /**
     * Stored and saved as typed; tabTitle adds the global mark for display only.
     */
    String title;
    String autoGather = "";    // gather text, "" for none
    int sortAutoGatherBy = 0;  // 0 in journal order, 1 alphabetical
    /**
     * Decides where save writes the journal: global.mwg when true, the character's .mwj otherwise.
     */
    boolean global;
    DCHTextEditor jrnlNoteEditor;

    Journal(String titleIn, String text, boolean globalIn) throws IOException {
      title = titleIn;
      global = globalIn;
      jrnlNoteEditor = new DCHTextEditor(text);
      setViewportView(jrnlNoteEditor);
      // Registration makes typing in the new journal mark the character unsaved.
      addEditor(jrnlNoteEditor);
    }

    String tabTitle() {
      return global ? title + " (global)" : title;
    }
  }

  Journal getJournalFromTab(int i) {
    // null for an index out of range, such as -1 from getSelectedIndex with nothing selected, and
    // for the map and readme tabs.
    if (i < 0 || i >= jtp.getTabCount() || !(jtp.getComponentAt(i) instanceof Journal)) return null;
    return (Journal)jtp.getComponentAt(i);
  }

  void addJournalTab() {
    addJournalTab(false);
  }

  void addGlobalJournalTab() {
    addJournalTab(true);
  }

  void addJournalTab(boolean global) {
    dbg.println("MwJ: addJournalTab global=" + global);
    String t = JOptionPane.showInputDialog(primFrame, "Title of the new journal:",
        global ? "New Global Journal Tab" : "New Journal Tab", JOptionPane.QUESTION_MESSAGE);
    // Cancel gives null and a blank title is refused; the title is kept trimmed.
    if (t == null || t.trim().equals("")) return;
    try {
      Journal j = new Journal(t.trim(), "", global);
      // Inserted just before the map tab, so journals stay ahead of the map and readme tabs; this
      // needs the map tab present, as loadUser leaves it.
      jtp.insertTab(j.tabTitle(), null, j, null, jtp.indexOfComponent(mapPanel));
      jtp.setSelectedComponent(j);
      // An empty new editor reports nothing, so the added tab is marked here.
      markUnsaved(j, "addJournalTab", t);
    } catch (IOException e) {
      msg("Could not add the journal: " + e.getMessage());
    }
    dbg.println("MwJ: addJournalTab - end");
  }

  void delJournalTab() {
    dbg.println("MwJ: delJournalTab");
    Journal j = getJournalFromTab(jtp.getSelectedIndex());
    if (j == null) {
      msg("Please select the journal tab to delete first.");
      return;
    }
    if (!confirm("Delete the journal \"" + j.title + "\" and all its text?", "Delete Journal Tab")) return;
    jtp.remove(j);
    removeEditor(j.jrnlNoteEditor);
    // The set of journals save writes has changed, so the character is marked unsaved.
    markUnsaved(j, "delJournalTab", j.title);
    dbg.println("MwJ: delJournalTab - end");
  }

  //----- map

  /** Makes x,y the current square and shows its notes in the map tab. */
  void swapMapNotes(int x, int y) {
    dbg.println("MwJ: swapMapNotes x=" + x + " y=" + y);
    currentSqX = x;
    currentSqY = y;
    // Each cell owns its editor; only the panel's content is swapped, so every square keeps its
    // own text.
    mapPanel.removeAll();
    mapPanel.add(myBoard.myCell[x][y].mapNotesSP, BorderLayout.CENTER);
    // Needed after changing the children of a shown panel, or the old notes stay on screen.
    mapPanel.revalidate();
    mapPanel.repaint();
    int i = jtp.indexOfComponent(mapPanel);
    // The map tab may be absent, as during loadUser; getMapAndReadmeTabs then sets the title.
    if (i >= 0) jtp.setTitleAt(i, "Map " + squareName(x, y));
    dbg.println("MwJ: swapMapNotes - end");
  }

  /** Map tab after the journals, the readme tab (when open) after it; selects the map tab. */
  void getMapAndReadmeTabs() {
    dbg.println("MwJ: getMapAndReadmeTabs");
    // Removing both first keeps one copy of each and places them after all journal tabs, wherever
    // they were before.
    jtp.remove(mapPanel);
    jtp.remove(readmePanel);
    jtp.addTab("Map " + squareName(currentSqX, currentSqY), mapPanel);
    if (readmeOpen) jtp.addTab("Readme", readmePanel);
    jtp.setSelectedComponent(mapPanel);
    dbg.println("MwJ: getMapAndReadmeTabs - end");
  }

  class Board extends JPanel {
    Cell[][] myCell = new Cell[8][8];

    Board() throws IOException {
      // GridLayout fills row by row and the loop adds x inside y, so x runs across and y down,
      // matching DIR_Y where N is -1.
      super(new GridLayout(8, 8));
      for (int y = 0; y < 8; y++)
        for (int x = 0; x < 8; x++) {
          myCell[x][y] = new Cell(x, y);
          add(myCell[x][y]);
        }
    }
  }

  /** One square with its eight ships around it, its quick note below and its notes. */
  class Cell extends JPanel {
    DCHTextEditor mapNotesE;
    JScrollPane mapNotesSP;
    Square mySquare;
    Ship[] myShip = new Ship[8];

    Cell(int x, int y) throws IOException {
      super(new BorderLayout());
      mapNotesE = new DCHTextEditor();
      mapNotesSP = new JScrollPane(mapNotesE);
      addEditor(mapNotesE);
      mySquare = new Square(x, y);
      JPanel grid = new JPanel(new GridBagLayout());
      GridBagConstraints gc = new GridBagConstraints();
      gc.fill = GridBagConstraints.BOTH;
      gc.gridx = 1;
      gc.gridy = 1;
      gc.weightx = 1;
      gc.weighty = 1;
      grid.add(mySquare, gc);
      // The square takes all spare space; the ships get weight 0 so they keep their 14x14
      // preferred size around it.
      gc.weightx = 0;
      gc.weighty = 0;
      for (int d = 0; d < 8; d++) {
        myShip[d] = new Ship(x, y, d);
        gc.gridx = GRID_X[d];
        gc.gridy = GRID_Y[d];
        grid.add(myShip[d], gc);
      }
      add(grid, BorderLayout.CENTER);
      // The quick note field belongs to the Square but is shown below the whole cell.
      add(mySquare.quickNoteFld, BorderLayout.SOUTH);
      setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }
  }

  class Square extends JButton {
    MageworldJournal outer = MageworldJournal.this;
    int x;
    int y;
    int state = 0;  // -1 need to go here, 0 unexplored, 1 explored, 2 I am here, 3 come back here
    JTextField quickNoteFld;

    Square(int xIn, int yIn) {
      x = xIn;
      y = yIn;
      setAction(new MageworldJournal$34(this, squareName(x, y)));
      setMargin(new Insets(0, 0, 0, 0));
      setFont(getFont().deriveFont(10f));
      setPreferredSize(new Dimension(30, 30));
      // Starts unexplored: state 0, colour index 1, light grey.
      setBackground(SQUARE_COLORS[state + 1]);
      JPopupMenu pm = new JPopupMenu();
      pm.add(new MageworldJournal$35(this, "Explored"));
      pm.add(new MageworldJournal$36(this, "Unexplored"));
      pm.add(new MageworldJournal$37(this, "I am here"));
      pm.add(new MageworldJournal$38(this, "Come back here"));
      pm.add(new MageworldJournal$39(this, "Need to go here"));
      addMouseListener(new RightClickPopup(pm));
      // Holds the quick note saved as square.x.y.quickNote; the square's tooltip mirrors it.
      quickNoteFld = new JTextField(3);
      quickNoteFld.setFont(quickNoteFld.getFont().deriveFont(10f));
      quickNoteFld.addFocusListener(new MageworldJournal$32(this));
      quickNoteFld.addActionListener(new MageworldJournal$33(this));
    }

    void setState(int s) {
      dbg.println("MwJ : *Square* : setState " + squareName(x, y) + " s=" + s);
      // s must lie in -1..3 for SQUARE_COLORS[s + 1]; this runs for every square while loading,
      // which is why loadUser clears unsaved afterwards.
      state = s;
      setBackground(SQUARE_COLORS[s + 1]);
      markUnsaved(this, "Square", "setState");
    }

    void setToolTipTextAndMarkChanged(String t) {
      String old = getToolTipText();
      // A missing tooltip counts as "", so clearing an already empty note changes nothing; t must
      // not be null.
      if (old == null) old = "";
      if (!old.equals(t)) {
        // An empty note removes the tooltip instead of showing an empty one.
        setToolTipText(t.equals("") ? null : t);
        markUnsaved(this, "Square", "quickNote");
      }
    }

    /** Direction from this square to the neighbour at cx,cy, or -1 when it is none. */
    int getDirectionOf(int cx, int cy) {
      // Example: from B2 (1,1) the neighbour C1 (2,0) is one right and one up, matching NE, so 1
      // is returned; the square itself or a square two away gives -1.
      for (int d = 0; d < 8; d++)
        if (x + DIR_X[d] == cx && y + DIR_Y[d] == cy) return d;
      return -1;
    }
  }

  class Ship extends JButton {
    int x;
    int y;
    int dir;
    int state = 0;  // 0 unknown, 1 here, 2 gone, 3 no, 4 blocked

    Ship(int xIn, int yIn, int dirIn) {
      x = xIn;
      y = yIn;
      dir = dirIn;
      // Starts as "?", the mark for state 0.
      setAction(new MageworldJournal$40(this, SHIP_MARKS[0]));
      setMargin(new Insets(0, 0, 0, 0));
      setFont(getFont().deriveFont(9f));
      setPreferredSize(new Dimension(14, 14));
      JPopupMenu pm = new JPopupMenu();
      pm.add(new MageworldJournal$41(this, "Unknown"));
      pm.add(new MageworldJournal$42(this, "Here"));
      pm.add(new MageworldJournal$43(this, "Gone"));
      pm.add(new MageworldJournal$44(this, "Blocked"));
      pm.add(new MageworldJournal$45(this, "No"));
      addMouseListener(new RightClickPopup(pm));
    }

    /**
     * s must be 0..4, the range of SHIP_MARKS; nothing is marked unsaved here.
     */
    void setState(int s) {
      state = s;
      setText(SHIP_MARKS[s]);
    }

    /** Sets this ship and the one facing it from the neighbouring square. */
    void setStateAndFlip(int s) {
      dbg.println("MwJ : *Ship* : setStateAndFlip " + squareName(x, y) + " dir=" + dir + " s=" + s);
      setState(s);
      int nx = x + DIR_X[dir];
      int ny = y + DIR_Y[dir];
      // Example: the E ship (2) of C3 (2,2) also sets the W ship (6) of D3 (3,2); on an edge the
      // neighbour is off the board and only this ship changes.
      if (nx >= 0 && nx < 8 && ny >= 0 && ny < 8) myBoard.myCell[nx][ny].myShip[(dir + 4) % 8].setState(s);
      markUnsaved(this, "Ship", "setStateAndFlip");
    }
  }

  /** The path walked, in a scroll pane with a horizontal bar. */
  class PathHistory extends JPanel {
    JScrollPane jsp;
    JLabel pathLbl = new JLabel();
    /**
     * Square names each preceded by a space, e.g. " A1 B2"; export trims the leading one.
     */
    String path = "";

    PathHistory() {
      super(new BorderLayout());
      // A single-line label that scrolls only sideways as the path grows.
      jsp = new JScrollPane(pathLbl, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      jsp.setPreferredSize(new Dimension(200, 44));
      add(new JLabel(" Path: "), BorderLayout.WEST);
      add(jsp, BorderLayout.CENTER);
    }

    void setPath(String p) {
      path = p;
      pathLbl.setText(p);
    }

    void append(String name) {
      // Example: path " A1" and name "B2" give " A1 B2".
      setPath(path + " " + name);
      markUnsaved(this, "PathHistory", name);
      SwingUtilities.invokeLater(new MageworldJournal$49(this));
    }
  }

  //----- readme

  File readmeFile() {
    // null when mainDir is unset or its listing fails; the name matches in any case, so README.TXT
    // is found too.
    File[] fl = mainDir == null ? null : mainDir.listFiles();
    for (int i = 0; fl != null && i < fl.length; i++)
      if (fl[i].isFile() && fl[i].getName().equalsIgnoreCase("readme.txt")) return fl[i];
    return null;
  }

  static String readFile(File f) throws IOException {
    BufferedReader br = new BufferedReader(new FileReader(f));
    StringBuffer sb = new StringBuffer();
    String line;
    while ((line = br.readLine()) != null) {
      // Lines are joined with \n only, dropping any \r and the final line break, so BookmarkList's
      // offsets (line length + 1) match the viewer's text.
      if (sb.length() > 0) sb.append('\n');
      sb.append(line);
    }
    br.close();
    return sb.toString();
  }

  /** Loads the readme into its viewer and its headings into the list. */
  boolean loadReadme() {
    dbg.println("MwJ: loadReadme");
    File f = readmeFile();
    String text;
    try {
      // No readme file gives an empty text, not an error; false comes only from a failed read.
      text = f == null ? "" : readFile(f);
    } catch (IOException e) {
      msg("Could not read " + f + ": " + e.getMessage());
      return false;
    }
    readme.setText(text);
    readme.setCaretPosition(0);
    readme.clearUndoBuffer();
    bookmarks.setHeadings(text);
    dbg.println("MwJ: loadReadme - end");
    return true;
  }

  /** Opens the readme tab at index, -1 for the end. */
  void addReadme(int index) {
    dbg.println("MwJ: addReadme index=" + index);
    // Checked before loading so the user learns why no tab opens.
    if (mainDir == null) {
      msg("The Mageworld folder is not set; choose it with Mageworld > Folders.");
      return;
    }
    if (readmeFile() == null) {
      msg("There is no readme.txt in " + mainDir);
      return;
    }
    if (!loadReadme()) return;
    // Removed first so reopening moves the tab rather than adding a second one.
    jtp.remove(readmePanel);
    // A negative index or one past the last tab appends.
    if (index < 0 || index > jtp.getTabCount()) jtp.addTab("Readme", readmePanel);
    else jtp.insertTab("Readme", null, readmePanel, null, index);
    jtp.setSelectedComponent(readmePanel);
    readmeOpen = true;
    // The open state goes to the ini at once so the next start reopens the tab.
    setIniChanged(true);
    dbg.println("MwJ: addReadme - end");
  }

  void delreadmeTab() {
    dbg.println("MwJ: delreadmeTab");
    jtp.remove(readmePanel);
    readmeOpen = false;
    setIniChanged(true);
    dbg.println("MwJ: delreadmeTab - end");
  }

  /** A heading holds a letter and no lower-case letter. */
  static boolean isHeading(String line) {
    // Examples: "SPELLS" and "CHAPTER 2" are headings; "Spells" has lower-case letters, and "123"
    // or an empty line has no letter.
    boolean letter = false;
    for (int i = 0; i < line.length(); i++) {
      char c = line.charAt(i);
      if (Character.isLowerCase(c)) return false;
      if (Character.isLetter(c)) letter = true;
    }
    return letter;
  }

  /** The readme's headings; selecting one moves mtv's caret to it. */
  class BookmarkList extends JList {
    DCHTextViewer mtv;
    /**
     * Start offset of each listed heading in the viewer's text, in list order.
     */
    ArrayList headingPos = new ArrayList();

    BookmarkList(DCHTextViewer mtvIn) {
      mtv = mtvIn;
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      addListSelectionListener(new ListHandler());
    }

    void setHeadings(String text) {
      Vector names = new Vector();
      headingPos.clear();
      int pos = 0;
      // -1 keeps trailing empty lines, so every line, blank or not, adds its length + 1 to pos.
      String[] lines = text.split("\n", -1);
      for (int i = 0; i < lines.length; i++) {
        if (isHeading(lines[i])) {
          // The list shows the trimmed line, but the stored offset is the line's start.
          names.add(lines[i].trim());
          headingPos.add(new Integer(pos));
        }
        // Example: lines "INTRO", "text", "SPELLS" put INTRO at 0 and SPELLS at 6 + 5 = 11.
        pos += lines[i].length() + 1;
      }
      setListData(names);
    }

    class ListHandler implements ListSelectionListener {
      BookmarkList bookmarkList = BookmarkList.this;
      int cp = 0;

      public void valueChanged(ListSelectionEvent e) {
        int i = bookmarkList.getSelectedIndex();
        // Ignores events while the selection is still changing and the -1 seen when the list is
        // cleared, as setListData does.
        if (e.getValueIsAdjusting() || i < 0) return;
        dbg.println("MwJ : *BookmarkList* : *ListHandler* : valueChanged i=" + i);
        // Kept in a field for the runnable queued next, which runs on the event thread after this
        // event.
        cp = ((Integer)headingPos.get(i)).intValue();
        SwingUtilities.invokeLater(new MageworldJournal$48(this));
      }
    }
  }

  //----- gather

  void updateGather(String autoGather, String title, int sortBy) {
    dbg.println("MwJ: updateGather autoGather=" + autoGather);
    // Stored even when nothing is rebuilt, so a later build uses the latest settings.
    gatherText = autoGather;
    gatherTitle = title;
    gatherSortBy = sortBy;
    // Only an open window with a non-empty gather text is rebuilt.
    if (gatherFrame != null && gatherFrame.isVisible() && !autoGather.equals("")) buildGatherArray();
  }

  void gather() {
    dbg.println("MwJ: gather");
    Journal j = getJournalFromTab(jtp.getSelectedIndex());
    if (j == null) {
      msg("Please select the journal tab to gather for first.");
      return;
    }
    // The dialog starts from the journal's current settings.
    JTextField tf = new JTextField(j.autoGather, 20);
    JCheckBox cb = new JCheckBox("Sort alphabetically", j.sortAutoGatherBy == 1);
    int r = JOptionPane.showConfirmDialog(primFrame,
        new Object[] {"Gather the lines of all journals that hold:", tf, cb},
        "Gather", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    if (r != JOptionPane.OK_OPTION) return;
    j.autoGather = tf.getText();
    j.sortAutoGatherBy = cb.isSelected() ? 1 : 0;
    markUnsaved(j, "gather", j.autoGather);
    // updateGather stores the settings; buildGatherArray then runs anyway so a closed window
    // opens.
    updateGather(j.autoGather, j.title, j.sortAutoGatherBy);
    buildGatherArray();
    dbg.println("MwJ: gather - end");
  }

  /** Sorts "title: line" entries by their line. */
  static class GatherLineComparator implements Comparator {
    public int compare(Object a, Object b) {
      // Compares element 0, the bare line, so the journal title held in element 1 does not decide
      // the order.
      return String.CASE_INSENSITIVE_ORDER.compare(((String[])a)[0], ((String[])b)[0]);
    }
  }

  void buildGatherArray() {
    dbg.println("MwJ: buildGatherArray");
    ArrayList found = new ArrayList();
    // Case-insensitive substring search; an empty gather text matches every line, since
    // indexOf("") is 0.
    String g = gatherText.toLowerCase();
    for (int i = 0; i < jtp.getTabCount(); i++) {
      Journal j = getJournalFromTab(i);
      if (j == null) continue;
      // split drops trailing empty lines; all journal tabs, character and global, are searched in
      // tab order.
      String[] lines = j.jrnlNoteEditor.getText().split("\n");
      for (int l = 0; l < lines.length; l++)
        if (lines[l].toLowerCase().indexOf(g) >= 0) found.add(new String[] {lines[l], j.title + ": " + lines[l]});
    }
    // Collections.sort is stable, so equal lines keep their journal order; unsorted results stay
    // in tab, then line, order.
    if (gatherSortBy == 1) Collections.sort(found, new GatherLineComparator());
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < found.size(); i++) {
      if (i > 0) sb.append('\n');
      sb.append(((String[])found.get(i))[1]);
    }
    try {
      // The window and viewer are built once and reused; the DCHTextViewer constructor may throw
      // IOException.
      if (gatherFrame == null) {
        gatherFrame = new JFrame();
        gtext = new DCHTextViewer();
        gatherFrame.getContentPane().add(new JScrollPane(gtext));
        gatherFrame.addWindowListener(new MageworldJournal$27(this));
        gatherFrame.setSize(500, 400);
      }
    } catch (IOException e) {
      msg("Could not open the gather window: " + e.getMessage());
      return;
    }
    gatherFrame.setTitle("Gather: " + gatherText + " (" + gatherTitle + ")");
    gtext.setText(sb.toString());
    gtext.setCaretPosition(0);
    gtext.clearUndoBuffer();
    // Font-list registration and placement happen each time the window is shown again.
    if (!gatherFrame.isVisible()) {
      fontPopup.addToChangeList(gtext);
      gatherFrame.setLocationRelativeTo(primFrame);
      gatherFrame.setVisible(true);
    }
    dbg.println("MwJ: buildGatherArray - end found=" + found.size());
  }

  //----- backup, export

  void backup() {
    dbg.println("MwJ: backup");
    // Each backup goes into docsDir/backup under a name built from the current time down to the
    // second, so separate backups get separate folders unless made within one second.
    File bd = new File(docsDir, "backup" + File.separator
        + DCHDate.calToString(Calendar.getInstance(), "yyyy-MM-dd_HH-mm-ss"));
    try {
      DCHFile.copyFolder(docsDir, bd, false);
      msg("The journals were backed up to\n" + bd.getPath());
    } catch (IOException e) {
      msg("The backup failed: " + e.getMessage());
    }
    dbg.println("MwJ: backup - end");
  }

  void export() {
    dbg.println("MwJ: export");
    JFileChooser fc = new JFileChooser(docsDir);
    fc.setDialogTitle("Export to a text file");
    // Suggests curChar.txt in docsDir.
    fc.setSelectedFile(new File(docsDir, curChar + ".txt"));
    if (fc.showSaveDialog(primFrame) != JFileChooser.APPROVE_OPTION) return;
    File f = fc.getSelectedFile();
    try {
      // Writes the journals in tab order, then only the squares with a quick note or notes, then
      // the path.
      PrintWriter pw = new PrintWriter(new FileWriter(f));
      pw.println("Mageworld Journal - " + curChar);
      for (int i = 0; i < jtp.getTabCount(); i++) {
        Journal j = getJournalFromTab(i);
        if (j == null) continue;
        pw.println();
        pw.println("=== " + j.title + " ===");
        pw.println(j.jrnlNoteEditor.getText());
      }
      pw.println();
      pw.println("=== Map ===");
      for (int y = 0; y < 8; y++)
        for (int x = 0; x < 8; x++) {
          Cell c = myBoard.myCell[x][y];
          String q = c.mySquare.quickNoteFld.getText();
          String notes = c.mapNotesE.getText();
          if (q.equals("") && notes.equals("")) continue;
          // Example: an explored square C5 with quick note "key" prints "C5 (explored): key", its
          // notes following on the next lines.
          pw.println(squareName(x, y) + " (" + SQUARE_STATE_NAMES[c.mySquare.state + 1] + ")"
              + (q.equals("") ? "" : ": " + q));
          if (!notes.equals("")) pw.println(notes);
        }
      pw.println();
      pw.println("=== Path ===");
      // Trimmed to drop the space PathHistory.append puts before the first name.
      pw.println(pathHist.path.trim());
      pw.close();
      msg("Exported to\n" + f.getPath());
    } catch (IOException e) {
      msg("The export failed: " + e.getMessage());
    }
    dbg.println("MwJ: export - end");
  }

  //----- Mageworld

  /** Starts Mageworld.exe in mainDir with extraMwParms, without waiting. */
  static void runMw() {
    dbg.println("MwJ: runMw");
    // Static, so it reads and changes the static mainDir and extraMwParms and parents its dialogs
    // to no frame.
    File exe = mainDir == null ? null : new File(mainDir, "Mageworld.exe");
    if (exe == null || !exe.exists()) {
      JOptionPane.showMessageDialog(null, "Mageworld.exe was not found; please choose the Mageworld folder.",
          "Run Mageworld", JOptionPane.INFORMATION_MESSAGE);
      File nd = chooseFolder(null, mainDir, "Choose the Mageworld folder");
      if (nd != null) {
        mainDir = nd;
        // Only flags the change; this static method writes no ini.
        inichanged = true;
        exe = new File(mainDir, "Mageworld.exe");
      }
      if (exe == null || !exe.exists()) {
        JOptionPane.showMessageDialog(null, "Mageworld.exe is not in " + (mainDir == null ? "the Mageworld folder" : mainDir.getPath()),
            "Run Mageworld", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
    }
    ArrayList cmd = new ArrayList();
    cmd.add(exe.getPath());
    // Whitespace splitting: "-a -b" gives two arguments; quotes are not honoured, so a value
    // containing spaces is split apart.
    StringTokenizer st = new StringTokenizer(extraMwParms);
    while (st.hasMoreTokens()) cmd.add(st.nextToken());
    try {
      // Runs in the game folder with this process's standard streams and does not wait for the
      // game to end.
      new ProcessBuilder(cmd).directory(mainDir).inheritIO().start();
    } catch (IOException e) {
      JOptionPane.showMessageDialog(null, "Could not start Mageworld: " + e.getMessage(),
          "Run Mageworld", JOptionPane.INFORMATION_MESSAGE);
    }
    dbg.println("MwJ: runMw - end");
  }

  void installMw() {
    dbg.println("MwJ: installMw");
    JFileChooser fc = new JFileChooser();
    fc.setDialogTitle("Choose the Mageworld installer");
    if (fc.showOpenDialog(primFrame) != JFileChooser.APPROVE_OPTION) return;
    File inst = fc.getSelectedFile();
    try {
      // The installer runs in its own folder and is not waited for; the message below holds the
      // program until the user says it has finished.
      new ProcessBuilder(new String[] {inst.getPath()}).directory(inst.getParentFile()).inheritIO().start();
    } catch (IOException e) {
      msg("Could not start " + inst + ": " + e.getMessage());
      return;
    }
    msg("Click OK once the installer has finished,\nthen choose the Mageworld folder.");
    // CHANGE lets the user point at the freshly installed game folder.
    findMainDirs(CHANGE);
    dbg.println("MwJ: installMw - end");
  }

  void editExtraMwParms() {
    dbg.println("MwJ: editExtraMwParms");
    Object s = JOptionPane.showInputDialog(primFrame, "Extra parameters for Mageworld:",
        "Extra Mageworld Parameters", JOptionPane.QUESTION_MESSAGE, null, null, extraMwParms);
    if (s == null) return;
    extraMwParms = s.toString().trim();
    setIniChanged(true);
    dbg.println("MwJ: editExtraMwParms - end");
  }

  void setStartChar() {
    dbg.println("MwJ: setStartChar");
    ArrayList choices = new ArrayList(Arrays.asList(listChars()));
    // The placeholder at the top stands for an empty startChar.
    choices.add(0, ASK_AT_START);
    Object o = JOptionPane.showInputDialog(primFrame, "Character to load at start:", "Set Start Character",
        JOptionPane.QUESTION_MESSAGE, null, choices.toArray(), startChar.equals("") ? ASK_AT_START : startChar);
    if (o == null) return;
    // Storing "" makes getAndLoadUser show the character dialog at every start.
    startChar = o.equals(ASK_AT_START) ? "" : o.toString();
    setIniChanged(true);
    dbg.println("MwJ: setStartChar - end");
  }
}
