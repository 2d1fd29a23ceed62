package com.cyvalio.tools.timer;

import java.util.EventObject;

/**
 * A timer that is due.
 */
public class TimerEvent extends EventObject {
  /**
   * Constructs an event.
   *
   * @param source the registry
   */
  public TimerEvent(Object source) {
    super(source);
  }
}
