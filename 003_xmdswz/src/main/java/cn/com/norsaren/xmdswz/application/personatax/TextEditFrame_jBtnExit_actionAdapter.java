/*
 * Passes each action event unchanged to jBtnExit_actionPerformed on the main frame, whose
 * reference is set in the constructor.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextEditFrame_jBtnExit_actionAdapter implements ActionListener {
  ClientCalculatorMainFrame adaptee;

  TextEditFrame_jBtnExit_actionAdapter(ClientCalculatorMainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtnExit_actionPerformed(e);
  }
}
