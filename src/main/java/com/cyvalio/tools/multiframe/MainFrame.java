/*
 * Runs the main application window: it builds its menus, help browser, docking layout and an
 * internal desktop from a tree of "mainframe" properties, and it tracks the resource windows
 * opened on that desktop. The constructor loads or creates the saved frame geometry, sets up the
 * icon, title and help browser, and builds the system menu actions. setNavigator must be called
 * next, because it builds the menu bar, navigator, desktop and status bar that most other methods
 * use. Menu picks go through actionPerformed to proxies from the ResourceFactory. Those proxies
 * report back through performResourceAction, which keeps the Window menu entries and
 * activeResources up to date for the cascade, arrange and close-all actions.
 */
package com.cyvalio.tools.multiframe;

import com.jidesoft.action.CommandBar;
import com.jidesoft.docking.DefaultDockableHolder;
import com.jidesoft.status.LabelStatusBarItem;
import com.jidesoft.status.MemoryStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.jidesoft.status.TimeStatusBarItem;
import com.jidesoft.utils.Lm;
import com.cyvalio.admin.explorer.AboutDialog;
import com.cyvalio.tools.html.BrowserProxy;
import com.cyvalio.tools.html.SmartIndex;
import com.cyvalio.tools.multiframe.event.ResourceEvent;
import com.cyvalio.tools.multiframe.event.ResourceListener;
import com.cyvalio.tools.multiframe.state.FrameState;
import com.cyvalio.tools.multiframe.state.StateCollection;
import com.cyvalio.tools.multiframe.state.StateRegistry;
import com.cyvalio.tools.multiframe.state.StateSerializer;
import com.cyvalio.tools.prop.StructuredProperties;
import com.cyvalio.tools.swing.panel.Desktop;
import com.cyvalio.tools.swing.util.Centerer;
import com.cyvalio.tools.swing.util.ObjectActionListener;
import com.cyvalio.tools.timer.TimerEvent;
import com.cyvalio.tools.timer.TimerListener;
import com.cyvalio.tools.timer.TimerRegistry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Serves as the ActionListener for every custom menu item, whose action command is a resource
 * name, and as the ResourceListener for each proxy it registers with.
 */
public class MainFrame extends DefaultDockableHolder implements ActionListener, ResourceListener
{
  /**
   * Property keys are joined with "." under this prefix, for example mainframe.icon,
   * mainframe.title, or mainframe.systemmenu.help.item.keyboard.url for a help item's URL.
   */
  public static final String PROP_PREFIX = "mainframe";
  public static final String PROP_ICON = "icon";
  public static final String PROP_TITLE = "title";
  public static final String PROP_BROWSERPROXY = "browserproxy";
  public static final String PROP_SEPARATOR = "separator";
  public static final String PROP_TOOLBAR = "toolbar";
  public static final String PROP_TOOLBAR_LABEL = "label";
  public static final String PROP_TOOLBAR_RESOURCE = "resource";
  public static final String PROP_TOOLBAR_ICON = "icon";
  public static final String PROP_CUSTOMMENU = "custommenu";
  public static final String PROP_CUSTOMMENU_ITEM = "item";
  public static final String PROP_CUSTOMMENU_LABEL = "label";
  public static final String PROP_CUSTOMMENU_RESOURCE = "resource";
  public static final String PROP_CUSTOMMENU_TITLE = "title";
  public static final String PROP_SYSTEMMENU = "systemmenu";
  public static final String PROP_SYSTEMMENU_WINDOW = "window";
  public static final String PROP_SYSTEMMENU_HELP = "help";
  public static final String PROP_SYSTEMMENU_LABEL = "label";
  public static final String PROP_SYSTEMMENU_ITEM = "item";
  public static final String PROP_SYSTEMMENU_URL = "url";
  public static final String PROP_SYSTEMMENU_FILE = "file";
  public static final String PROP_SYSTEMMENU_CLASS = "class";
  public static final String PROP_SYSTEMMENU_WINDOW_CASCADE = "cascade";
  public static final String PROP_SYSTEMMENU_WINDOW_ARRANGE = "arrange";
  public static final String PROP_SYSTEMMENU_WINDOW_CLOSEALL = "closeall";
  public static final String PROP_SYSTEMMENU_HELP_CONTENT = "content";
  public static final String PROP_SYSTEMMENU_HELP_KEYBOARD = "keyboard";
  public static final String PROP_SYSTEMMENU_HELP_HELP = "help";
  public static final String PROP_SYSTEMMENU_HELP_INDEX = "index";
  public static final String PROP_SYSTEMMENU_HELP_ABOUT = "about";

  /**
   * Pixel step that getNextLocation adds to both axes for each further window, and that the
   * arrange action uses to offset each new stacking layer.
   */
  static final int X_GAP = 30;
  static final int Y_GAP = 30;

  /**
   * Assigned at the end of every constructor run, so it holds the most recently constructed frame;
   * getInstance and the About action read it.
   */
  static MainFrame instance = null;
  /**
   * One shared formatter that prefixes status messages with the current time.
   */
  static final SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");

  StructuredProperties prop = null;
  NavigatorFrame navigator = null;
  Desktop desktop = null;

  JMenuBar menuBar = null;
  JMenu windowMenu = null;
  JMenu helpMenu = null;

  JMenuItem windowCascadeMenuItem = null;
  JMenuItem windowArrangeMenuItem = null;
  JMenuItem windowCloseAllMenuItem = null;
  JMenuItem helpContentMenuItem = null;
  JMenuItem helpKeyboardMenuItem = null;
  JMenuItem helpHelpMenuItem = null;
  JMenuItem helpIndexMenuItem = null;
  JMenuItem aboutMenuItem = null;

  Action windowCascadeAction = null;
  Action windowArrangeAction = null;
  Action windowCloseAllAction = null;
  Action helpContentAction = null;
  Action helpKeyboardAction = null;
  Action helpHelpAction = null;
  Action helpIndexAction = null;
  Action aboutAction = null;

  ButtonGroup windowButtonGroup = null;

  LabelStatusBarItem statusLabel = null;

  BrowserProxy browserProxy = null;
  URL baseURL = null;
  URL keyboardURL = null;
  URL helpURL = null;
  StructuredProperties indexFile = null;
  Class aboutClass = null;

  ResourceFactory resourceFactory = null;
  /**
   * GUI resources that currently have a Window menu entry, in the order they were added;
   * performResourceAction fills it, removeResource removes from it, and the cascade, arrange and
   * close-all actions walk it.
   */
  Vector activeResources = new Vector();

  Dimension screenSize = null;
  /**
   * Set in createLayout to the point just below the frame's lower-left corner.
   */
  Point initLocation = null;
  /**
   * Cascade cursor for getNextLocation; null means the next window is placed at the origin.
   */
  Point lastLocation = null;
  boolean navMoveAllowed = false;
  boolean withLabel = true;

  StateSerializer stateSerializer = null;

  /**
   * Collection keyed by this object's runtime class name, with one entry named "mainframe" that
   * holds the frame's size and location for the serializer to persist.
   */
  StateCollection stateCollection = null;
  FrameState frameState = null;

  /**
   * Constructs a new MainFrame.
   *
   * @param prop properties
   * @param resourceFactory resource factory
   * @param withLabel label flag
   * @param stateSerializer state serializer or null
   */
  public MainFrame(StructuredProperties prop, ResourceFactory resourceFactory, boolean withLabel, StateSerializer stateSerializer)
  {
    super();
    this.prop = prop;
    this.resourceFactory = resourceFactory;
    this.withLabel = withLabel;
    this.stateSerializer = stateSerializer;

    screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // The lookup uses getClass(), so a subclass gets its own state collection. When nothing was
    // saved, the frame defaults to 800x600 at (0,0).
    stateCollection = StateRegistry.getInstance().getStateCollection(getClass().getName());
    frameState = stateCollection.get("mainframe");
    if (frameState == null)
    {
      frameState = new FrameState(stateCollection, "mainframe", null);
      frameState.setSize(new Dimension(800, 600));
      frameState.setLocation(new Point(0, 0));
      stateCollection.add(frameState);
    }

    // Must run before createActions: it sets baseURL and browserProxy, which the help actions read
    // when they fire, and it sets the icon and title before passing them to the browser proxy.
    createIconAndTitle();
    // The actions are built here, but they are only placed into menus later, by createSystemMenus
    // during setNavigator.
    createActions();


    // The frame is registered with the docking library's license manager as its parent window.
    Lm.setParent(this);

    getDockingManager().setUsePref(false);

    // Any user close of the window is routed to frameClosing, which saves the state and exits the
    // process.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        frameClosing();
      }
    });
    // Copies every resize and move into frameState, so the geometry saved on close is the last one
    // the user left.
    addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        if (frameState != null)
          frameState.setSize(e.getComponent().getSize());
      }

      public void componentMoved(ComponentEvent e)
      {
        if (frameState != null)
          frameState.setLocation(e.getComponent().getLocation());
      }
    });
    instance = this;
  }

  /**
   * Constructs a new MainFrame with label visibility true and no state serializer.
   *
   * @param prop properties
   * @param resourceFactory resource factory
   */
  public MainFrame(StructuredProperties prop, ResourceFactory resourceFactory)
  {
    this(prop, resourceFactory, true, null);
  }

  /**
   * Constructs a new MainFrame with label visibility true.
   *
   * @param prop properties
   * @param resourceFactory resource factory
   * @param stateSerializer state serializer or null
   */
  public MainFrame(StructuredProperties prop, ResourceFactory resourceFactory, StateSerializer stateSerializer)
  {
    this(prop, resourceFactory, true, stateSerializer);
  }

  /**
   * Reads the icon path and title from the base properties; the icon is loaded as a classpath
   * resource relative to this class. A browser proxy is created only when a help "content" URL is
   * configured. In that case mainframe.browserproxy must name a class with a no-argument
   * constructor; if it is missing or fails to load, the process exits with status -1.
   */
  private void createIconAndTitle()
  {
    String iconS = (String) prop.getBaseProperties().get(PROP_PREFIX + "." + PROP_ICON);
    if (iconS != null)
      setIconImage(new ImageIcon(getClass().getResource(iconS)).getImage());
    String titleS = (String) prop.getBaseProperties().get(PROP_PREFIX + "." + PROP_TITLE);
    if (titleS != null)
      setTitle(titleS);
    String url = prop.getValue(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + PROP_SYSTEMMENU_HELP + "." + PROP_SYSTEMMENU_ITEM,
            PROP_SYSTEMMENU_HELP_CONTENT, PROP_SYSTEMMENU_URL);
    if (url != null)
    {
      baseURL = getClass().getResource(url);
      String browserProxyClassname = (String) prop.getBaseProperties().get(PROP_PREFIX + "." + PROP_BROWSERPROXY);
      if (browserProxyClassname == null)
      {
        System.err.println("Missing property: " + PROP_PREFIX + "." + PROP_BROWSERPROXY);
        System.exit(-1);
      }
      try
      {
        browserProxy = (BrowserProxy) Class.forName(browserProxyClassname).newInstance();
      } catch (Exception e)
      {
        System.err.println("MainFrame, error during class load (" + PROP_PREFIX + "." + PROP_BROWSERPROXY + "): " + e.getMessage());
        System.exit(-1);
      }
      // The proxy's title becomes "Online-Documentation: " plus the frame title. Its location is
      // the frame's position now, before createLayout applies the saved location.
      browserProxy.init(getIconImage(), "Online-Documentation: " + getTitle(), baseURL);
      browserProxy.setSize(new Dimension(1000, 800));
      browserProxy.setLocation(getLocation());
    }
  }

  /**
   * Relies on setNavigator having stored the navigator first. The init mode and side values are
   * passed to the docking frame unchanged.
   */
  private void createNavigator()
  {
    navigator.setInitMode(2);
    navigator.setInitSide(8);
    getDockingManager().addFrame(navigator);
  }

  /**
   * Only the "window" and "help" sections under mainframe.systemmenu are recognised. Each item
   * except separators needs a label, or the process exits with -1. Here the separator name is
   * matched ignoring case, while createSystemMenus matches it exactly.
   */
  private void createActions()
  {
    String menus[] = prop.getSectionElements(PROP_PREFIX + "." + PROP_SYSTEMMENU);
    if (menus != null)
    {
      for (int i = 0; i < menus.length; i++)
      {
        if (menus[i].equals(PROP_SYSTEMMENU_WINDOW))
        {
          String items[] = prop.getSectionElements(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM);
          if (items != null)
          {
            for (int j = 0; j < items.length; j++)
            {
              if (items[j].toLowerCase().equals(PROP_SEPARATOR))
                continue;
              String label = prop.getValue(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM, items[j], PROP_SYSTEMMENU_LABEL);
              if (label == null)
              {
                System.err.println("Missing property: " + PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM + "." + items[j] + "." + PROP_SYSTEMMENU_LABEL);
                System.exit(-1);
              }
              if (items[j].equals(PROP_SYSTEMMENU_WINDOW_CASCADE))
              {
                windowCascadeAction = new AbstractAction(label)
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    // Restarts the cascade, so the windows land at (0,0), (30,30), (60,60) and so
                    // on. Hidden windows are made visible first.
                    lastLocation = null;
                    for (int i = 0; i < activeResources.size(); i++)
                    {
                      ResourceProxy proxy = (ResourceProxy) activeResources.elementAt(i);
                      proxy.setVisible(true);
                      proxy.setLocation(getNextLocation());
                    }
                  }
                };
              }
              if (items[j].equals(PROP_SYSTEMMENU_WINDOW_CLOSEALL))
              {
                windowCloseAllAction = new AbstractAction(label)
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    // Walks a copy so that removals performPerformed by performResourceAction
                    // during the loop cannot shift or skip entries in the live list.
                    Vector list = (Vector) activeResources.clone();
                    for (int i = 0; i < list.size(); i++)
                    {
                      ResourceProxy proxy = (ResourceProxy) list.elementAt(i);
                      proxy.setVisible(false);
                    }
                  }
                };
              } else if (items[j].equals(PROP_SYSTEMMENU_WINDOW_ARRANGE))
              {
                windowArrangeAction = new AbstractAction(label)
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    // Tiles the visible windows row by row from (0,0), wrapping to a new row at
                    // the desktop width. When a window would extend past the desktop height,
                    // tiling starts a new layer at x=30 and y increased by another 30. For a
                    // 1000x700 desktop with 400x300 windows, the first four land at (0,0),
                    // (400,0), (0,300) and (400,300); the fifth wraps to y=600, overflows, and
                    // goes to (30,30).
                    Point p = new Point(0, 0);
                    int initX = p.x;
                    int initY = p.y;
                    int deskW = desktop.getSize().width;
                    int deskH = desktop.getSize().height;
                    int maxH = 0;
                    for (int i = 0; i < activeResources.size(); i++)
                    {
                      ResourceProxy proxy = (ResourceProxy) activeResources.elementAt(i);
                      if (proxy.isVisible())
                      {
                        Dimension size = proxy.getSize();
                        // A window that does not fit in the rest of the row starts a new row below
                        // the tallest window of the current row.
                        if (p.x + size.width > deskW)
                        {
                          p.x = initX;
                          p.y += maxH;
                          maxH = 0;
                        }
                        if (p.y + size.height > deskH)
                        {
                          p.x = initX + X_GAP;
                          p.y = (initY += Y_GAP);
                          maxH = size.height;
                        } else
                        {
                          // maxH tracks the tallest window in the current row, which sets the next
                          // row's y.
                          maxH = (maxH > size.height ? maxH : size.height);
                        }
                        proxy.setLocation(p);
                        p.x += size.width;
                      }
                    }
                  }
                };
              }
            }
          }
        } else if (menus[i].equals(PROP_SYSTEMMENU_HELP))
        {

          String items[] = prop.getSectionElements(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM);
          if (items != null)
          {
            for (int j = 0; j < items.length; j++)
            {
              if (items[j].toLowerCase().equals(PROP_SEPARATOR))
                continue;
              String label = prop.getValue(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM, items[j], PROP_SYSTEMMENU_LABEL);
              if (label == null)
              {
                System.err.println("Missing property: " + PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM + "." + items[j] + "." + PROP_SYSTEMMENU_LABEL);
                System.exit(-1);
              }
              // Shows baseURL, which createIconAndTitle resolved from this same content item.
              if (items[j].equals(PROP_SYSTEMMENU_HELP_CONTENT))
              {
                helpContentAction = new AbstractAction(label)
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    browserProxy.setPage(baseURL);
                  }
                };
              } else if (items[j].equals(PROP_SYSTEMMENU_HELP_KEYBOARD))
              {
                // The URL is resolved on the classpath relative to this class. Class.getResource
                // returns null when no such resource exists.
                String url = prop.getValue(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM, items[j], PROP_SYSTEMMENU_URL);
                if (url == null)
                {
                  System.err.println("Missing property: " + PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM + "." + items[j] + "." + PROP_SYSTEMMENU_URL);
                  System.exit(-1);
                }
                keyboardURL = getClass().getResource(url);
                helpKeyboardAction = new AbstractAction(label)
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    browserProxy.setPage(keyboardURL);
                  }
                };
              } else if (items[j].equals(PROP_SYSTEMMENU_HELP_HELP))
              {
                String url = prop.getValue(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM, items[j], PROP_SYSTEMMENU_URL);
                if (url == null)
                {
                  System.err.println("Missing property: " + PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM + "." + items[j] + "." + PROP_SYSTEMMENU_URL);
                  System.exit(-1);
                }
                helpURL = getClass().getResource(url);
                helpHelpAction = new AbstractAction(label)
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    browserProxy.setPage(helpURL);
                  }
                };
              } else if (items[j].equals(PROP_SYSTEMMENU_HELP_INDEX))
              {
                String file = prop.getValue(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM, items[j], PROP_SYSTEMMENU_FILE);
                if (file == null)
                {
                  System.err.println("Missing property: " + PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM + "." + items[j] + "." + PROP_SYSTEMMENU_FILE);
                  System.exit(-1);
                }
                // Loads the index as a classpath properties file. A missing file gives a null
                // stream, which Properties.load rejects, so this also ends in exit -1.
                try
                {
                  InputStream inx = getClass().getResourceAsStream(file);
                  Properties p = new Properties();
                  p.load(inx);
                  inx.close();
                  indexFile = new StructuredProperties(p);
                } catch (Exception e)
                {
                  System.err.println("Error loading index file: " + e.getMessage());
                  System.exit(-1);
                }
                helpIndexAction = new AbstractAction(label)
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    // A fresh index dialog is built for each call and disposed once setVisible
                    // returns.
                    SmartIndex dialog = new SmartIndex(MainFrame.this, "Index", indexFile, browserProxy);
                    Centerer.centerOnScreen(dialog);
                    dialog.setVisible(true);
                    dialog.dispose();
                  }
                };
              } else if (items[j].equals(PROP_SYSTEMMENU_HELP_ABOUT))
              {
                // The About class is loaded at startup, so a bad class name ends the process
                // early. Failures when the dialog is built at click time are only printed.
                String classname = prop.getValue(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM, items[j], PROP_SYSTEMMENU_CLASS);
                if (classname == null)
                {
                  System.err.println("Missing property: " + PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM + "." + items[j] + "." + PROP_SYSTEMMENU_CLASS);
                  System.exit(-1);
                }
                try
                {
                  aboutClass = Class.forName(classname);
                } catch (Exception e)
                {
                  System.err.println("Error loading about class: " + e.getMessage());
                  System.exit(-1);
                }
                aboutAction = new AbstractAction(label)
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    try
                    {
                      // The class must have a (Frame, String) constructor and be an AboutDialog.
                      // Its parent is the static instance, not necessarily this frame.
                      AboutDialog dialog = (AboutDialog) aboutClass.getConstructor(Frame.class, String.class).newInstance(instance, "About");
                      Centerer.centerOnScreen(dialog);
                      dialog.setVisible(true);
                    } catch (Exception ex)
                    {
                      ex.printStackTrace();
                    }
                  }
                };
              }
            }
          }
        }
      }
    }
  }

  /**
   * Called only from setNavigator. It installs the menu bar, docks the navigator, puts the desktop
   * into the workspace inside a scroll pane, adds the status bar, and resets the docking layout.
   * Only then does it apply the saved size and location.
   */
  private void createLayout()
  {
    getDockingManager().beginLoadLayoutData();
    getDockingManager().setInitSplitPriority(1);
    setJMenuBar(createMenuBar());
    createNavigator();
    desktop = new Desktop();
    desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
    getDockingManager().getWorkspace().add(new JScrollPane(desktop));
    getContentPane().add(createStatusBar(), BorderLayout.AFTER_LAST_LINE);
    getDockingManager().resetToDefault();
    // Applying size and location fires the component listener, which writes the same values back
    // into frameState.
    setSize(frameState.getSize());
    setLocation(frameState.getLocation());
    initLocation = new Point(getLocation().x, getLocation().y + getSize().height);
  }

  /**
   * The label item takes the "vary" constraint, and the time and memory items are "flexible";
   * statusLabel is created here, so setStatusLabel needs createLayout to have run.
   */
  private StatusBar createStatusBar()
  {
    StatusBar sb = new StatusBar();
    statusLabel = new LabelStatusBarItem(" ");
    sb.add(statusLabel, "vary");
    sb.add(new TimeStatusBarItem(), "flexible");
    sb.add(new MemoryStatusBarItem(), "flexible");
    return sb;
  }

  /**
   * Custom menus are added before system menus, so the Window and Help menus follow them on the
   * bar.
   */
  private JMenuBar createMenuBar()
  {
    menuBar = new CommandBar();
    createCustomMenus(menuBar);
    createSystemMenus(menuBar);
    return menuBar;
  }

  /**
   * Each custom menu needs a label. Each non-separator item uses its resource name as the action
   * command and uses the resource name as its title when no title is set. The ResourceFactory must
   * already have a proxy for that name when the menus are built, or the process exits with -1.
   */
  private void createCustomMenus(JMenuBar menuBar)
  {
    String menus[] = prop.getSectionElements(PROP_PREFIX + "." + PROP_CUSTOMMENU);
    if (menus != null)
    {
      for (int i = 0; i < menus.length; i++)
      {
        String label = prop.getValue(PROP_PREFIX + "." + PROP_CUSTOMMENU, menus[i], PROP_CUSTOMMENU_LABEL);
        if (label == null)
        {
          System.err.println("Missing property: " + PROP_PREFIX + "." + PROP_CUSTOMMENU + "." + menus[i] + "." + PROP_CUSTOMMENU_LABEL);
          System.exit(-1);
        }
        JMenu menu = new JMenu(label);
        String items[] = prop.getSectionElements(PROP_PREFIX + "." + PROP_CUSTOMMENU + "." + menus[i] + "." + PROP_CUSTOMMENU_ITEM);
        if (items != null)
        {
          for (int j = 0; j < items.length; j++)
          {
            if (items[j].equals(PROP_SEPARATOR))
              menu.addSeparator();
            else
            {
              String resource = prop.getValue(PROP_PREFIX + "." + PROP_CUSTOMMENU + "." + menus[i] + "." + PROP_CUSTOMMENU_ITEM, items[j], PROP_CUSTOMMENU_RESOURCE);
              String title = prop.getValue(PROP_PREFIX + "." + PROP_CUSTOMMENU + "." + menus[i] + "." + PROP_CUSTOMMENU_ITEM, items[j], PROP_CUSTOMMENU_TITLE);
              if (title == null)
                title = resource;
              JMenuItem mi = new JMenuItem(title);
              mi.setActionCommand(resource);
              mi.addActionListener(this);
              menu.add(mi);
              ResourceProxy proxy = resourceFactory.getResource(resource);
              if (proxy == null)
              {
                System.err.println("Missing resource: " + resource + " (ResourceFactory returns null)");
                System.exit(-1);
              }
              proxy.addResourceListener(this);
            }
          }
        }
        // Re-evaluates the items each time the menu opens, because a resource's enabled state can
        // change after the menu was built.
        menu.addMenuListener(new MenuListener()
        {

          @Override
          public void menuCanceled(MenuEvent e)
          {
          }

          @Override
          public void menuDeselected(MenuEvent e)
          {
          }

          @Override
          public void menuSelected(MenuEvent e)
          {
            JMenu m = (JMenu) e.getSource();

            for (int i = 0; i < m.getItemCount(); i++)
            {
              // JMenu.getItem returns null for separators, so they are skipped.
              JMenuItem mi = m.getItem(i);
              if (mi != null)
              {
                ResourceProxy proxy = resourceFactory.getResource(mi.getActionCommand());
                // An item is disabled when its resource is no longer in the factory or reports
                // that it is not enabled. The listener is added again on every opening.
                mi.setEnabled(proxy != null && proxy.isResourceEnabled());
                if (proxy != null)
                  proxy.addResourceListener(MainFrame.this);
              }
            }
          }
        });
        menuBar.add(menu);
      }
    }
  }

  /**
   * Attaches the actions built by createActions to the Window and Help menus in the configured
   * item order, and keeps windowMenu for the entries added per resource. If no window section is
   * configured, windowMenu stays null and performResourceAction adds no entries.
   */
  private void createSystemMenus(JMenuBar menuBar)
  {
    String menus[] = prop.getSectionElements(PROP_PREFIX + "." + PROP_SYSTEMMENU);
    if (menus != null)
    {
      for (int i = 0; i < menus.length; i++)
      {
        if (menus[i].equals(PROP_SYSTEMMENU_WINDOW))
        {
          String label = prop.getValue(PROP_PREFIX + "." + PROP_SYSTEMMENU, menus[i], PROP_SYSTEMMENU_LABEL);
          if (label == null)
          {
            System.err.println("Missing property: " + PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_LABEL);
            System.exit(-1);
          }
          JMenu menu = new JMenu(label);
          String items[] = prop.getSectionElements(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM);
          if (items != null)
          {
            for (int j = 0; j < items.length; j++)
            {
              if (items[j].equals(PROP_SEPARATOR))
                menu.addSeparator();
              else if (items[j].equals(PROP_SYSTEMMENU_WINDOW_CASCADE))
                windowCascadeMenuItem = menu.add(windowCascadeAction);
              else if (items[j].equals(PROP_SYSTEMMENU_WINDOW_ARRANGE))
                windowArrangeMenuItem = menu.add(windowArrangeAction);
              else if (items[j].equals(PROP_SYSTEMMENU_WINDOW_CLOSEALL))
                windowCloseAllMenuItem = menu.add(windowCloseAllAction);
            }
          }
          menuBar.add(menu);
          windowMenu = menu;
        } else if (menus[i].equals(PROP_SYSTEMMENU_HELP))
        {
          String label = prop.getValue(PROP_PREFIX + "." + PROP_SYSTEMMENU, menus[i], PROP_SYSTEMMENU_LABEL);
          if (label == null)
          {
            System.err.println("Missing property: " + PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_LABEL);
            System.exit(-1);
          }
          JMenu menu = new JMenu(label);
          String items[] = prop.getSectionElements(PROP_PREFIX + "." + PROP_SYSTEMMENU + "." + menus[i] + "." + PROP_SYSTEMMENU_ITEM);
          if (items != null)
          {
            for (int j = 0; j < items.length; j++)
            {
              if (items[j].equals(PROP_SEPARATOR))
                menu.addSeparator();
              else if (items[j].equals(PROP_SYSTEMMENU_HELP_CONTENT))
                helpContentMenuItem = menu.add(helpContentAction);
              else if (items[j].equals(PROP_SYSTEMMENU_HELP_KEYBOARD))
                helpKeyboardMenuItem = menu.add(helpKeyboardAction);
              else if (items[j].equals(PROP_SYSTEMMENU_HELP_HELP))
                helpHelpMenuItem = menu.add(helpHelpAction);
              else if (items[j].equals(PROP_SYSTEMMENU_HELP_INDEX))
                helpIndexMenuItem = menu.add(helpIndexAction);
              else if (items[j].equals(PROP_SYSTEMMENU_HELP_ABOUT))
                aboutMenuItem = menu.add(aboutAction);
            }
          }
          menuBar.add(menu);
          helpMenu = menu;
        }
      }
    }
  }

  /**
   * Returns (0,0) on the first call after a reset, then (30,30), (60,60) and so on. The same Point
   * object is returned each time and is changed in place on the next call. It is reset by the
   * cascade action and when removeResource empties activeResources.
   */
  final Point getNextLocation()
  {
    if (lastLocation == null)
      lastLocation = new Point(0, 0);
    else
    {
      lastLocation.x += X_GAP;
      lastLocation.y += Y_GAP;
    }
    return lastLocation;
  }

  /**
   * Returns the (static) instance of the MainFrame.
   *
   * @return instance of MainFrame
   */
  public static MainFrame getInstance()
  {
    return (instance);
  }

  /**
   * Sets the navigator.
   *
   * @param navigator navigator
   */
  public void setNavigator(NavigatorFrame navigator)
  {
    // The whole layout is built here, so the desktop, menus and status bar exist only after this
    // call.
    this.navigator = navigator;
    createLayout();
  }

  /**
   * Returns the navigator.
   *
   * @return navigator
   */
  public NavigatorFrame getNavigator()
  {
    return (navigator);
  }

  /**
   * Shows the navigator.
   */
  public void showNavigator()
  {
    // Slides the navigator out at once and toggles it back after 2000 ms through the timer
    // registry.
    toggleAutohide();
    TimerRegistry.Singleton().addInstantTimerListener(2000, new TimerListener()
    {
      public void performTimeAction(TimerEvent evt)
      {
        toggleAutohide();
      }
    });
  }

  private void toggleAutohide()
  {
    // invokeLater keeps the docking change on the Swing event thread, whichever thread calls this,
    // including the timer callback.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        getDockingManager().toggleAutohideState(navigator.getKey());
      }
    });

  }

  /**
   * Sets the status label.
   *
   * @param status label
   */
  public void setStatusLabel(String status)
  {
    // Null clears the label. Otherwise the text is prefixed with the time, for example "14:05:09:
    // Loading".
    if (status == null)
      statusLabel.setText(" ");
    else
    {
      statusLabel.setText(fmt.format(new Date()) + ": " + status);
    }
  }

  /**
   * Returns the browser proxy.
   *
   * @return browser proxy
   */
  public BrowserProxy getBrowserProxy()
  {
    return (browserProxy);
  }

  /**
   * Returns the MainFrame properties.
   *
   * @return properties
   */
  public StructuredProperties getProperties()
  {
    return (prop);
  }

  /**
   * Checks whether this MainFrame has a ResourceProxy for a resource.
   *
   * @param name resource name
   */
  public boolean hasResource(String name)
  {
    // True only when the factory currently holds a proxy for the name.
    return (resourceFactory.getResource(name) != null);
  }

  /**
   * Shows a resource.
   *
   * @param name resource name
   */
  public void showResource(String name)
  {
    // Only GUI proxies are shown; non-GUI ones are ignored here, unlike in actionPerformed. A
    // hidden window gets the next cascade position, while one already visible keeps its place.
    ResourceProxy proxy = resourceFactory.getResource(name);
    if (proxy != null && proxy.isGuiComponent())
    {
      if (!proxy.isVisible())
        proxy.setLocation(getNextLocation());
      proxy.setVisible(true);
    }
  }

  /**
   * Adds a resource (ResourceProxy).
   *
   * @param name      resource name
   * @param proxy     ResourceProxy
   */
  public void addResource(String name, ResourceProxy proxy)
  {
    // A null or non-GUI proxy is ignored. The component is placed on the desktop, registered in
    // the factory under the name, and listened to before it is shown. The desktop size is checked
    // again afterwards.
    if (proxy != null && proxy.isGuiComponent())
    {
      desktop.add((Component) proxy.getResource());
      resourceFactory.addResource(name, proxy);
      proxy.addResourceListener(this);
      if (!proxy.isVisible())
        proxy.setLocation(getNextLocation());
      proxy.setVisible(true);
      desktop.checkDesktopSize();
    }
  }

  /**
   * Adds a resource. Takes it from the resource factory. Use this method only
   * if it already exists in the resource factory.
   *
   * @param name resource name
   */
  public void addResource(String name)
  {
    // When the factory has no proxy for the name, null is passed on and nothing happens.
    addResource(name, resourceFactory.getResource(name));
  }

  /**
   * Removes a resource
   *
   * @param name resource name
   */
  public void removeResource(String name)
  {
    // Unregisters the proxy from the factory, and if it has a Window menu entry, removes that
    // entry and its activeResources slot. Then it detaches the listener, closes the proxy and
    // takes its component off the desktop.
    ResourceProxy res = resourceFactory.getResource(name);
    if (res != null)
    {
      resourceFactory.removeResource(name);
      if (res.isGuiComponent())
      {
        JCheckBoxMenuItem mi = res.getWindowMenuItem();
        if (mi != null)
        {
          windowMenu.remove(mi);
          windowButtonGroup.remove(mi);
          res.setWindowMenuItem(null);
          activeResources.removeElement(res);
          // Once the last tracked window is gone, the cascade cursor restarts at the origin.
          if (activeResources.size() == 0)
            lastLocation = null;
        }
      }
      res.removeResourceListener(this);
      res.close();
      desktop.remove((Component) res.getResource());
      desktop.checkDesktopSize();
    }
  }

  /**
   * Closes the MainFrame.
   */
  public void close()
  {
    // Sends WINDOW_CLOSING through the normal event path, so the window listener runs frameClosing
    // just as a user close would.
    processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }

  /**
   * Invoked when the MainFrame is closing. Saves the state if a state serializer
   * is set and exits. Override this method to do anything prior to close.
   */
  public void frameClosing()
  {
    // State is saved, when a serializer was given, before the process ends with status 0; this
    // method does not return.
    if (stateSerializer != null)
      stateSerializer.save();
    System.exit(0);
  }

  /**
   * The action command is the resource name set in createCustomMenus. A GUI resource is shown, at
   * the next cascade position if it was hidden, and any other resource is executed. Unknown names
   * are only logged.
   */
  public void actionPerformed(ActionEvent e)
  {
    String resource = e.getActionCommand();
    ResourceProxy p = resourceFactory.getResource(resource);
    if (p != null)
    {
      if (p.isGuiComponent())
      {
        if (!p.isVisible())
          p.setLocation(getNextLocation());
        p.setVisible(true);
      } else
        p.execute();
    } else
    {
      System.err.println("no resource for this name: " + resource);
    }
  }

  /**
   * Events from non-GUI resources are ignored. Event types 0 and 2 add a Window menu entry, type 1
   * removes the resource entirely, and types 8 and 9 select or clear its entry.
   */
  public void performResourceAction(ResourceEvent evt)
  {
    ResourceProxy res = evt.getResource();
    if (!res.isGuiComponent())
      return;
    switch (evt.getType())
    {
      case 0:
      case 2:
        // A resource is added only once, and only when a Window menu exists. The first entry
        // creates the button group and a separator after the fixed window items.
        if (windowMenu != null && activeResources.indexOf(res) == -1)
        {
          if (windowButtonGroup == null)
          {
            windowButtonGroup = new ButtonGroup();
            windowMenu.addSeparator();
          }
          JCheckBoxMenuItem mi = new JCheckBoxMenuItem(res.getTitle());
          res.setWindowMenuItem(mi);
          // The button group keeps at most one window entry selected at a time.
          windowButtonGroup.add(mi);
          windowMenu.add(mi);
          mi.setSelected(true);
          mi.addActionListener(new ObjectActionListener(res)
          {
            public void actionPerformed(ActionEvent event)
            {
              ResourceProxy local = (ResourceProxy) getObject();
              JCheckBoxMenuItem mi = (JCheckBoxMenuItem) event.getSource();
              // Choosing an entry shows its window; the selected check alone does not hide any
              // others.
              if (mi.isSelected())
                local.setVisible(true);
            }
          });
          activeResources.addElement(res);
        }
        break;
      case 1:
        // Goes through removeResource, which also closes the proxy and takes it off the desktop.
        removeResource(res.getName());
        break;
      case 8:
        // Both 8 and 9 only change the entry's check mark; a resource without an entry is left
        // alone.
        JCheckBoxMenuItem mi1 = res.getWindowMenuItem();
        if (mi1 != null)
          mi1.setSelected(true);
        break;
      case 9:
        JCheckBoxMenuItem mi2 = res.getWindowMenuItem();
        if (mi2 != null)
          mi2.setSelected(false);
    }
  }

}
