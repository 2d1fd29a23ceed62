/*
 * Renders each tree row with the default look, then swaps in the wrapped NavigatorNode's own icon
 * when it supplies one.
 */
package com.cyvalio.tools.multiframe;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Default Cell Renderer for the JTree
 */

public class NavigatorTreeCellRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree,
                                                Object value, boolean sel,
                                                boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {

    Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // Assumes every value is a DefaultMutableTreeNode holding a NavigatorNode. When the node's
    // icon is null, the icon chosen by the superclass stays.
    ImageIcon icon = ((NavigatorNode) ((DefaultMutableTreeNode) value).getUserObject()).getIcon();
    if (icon != null)
      ((JLabel) c).setIcon(icon);
    return c;
  }
}
