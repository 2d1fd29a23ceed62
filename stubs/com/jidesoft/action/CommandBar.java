/*
 * Stand-in for JIDE's CommandBar, which no registry serves: a plain Swing menu bar.
 */
package com.jidesoft.action;

import javax.swing.JMenuBar;

/**
 * A menu bar.
 */
public class CommandBar extends JMenuBar {
}
