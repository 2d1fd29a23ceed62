/*
 * Builds a NavigatorFrame from the example's properties and a fixed tree of Rec nodes, then checks
 * what the frame does to them: the tree nodes it wraps them in, the icons and tool tips it shows,
 * and the moves and menu commands it hands down. JUnit makes a new instance per test, so each test
 * gets fresh nodes and a fresh frame.
 */
package com.cyvalio.tools.multiframe.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cyvalio.tools.multiframe.NavigatorFrame;
import com.cyvalio.tools.multiframe.NavigatorNode;
import com.cyvalio.tools.multiframe.NavigatorTreeCellRenderer;
import com.cyvalio.tools.prop.StructuredProperties;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.junit.Before;
import org.junit.Test;

/**
 * The navigator tree over the example's nodes, which record what the navigator does to them.
 */
public class NavigatorFrameTest {
  /**
   * Stores each call the navigator makes on it in a field, so a test can read back the parent,
   * tree node and command it got; the icon is whatever the test sets, null by default.
   */
  static class Rec extends Example.Node {
    ImageIcon icon = null;
    String command = null;
    NavigatorNode parent = null;
    DefaultMutableTreeNode treeNode = null;

    Rec(String name, Rec... children) {
      super(name, children);
    }

    public ImageIcon getIcon() {
      return icon;
    }

    public void setParent(NavigatorNode parent) {
      this.parent = parent;
    }

    public void setTreeNode(DefaultMutableTreeNode treeNode) {
      this.treeNode = treeNode;
    }

    public void executeMenuCommand(String cmd) {
      command = cmd;
    }
  }

  Rec alice = new Rec("Alice");
  Rec bob = new Rec("Bob");
  Rec customers = new Rec("Customers", alice, bob);
  Rec orders = new Rec("Orders");
  /**
   * Company holds Customers (Alice, Bob) and Orders; the navigator finds nodes by these names.
   */
  Rec root = new Rec("Company", customers, orders);
  StructuredProperties prop;
  NavigatorFrame nav;

  @Before
  public void build() throws Exception {
    Properties p = new Properties();
    try (InputStream in = Example.class.getResourceAsStream("example.properties")) {
      p.load(in);
    }
    prop = new StructuredProperties(p);
    // The supplier hands over the ready-built root; with no third argument the frame makes its own
    // NavigatorTreeCellRenderer.
    nav = new NavigatorFrame(prop, () -> root);
  }

  @Test
  public void treeFromTheNodeFactory() {
    JTree tree = nav.getTree();
    assertSame(root, ((DefaultMutableTreeNode) tree.getModel().getRoot()).getUserObject());
    assertSame(bob, bob.treeNode.getUserObject());
    assertSame(customers.treeNode, bob.treeNode.getParent());
    assertEquals("Navigator", nav.getKey());
    NavigatorTreeCellRenderer renderer = (NavigatorTreeCellRenderer) tree.getCellRenderer();
    assertNotNull(renderer.getLeafIcon());
    // An icon set after the tree is built still shows, so the renderer asks the node each time; a
    // null icon, as Alice's, falls back to the leaf icon.
    orders.icon = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB));
    JLabel c = (JLabel) renderer.getTreeCellRendererComponent(tree, orders.treeNode, false, false, true, 2, false);
    assertSame(orders.icon, c.getIcon());
    c = (JLabel) renderer.getTreeCellRendererComponent(tree, alice.treeNode, false, false, true, 2, false);
    assertSame(renderer.getLeafIcon(), c.getIcon());
    // Row 1 is Customers, right under the root; the point sits two pixels inside it, while y 2000
    // lies below every row and gives no tool tip.
    Rectangle row = tree.getRowBounds(1);
    assertEquals(customers.getToolTipText(), tree.getToolTipText(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, row.x + 2, row.y + 2, 0, false)));
    assertNull(tree.getToolTipText(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, 2, 2000, 0, false)));
    DefaultTreeCellRenderer given = new DefaultTreeCellRenderer();
    // A renderer passed in is used as is, and afterwards it still has a leaf icon.
    assertSame(given, new NavigatorFrame(prop, () -> root, given).getTree().getCellRenderer());
    assertNotNull(given.getLeafIcon());
  }

  @Test
  public void navigatorCalls() {
    DefaultMutableTreeNode bobNode = nav.findNode("Bob");
    assertSame(bob, bobNode.getUserObject());
    assertNull(nav.findNode("Nobody"));
    // The move keeps the same tree node object and tells the node its new parent.
    nav.moveNode("Orders", bobNode);
    assertSame(nav.findNode("Orders"), bobNode.getParent());
    assertSame(orders, bob.parent);
    assertSame(bobNode, bob.treeNode);
    // An unknown target name takes the node out of the tree, so Bob is no longer found.
    nav.moveNode("Nobody", bobNode);
    assertNull(nav.findNode("Bob"));
    nav.executeMenuCommand("Orders", "open");
    assertEquals("open", orders.command);
    // A path names children from below the root, so a path starting with Alice does not reach her
    // and her last command stays; an empty path reaches the root.
    nav.executeMenuCommand(new String[] {"Customers", "Alice"}, "close");
    assertEquals("close", alice.command);
    nav.executeMenuCommand(new String[] {"Alice"}, "open");
    assertEquals("close", alice.command);
    nav.executeMenuCommand(new String[0], "open");
    assertEquals("open", root.command);
  }
}
