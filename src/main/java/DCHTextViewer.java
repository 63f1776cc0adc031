import java.io.IOException;

/**
 *
 * Extends the DCHTextEditor class to provide a Swing JTextPane viewer
 * with undo, redo, copy and paste functionality.  Editing using the
 * viewer is disabled.
 */

class DCHTextViewer extends DCHTextEditor {
    
    public DCHTextViewer(String text) throws IOException {
            // Passing false turns editing off. Undo, redo and the popup are still built by the
            // superclass.
            super(text, false);
    }
    public DCHTextViewer() throws IOException {
        this("");
    }
    
}
