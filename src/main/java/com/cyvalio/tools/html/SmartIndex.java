package com.cyvalio.tools.html;

import com.cyvalio.tools.prop.StructuredProperties;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A modal dialog over a help index file. The file lists its entries in the property "index", each
 * with "index.entry.label" and "index.entry.url"; the url is resolved as MainFrame resolves help
 * urls. Typing narrows the list to the labels that hold the text; choosing an entry shows its page.
 */
public class SmartIndex extends JDialog {
  private final Map<String, String> pages = new LinkedHashMap<>();
  private final JTextField field = new JTextField();
  private final JList<String> list = new JList<>();

  /**
   * Constructs the dialog.
   *
   * @param owner owner, whose class resolves the page urls
   * @param title title
   * @param index index file
   * @param browserProxy browser that shows the pages
   */
  public SmartIndex(Frame owner, String title, StructuredProperties index, BrowserProxy browserProxy) {
    super(owner, title, true);
    String[] entries = index.getSectionElements("index");
    if (entries != null) {
      for (String entry : entries)
        pages.put(index.getValue("index", entry, "label"), index.getValue("index", entry, "url"));
    }
    field.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        narrow();
      }

      public void removeUpdate(DocumentEvent e) {
        narrow();
      }

      public void changedUpdate(DocumentEvent e) {
        narrow();
      }
    });
    list.addListSelectionListener(e -> {
      String label = list.getSelectedValue();
      if (!e.getValueIsAdjusting() && label != null)
        browserProxy.setPage(owner.getClass().getResource(pages.get(label)));
    });
    narrow();
    getContentPane().add(field, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
    setSize(300, 400);
  }

  private void narrow() {
    String text = field.getText().toLowerCase();
    Vector<String> labels = new Vector<>();
    for (String label : pages.keySet()) {
      if (label.toLowerCase().contains(text))
        labels.add(label);
    }
    list.setListData(labels);
  }
}
