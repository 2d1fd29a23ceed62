/*
 * Stand-in for JIDE's Lm, which no registry serves: it only keeps the parent component.
 */
package com.jidesoft.utils;

import java.awt.Component;

/**
 * Keeps the application's parent component.
 */
public class Lm {
  static Component parent = null;

  /**
   * Sets the parent component.
   *
   * @param parent parent component
   */
  public static void setParent(Component parent) {
    Lm.parent = parent;
  }
}
