package com.cyvalio.tools.timer;

/**
 * Listens to timers.
 */
public interface TimerListener {
  /**
   * Called when the timer is due.
   *
   * @param evt event
   */
  void performTimeAction(TimerEvent evt);
}
