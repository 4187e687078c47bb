/*
 * Forwards action events unchanged to fileExit_actionPerformed on the main frame held in adaptee,
 * which is set once by the constructor.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextEditFrame_menuFileExit_ActionAdapter implements ActionListener {
  ClientCalculatorMainFrame adaptee;

  TextEditFrame_menuFileExit_ActionAdapter(ClientCalculatorMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.fileExit_actionPerformed(e);
  }
}
