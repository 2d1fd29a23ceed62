package com.cyvalio.tools.swing.util;

import java.awt.event.ActionListener;

/**
 * An ActionListener that carries an object.
 */
public abstract class ObjectActionListener implements ActionListener {
  private final Object object;

  /**
   * Constructs the listener.
   *
   * @param object object
   */
  public ObjectActionListener(Object object) {
    this.object = object;
  }

  /**
   * Returns the object.
   *
   * @return object
   */
  public Object getObject() {
    return object;
  }
}
