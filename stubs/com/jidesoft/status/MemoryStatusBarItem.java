/*
 * Stand-in for JIDE's MemoryStatusBarItem, which no registry serves: a label that shows the JVM's
 * memory use, updated every second.
 */
package com.jidesoft.status;

import javax.swing.Timer;

/**
 * A status bar item that shows the memory in use and the memory the JVM holds.
 */
public class MemoryStatusBarItem extends LabelStatusBarItem {
  /**
   * Constructs the item and starts keeping it current.
   */
  public MemoryStatusBarItem() {
    super(" ");
    Timer timer = new Timer(1000, e -> {
      Runtime rt = Runtime.getRuntime();
      setText((rt.totalMemory() - rt.freeMemory()) / 1048576 + "M of " + rt.totalMemory() / 1048576 + "M");
    });
    timer.setInitialDelay(0);
    timer.start();
  }
}
