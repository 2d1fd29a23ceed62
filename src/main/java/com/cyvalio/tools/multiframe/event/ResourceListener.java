package com.cyvalio.tools.multiframe.event;

/**
 * Listens to what happens to a resource.
 */
public interface ResourceListener {
  /**
   * Handles an event.
   *
   * @param evt event
   */
  void performResourceAction(ResourceEvent evt);
}
