/*
 * Stand-in for JIDE's DockableFrame, which no registry serves: a plain Swing panel with a title
 * line (icon and key) above its content pane.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A frame that a DockingManager docks beside its workspace.
 */
public class DockableFrame extends JPanel {
  /**
   * Init sides.
   */
  public static final int NORTH = 1;
  public static final int SOUTH = 2;
  public static final int EAST = 4;
  public static final int WEST = 8;

  private final JLabel titleLabel = new JLabel();
  private final JPanel contentPane = new JPanel();
  private String key = null;
  private int initSide = WEST;

  /**
   * Constructs an empty frame.
   */
  public DockableFrame() {
    super(new BorderLayout());
    add(titleLabel, BorderLayout.NORTH);
    add(contentPane, BorderLayout.CENTER);
  }

  /**
   * Returns the content pane.
   *
   * @return content pane
   */
  public Container getContentPane() {
    return contentPane;
  }

  /**
   * Sets the key, which is also the title shown.
   *
   * @param key key
   */
  public void setKey(String key) {
    this.key = key;
    titleLabel.setText(key);
  }

  /**
   * Returns the key.
   *
   * @return key
   */
  public String getKey() {
    return key;
  }

  /**
   * Sets the icon shown beside the title.
   *
   * @param icon icon
   */
  public void setFrameIcon(Icon icon) {
    titleLabel.setIcon(icon);
  }

  /**
   * Does nothing: the plain layout docks every frame.
   *
   * @param mode ignored
   */
  public void setInitMode(int mode) {
  }

  /**
   * Sets the side the frame is docked at: NORTH, SOUTH, EAST or WEST.
   *
   * @param side side
   */
  public void setInitSide(int side) {
    initSide = side;
  }

  int getInitSide() {
    return initSide;
  }
}
