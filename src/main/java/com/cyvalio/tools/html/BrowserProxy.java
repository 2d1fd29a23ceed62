package com.cyvalio.tools.html;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.net.URL;

/**
 * A browser window that shows help pages.
 */
public interface BrowserProxy {
  /**
   * Sets up the window.
   *
   * @param icon icon or null
   * @param title title
   * @param base the help content page
   */
  void init(Image icon, String title, URL base);

  /**
   * Sets the window size.
   *
   * @param size size
   */
  void setSize(Dimension size);

  /**
   * Sets the window location.
   *
   * @param location location
   */
  void setLocation(Point location);

  /**
   * Shows a page and brings the window to the front.
   *
   * @param page page
   */
  void setPage(URL page);
}
