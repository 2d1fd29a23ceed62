package com.cyvalio.tools.multiframe;

import com.cyvalio.tools.multiframe.example.Example;
import com.cyvalio.tools.multiframe.state.StateSerializer;
import com.cyvalio.tools.prop.StructuredProperties;

import java.awt.Rectangle;
import java.io.File;
import java.util.Properties;

/**
 * Starts the example's MainFrame in a child JVM. Arguments: the state file, then property edits
 * ("key=" removes the key, "key=value" sets it) and "bounds=x,y,w,h", which sets the bounds and
 * closes the frame. Prints the bounds it started with and exits with 3 when nothing ended it.
 */
public class Child {
  public static void main(String[] args) throws Exception {
    Properties p = MainFrameTest.exampleProperties();
    String bounds = null;
    for (int i = 1; i < args.length; i++) {
      String[] kv = args[i].split("=", 2);
      if (kv[0].equals("bounds"))
        bounds = kv[1];
      else if (kv[1].isEmpty())
        p.remove(kv[0]);
      else
        p.setProperty(kv[0], kv[1]);
    }
    StateSerializer serializer = new StateSerializer(new File(args[0]));
    StructuredProperties prop = new StructuredProperties(p);
    Example example = new Example();
    MainFrame frame = MainFrameTest.edtGet(() -> {
      MainFrame f = new MainFrame(prop, example, serializer);
      f.setNavigator(new NavigatorFrame(prop, example));
      f.setVisible(true);
      return f;
    });
    System.out.println("bounds " + frame.getX() + "," + frame.getY() + "," + frame.getWidth() + "," + frame.getHeight());
    if (bounds != null) {
      String[] b = bounds.split(",");
      MainFrameTest.moveTo(frame, frame.frameState, new Rectangle(Integer.parseInt(b[0]), Integer.parseInt(b[1]), Integer.parseInt(b[2]), Integer.parseInt(b[3])));
      MainFrameTest.edt(frame::close);
    }
    System.exit(3);
  }
}
