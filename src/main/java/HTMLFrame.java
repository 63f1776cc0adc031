/*
 * Shows a page found on the class path, read-only and scrollable, in a 640x520 frame centred on
 * the screen.
 */
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A frame showing one HTML page, read from the class path, in a non-editable JEditorPane.
 */
public class HTMLFrame extends JFrame {

  JEditorPane htmlPane;

  public HTMLFrame(String url, String title) {
    super(title);
    htmlPane = new JEditorPane();
    htmlPane.setEditable(false);
    URL page = HTMLFrame.class.getResource(url);
    try {
      // A null URL is turned into an IOException so that a missing resource and a failed read end
      // in the same plain-text message.
      if (page == null) throw new IOException("no resource " + url);
      htmlPane.setPage(page);
    } catch (IOException e) {
      htmlPane.setContentType("text/plain");
      htmlPane.setText("Could not load " + url + ": " + e.getMessage());
    }
    getContentPane().add(new JScrollPane(htmlPane));
    setSize(640, 520);
    setLocationRelativeTo(null);
  }
}
