package com.cyvalio.tools.multiframe.state;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;

/**
 * The size and location of a window, kept in a StateCollection.
 */
public class FrameState implements Serializable {
  final StateCollection collection;
  final String name;
  Dimension size = null;
  Point location = null;

  /**
   * Constructs a state; StateCollection.add keeps it.
   *
   * @param collection collection
   * @param name state name
   * @param owner the window it records, or null; the state keeps only its geometry
   */
  public FrameState(StateCollection collection, String name, Object owner) {
    this.collection = collection;
    this.name = name;
  }

  /**
   * Sets the size.
   *
   * @param size size
   */
  public void setSize(Dimension size) {
    this.size = size;
  }

  /**
   * Returns the size.
   *
   * @return size or null
   */
  public Dimension getSize() {
    return size;
  }

  /**
   * Sets the location.
   *
   * @param location location
   */
  public void setLocation(Point location) {
    this.location = location;
  }

  /**
   * Returns the location.
   *
   * @return location or null
   */
  public Point getLocation() {
    return location;
  }

  /**
   * Drops the state from its collection, so it is not restored.
   */
  public void close() {
    collection.states.remove(name);
  }
}
