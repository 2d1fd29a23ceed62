/*
 * Stand-in for JIDE's StatusBar, which no registry serves: a plain Swing panel with its items in
 * one row.
 */
package com.jidesoft.status;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * A row of status bar items.
 */
public class StatusBar extends JPanel {
  /**
   * Constructs an empty status bar.
   */
  public StatusBar() {
    super(new GridBagLayout());
  }

  /**
   * Adds an item: "vary" takes the spare width, "flexible" its own.
   *
   * @param item item
   * @param resize "vary" or "flexible"
   */
  public void add(Component item, String resize) {
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.weightx = "vary".equals(resize) ? 1 : 0;
    add(item, c);
  }
}
