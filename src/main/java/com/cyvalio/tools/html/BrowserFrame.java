package com.cyvalio.tools.html;

import java.awt.Dialog;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * The library's help browser: a window with an HTML pane that follows links.
 */
public class BrowserFrame extends JFrame implements BrowserProxy {
  private final JEditorPane pane = new JEditorPane();

  /**
   * Constructs the browser window, still hidden.
   */
  public BrowserFrame() {
    pane.setEditable(false);
    pane.addHyperlinkListener(e -> {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        setPage(e.getURL());
    });
    getContentPane().add(new JScrollPane(pane));
    // Stays usable while a modal dialog, such as the help index, is open.
    setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
  }

  public void init(Image icon, String title, URL base) {
    setIconImage(icon);
    setTitle(title);
  }

  public void setPage(URL page) {
    try {
      pane.setPage(page);
    } catch (IOException e) {
      System.err.println("BrowserFrame, cannot show " + page + ": " + e.getMessage());
    }
    setVisible(true);
    toFront();
  }
}
