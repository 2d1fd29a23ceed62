package com.cyvalio.tools.multiframe;

/**
 * Creates the navigator's nodes; the application implements it.
 */
public interface NodeFactory {
  /**
   * Creates the root node, with its children.
   *
   * @return root node
   */
  NavigatorNode createRootNode();
}
