package com.cyvalio.tools.swing.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Places components.
 */
public class Centerer {
  /**
   * Centres a component on the screen.
   *
   * @param c component
   */
  public static void centerOnScreen(Component c) {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    c.setLocation((screen.width - c.getWidth()) / 2, (screen.height - c.getHeight()) / 2);
  }
}
