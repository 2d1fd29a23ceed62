package com.cyvalio.tools.multiframe.state;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Frame states by name.
 */
public class StateCollection implements Serializable {
  final Hashtable<String, FrameState> states = new Hashtable<>();

  /**
   * Returns the state of this name.
   *
   * @param name state name
   * @return state or null
   */
  public FrameState get(String name) {
    return states.get(name);
  }

  /**
   * Adds a state under its name.
   *
   * @param state state
   */
  public void add(FrameState state) {
    states.put(state.name, state);
  }
}
