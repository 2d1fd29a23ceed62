package com.cyvalio.tools.multiframe;

import com.cyvalio.tools.multiframe.event.ResourceEvent;
import com.cyvalio.tools.multiframe.event.ResourceListener;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;

/**
 * A named resource that MainFrame shows, executes and lists; it tells its listeners what happens to
 * it.
 */
public abstract class ResourceProxy {
  private final String name;
  private final Object resource;
  private final Vector<ResourceListener> listeners = new Vector<>();
  private JCheckBoxMenuItem windowMenuItem = null;

  /**
   * Constructs a proxy.
   *
   * @param name resource name
   * @param resource resource
   */
  public ResourceProxy(String name, Object resource) {
    this.name = name;
    this.resource = resource;
  }

  /**
   * Returns the resource name.
   *
   * @return name
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the resource.
   *
   * @return resource
   */
  public Object getResource() {
    return resource;
  }

  /**
   * Adds a listener, once.
   *
   * @param listener listener
   */
  public void addResourceListener(ResourceListener listener) {
    if (!listeners.contains(listener))
      listeners.add(listener);
  }

  /**
   * Removes a listener.
   *
   * @param listener listener
   */
  public void removeResourceListener(ResourceListener listener) {
    listeners.remove(listener);
  }

  /**
   * Sends an event to the listeners, through a copy of their list, so a listener may remove itself.
   *
   * @param evt event
   */
  public void fireResourceEvent(ResourceEvent evt) {
    for (ResourceListener listener : new Vector<>(listeners))
      listener.performResourceAction(evt);
  }

  /**
   * Sets the resource's entry in the window menu.
   *
   * @param item menu item or null
   */
  public void setWindowMenuItem(JCheckBoxMenuItem item) {
    windowMenuItem = item;
  }

  /**
   * Returns the resource's entry in the window menu.
   *
   * @return menu item or null
   */
  public JCheckBoxMenuItem getWindowMenuItem() {
    return windowMenuItem;
  }

  /**
   * Runs the action of a non-GUI resource; its subclass gives it. Does nothing here.
   */
  public void execute() {
  }

  /**
   * Returns whether the resource is a visual component.
   *
   * @return yes/no
   */
  public abstract boolean isGuiComponent();

  /**
   * Returns whether the resource is enabled.
   *
   * @return enabled
   */
  public abstract boolean isResourceEnabled();

  /**
   * Returns the title of the resource.
   *
   * @return title
   */
  public abstract String getTitle();

  /**
   * Sets the visibility of the resource.
   *
   * @param b visible
   */
  public abstract void setVisible(boolean b);

  /**
   * Returns the visibility of the resource.
   *
   * @return visible
   */
  public abstract boolean isVisible();

  /**
   * Sets the location of the resource.
   *
   * @param location location
   */
  public abstract void setLocation(Point location);

  /**
   * Returns the size of the resource.
   *
   * @return size
   */
  public abstract Dimension getSize();

  /**
   * Closes the resource.
   */
  public abstract void close();
}
