import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Provides a text editor with undo, redo, and "Edit" menu with cut, copy and
 * paste functionality for the entire application.  <p>
 * 
 *  To add the generic Edit menu to the application, get a reference to a JMenu
 *  and pass it to the DCHTextEditor.addToEditMenu(JMenu) method.  The method takes 
 *  the references to static Actions defined for DCHTextEditors in general and
 *  adds interactivity with the Edit menu checking the state of the JTextComponent
 *  instance to which it applies:  i.e., if the selected text component in the
 *  GUI is editable, the cut and paste operations will be enabled, while the 
 *  undo and redo actions become enabled if there are actions in their respective
 *  buffers.<p>
 *  
 *   An example of how to use these classes may be found in the main() method
 *   included here.
 *   
 */

public class DCHTextEditor extends JTextPane {
	
        private boolean changed;
        private NeedSaveListener myNeedSaveListener;
        
       
        /**
         * One set of Edit-menu actions is shared by every editor in the application. Each action
         * works on whichever text component has focus, not on a fixed editor.
         */
        private static GnrcCutAction gCutAction = new GnrcCutAction();
        private static GnrcCopyAction gCopyAction = new GnrcCopyAction();
        private static GnrcPasteAction gPasteAction = new GnrcPasteAction();
        private static GnrcUndoAction gUndoAction = new GnrcUndoAction();
        private static GnrcRedoAction gRedoAction = new GnrcRedoAction();

        /**
         * A single listener refreshes the shared actions whenever any Edit menu that uses them is
         * opened.
         */
        private static EditMenuListener eMenuListener = new EditMenuListener();
    
        /**
         * Creates a Text Editor Pane, with an initial text and editable status.
         * @param text Initial text on which to base the text editor.
         * @param editable Specifies whether this text editor starts out editable.
         * @throws IOException If an I/O error occurs.
         */

	public DCHTextEditor(String text, boolean editable) throws IOException{
		super();
		// The initial text goes in before the undo listener is attached. This keeps it out of the
		// undo buffer and stops it from marking the editor as changed.
		Document mydoc = getDocument();
                myNeedSaveListener = null;
                
                // sets the initial text for this document
		try {
			mydoc.insertString(mydoc.getLength(), text, null);
		} catch (BadLocationException ble) {
			System.err.println("Couldn't insert initial text.");
		}
                
                // sets the editable status
                setEditable(editable);
                
                // Cleared after the insert so a freshly built editor never reports unsaved
                // changes.
                changed = false;
    
		// adds the undo manager for this instance of the text editor
		
                addUndoManager();
                
                // create the popup menu
                popup = new JPopupMenu();
                // This must follow addUndoManager, which creates the undoAction and redoAction the
                // popup receives. The cut, copy and paste actions are field initializers, so they
                // already exist here.
                addToPopupMenu(popup);        
                addMouseListener(new RightClickPopup(popup) );
	}
        
        /**
         * Creates an editable Text Editor Pane with initial text.
         * @param text Text on which to base the text editor.
         * @throws IOException If an I/O error occurs.
         */
        public DCHTextEditor(String text) throws IOException {
            this(text, true);
        }
        /**
         * Creates an empty, editable Text Editor Pane.
         * @throws IOException If an I/O error occurs.
         */
        
        public DCHTextEditor() throws IOException {
            this("", true);
        }
       
        // The following fields are used for the undo implementation
        protected UndoManager undo;
        /**
         * Both stay null until addUndoManager runs.
         */
        private UndoAction undoAction = null;
        private RedoAction redoAction = null;
        
        /**
         * Adds an undo manager to the instance to which this method is applied.
         * The undo manager stores an undo and a redo buffer which allow the
         * user to undo/redo any action on the Swing text component.
         *<br><br>
         * The constructors call this method, so the undo and redo functions 
         * work in the Edit menu and popup menu.
         * 
         */

        public void addUndoManager(){
                // Calling this again attaches a second listener and replaces the manager and both
                // actions. Popups built earlier keep the old action objects.
                undo = new UndoManager();
                undoAction = new UndoAction(this);
                redoAction = new RedoAction(this);
                getDocument().addUndoableEditListener(new MyUndoableEditListener());
        }
        
        /**
         * Overrides super method to add Undo and Redo to the list of actions 
         * defined for the JTextComponent.<br> 
         * Returns the commands that are supported by the text component.
         * @return An array of actions for the text component.
         */
	public Action[] getActions() {
		// The undo action's name changes to the undo manager's presentation name, such as "Undo
		// addition". Lookups of the shared actions therefore match on the "Undo" prefix, not on
		// the exact name.
		Action[] newActions = {undoAction, redoAction};
		return TextAction.augmentList(super.getActions(), newActions);
	}

        /** 
         * Creates a JScrollPane containing the text pane from which this method 
         * is called, with the preferred size as given in Dimension d.
         * @return A JScrollPane containing this text pane.
         */
	public JScrollPane createScrollPane(Dimension d) {
		JScrollPane jsp = new JScrollPane(this);
                // A null size leaves the preferred size to the scroll pane.
                if (d != null) {
                    jsp.setPreferredSize(d);
                }
                
                return jsp;
	}
        
        
	public JScrollPane createScrollPane(int height, int width) {
            return createScrollPane(new Dimension(width, height));
	}
       
        public JScrollPane createScrollPane() {
            // A null size means no preferred size is set.
            return createScrollPane((Dimension) null);
        }
        
        public boolean isChanged() {
            return changed;
        }
        
        public void setChanged(boolean changeState) {
            // if the text has been changed and we have a listener, notify it
            if (changeState && !changed && myNeedSaveListener != null) { 
                myNeedSaveListener.needSave(new NeedSaveEvent(this, "DCHTextEditor", ""));
            }

            // change the state
            changed = changeState;

        }
        
        /** 
         * Discards the undo/redo stack associated with this text editor's
         * UndoManager.
         */
        
        public void clearUndoBuffer() {
            // The manager has nothing to undo or redo after this. Both actions are refreshed so no
            // menu still offers a discarded edit.
            undo.discardAllEdits();
            undoAction.updateUndoState();
            redoAction.updateRedoState();
        }
                
        /**
         * Adds the generic Edit menu items to the provided JMenu.  These
         * include the Undo, Redo, Cut, Copy and Paste operations for the
         * application.  These operations are common to the entire application,
         * and the Cut, Copy and Paste items operate on the text components in 
         * the terms of CutAction, CopyAction, and PasteAction, as defined in
         * the Swing library.<p>
         * All of the methods are interactive and take their cues from the 
         * text components in the GUI:  e.g., the cut and paste operations are
         * disabled if the selected text component in the GUI is not editable,
         * and the undo and redo actions are disabled if there is nothing in
         * their respective buffers.
         * @param editMenu The JMenu, e.g., "Edit" for this operating system, 
         * to which these methods will be added.
         */
        
        public static void addToEditMenu(JMenu editMenu) {
            // add the generic Edit menu items and make them interactive
            // as per the text components subject to the actions
            JMenuItem undoItem = editMenu.add(gUndoAction);
            // Cut uses 'T' because 'C' is taken by Copy.
            undoItem.setMnemonic('U');
            undoItem.setAccelerator(KeyStroke.getKeyStroke("ctrl Z"));
            
            JMenuItem redoItem = editMenu.add(gRedoAction); 
            redoItem.setMnemonic('R');
            redoItem.setAccelerator(KeyStroke.getKeyStroke("ctrl Y"));
            
            editMenu.addSeparator();
            
            JMenuItem cutItem = editMenu.add(gCutAction);
            cutItem.setMnemonic('T');
            cutItem.setAccelerator(KeyStroke.getKeyStroke("ctrl X"));
            
            JMenuItem copyItem = editMenu.add(gCopyAction);
            copyItem.setMnemonic('C');
            copyItem.setAccelerator(KeyStroke.getKeyStroke("ctrl C"));
            
            JMenuItem pasteItem = editMenu.add(gPasteAction);
            pasteItem.setMnemonic('P');
            pasteItem.setAccelerator(KeyStroke.getKeyStroke("ctrl V"));
            
            // enables and disables the Edit menu items at the time of selection
            // of the edit menu; actions are enabled/disabled based on the
            // selected text component in the application
            editMenu.addMenuListener(eMenuListener);
        }
        
        public JPopupMenu popup;
        
        public void addToPopupMenu(JPopupMenu popup) {
            // The popup uses this editor's own actions, unlike the shared ones in the Edit menu.
            popup.add(undoAction);
            popup.add(redoAction);    
            popup.addSeparator();
            popup.add(cutAction);
            popup.add(copyAction);
            popup.add(pasteAction);
            // States are refreshed each time the popup is about to show.
            popup.addPopupMenuListener(new MyPopupMenuListener());
        }
        
        public void addNeedSaveListener(NeedSaveListener nsl) {
            myNeedSaveListener = nsl;
        }
	protected class MyUndoableEditListener
			implements UndoableEditListener {
		public void undoableEditHappened(UndoableEditEvent e) {
			//Remember the edit and update the menus
			undo.addEdit(e.getEdit());
			// Any undoable edit marks the editor as changed. Undoing back to the start does not
			// clear the flag; only setChanged(false) does.
			setChanged(true);
			undoAction.updateUndoState();
			redoAction.updateRedoState();
		}
	}   
        
	// these classes are used for the Edit menu, popup menu
	
        static class UndoAction extends AbstractAction {
		/**
		 * The class is static, so the editor whose manager it drives is passed in explicitly.
		 */
		private final DCHTextEditor editor;
		
                public UndoAction(DCHTextEditor editor) {
                    super("Undo");
                    this.editor = editor;
                    // Starts disabled because a new manager has nothing to undo.
                    setEnabled(false);
                }
		
                public void actionPerformed(ActionEvent e) {
                    try {
                        editor.undo.undo();
                        editor.setChanged(true);
                    } catch (CannotUndoException ex) {
                        System.out.println("Unable to undo: " + ex);
                        ex.printStackTrace();
                    }
                    // The state is refreshed even after a failed undo. Undoing also makes a redo
                    // possible, so the redo action is updated too.
                    updateUndoState();
                    editor.redoAction.updateRedoState();
                }
		
                public void updateUndoState() {
                    if (editor.undo.canUndo()) {
                        setEnabled(true);
                        putValue(Action.NAME, editor.undo.getUndoPresentationName());
                    } else {
                        setEnabled(false);
                        putValue(Action.NAME, "Undo");
                    }
                }
	}
        
	static class RedoAction extends AbstractAction {
		private final DCHTextEditor editor;  // lets the class be static
		
                public RedoAction(DCHTextEditor editor) {
                    super("Redo");
                    this.editor = editor;
                    setEnabled(false);
                }
                
		public void actionPerformed(ActionEvent e) {
                    try {
                        editor.undo.redo();
                        editor.setChanged(true);
                    } catch (CannotRedoException ex) {
                        System.out.println("Unable to redo: " + ex);
                        ex.printStackTrace();
                    }
                    // Redoing also makes an undo possible, so the undo action is updated as well.
                    updateRedoState();
                    editor.undoAction.updateUndoState();
		}
		
		protected void updateRedoState() {
                    if (editor.undo.canRedo()) {
                        setEnabled(true);
                        putValue(Action.NAME, editor.undo.getRedoPresentationName());
                    } else {
                        setEnabled(false);
                        putValue(Action.NAME, "Redo");
                    }
		}
	}
        
	/**
	* Generic Undo Action class
	*/
	/*
	* -- This needs to be more complex with respect to undo states per JTextComponent
	* -- but it's a start. */
	static class GnrcUndoAction extends TextAction {
		public GnrcUndoAction() {
			super("Undo");
		}
		public void enableByFocus() {
			// This mirrors the enabled state and label of the focused component's first action
			// whose name starts with "Undo". A component without such an action leaves this
			// disabled.
			Action undoact = getActionByNameStart(getFocusedComponent(), "Undo");
			if (undoact != null) {
				setEnabled(undoact.isEnabled());
				putValue(Action.NAME, undoact.getValue(Action.NAME));
			} else {
				setEnabled(false);
				putValue(Action.NAME, "Undo");
			}
		}
		
                public void actionPerformed(ActionEvent e) {
		
                   // The event source is used if it is a text component. Otherwise the last
                   // focused text component is used, which covers calls from a menu item.
                   Action undoact = getActionByNameStart(getTextComponent(e), "Undo");
                   if (undoact != null) undoact.actionPerformed(e);
                }
	}
        
        /**
         * Generic Redo Action class.
         */
        
	static class GnrcRedoAction extends TextAction {
            public GnrcRedoAction() {
                super("Redo");
            }
            public void enableByFocus() {
                // This follows the same prefix lookup as GnrcUndoAction, using "Redo".
                Action redoact = getActionByNameStart(getFocusedComponent(), "Redo");
                if (redoact != null) {
                    setEnabled(redoact.isEnabled());
                    putValue(Action.NAME, redoact.getValue(Action.NAME));
                } else {
                    setEnabled(false);
                    putValue(Action.NAME, "Redo");
                }
            }
            public void actionPerformed(ActionEvent e) {
                Action redoact = getActionByNameStart(getTextComponent(e), "Redo");
                if (redoact != null) redoact.actionPerformed(e);
            }
        }
    
        
       /**
        * Generic Cut Action class.
        */
       
        static class GnrcCutAction extends DefaultEditorKit.CutAction {
            public GnrcCutAction() {
                super();
                // Replaces the editor kit's internal action name with a menu label.
                putValue(Action.NAME, "Cut");
            }
            public void enableByFocus() {
                JTextComponent jtc = getFocusedComponent();
                if (jtc == null) {
                    setEnabled(false);
                } else {
                    // Cutting modifies text, so it is offered only for editable components.
                    setEnabled(jtc.isEditable());
                }
            }
        }

       /**
        * Generic Copy Action class.
        */
        
        static class GnrcCopyAction extends DefaultEditorKit.CopyAction {
            /**
             * There is no enableByFocus here. Copy changes nothing, so it stays enabled even for
             * read-only components.
             */
            public GnrcCopyAction() {
                super();
                putValue(Action.NAME, "Copy");
            }
        }

       /**
        * Generic Paste Action class.
        */
        
        static class GnrcPasteAction extends DefaultEditorKit.PasteAction {
            public GnrcPasteAction() {
                super();
                putValue(Action.NAME, "Paste");
            }
           public void enableByFocus() {
                JTextComponent jtc = getFocusedComponent();
                if (jtc == null) {
                    setEnabled(false);
                } else {
                    // Pasting modifies text, so it is offered only for editable components.
                    setEnabled(jtc.isEditable());
                }
            }
        }

        /**
         * Generic Edit Menu Listener class.
         */
        
        static class EditMenuListener implements MenuListener {
            public void menuSelected(MenuEvent e) {
                // Copy is not refreshed, since its enabled state never changes.
                gUndoAction.enableByFocus();
                gRedoAction.enableByFocus();
                gCutAction.enableByFocus();
                gPasteAction.enableByFocus();
            }
           public void menuDeselected(MenuEvent e) {}
           public void menuCanceled(MenuEvent e) {}
        }
        
        
	// instance actions used by the popup menu
	
        Action cutAction = new AbstractAction("Cut") {
		// These act on this editor itself rather than on the focused component.
		public void actionPerformed(ActionEvent e) {
                    cut();
		}
            };
        Action copyAction = new AbstractAction("Copy") {
		public void actionPerformed(ActionEvent e) {
                    copy();
		}
            };
        Action pasteAction = new AbstractAction("Paste") {
		public void actionPerformed(ActionEvent e) {
                    paste();
		}
            };

        class MyPopupMenuListener implements PopupMenuListener {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                undoAction.updateUndoState();
                redoAction.updateRedoState();
                // Cut and paste follow this editor's current editable state each time the popup
                // opens.
                cutAction.setEnabled(isEditable());
                pasteAction.setEnabled(isEditable());
            }
            public void popupMenuCanceled(PopupMenuEvent e) {}
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
        }

	private static HashMap createActionTable(JTextComponent textComponent) {
		HashMap actions = new HashMap();
		Action[] actionsArray = textComponent.getActions();
		for (int i = 0; i < actionsArray.length; i++) {
			Action action = actionsArray[i];
			// Actions are keyed by their current NAME, so a later action with the same name
			// replaces an earlier one.
			actions.put(action.getValue(Action.NAME), action);
		}
		return actions;
	}
        
	public static Action getActionByName(JTextComponent jtc, String name) {
		HashMap actions = createActionTable(jtc);
		// Returns null for an empty table and for any name that is not present.
		if (actions.isEmpty()) return null;
		return (Action)actions.get(name);
	}

	/**
	 * Returns the first action, in array order, whose name starts with nameStart. Returns null
	 * when jtc is null or nothing matches.
	 */
	private static Action getActionByNameStart(JTextComponent jtc, String nameStart) {
		Action a = null;
		if (jtc != null) {
			Action[] actionsArray = jtc.getActions();
			int i = 0;
			boolean found = false;
			for (i = 0; i < actionsArray.length && !found; i++) {
				String name = (String)actionsArray[i].getValue(Action.NAME);
				if (name.startsWith(nameStart)) {
					found = true;
					// Breaking skips the loop increment, so i still indexes the matching action.
					// For example, a match at index 4 leaves i at 4, not 5.
					break;
				}
			}
			if (found) a = actionsArray[i];
		}
		return a;
	}

	public static void main(String[] args) {

		JFrame jf = new JFrame("DCHTextEditor Test");
		Container c = jf.getContentPane();
		JPanel jp = new JPanel();

		Box bx = Box.createVerticalBox();  // used to test alignment with JTextAreas

		DCHTextEditor dte1 = null, dte2 = null, dte3 = null;
		JTextArea jta1 = null;
		JScrollPane jtasp1 = null;
		JTextArea jta2 = null;
		JScrollPane jtasp2 = null;
		

		try {
			dte1 = new DCHTextEditor("Here is the text editor with some sample text");
			dte2 = new DCHTextEditor("This is a second\ntext editor\nso you can see\nwhat happens\nwhen you work with\nmultiple editors");
			// Built with editing off, which shows how the shared Cut and Paste items disable
			// themselves for it.
			dte3 = new DCHTextEditor("This text editor is in view only mode", false);

			// plain JTextAreas to compare alignment in the same gui context
			jta1 = new JTextArea("This is an ordinary JTextArea, editable");
			jta1.setLineWrap(true);
			jta1.setWrapStyleWord(true);
			jtasp1 = new JScrollPane(jta1);
			jtasp1.setPreferredSize(new Dimension(200,75));

			jta2 = new JTextArea("This JTextArea is view only, NOT editable");
			jta2.setEditable(false);
			jta2.setLineWrap(true);
			jta2.setWrapStyleWord(true);
			jtasp2 = new JScrollPane(jta2);
			jtasp2.setPreferredSize(new Dimension(200,75));

		} catch (Exception err) {
			new DCHAbend("DCHTextEditor.main",err.toString(),"",err);
		}

		jp.add(dte1.createScrollPane(200,200));
		jp.add(dte2.createScrollPane(200,200));
		jp.add(dte3.createScrollPane(200,200));

		bx.add(jtasp1);
		bx.add(jtasp2);
		
		DCHGui.resizeBoxComponents(bx);

		jp.add(bx);

		JMenuBar menubar = new JMenuBar();
		JMenu editMenu = new JMenu("Edit");
		editMenu.setMnemonic('E');
		menubar.add(editMenu);

		addToEditMenu(editMenu);

		jf.setJMenuBar(menubar);
		c.add(jp);


		jf.pack();
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.show();
	}


}
