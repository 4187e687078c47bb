/*
 * Stand-in for com.borland.jbcl.layout.XYConstraints (Borland JBuilder's layout library, served
 * by no registry): a component's fixed position and size for XYLayout. Written from the callers
 * in this project; a width or height below 0 means the component's preferred size.
 */
package com.borland.jbcl.layout;

public class XYConstraints {
  int x;
  int y;
  int width;
  int height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
