package com.cyvalio.tools.multiframe;

import com.cyvalio.tools.multiframe.event.ResourceEvent;
import com.cyvalio.tools.multiframe.state.FrameState;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Implementation of the ResourceProxy for JFrames.
 */

public class JFrameResourceProxy extends ResourceProxy {
  /**
   * Optional; while null, size and location changes are not recorded and close() has no state to
   * close.
   */
  FrameState frameState = null;
  /**
   * Set only by windowClosing. close() closes the frame state only after that, so a close made in
   * code without a window-closing event leaves the state open.
   */
  boolean explicitClose = false;

  /**
   * The frame is stored as the resource, so every (JFrame) cast below holds.
   */
  public JFrameResourceProxy(String name, JFrame frame) {
    super(name, frame);
    init(frame);
  }

  /**
   * The ResourceEvent codes used here match the ones in JInternalFrameResourceProxy for the same
   * events; keep both in step.
   */
  private void init(JFrame frame) {
    frame.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        fireResourceEvent(new ResourceEvent(JFrameResourceProxy.this, 2));
      }

      public void componentHidden(ComponentEvent e) {
        fireResourceEvent(new ResourceEvent(JFrameResourceProxy.this, 3));
      }

      public void componentResized(ComponentEvent e) {
        // The new size is stored in the frame state before the event is fired, so listeners
        // already see the updated state.
        if (frameState != null) frameState.setSize(e.getComponent().getSize());
        fireResourceEvent(new ResourceEvent(JFrameResourceProxy.this, 4));
      }

      public void componentMoved(ComponentEvent e) {
        // The new location is stored before firing, as with resizing.
        if (frameState != null) frameState.setLocation(e.getComponent().getLocation());
        fireResourceEvent(new ResourceEvent(JFrameResourceProxy.this, 7));
      }
    });


    frame.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        fireResourceEvent(new ResourceEvent(JFrameResourceProxy.this, 0));
      }

      public void windowClosing(WindowEvent e) {
        // Flag is set before the event is fired, so a listener that calls close() from this event
        // also closes the frame state.
        explicitClose = true;
        fireResourceEvent(new ResourceEvent(JFrameResourceProxy.this, 1));
      }

      public void windowActivated(WindowEvent e) {
        fireResourceEvent(new ResourceEvent(JFrameResourceProxy.this, 8));
      }

      public void windowDeactivated(WindowEvent e) {
        fireResourceEvent(new ResourceEvent(JFrameResourceProxy.this, 9));
      }

      public void windowIconified(WindowEvent e) {
        fireResourceEvent(new ResourceEvent(JFrameResourceProxy.this, 5));
      }

      public void windowDeiconified(WindowEvent e) {
        fireResourceEvent(new ResourceEvent(JFrameResourceProxy.this, 6));
      }
    });
  }

  /**
   * Set the frame state
   *
   * @param frameState
   */
  public void setFrameState(FrameState frameState) {
    this.frameState = frameState;
  }

  /**
   * Return the frame state
   *
   * @return frame state
   */
  public FrameState getFrameState() {
    return (frameState);
  }

  /**
   * Returns whether the resource is a visual component
   *
   * @return yes/no
   */
  public boolean isGuiComponent() {
    return true;
  }

  /**
   * Returns whether the resource is enabled
   *
   * @return Enabled
   */
  public boolean isResourceEnabled() {
    return ((JFrame) getResource()).isEnabled();
  }

  /**
   * Sets the icon to the resource
   *
   * @param icon Icon
   */
  public void setIcon(ImageIcon icon) {
    ((JFrame) getResource()).setIconImage(icon.getImage());
  }

  /**
   * Returns the icon of the resource
   *
   * @return Icon
   */
  public ImageIcon getIcon() {
    // Wraps the frame's current icon image in a new ImageIcon on every call; no image, no icon.
    Image image = ((JFrame) getResource()).getIconImage();
    return (image == null ? null : new ImageIcon(image));
  }

  /**
   * Sets the title to the resource
   *
   * @param title Title
   */
  public void setTitle(String title) {
    ((JFrame) getResource()).setTitle(title);
  }

  /**
   * Returns the title of the resource
   *
   * @return Title
   */
  public String getTitle() {
    return (((JFrame) getResource()).getTitle());
  }

  /**
   * Sets the visibility of the resource
   *
   * @param b Visible
   */
  public void setVisible(boolean b) {
    ((JFrame) getResource()).setVisible(b);
    ((JFrame) getResource()).toFront();
    ((JFrame) getResource()).setState(Frame.NORMAL);
    ((JFrame) getResource()).requestFocus();
  }

  /**
   * Returns the visibility of the resource
   *
   * @return Visible
   */
  public boolean isVisible() {
    return ((JFrame) getResource()).isVisible();
  }

  /**
   * Sets the size to the resource
   *
   * @param size Size
   */
  public void setSize(Dimension size) {
    ((JFrame) getResource()).setSize(size);
  }

  /**
   * Returns the size of the resource
   *
   * @return Size
   */
  public Dimension getSize() {
    return (((JFrame) getResource()).getSize());
  }

  /**
   * Sets the location to the resource
   *
   * @param location Location
   */
  public void setLocation(Point location) {
    ((JFrame) getResource()).setLocation(location);
  }

  /**
   * Returns the location of the resource
   *
   * @return Location
   */
  public Point getLocation() {
    return (((JFrame) getResource()).getLocation());
  }

  /**
   * Closes the resource
   */
  public void close() {
    ((JFrame) getResource()).dispose();
    // Dispose runs first; the frame state is closed only when frame state exists and the
    // window-closing event was seen.
    if (frameState != null && explicitClose)
      frameState.close();
  }
}
