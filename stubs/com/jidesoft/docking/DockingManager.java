/*
 * Stand-in for JIDE's DockingManager, which no registry serves: docks frames beside a workspace
 * with plain Swing split panes.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Lays out the docked frames of a holder around its workspace.
 */
public class DockingManager {
  private final DefaultDockableHolder holder;
  private final JPanel workspace = new JPanel(new BorderLayout());
  private final Vector<DockableFrame> frames = new Vector<>();
  private final Set<String> hiddenKeys = new HashSet<>();
  private Component layout = null;

  DockingManager(DefaultDockableHolder holder) {
    this.holder = holder;
  }

  /**
   * Adds a frame, docked at its init side once the layout is reset.
   *
   * @param frame frame
   */
  public void addFrame(DockableFrame frame) {
    frames.add(frame);
  }

  /**
   * Returns the workspace, the container beside the docked frames.
   *
   * @return workspace
   */
  public Container getWorkspace() {
    return workspace;
  }

  /**
   * Lays out the workspace and every docked frame that is not hidden in the holder's content pane.
   */
  public void resetToDefault() {
    Component c = workspace;
    for (DockableFrame frame : frames) {
      if (hiddenKeys.contains(frame.getKey()))
        continue;
      int side = frame.getInitSide();
      boolean first = side == DockableFrame.NORTH || side == DockableFrame.WEST;
      int orientation = side == DockableFrame.NORTH || side == DockableFrame.SOUTH ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT;
      JSplitPane split = new JSplitPane(orientation, first ? frame : c, first ? c : frame);
      split.setResizeWeight(first ? 0 : 1);
      c = split;
    }
    if (layout != null)
      holder.getContentPane().remove(layout);
    layout = c;
    holder.getContentPane().add(c, BorderLayout.CENTER);
    holder.getContentPane().revalidate();
    holder.repaint();
  }

  /**
   * Hides the docked frame of this key, or shows it again when it is hidden.
   *
   * @param key frame key
   */
  public void toggleAutohideState(String key) {
    if (!hiddenKeys.remove(key))
      hiddenKeys.add(key);
    resetToDefault();
  }

  /**
   * Does nothing: the plain layout always takes the components' preferred sizes.
   *
   * @param usePref ignored
   */
  public void setUsePref(boolean usePref) {
  }

  /**
   * Does nothing: the plain layout keeps no layout data.
   */
  public void beginLoadLayoutData() {
  }

  /**
   * Does nothing: the plain layout splits each docked frame off the workspace in turn.
   *
   * @param priority ignored
   */
  public void setInitSplitPriority(int priority) {
  }
}
