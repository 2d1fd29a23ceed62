package com.cyvalio.tools.timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls timer listeners on a timer thread.
 */
public class TimerRegistry {
  private static final TimerRegistry instance = new TimerRegistry();
  private final Timer timer = new Timer("TimerRegistry", true);

  /**
   * Returns the registry.
   *
   * @return registry
   */
  public static TimerRegistry Singleton() {
    return instance;
  }

  /**
   * Calls the listener once, after the delay.
   *
   * @param millis delay in milliseconds
   * @param listener listener
   */
  public void addInstantTimerListener(long millis, TimerListener listener) {
    timer.schedule(new TimerTask() {
      public void run() {
        listener.performTimeAction(new TimerEvent(TimerRegistry.this));
      }
    }, millis);
  }
}
