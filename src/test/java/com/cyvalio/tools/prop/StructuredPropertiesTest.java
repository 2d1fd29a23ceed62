/*
 * Checks how StructuredProperties splits a comma list into section elements and reads values by
 * section, element and key.
 */
package com.cyvalio.tools.prop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.Test;

/**
 * The sections that MainFrame builds its menus from.
 */
public class StructuredPropertiesTest {
  @Test
  public void sectionsKeepTheListedOrderAndRepeatedSeparators() {
    Properties p = new Properties();
    // Spaces around each element are trimmed and the repeated separator is kept twice, in listed
    // order; an absent section or key gives null.
    p.setProperty("menu", " window , help,separator,separator ");
    p.setProperty("menu.window.label", "Window");
    StructuredProperties prop = new StructuredProperties(p);
    assertArrayEquals(new String[] {"window", "help", "separator", "separator"}, prop.getSectionElements("menu"));
    assertNull(prop.getSectionElements("none"));
    assertEquals("Window", prop.getValue("menu", "window", "label"));
    assertNull(prop.getValue("menu", "help", "label"));
  }
}
