package cn.com.norsaren.xmdswz.application.personatax;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that lists folders and the files with one extension, e.g. "xls".
 */
public class MyFileFilter extends FileFilter {
  private String extension;
  private String description;

  public MyFileFilter(String extension, String description) {
    this.extension = extension;
    this.description = description;
  }

  public boolean accept(File f) {
    return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
  }

  public String getDescription() {
    return description + " (*." + extension + ")";
  }
}
