/*
 * Relays each action event to the main frame's helpAbout_actionPerformed without change; the frame
 * comes from the constructor argument.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextEditFrame_menuHelpAbout_ActionAdapter implements ActionListener {
  ClientCalculatorMainFrame adaptee;

  TextEditFrame_menuHelpAbout_ActionAdapter(ClientCalculatorMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.helpAbout_actionPerformed(e);
  }
}
