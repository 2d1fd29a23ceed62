package com.cyvalio.tools.multiframe.state;

import java.util.Hashtable;

/**
 * The one registry of the program's state collections, by name.
 */
public class StateRegistry {
  private static final StateRegistry instance = new StateRegistry();

  final Hashtable<String, StateCollection> collections = new Hashtable<>();

  /**
   * Returns the registry.
   *
   * @return registry
   */
  public static StateRegistry getInstance() {
    return instance;
  }

  /**
   * Returns the collection of this name, made when absent.
   *
   * @param name collection name
   * @return collection
   */
  public StateCollection getStateCollection(String name) {
    return collections.computeIfAbsent(name, k -> new StateCollection());
  }
}
