/*
 * Passes action events straight to helpHelp_actionPerformed on the ClientCalculatorMainFrame
 * supplied at construction, and adds no handling of its own.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextEditFrame_menuHelpHelp_ActionAdapter implements ActionListener {
  ClientCalculatorMainFrame adaptee;

  TextEditFrame_menuHelpHelp_ActionAdapter(ClientCalculatorMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.helpHelp_actionPerformed(e);
  }
}
