package com.cyvalio.tools.multiframe.event;

import com.cyvalio.tools.multiframe.ResourceProxy;

/**
 * What happened to a resource. Types: 0 opened, 1 closing, 2 shown, 3 hidden, 4 resized,
 * 5 iconified, 6 deiconified, 7 moved, 8 activated, 9 deactivated.
 */
public class ResourceEvent {
  private final ResourceProxy resource;
  private final int type;

  /**
   * Constructs an event.
   *
   * @param resource the resource's proxy
   * @param type type
   */
  public ResourceEvent(ResourceProxy resource, int type) {
    this.resource = resource;
    this.type = type;
  }

  /**
   * Returns the resource's proxy.
   *
   * @return proxy
   */
  public ResourceProxy getResource() {
    return resource;
  }

  /**
   * Returns the type.
   *
   * @return type
   */
  public int getType() {
    return type;
  }
}
