/*
 * Tests MainFrame as the example application uses it: example.properties, an Example as its
 * ResourceFactory and NodeFactory, and a CustomAbout class named for the about item. start()
 * builds a fresh frame and navigator on the Swing event thread before each test, and dispose()
 * disposes every window afterwards. Helpers run work on the event thread (edt, edtGet), poll for
 * conditions that settle later (waitFor, showing, moveTo) and search component trees (find).
 * child() runs Child in a separate JVM, so exit codes and geometry saved to a file can be checked
 * across processes. The StateRegistry is one per JVM and outlives each test, so start() first
 * drops any main-frame state left behind.
 */
package com.cyvalio.tools.multiframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyvalio.admin.explorer.AboutDialog;
import com.cyvalio.tools.html.BrowserFrame;
import com.cyvalio.tools.html.SmartIndex;
import com.cyvalio.tools.multiframe.example.Example;
import com.cyvalio.tools.multiframe.state.FrameState;
import com.cyvalio.tools.multiframe.state.StateRegistry;
import com.cyvalio.tools.prop.StructuredProperties;
import com.jidesoft.status.MemoryStatusBarItem;
import com.jidesoft.status.TimeStatusBarItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What MainFrame does, driven as the example application joins it: its properties, its
 * ResourceFactory and its NodeFactory.
 */
public class MainFrameTest {
  /**
   * Gives each test a fresh directory, so a state file handed to a child JVM starts out absent.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * An about dialog of the application's own, named in the properties.
   */
  public static class CustomAbout extends AboutDialog {
    /**
     * Only passes its arguments on; about() checks that the about item opens this class and not
     * the plain AboutDialog.
     */
    public CustomAbout(Frame owner, String title) {
      super(owner, title);
    }
  }

  /**
   * Built anew by start() for each test; fileMenu is menu 0 of its menu bar, which
   * mainWindowFromProperties shows to be File.
   */
  MainFrame frame;
  Example example;
  JMenu fileMenu;

  /**
   * Loads a new Properties on each call, so edits by start() or by Child never reach another test
   * or process.
   */
  static Properties exampleProperties() throws Exception {
    Properties p = new Properties();
    try (InputStream in = Example.class.getResourceAsStream("example.properties")) {
      p.load(in);
    }
    return p;
  }

  /**
   * Blocks until r has run on the event thread; invokeAndWait must not be called from that thread
   * itself.
   */
  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  static <T> T edtGet(Callable<T> c) throws Exception {
    // The FutureTask carries the result back to the caller. task.get() returns at once because
    // invokeAndWait has already run the task, and an exception thrown by c comes out as an
    // ExecutionException.
    FutureTask<T> task = new FutureTask<>(c);
    SwingUtilities.invokeAndWait(task);
    return task.get();
  }

  /**
   * Tries 100 times, 50 ms apart, for about five seconds in all. A result of null or Boolean.FALSE
   * means "not yet", and any other value is returned. For example, a supplier that yields false
   * three times and then true returns true after about 150 ms.
   */
  static <T> T waitFor(Supplier<T> s) throws Exception {
    for (int i = 0; i < 100; i++) {
      T t = edtGet(s::get);
      if (t != null && !Boolean.FALSE.equals(t))
        return t;
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }

  /**
   * Searches depth-first in component order and returns the first match; a matching container is
   * returned without searching inside it.
   */
  static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child))
        return type.cast(child);
      T t = child instanceof Container ? find((Container) child, type) : null;
      if (t != null)
        return t;
    }
    return null;
  }

  /**
   * Filters on isShowing, because Window.getWindows also lists windows that have been disposed or
   * were never shown.
   */
  static <T> T showing(Class<T> type) throws Exception {
    return waitFor(() -> Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing()).map(type::cast).findFirst().orElse(null));
  }

  /**
   * Sets a window's bounds until the window and its state hold them: without a window manager, X
   * may still move a window that was just shown, and a late event can leave the window at r while
   * its last move event told of an older place; every tenth try then moves it off r and back.
   */
  static void moveTo(Window w, FrameState s, Rectangle r) throws Exception {
    // A one-element array, so the lambda can change the count of tries.
    int[] tries = {0};
    waitFor(() -> {
      // Done only when the recorded state, both location and size, equals r. A window that already
      // sits at r while its state lags still goes on to the next step.
      if (s.getLocation() != null && r.equals(new Rectangle(s.getLocation(), s.getSize())))
        return true;
      // If the bounds differ from r, sets r. If they already equal r, counts a try, and on every
      // tenth such try sets r shifted one pixel right; the next round sets r again, which produces
      // a fresh move event.
      w.setBounds(!w.getBounds().equals(r) || ++tries[0] % 10 != 0 ? r : new Rectangle(r.x + 1, r.y, r.width, r.height));
      return false;
    });
  }

  @Before
  public void start() throws Exception {
    // Without this, a main-frame state recorded by an earlier test in this JVM could place the new
    // frame elsewhere, and mainWindowFromProperties expects 0,0,800,600.
    FrameState old = StateRegistry.getInstance().getStateCollection(MainFrame.class.getName()).get("mainframe");
    if (old != null)
      old.close();
    example = new Example();
    Properties p = exampleProperties();
    // Makes the about menu item open CustomAbout.
    p.setProperty("mainframe.systemmenu.help.item.about.class", CustomAbout.class.getName());
    StructuredProperties prop = new StructuredProperties(p);
    frame = edtGet(() -> {
      // A null serializer writes nothing to disk in this JVM; only the child JVMs use a state
      // file.
      MainFrame f = new MainFrame(prop, example, null);
      f.setNavigator(new NavigatorFrame(prop, example));
      f.setVisible(true);
      return f;
    });
    fileMenu = frame.getJMenuBar().getMenu(0);
  }

  @After
  public void dispose() throws Exception {
    // Also disposes the browser, the navigator, notes windows and any dialog still open, so none
    // of them carries over into the next test.
    edt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
  }

  /**
   * Keeps only the check-box items, which are the resource entries; the action items and
   * separators are skipped.
   */
  List<String> windowEntries() {
    List<String> titles = new ArrayList<>();
    for (Component c : frame.windowMenu.getMenuComponents()) {
      if (c instanceof JCheckBoxMenuItem)
        titles.add(((JCheckBoxMenuItem) c).getText());
    }
    return titles;
  }

  /**
   * The 400x300 size matters to later checks. For example, B at 30,30 makes the desktop's
   * preferred size 430x330, and five frames fill a 2x2 grid in arrange().
   */
  JInternalFrameResourceProxy open(String name) throws Exception {
    JInternalFrame f = new JInternalFrame(name, true, true);
    f.setSize(400, 300);
    JInternalFrameResourceProxy proxy = new JInternalFrameResourceProxy(name, f);
    edt(() -> frame.addResource(name, proxy));
    return proxy;
  }

  /**
   * Selecting the File menu first lets it refresh its items' enabled state before item 0 is
   * clicked, as customMenuItems shows. The proxy is then read back from example's table.
   */
  JFrameResourceProxy openNotes() throws Exception {
    edt(() -> fileMenu.setSelected(true));
    edt(() -> fileMenu.getItem(0).doClick());
    edt(() -> fileMenu.setSelected(false));
    return (JFrameResourceProxy) example.getResource("notes");
  }

  String[] child(String... args) throws Exception {
    // Runs Child with the same java executable and class path; the state file path comes first in
    // args, then the property edits.
    List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), Child.class.getName()));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
    // Returns the exit code, stdout and stderr, in that order.
    return new String[] {String.valueOf(p.waitFor()), out, err};
  }

  @Test
  public void mainWindowFromProperties() throws Exception {
    assertEquals("Multiframe Example", frame.getTitle());
    assertNotNull(frame.getIconImage());
    List<String> menus = new ArrayList<>();
    for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
      menus.add(frame.getJMenuBar().getMenu(i).getText());
    assertEquals(Arrays.asList("File", "Window", "Help"), menus);
    assertEquals("Arrange", frame.windowMenu.getItem(1).getText());
    // JMenu.getItem returns null for a component that is not a menu item, so position 2 is a
    // separator or nothing.
    assertNull(frame.windowMenu.getItem(2));
    // getItemCount counts separators as well as items.
    assertEquals(6, frame.helpMenu.getItemCount());
    assertTrue(frame.getNavigator().isShowing());
    assertTrue(frame.getNavigator().getLocationOnScreen().x < frame.desktop.getLocationOnScreen().x);
    assertTrue(SwingUtilities.getAncestorOfClass(JScrollPane.class, frame.desktop) != null);
    assertTrue(frame.statusLabel.isShowing());
    assertTrue(find(frame.getContentPane(), TimeStatusBarItem.class).isShowing());
    assertTrue(find(frame.getContentPane(), MemoryStatusBarItem.class).isShowing());
    assertEquals(new Rectangle(0, 0, 800, 600), frame.getBounds());
  }

  @Test
  public void startEndsWithMinusOneOnAMissingPropertyOrResource() throws Exception {
    // The file does not exist yet, so StateSerializer loads nothing.
    String state = new File(tmp.getRoot(), "state").getPath();
    String[][] cases = {
      {"mainframe.custommenu.file.label=", "Missing property: mainframe.custommenu.file.label"},
      {"mainframe.systemmenu.window.label=", "Missing property: mainframe.systemmenu.window.label"},
      {"mainframe.systemmenu.window.item.cascade.label=", "Missing property: mainframe.systemmenu.window.item.cascade.label"},
      {"mainframe.systemmenu.help.item.keyboard.url=", "Missing property: mainframe.systemmenu.help.item.keyboard.url"},
      {"mainframe.browserproxy=", "Missing property: mainframe.browserproxy"},
      {"mainframe.custommenu.file.item.notes.resource=nothing", "Missing resource: nothing"}};
    for (String[] c : cases) {
      // A value left empty after "=" makes Child remove that key. The last case instead names a
      // resource that Example does not know.
      String[] r = child(state, c[0]);
      // 255 is the status a JVM reports for System.exit(-1), since the status is taken modulo 256;
      // the message is expected on stderr.
      assertEquals(c[0], "255", r[0]);
      assertTrue(r[2], r[2].contains(c[1]));
    }
  }

  @Test
  public void customMenuItems() throws Exception {
    JFrameResourceProxy notes = openNotes();
    assertTrue(notes.isVisible());
    assertEquals(new Point(0, 0), notes.getLocation());
    // Item 2 runs the navigator resource, which first hides the navigator.
    edt(() -> fileMenu.getItem(2).doClick());
    assertTrue(waitFor(() -> !frame.getNavigator().isShowing()));
    edt(() -> ((JFrame) notes.getResource()).setEnabled(false));
    edt(() -> fileMenu.setSelected(true));
    assertFalse(fileMenu.getItem(0).isEnabled());
    // Item 0 follows the notes window's enabled state, while item 2 stays enabled because
    // ShowNavigator always reports itself enabled.
    assertTrue(fileMenu.getItem(2).isEnabled());
    edt(() -> fileMenu.setSelected(false));
    // With a factory that returns null for "notes", item 0 must be disabled. The field is set off
    // the event thread, before the next call to edt.
    frame.resourceFactory = new Example() {
      public ResourceProxy getResource(String name) {
        return name.equals("notes") ? null : super.getResource(name);
      }
    };
    edt(() -> fileMenu.setSelected(true));
    assertFalse(fileMenu.getItem(0).isEnabled());
    PrintStream err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Catches stderr, where an action command with no matching resource is reported.
    System.setErr(new PrintStream(buf, true));
    try {
      edt(() -> frame.actionPerformed(new ActionEvent(frame, 0, "nothing")));
    } finally {
      System.setErr(err);
    }
    assertTrue(buf.toString().contains("no resource for this name: nothing"));
  }

  @Test
  public void internalFramesOnTheDesktop() throws Exception {
    JInternalFrameResourceProxy a = open("A");
    JInternalFrameResourceProxy b = open("B");
    assertSame(frame.desktop, ((JInternalFrame) a.getResource()).getParent());
    assertEquals(new Point(0, 0), a.getLocation());
    // New internal frames are placed 30 pixels further down and right than the one before.
    assertEquals(new Point(30, 30), b.getLocation());
    assertEquals(Arrays.asList("A", "B"), windowEntries());
    assertTrue(b.getWindowMenuItem().isSelected());
    assertEquals(new Dimension(430, 330), frame.desktop.getPreferredSize());
    assertTrue(frame.hasResource("A"));
    edt(() -> frame.removeResource("A"));
    assertFalse(frame.hasResource("A"));
    assertNull(((JInternalFrame) a.getResource()).getParent());
    assertEquals(Arrays.asList("B"), windowEntries());
    // Closing the internal frame through its own close action must also remove the resource and
    // its menu entry.
    edt(() -> ((JInternalFrame) b.getResource()).doDefaultCloseAction());
    assertFalse(frame.hasResource("B"));
    assertEquals(Arrays.asList(), windowEntries());
    JInternalFrameResourceProxy c = new JInternalFrameResourceProxy("C", new JInternalFrame("C"));
    example.addResource("C", c);
    // The String form looks the proxy up in the factory. C lands at 0,0 because the desktop is
    // empty again.
    edt(() -> frame.addResource("C"));
    assertTrue(c.isVisible());
    assertEquals(new Point(0, 0), c.getLocation());
    edt(() -> frame.showResource("notes"));
    assertTrue(example.getResource("notes").isVisible());
    assertEquals(new Point(30, 30), ((JFrameResourceProxy) example.getResource("notes")).getLocation());
  }

  @Test
  public void windowMenuEntries() throws Exception {
    JInternalFrameResourceProxy a = open("A");
    JInternalFrameResourceProxy b = open("B");
    // setSelected throws the checked PropertyVetoException, which a Runnable cannot throw, so it
    // is wrapped.
    edt(() -> { try { ((JInternalFrame) a.getResource()).setSelected(true); } catch (Exception e) { throw new RuntimeException(e); } });
    assertTrue(a.getWindowMenuItem().isSelected());
    assertFalse(b.getWindowMenuItem().isSelected());
    JFrameResourceProxy notes = openNotes();
    edt(() -> notes.setVisible(false));
    // Clicking a hidden resource's menu entry shows it again.
    edt(() -> notes.getWindowMenuItem().doClick());
    assertTrue(notes.isVisible());
  }

  @Test
  public void cascade() throws Exception {
    List<JInternalFrameResourceProxy> frames = Arrays.asList(open("A"), open("B"), open("C"));
    // Stacking all three frames on one spot makes the result independent of where they opened; the
    // i-th frame must end at 30i,30i.
    edt(() -> frames.forEach(f -> f.setLocation(new Point(200, 100))));
    edt(() -> frame.windowCascadeAction.actionPerformed(null));
    for (int i = 0; i < 3; i++)
      assertEquals(new Point(30 * i, 30 * i), frames.get(i).getLocation());
  }

  @Test
  public void arrange() throws Exception {
    JFrameResourceProxy notes = openNotes();
    edt(() -> notes.setVisible(false));
    List<JInternalFrameResourceProxy> frames = new ArrayList<>();
    for (String name : new String[] {"A", "B", "C", "D", "E"})
      frames.add(open(name));
    edt(() -> {
      frame.desktop.setSize(1000, 700);
      frame.windowArrangeAction.actionPerformed(null);
    });
    // A 1000x700 desktop holds 1000/400 = 2 columns and 700/300 = 2 rows of 400x300 frames, so
    // four frames fill a grid and the fifth goes to 30,30. The hidden notes window takes no place
    // in it.
    Point[] expected = {new Point(0, 0), new Point(400, 0), new Point(0, 300), new Point(400, 300), new Point(30, 30)};
    for (int i = 0; i < 5; i++)
      assertEquals(expected[i], frames.get(i).getLocation());
  }

  @Test
  public void closeAll() throws Exception {
    JInternalFrameResourceProxy a = open("A");
    open("B");
    JFrameResourceProxy notes = openNotes();
    // Internal frames are closed and removed. The notes JFrame is only hidden, so its "Notes"
    // entry stays.
    edt(() -> frame.windowCloseAllAction.actionPerformed(null));
    assertTrue(((JInternalFrame) a.getResource()).isClosed());
    assertFalse(frame.hasResource("A"));
    assertFalse(notes.isVisible());
    assertEquals(Arrays.asList("Notes"), windowEntries());
  }

  @Test
  public void helpPages() throws Exception {
    BrowserFrame browser = (BrowserFrame) frame.getBrowserProxy();
    JEditorPane pane = find(browser.getContentPane(), JEditorPane.class);
    JMenuItem[] items = {frame.helpContentMenuItem, frame.helpKeyboardMenuItem, frame.helpHelpMenuItem};
    String[] pages = {"content.html", "keyboard.html", "help.html"};
    for (int i = 0; i < 3; i++) {
      JMenuItem item = items[i];
      edt(item::doClick);
      assertTrue(browser.isVisible());
      String page = Example.class.getResource("help/" + pages[i]).toString();
      // Compares URL strings; String.valueOf turns a page that is not yet set into "null", so
      // polling goes on until it loads.
      waitFor(() -> page.equals(String.valueOf(pane.getPage())));
    }
  }

  @Test
  public void helpIndex() throws Exception {
    // invokeLater rather than edt, because the index is modal: doClick would not return until the
    // dialog closed, and invokeAndWait would block this thread.
    SwingUtilities.invokeLater(frame.helpIndexMenuItem::doClick);
    SmartIndex index = showing(SmartIndex.class);
    JList<?> list = find(index.getContentPane(), JList.class);
    assertEquals(4, list.getModel().getSize());
    // Upper case still matches, because narrow() lower-cases both the text and each label.
    edt(() -> find(index.getContentPane(), JTextField.class).setText("KEY"));
    assertEquals(1, list.getModel().getSize());
    assertEquals("Keyboard shortcuts", list.getModel().getElementAt(0));
    edt(() -> list.setSelectedIndex(0));
    JEditorPane pane = find(((BrowserFrame) frame.getBrowserProxy()).getContentPane(), JEditorPane.class);
    String page = Example.class.getResource("help/keyboard.html").toString();
    waitFor(() -> page.equals(String.valueOf(pane.getPage())));
    edt(index::dispose);
  }

  @Test
  public void about() throws Exception {
    SwingUtilities.invokeLater(frame.aboutMenuItem::doClick);
    AboutDialog about = showing(CustomAbout.class);
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // The same formula as Centerer.centerOnScreen; it is polled because the dialog may be placed
    // after it shows.
    Point centre = new Point((screen.width - about.getWidth()) / 2, (screen.height - about.getHeight()) / 2);
    waitFor(() -> centre.equals(about.getLocation()));
    // The label shows the owner's title, not the dialog's own title.
    assertEquals("Multiframe Example", find(about.getContentPane(), JLabel.class).getText());
    edt(find(about.getContentPane(), JButton.class)::doClick);
    assertFalse(about.isShowing());
  }

  @Test
  public void statusLabel() throws Exception {
    edt(() -> frame.setStatusLabel("Connected"));
    // Expects an HH:mm:ss time stamp, then ": " and the text; a null text gives a single space.
    assertTrue(frame.statusLabel.getText().matches("\\d\\d:\\d\\d:\\d\\d: Connected"));
    edt(() -> frame.setStatusLabel(null));
    assertEquals(" ", frame.statusLabel.getText());
  }

  @Test
  public void showNavigator() throws Exception {
    long start = System.currentTimeMillis();
    edt(frame::showNavigator);
    assertTrue(waitFor(() -> !frame.getNavigator().isShowing()));
    assertTrue(waitFor(() -> frame.getNavigator().isShowing()));
    // The navigator is hidden and then shown again, at least two seconds after the call.
    assertTrue(System.currentTimeMillis() - start >= 2000);
  }

  @Test
  public void geometryIsRecordedSavedAndRestored() throws Exception {
    // Geometry recorded in this JVM never reaches the child, which has its own registry. The first
    // child therefore starts at the default 0,0,800,600, because its state file does not exist
    // yet.
    moveTo(frame, frame.frameState, new Rectangle(50, 40, 700, 500));
    String state = new File(tmp.getRoot(), "state").getPath();
    String[] r = child(state, "bounds=100,50,640,480");
    // Exit code 0 rather than 3 shows that closing the frame ended the child JVM; stderr serves as
    // the failure message.
    assertEquals(r[2], "0", r[0]);
    assertTrue(r[1].contains("bounds 0,0,800,600"));
    r = child(state);
    // The second child reads the file written when the first closed, so it starts at the bounds
    // the first one set.
    assertTrue(r[1], r[1].contains("bounds 100,50,640,480"));
  }

  @Test
  public void navigatorPopup() throws Exception {
    JTree tree = frame.getNavigator().getTree();
    // With the Customers node collapsed, row 2 is Orders, as the "Open Orders" label then
    // confirms.
    edt(() -> tree.setSelectionRow(2));
    edt(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
    // The popup that is showing is the first element of the menu selection path.
    JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    JMenuItem open = (JMenuItem) popup.getComponent(0);
    JMenuItem close = (JMenuItem) popup.getComponent(2);
    assertEquals("Open Orders", open.getText());
    assertTrue(popup.getComponent(1) instanceof JSeparator);
    assertTrue(open.isEnabled());
    // Close is disabled because isMenuEnabled compares hasResource with whether the command is
    // "close"; Orders is not open yet.
    assertFalse(close.isEnabled());
    edt(open::doClick);
    assertTrue(frame.hasResource("Orders"));
    assertEquals(Arrays.asList("Orders"), windowEntries());
    assertTrue(frame.statusLabel.getText().endsWith("Opened Orders"));
  }

  @Test
  public void jframeResource() throws Exception {
    JFrameResourceProxy notes = openNotes();
    assertNull(notes.getIcon());
    JFrame window = (JFrame) notes.getResource();
    assertEquals(Arrays.asList("Notes"), windowEntries());
    moveTo(window, notes.getFrameState(), new Rectangle(60, 70, 500, 350));
    // Closing the JFrame must dispose it, remove its entry and drop its frame state, so that a
    // reopened notes window does not restore the old geometry.
    edt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
    assertFalse(window.isDisplayable());
    assertEquals(Arrays.asList(), windowEntries());
    assertNull(StateRegistry.getInstance().getStateCollection(Example.class.getName()).get("notes"));
    openNotes();
    assertEquals(Arrays.asList("Notes"), windowEntries());
  }
}
