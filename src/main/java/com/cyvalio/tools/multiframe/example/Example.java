package com.cyvalio.tools.multiframe.example;

import com.cyvalio.tools.multiframe.JFrameResourceProxy;
import com.cyvalio.tools.multiframe.JInternalFrameResourceProxy;
import com.cyvalio.tools.multiframe.MainFrame;
import com.cyvalio.tools.multiframe.NavigatorFrame;
import com.cyvalio.tools.multiframe.NavigatorNode;
import com.cyvalio.tools.multiframe.NodeFactory;
import com.cyvalio.tools.multiframe.ResourceFactory;
import com.cyvalio.tools.multiframe.ResourceProxy;
import com.cyvalio.tools.multiframe.state.FrameState;
import com.cyvalio.tools.multiframe.state.StateCollection;
import com.cyvalio.tools.multiframe.state.StateRegistry;
import com.cyvalio.tools.multiframe.state.StateSerializer;
import com.cyvalio.tools.prop.StructuredProperties;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A short example application: the main window from example.properties, with a File menu (a notes
 * window and an action that shows the navigator), the Window and Help menus, and a navigator whose
 * nodes open and close internal frames. The window geometry is kept in multiframe-state.ser in the
 * working directory.
 */
public class Example implements ResourceFactory, NodeFactory {
  private final Hashtable<String, ResourceProxy> resources = new Hashtable<>();

  /**
   * Starts the example.
   *
   * @param args not used
   * @throws IOException when the properties cannot be read
   */
  public static void main(String[] args) throws IOException {
    Properties p = new Properties();
    try (InputStream in = Example.class.getResourceAsStream("example.properties")) {
      p.load(in);
    }
    StructuredProperties prop = new StructuredProperties(p);
    StateSerializer serializer = new StateSerializer(new File("multiframe-state.ser"));
    Example example = new Example();
    SwingUtilities.invokeLater(() -> {
      MainFrame frame = new MainFrame(prop, example, serializer);
      frame.setNavigator(new NavigatorFrame(prop, example));
      frame.setVisible(true);
    });
  }

  /**
   * Returns a resource. The notes window and the navigator action are made when asked for and not
   * held, so a notes window its user closed opens again from its menu item.
   *
   * @param name resource name
   * @return proxy or null
   */
  public ResourceProxy getResource(String name) {
    if (!resources.containsKey(name)) {
      if (name.equals("notes"))
        resources.put(name, createNotes());
      else if (name.equals("navigator"))
        resources.put(name, new ShowNavigator());
    }
    return resources.get(name);
  }

  /**
   * Adds a resource.
   *
   * @param name resource name
   * @param proxy proxy
   */
  public void addResource(String name, ResourceProxy proxy) {
    resources.put(name, proxy);
  }

  /**
   * Removes a resource.
   *
   * @param name resource name
   */
  public void removeResource(String name) {
    resources.remove(name);
  }

  /**
   * Creates the navigator's nodes.
   *
   * @return root node
   */
  public NavigatorNode createRootNode() {
    return new Node("Company", new Node("Customers", new Node("Alice"), new Node("Bob")), new Node("Orders"));
  }

  private static ResourceProxy createNotes() {
    JFrame frame = new JFrame("Notes");
    frame.getContentPane().add(new JScrollPane(new JTextArea()));
    StateCollection states = StateRegistry.getInstance().getStateCollection(Example.class.getName());
    FrameState state = states.get("notes");
    if (state == null) {
      state = new FrameState(states, "notes", frame);
      state.setSize(new Dimension(400, 300));
      states.add(state);
    }
    frame.setSize(state.getSize());
    JFrameResourceProxy proxy = new JFrameResourceProxy("notes", frame);
    proxy.setFrameState(state);
    return proxy;
  }

  /**
   * The non-GUI resource: shows the navigator for two seconds.
   */
  static class ShowNavigator extends ResourceProxy {
    ShowNavigator() {
      super("navigator", null);
    }

    public void execute() {
      MainFrame.getInstance().showNavigator();
    }

    public boolean isGuiComponent() {
      return false;
    }

    public boolean isResourceEnabled() {
      return true;
    }

    public String getTitle() {
      return getName();
    }

    public void setVisible(boolean b) {
    }

    public boolean isVisible() {
      return false;
    }

    public void setLocation(Point location) {
    }

    public Dimension getSize() {
      return null;
    }

    public void close() {
    }
  }

  /**
   * A navigator node whose popup opens and closes an internal frame named after it.
   */
  static class Node implements NavigatorNode {
    final String name;
    final Node[] children;

    Node(String name, Node... children) {
      this.name = name;
      this.children = children;
    }

    public int getChildCount() {
      return children.length;
    }

    public NavigatorNode[] getChildren() {
      return children;
    }

    public void setParent(NavigatorNode parent) {
    }

    public void setTreeNode(DefaultMutableTreeNode treeNode) {
    }

    public ImageIcon getIcon() {
      return null;
    }

    public String getToolTipText() {
      return name + ": right click to open or close its window";
    }

    public String[] getMenuCommands() {
      return new String[] {"open", NavigatorFrame.PROP_SEPARATOR, "close"};
    }

    public String getMenuLabel(String cmd) {
      return (cmd.equals("open") ? "Open " : "Close ") + name;
    }

    public boolean isMenuEnabled(String cmd) {
      return MainFrame.getInstance().hasResource(name) == cmd.equals("close");
    }

    public void executeMenuCommand(String cmd) {
      MainFrame main = MainFrame.getInstance();
      if (cmd.equals("open")) {
        JInternalFrame frame = new JInternalFrame(name, true, true, true, true);
        frame.getContentPane().add(new JLabel(name, SwingConstants.CENTER));
        frame.setSize(300, 200);
        main.addResource(name, new JInternalFrameResourceProxy(name, frame));
        main.setStatusLabel("Opened " + name);
      } else
        main.removeResource(name);
    }

    public String toString() {
      return name;
    }
  }
}
