/*
 * Stand-in for JIDE's LabelStatusBarItem, which no registry serves: a plain Swing label.
 */
package com.jidesoft.status;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A status bar item that shows a text.
 */
public class LabelStatusBarItem extends JLabel {
  /**
   * Constructs an item showing a text.
   *
   * @param text text
   */
  public LabelStatusBarItem(String text) {
    super(text);
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(1, 4, 1, 4)));
  }
}
