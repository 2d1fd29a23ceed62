package com.cyvalio.admin.explorer;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A modal about dialog: the owner's title and an OK button that closes it.
 */
public class AboutDialog extends JDialog {
  /**
   * Constructs the dialog.
   *
   * @param owner owner
   * @param title dialog title
   */
  public AboutDialog(Frame owner, String title) {
    super(owner, title, true);
    JLabel label = new JLabel(owner.getTitle(), SwingConstants.CENTER);
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> dispose());
    getContentPane().add(label, BorderLayout.CENTER);
    getContentPane().add(ok, BorderLayout.SOUTH);
    setSize(320, 140);
  }
}
