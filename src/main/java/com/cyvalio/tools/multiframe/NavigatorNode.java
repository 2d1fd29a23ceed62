package com.cyvalio.tools.multiframe;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the navigator tree; the application implements it. Its toString() is its name.
 */
public interface NavigatorNode {
  /**
   * Returns the number of children.
   *
   * @return child count
   */
  int getChildCount();

  /**
   * Returns the children.
   *
   * @return children or null
   */
  NavigatorNode[] getChildren();

  /**
   * Sets the parent node.
   *
   * @param parent parent
   */
  void setParent(NavigatorNode parent);

  /**
   * Sets the tree node that holds this node.
   *
   * @param treeNode tree node
   */
  void setTreeNode(DefaultMutableTreeNode treeNode);

  /**
   * Returns the icon.
   *
   * @return icon or null
   */
  ImageIcon getIcon();

  /**
   * Returns the tooltip.
   *
   * @return tooltip
   */
  String getToolTipText();

  /**
   * Returns the popup menu commands; "separator" stands for a separator.
   *
   * @return commands or null
   */
  String[] getMenuCommands();

  /**
   * Returns a command's label.
   *
   * @param cmd command
   * @return label
   */
  String getMenuLabel(String cmd);

  /**
   * Returns whether a command is enabled.
   *
   * @param cmd command
   * @return enabled
   */
  boolean isMenuEnabled(String cmd);

  /**
   * Runs a command on this node.
   *
   * @param cmd command
   */
  void executeMenuCommand(String cmd);
}
