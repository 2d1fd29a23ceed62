package com.cyvalio.tools.multiframe.state;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Keeps the StateRegistry's collections in a file: loads them when made, writes them on save().
 */
public class StateSerializer {
  private final File file;

  /**
   * Constructs a serializer and loads the file into the registry, when the file exists.
   *
   * @param file state file
   */
  public StateSerializer(File file) {
    this.file = file;
    if (file.exists()) {
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
        StateRegistry.getInstance().collections.putAll((Map<String, StateCollection>) in.readObject());
      } catch (Exception e) {
        System.err.println("StateSerializer, error loading " + file + ": " + e);
      }
    }
  }

  /**
   * Writes the registry's collections to the file.
   */
  public void save() {
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
      out.writeObject(StateRegistry.getInstance().collections);
    } catch (Exception e) {
      System.err.println("StateSerializer, error saving " + file + ": " + e);
    }
  }
}
