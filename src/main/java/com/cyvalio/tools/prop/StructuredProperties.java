package com.cyvalio.tools.prop;

import java.util.Properties;

/**
 * Properties read in sections: a property "prefix" lists the elements of a section, comma-separated,
 * and "prefix.element.name" holds each element's values.
 */
public class StructuredProperties {
  private final Properties properties;

  /**
   * Constructs structured properties over plain properties.
   *
   * @param properties properties
   */
  public StructuredProperties(Properties properties) {
    this.properties = properties;
  }

  /**
   * Returns the plain properties.
   *
   * @return properties
   */
  public Properties getBaseProperties() {
    return properties;
  }

  /**
   * Returns the property prefix.element.name.
   *
   * @param prefix section prefix
   * @param element element
   * @param name value name
   * @return value or null
   */
  public String getValue(String prefix, String element, String name) {
    return properties.getProperty(prefix + "." + element + "." + name);
  }

  /**
   * Returns the elements listed in the property prefix, trimmed, in their order.
   *
   * @param prefix section prefix
   * @return elements or null
   */
  public String[] getSectionElements(String prefix) {
    String list = properties.getProperty(prefix);
    return list == null ? null : list.trim().split("\\s*,\\s*");
  }
}
