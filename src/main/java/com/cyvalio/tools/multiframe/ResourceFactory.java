package com.cyvalio.tools.multiframe;

/**
 * Holds an application's resources by name; the application implements it.
 */
public interface ResourceFactory {
  /**
   * Returns the resource of this name.
   *
   * @param name resource name
   * @return proxy or null
   */
  ResourceProxy getResource(String name);

  /**
   * Adds a resource.
   *
   * @param name resource name
   * @param proxy proxy
   */
  void addResource(String name, ResourceProxy proxy);

  /**
   * Removes a resource.
   *
   * @param name resource name
   */
  void removeResource(String name);
}
