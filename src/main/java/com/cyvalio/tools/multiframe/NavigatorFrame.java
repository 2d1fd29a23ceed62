/*
 * Builds a dockable panel whose content is a scrollable tree of NavigatorNode objects supplied by
 * a NodeFactory, configured from properties under the "navigator." prefix. The constructor reads
 * the icon and title first, then builds the tree by recursively wrapping each NavigatorNode in a
 * DefaultMutableTreeNode. Right and other non-plain clicks open a popup menu built from the
 * selected node's menu commands, and each chosen item is routed back to that node. Callers can
 * find nodes by name, or walk a path of names, to move, remove, or run commands on them, and each
 * of these goes through the shared tree model so the view refreshes.
 */
package com.cyvalio.tools.multiframe;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JidePopupMenu;
import com.cyvalio.tools.multiframe.state.FrameState;
import com.cyvalio.tools.prop.StructuredProperties;
import com.cyvalio.tools.swing.util.ObjectActionListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A NavigatorFrame is a DockableFrame (JIDE) with a tree
 * component as it's default view instead of a simple content pane.
 */

public class NavigatorFrame extends DockableFrame {
  public static final String PROP_PREFIX = "navigator";
  public static final String PROP_ICON = "icon";
  public static final String PROP_LEAFICON = "leaficon";
  public static final String PROP_TITLE = "title";
  public static final String PROP_SEPARATOR = "separator";

  StructuredProperties prop = null;
  NodeFactory nodeFactory = null;
  /**
   * The factory's root node, kept so subclasses can reach the model object behind rootNode.
   */
  NavigatorNode rootNavNode = null;
  DefaultTreeCellRenderer renderer = null;

  JTree tree = null;
  /**
   * The tree node wrapping rootNavNode; it is the start point for every name lookup and path walk.
   */
  DefaultMutableTreeNode rootNode = null;
  FrameState frameState = null;

  /**
   * Constructs a NavigatorFrame.
   *
   * @param prop properties
   * @param nodeFactory node factory
   */
  public NavigatorFrame(StructuredProperties prop, NodeFactory nodeFactory) {
    this(prop, nodeFactory, null);
  }

  /**
   * Constructs a NavigatorFrame.
   *
   * @param prop properties
   * @param nodeFactory node factory
   * @param renderer tree cell renderer
   */
  public NavigatorFrame(StructuredProperties prop, NodeFactory nodeFactory, DefaultTreeCellRenderer renderer) {
    // The renderer is stored before createLayout runs, because createLayout replaces a null
    // renderer with the default one and then applies the leaf icon to it.
    this.prop = prop;
    this.nodeFactory = nodeFactory;
    this.renderer = renderer;
    createIconAndTitle();
    createLayout();
    // Only a minimum width below 300 is raised, for example 180x50 becomes 300x50; a width of 350
    // is left unchanged.
    Dimension d = getMinimumSize();
    if (d.width < 300) {
      d.width = 300;
      setMinimumSize(d);
    }
  }

  private void createIconAndTitle() {
    // The key is "navigator.icon". The value is a resource path resolved relative to this class.
    String icon = (String) prop.getBaseProperties().get(PROP_PREFIX + "." + PROP_ICON);
    if (icon != null) {
      setFrameIcon(new ImageIcon(this.getClass().getResource(icon)));
    }
    String title = (String) prop.getBaseProperties().get(PROP_PREFIX + "." + PROP_TITLE);
    if (title != null) {
      // The title property becomes the dockable frame's key rather than a visible caption.
      setKey(title);
    }
  }

  private void createLayout() {
    getContentPane().setLayout(new BorderLayout());
    NavigatorNode root = nodeFactory.createRootNode();
    rootNavNode = root;
    // Only the root is wrapped here; createNodes wraps and links the descendants.
    rootNode = new DefaultMutableTreeNode(root);
    if (root.getChildCount() > 0) {
      createNodes(rootNode, root);
    }
    // A row index of -1 means the pointer is not over any row, so no tooltip is shown. Otherwise
    // the tooltip text comes from the NavigatorNode under the pointer.
    tree = new JTree(rootNode) {
      public String getToolTipText(MouseEvent evt) {
        if (getRowForLocation(evt.getX(), evt.getY()) == -1)
          return null;
        TreePath curPath = getPathForLocation(evt.getX(), evt.getY());
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) curPath.getLastPathComponent();
        NavigatorNode nnode = (NavigatorNode) node.getUserObject();
        return nnode.getToolTipText();
      }
    };
    ToolTipManager.sharedInstance().registerComponent(tree);
    tree.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        // Popup menu for anything other than a plain left click
        if (evt.getModifiers() != InputEvent.BUTTON1_MASK) {
          // The menu is built for the lead selected row, not for the row under the click.
          if (tree.getLeadSelectionRow() >= 0) {
            TreePath selPath = tree.getPathForRow(tree.getLeadSelectionRow());
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            if (node != null) {
              NavigatorNode nnode = (NavigatorNode) node.getUserObject();
              String[] menuCommands = nnode.getMenuCommands();
              if (menuCommands != null) {
                JMenuItem mi = null;
                JidePopupMenu pm = new JidePopupMenu();
                for (int i = 0; i < menuCommands.length; i++) {
                  // A command equal to "separator" adds a divider instead of a menu item.
                  if (menuCommands[i].equals(PROP_SEPARATOR))
                    pm.addSeparator();
                  else {
                    mi = new JMenuItem(nnode.getMenuLabel(menuCommands[i]));
                    mi.setActionCommand(menuCommands[i]);
                    mi.setEnabled(nnode.isMenuEnabled(menuCommands[i]));
                    // The listener carries the node itself, so the click is forwarded to the node
                    // that built the menu together with the item's action command.
                    mi.addActionListener(new ObjectActionListener(nnode) {
                      public void actionPerformed(ActionEvent e) {
                        String command = e.getActionCommand();
                        NavigatorNode nnode = (NavigatorNode) getObject();
                        nnode.executeMenuCommand(command);
                      }
                    });
                    pm.add(mi);
                  }
                }
                if (pm != null) {
                  pm.show(tree, evt.getX(), evt.getY());
                }
              }
            }
          }
        }
      }
    });
    // A null renderer falls back to NavigatorTreeCellRenderer. The "navigator.leaficon" setting
    // applies to a supplied renderer as well.
    if (renderer == null)
      renderer = new NavigatorTreeCellRenderer();
    String leafIcon = (String) prop.getBaseProperties().get(PROP_PREFIX + "." + PROP_LEAFICON);
    if (leafIcon != null)
      renderer.setLeafIcon(new ImageIcon(this.getClass().getResource(leafIcon)));
    tree.setCellRenderer(renderer);
    getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
  }

  /**
   * Builds depth-first: each child's subtree is completed before the child is attached, and each
   * NavigatorNode is told which tree node wraps it.
   */
  protected void createNodes(DefaultMutableTreeNode root, NavigatorNode nnode) {
    NavigatorNode childs[] = nnode.getChildren();
    if (childs != null) {
      for (int i = 0; i < childs.length; i++) {
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(childs[i]);
        childs[i].setTreeNode(child);
        if (childs[i].getChildCount() > 0)
          createNodes(child, childs[i]);
        root.add(child);
      }
    }
  }

  /**
   * Return the tree.
   *
   * @return tree
   */
  public JTree getTree() {
    return tree;
  }

  /**
   * Return the tree model
   *
   * @return tree model
   */
  public DefaultTreeModel getModel() {
    return (DefaultTreeModel) tree.getModel();
  }

  /**
   * Return the root tree node.
   *
   * @return root tree node.
   */
  protected DefaultMutableTreeNode getRootNode() {
    return rootNode;
  }

  /**
   * Return the root navigator node.
   *
   * @return root navigator node.
   */
  protected NavigatorNode getRootNavigatorNode() {
    return rootNavNode;
  }

  /**
   * Searches depth-first in preorder, matching on the node's toString, which is the wrapped
   * NavigatorNode's string. The first match wins, and the result is null when nothing matches.
   */
  private DefaultMutableTreeNode lookupNode(DefaultMutableTreeNode root, String name) {
    DefaultMutableTreeNode found = null;
    if (root.toString().equals(name))
      found = root;
    else {
      if (root.getChildCount() > 0) {
        Enumeration _enum = root.children();
        while (_enum.hasMoreElements()) {
          DefaultMutableTreeNode n = (DefaultMutableTreeNode) _enum.nextElement();
          if ((found = lookupNode(n, name)) != null)
            break;
        }
      }
    }
    return found;
  }

  /**
   * Checks only direct children of root, unlike lookupNode, so equal names elsewhere in the tree
   * are not matched.
   */
  private DefaultMutableTreeNode lookupChildNode(DefaultMutableTreeNode root, String name) {
    DefaultMutableTreeNode found = null;
    if (root.getChildCount() > 0) {
      Enumeration _enum = root.children();
      while (_enum.hasMoreElements()) {
        DefaultMutableTreeNode n = (DefaultMutableTreeNode) _enum.nextElement();
        if (n != null && n.toString().equals(name)) {
          found = n;
          break;
        }
      }
    }
    return found;
  }

  /**
   * Find a DefaultMutableTreeNode by name
   *
   * @param name name
   * @return DefaultMutableTreeNode or null if not exists
   */
  public DefaultMutableTreeNode findNode(String name) {
    return lookupNode(rootNode, name);
  }

  /**
   * Remove a node
   *
   * @param node node
   */
  public void removeNode(DefaultMutableTreeNode node) {
    ((DefaultTreeModel) tree.getModel()).removeNodeFromParent(node);
  }

  /**
   * Move a node to another parent node
   *
   * @param parentNodeName name of the parent node. If not found, the node is removed.
   * @param node           node to move
   */
  public void moveNode(String parentNodeName, DefaultMutableTreeNode node) {
    // The old parent is read before the node is added to its new parent, because add detaches the
    // node from its current parent. Both parents are then refreshed in the model.
    DefaultMutableTreeNode oldParent = (DefaultMutableTreeNode) node.getParent();
    DefaultMutableTreeNode parent = findNode(parentNodeName);
    if (parent != null) {
      parent.add(node);
      NavigatorNode nnode = (NavigatorNode) node.getUserObject();
      nnode.setParent((NavigatorNode) parent.getUserObject());
      nnode.setTreeNode(node);
      ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(oldParent);
      ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(parent);
    } else
      removeNode(node);
  }

  /**
   * Execute a menu command on a node.
   *
   * @param name node name
   * @param cmd  command
   */
  public void executeMenuCommand(String name, String cmd) {
    // Resolves the name with the same first-match search as findNode; an unknown name does
    // nothing.
    DefaultMutableTreeNode node = findNode(name);
    if (node != null) {
      ((NavigatorNode) node.getUserObject()).executeMenuCommand(cmd);
    }
  }

  /**
   * Execute a menu command on a node.
   *
   * @param path path to the node
   * @param cmd  command
   */
  public void executeMenuCommand(String path[], String cmd) {
    // For example, path {"A","B"} finds child "A" of the root, then child "B" of "A". A missing
    // step returns without running anything, and an empty path runs the command on the root.
    DefaultMutableTreeNode node = rootNode;
    for (int i = 0; i < path.length; i++) {
      node = lookupChildNode(node, path[i]);
      if (node == null) {
        return;
      }
    }
    ((NavigatorNode) node.getUserObject()).executeMenuCommand(cmd);
  }

}
