/*
 * Stand-in for JIDE's TimeStatusBarItem, which no registry serves: a label that shows the current
 * time, updated every second.
 */
package com.jidesoft.status;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.Timer;

/**
 * A status bar item that shows the current time.
 */
public class TimeStatusBarItem extends LabelStatusBarItem {
  /**
   * Constructs the item and starts keeping it current.
   */
  public TimeStatusBarItem() {
    super(" ");
    Timer timer = new Timer(1000, e -> setText(DateFormat.getTimeInstance().format(new Date())));
    timer.setInitialDelay(0);
    timer.start();
  }
}
