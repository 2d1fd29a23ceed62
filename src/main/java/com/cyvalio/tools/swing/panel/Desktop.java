package com.cyvalio.tools.swing.panel;

import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * A desktop pane whose preferred size covers its internal frames, so a scroll pane around it
 * reaches them all.
 */
public class Desktop extends JDesktopPane {
  /**
   * Sets the preferred size to cover every internal frame.
   */
  public void checkDesktopSize() {
    Dimension d = new Dimension(0, 0);
    for (JInternalFrame frame : getAllFrames()) {
      d.width = Math.max(d.width, frame.getX() + frame.getWidth());
      d.height = Math.max(d.height, frame.getY() + frame.getHeight());
    }
    setPreferredSize(d);
    revalidate();
  }
}
