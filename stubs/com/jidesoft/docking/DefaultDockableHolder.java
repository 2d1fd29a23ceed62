/*
 * Stand-in for JIDE's DefaultDockableHolder, which no registry serves: a plain Swing JFrame that
 * holds a DockingManager.
 */
package com.jidesoft.docking;

import javax.swing.JFrame;

/**
 * A JFrame whose content pane lays out docked frames beside a workspace.
 */
public class DefaultDockableHolder extends JFrame {
  private final DockingManager dockingManager = new DockingManager(this);

  /**
   * Returns the docking manager of this frame.
   *
   * @return docking manager
   */
  public DockingManager getDockingManager() {
    return dockingManager;
  }
}
