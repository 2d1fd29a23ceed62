package com.cyvalio.tools.multiframe;

import com.cyvalio.tools.multiframe.event.ResourceEvent;
import com.cyvalio.tools.multiframe.state.FrameState;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

 /**
 * Implementation of the ResourceProxy for JInternalFrames.
 */

public class JInternalFrameResourceProxy extends ResourceProxy
{
  /**
   * Optional; while null, size and location changes are not recorded and close() has no state to
   * close.
   */
  FrameState frameState = null;
  /**
   * Set only by internalFrameClosing. close() closes the frame state only after that, so a close
   * made in code without that event leaves the state open.
   */
  boolean explicitClose = false;

  /**
   * The frame is stored as the resource, so every (JInternalFrame) cast below holds.
   */
  public JInternalFrameResourceProxy(String name, JInternalFrame frame)
  {
    super(name,frame);
    init(frame);
  }

  /**
   * The ResourceEvent codes used here match the ones in JFrameResourceProxy for the same events;
   * keep both in step.
   */
  private void init(JInternalFrame frame)
  {
    frame.addComponentListener(new ComponentAdapter()
    {
      public void componentShown(ComponentEvent e)
      {
        fireResourceEvent(new ResourceEvent(JInternalFrameResourceProxy.this,2));
      }
      public void componentHidden(ComponentEvent e)
      {
        fireResourceEvent(new ResourceEvent(JInternalFrameResourceProxy.this,3));
      }
      public void componentResized(ComponentEvent e)
      {
        // The new size is stored in the frame state before the event is fired, so listeners
        // already see the updated state.
        if (frameState != null) frameState.setSize(e.getComponent().getSize());
        fireResourceEvent(new ResourceEvent(JInternalFrameResourceProxy.this,4));
      }
      public void componentMoved(ComponentEvent e)
      {
        // The new location is stored before firing, as with resizing.
        if (frameState != null) frameState.setLocation(e.getComponent().getLocation());
        fireResourceEvent(new ResourceEvent(JInternalFrameResourceProxy.this,7));
      }
    });
    frame.addInternalFrameListener(new InternalFrameAdapter()
    {
      public void internalFrameOpened(InternalFrameEvent e)
      {
        fireResourceEvent(new ResourceEvent(JInternalFrameResourceProxy.this,0));
      }

      public void internalFrameClosing(InternalFrameEvent e)
      {
        // Flag is set before the event is fired, so a listener that calls close() from this event
        // also closes the frame state.
        explicitClose = true;
        fireResourceEvent(new ResourceEvent(JInternalFrameResourceProxy.this,1));
      }

      public void internalFrameActivated(InternalFrameEvent e)
      {
        fireResourceEvent(new ResourceEvent(JInternalFrameResourceProxy.this,8));
      }

      public void internalFrameDeactivated(InternalFrameEvent e)
      {
        fireResourceEvent(new ResourceEvent(JInternalFrameResourceProxy.this,9));
      }

      public void internalFrameIconified(InternalFrameEvent e)
      {
        fireResourceEvent(new ResourceEvent(JInternalFrameResourceProxy.this,5));
      }

      public void internalFrameDeiconified(InternalFrameEvent e)
      {
        fireResourceEvent(new ResourceEvent(JInternalFrameResourceProxy.this,6));
      }
    });
  }

  /**
   * Set the frame state
   *
   * @param frameState
   */
  public void setFrameState(FrameState frameState)
  {
    this.frameState = frameState;
    }

  /**
   * Return the frame state
   *
   * @return frame state
   */
  public FrameState getFrameState()
  {
    return(frameState);
  }

  /**
   * Returns whether the resource is a visual component
   *
   * @return yes/no
   */
  public boolean isGuiComponent()
  {
    return true;
  }

  /**
   * Returns whether the resource is enabled
   *
   * @return Enabled
   */
  public boolean isResourceEnabled()
  {
    return((JInternalFrame)getResource()).isEnabled();
  }

  /**
   * Sets the icon to the resource
   *
   * @param icon Icon
   */
  public void setIcon(ImageIcon icon)
  {
    ((JInternalFrame)getResource()).setFrameIcon(icon);
  }

  /**
   * Sets the title to the resource
   *
   * @param title Title
   */
  public void setTitle(String title)
  {
    ((JInternalFrame)getResource()).setTitle(title);
  }

  /**
   * Returns the title of the resource
   *
   * @return Title
   */
  public String getTitle()
  {
    return(((JInternalFrame)getResource()).getTitle());
  }

  /**
   * Sets the visibility of the resource
   *
   * @param b Visible
   */
  public void setVisible(boolean b)
  {
    ((JInternalFrame)getResource()).setVisible(b);
    // Showing also restores, raises and selects the frame; hiding also closes it, so a hidden
    // internal frame is closed, not just invisible.
    if (b) {
      try {
        // Deiconify first so toFront and setSelected act on the full frame. A veto on any step
        // skips the remaining steps and leaves the frame as it is.
        if (((JInternalFrame)getResource()).isIcon())
          ((JInternalFrame)getResource()).setIcon(false);
        ((JInternalFrame)getResource()).toFront();
        ((JInternalFrame)getResource()).setSelected(true);
      } catch (PropertyVetoException ignored) {}
    } else {
      // A veto keeps the frame open but it stays invisible.
      try {
        ((JInternalFrame)getResource()).setClosed(true);
      } catch (PropertyVetoException ignored) {}
    }
  }

  /**
   * Sets the size to the resource
   *
   * @param size Size
   */
  public void setSize(Dimension size)
  {
    ((JInternalFrame)getResource()).setSize(size);
  }

  /**
   * Returns the size of the resource
   *
   * @return Size
   */
  public Dimension getSize()
  {
    return(((JInternalFrame)getResource()).getSize());
  }

  /**
   * Sets the location to the resource
   *
   * @param location Location
   */
  public void setLocation(Point location)
  {
    ((JInternalFrame)getResource()).setLocation(location);
  }

  /**
   * Returns the location of the resource
   *
   * @return Location
   */
  public Point getLocation()
  {
    return(((JInternalFrame)getResource()).getLocation());
  }

  /**
   * Returns the visibility of the resource
   *
   * @return Visible
   */
  public boolean isVisible()
  {
    return((JInternalFrame)getResource()).isVisible();
  }

  /**
   * Closes this object
   */
  public void close()
  {
    ((JInternalFrame)getResource()).dispose();
    // Dispose runs first; the frame state is closed only when frame state exists and the closing
    // event was seen.
    if (frameState != null && explicitClose)
      frameState.close();
  }
}
