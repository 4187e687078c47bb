/*
 * Stand-in for com.borland.jbcl.layout.XYLayout (Borland JBuilder's layout library, served by no
 * registry): absolute layout that places each component at the XYConstraints it was added with.
 * Written from the callers in this project.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
  private final Map constraints = new HashMap();

  public void addLayoutComponent(Component comp, Object constraint) {
    if (constraint instanceof XYConstraints) {
      constraints.put(comp, constraint);
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  /** Bounds of one component: its constraints, a negative width or height taken as preferred. */
  private java.awt.Rectangle bounds(Component comp) {
    XYConstraints c = (XYConstraints) constraints.get(comp);
    if (c == null) {
      c = new XYConstraints(0, 0, -1, -1);
    }
    Dimension pref = comp.getPreferredSize();
    return new java.awt.Rectangle(c.x, c.y, c.width < 0 ? pref.width : c.width,
        c.height < 0 ? pref.height : c.height);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++) {
      java.awt.Rectangle r = bounds(comps[i]);
      comps[i].setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0;
    int h = 0;
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++) {
      java.awt.Rectangle r = bounds(comps[i]);
      w = Math.max(w, r.x + r.width);
      h = Math.max(h, r.y + r.height);
    }
    return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container parent) {
  }
}
